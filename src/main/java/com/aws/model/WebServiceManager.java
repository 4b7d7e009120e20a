package com.aws.model;

import android.content.Context;

import com.aws.parsers.CategoryDataSet;
import com.aws.parsers.CategoryParsing;
import com.aws.parsers.SupplierCategoryParser;
import com.aws.parsers.SupplierCouponsDataSet;
import com.aws.parsers.SupplierCouponsParser;
import com.aws.parsers.SupplierDataSet;
import com.aws.parsers.SupplierParser;
import com.aws.utility.Article;
import com.aws.utility.Constants;
import com.aws.utility.RSSHandler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Keeps each call's URL, stream, status and parsed result in fields, so the last call's values
 * remain after it returns.
 */
public class WebServiceManager {
	Context mContext;
	URL mUrl;

	InputStream mInputStream;
	int responceStatus;
	String responceData;

	RSSHandler newsFeedDtlsParsing;
	CategoryParsing mCategoryParsing;
	SupplierParser mSupplierParser;
	Article newsFeedDtlsDataSet;
	CategoryDataSet mCategortDataSet;
	SupplierDataSet mSupplierDataSet;
	SupplierCouponsParser mSupplierCouponsParser;
	SupplierCouponsDataSet mSupplierCouponsDataSet;
	SupplierCategoryParser mSupplierCategoryParser;

	/**
	 * <h1>Description of constructor</h1>
	 * Create an instance to WebServiceManager and initialize.
	 * 
	 * @param context
	 */
	public WebServiceManager(Context context) {
		this.mContext = context;
	}

	/**
	 * <h1>Description of 'getWebResult' </h1> Purpose: To get a result from the
	 * webserver for each call.
	 * 
	 * @param getUrl
	 *            the URL as first element
	 * @return The response data
	 * 
	 */
	public String getWebResult(String... getUrl) {
		// The stream and the response are reset, so a non-200 status or an exception returns null.
		mInputStream = null;
		responceData = null;

		if (getUrl != null) {
			// Only the first URL is read; an empty array throws here, outside the try.
			String getSessionUrl = getUrl[0];
			try {
				mUrl = new URL(getSessionUrl);

				URLConnection conn = mUrl.openConnection();

				// The cast holds only for http and https URLs; other schemes throw and are caught
				// below.
				HttpURLConnection httpConn = (HttpURLConnection) conn;

				httpConn.setAllowUserInteraction(false);
				// Redirects are followed only within the same protocol.
				httpConn.setInstanceFollowRedirects(true);
				httpConn.setRequestMethod("GET");

				httpConn.connect();
				responceStatus = httpConn.getResponseCode();

				if (responceStatus == HttpURLConnection.HTTP_OK) {
					mInputStream = httpConn.getInputStream();						
					if(mInputStream != null){
						BufferedReader r = new BufferedReader(new InputStreamReader(mInputStream));
						StringBuilder total = new StringBuilder();
						// Lines are joined without breaks: "a\nb" comes back as "ab".
						while ((responceData = r.readLine()) != null) {
						    total.append(responceData);
						}
						responceData = total.toString();
						
					}
					
				}
				

			} catch (Exception ex) {

				ex.printStackTrace();
			}
		}

		return responceData;

	}
	
	/**
	 * <h1>Description of 'xmlParsing' </h1> Purpose: To get a result from the
	 * webserver and parsing the data and send the parsed data.
	 * 
	 * @param flagIs
	 *            which parser to use
	 * @param url
	 *            value
	 * @return The parsed data, or null
	 * 
	 */
	public Object xmlParsing(int flagIs,String url) {
		try {

			URL webUrl = new URL(url);
			SAXParserFactory saxFactory = SAXParserFactory.newInstance();
			SAXParser saxParser = saxFactory.newSAXParser();
			XMLReader xmlReder = saxParser.getXMLReader();
			// External entities are never loaded from the remote documents
			xmlReder.setEntityResolver(new EntityResolver() {
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});

			// Each case opens its own connection through openStream; except in case 4, the result
			// is also kept in a field.
			switch (flagIs) {
			case 1: // this is for news feed parsing.
				newsFeedDtlsParsing = new RSSHandler();
				xmlReder.setContentHandler(newsFeedDtlsParsing);
				xmlReder.parse(new InputSource(webUrl.openStream()));

				return newsFeedDtlsDataSet = newsFeedDtlsParsing
						.getParsedData();

			case Constants.CATEGORY_PARSER_CALL: // this is for category dataset parsing. which has category and subcategory data.
				mCategoryParsing = new CategoryParsing();
				xmlReder.setContentHandler(mCategoryParsing);
				System.out.println("webUrl.openStream()=="+webUrl.openStream());
				xmlReder.parse(new InputSource(webUrl.openStream()));

				return mCategortDataSet = mCategoryParsing.getParsedData();

			case Constants.SUPPLIER_WISE_COUPONS: // this is for Supplier Coupons and related details parsing.
				mSupplierCouponsParser = new SupplierCouponsParser();
				xmlReder.setContentHandler(mSupplierCouponsParser);
				xmlReder.parse(new InputSource(webUrl.openStream()));

				return mSupplierCouponsDataSet = mSupplierCouponsParser
						.getSupplierCouponsInfo();

			case Constants.SUPPLIER_CATEGORY_MAPPING_CALL: // this is for Supplier details parsing. by category or subcategory
				mSupplierCategoryParser = new SupplierCategoryParser();
				xmlReder.setContentHandler(mSupplierCategoryParser);
				xmlReder.parse(new InputSource(webUrl.openStream()));

				return mSupplierCategoryParser.getSupplierCategoryDataset();

			// Unknown flags, and any caught exception, return null.
			default:
				break;
			}

		} catch (MalformedURLException ex) {

			ex.printStackTrace();

		} catch (ParserConfigurationException e) {

			e.printStackTrace();

		} catch (SAXException e) {

			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		}
		return null;
	}
}
