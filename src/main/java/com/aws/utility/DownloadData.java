package com.aws.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Handles the file cache and the HTTP fetches that are parsed into lists. Most methods store their
 * result in the shared dataList field and return it. A call that fails without assigning it
 * returns whatever an earlier call left there, or null.
 */
public class DownloadData {
	// Intilaization
	private Context context = null;
	NetworkConnection networkConnection;
	// array list
	private ArrayList<Object> dataList = null;

	public DownloadData(Context context) {
		this.context = context;
	}

	/*********************************************************************************
	 * Function = getData 
	 * @link = for calling datafile if existed or getting data from server.
	 * @param file_name = file name
	 * @param httppost_name = httppost desc
	 * @param nvps_List = http param
	 * @return = dataList
	 ********************************************************************************/

	public ArrayList<Object> getData(String file_name, HttpPost httppost_name,
			List<NameValuePair> nvps_List) {
		String file = file_name;
		
		
		
		// The name is appended to a fixed app-private directory. putData must have written the
		// file under the same name for this read to find it.
		File dataFile = new File("data/data/com.ga511/files/" + file);

		// An empty name or a missing file goes to the POST request. A file that exists but fails
		// to deserialize does not; it only logs the error.
		if (file.length() > 0 && dataFile.exists()) {
			FileInputStream fin = null;
			try {
				// if data file exsist read from only
				fin = new FileInputStream(dataFile);
				ObjectInputStream in = new ObjectInputStream(fin);
				// Unchecked cast. The file must hold an ArrayList written by putData.
				dataList = (ArrayList<Object>) in.readObject();
				in.close();
			} catch (Exception e) {
				Log.e(getClass().getSimpleName(),
						":raised in reading datafile, getList(): "
								+ e.toString());
			}
		} else {
			// dataFile not available then go for server call
			dataList = getData(httppost_name, nvps_List);
		}
		return dataList;
	}

	/*********************************************************************************************
	 * Function = getDataFromServer 
	 * @Link = for getting data from server on the basisof url
	 * @param url = put url of the requested page
	 * @return = arraylist
	 ********************************************************************************************/
	public ArrayList getDataFromServer(String url) {
		// Each call replaces the networkConnection field with a new instance.
		networkConnection = new NetworkConnection();
		HttpResponse response = networkConnection.executeHttpGet(url);
		InputStream responseInputStream = null;
		ArrayList<Object> al = null;
		// A null response skips parsing and returns null.
		if (response != null) {
			responseInputStream = networkConnection
					.getResponseAsInputStream(response);
			// getParseData returns null when networkStatus() is false, even though the response
			// has already arrived.
			al = getParseData(responseInputStream);
			
		}
		return al;
	}

	/**
	 * Same flow as getDataFromServer, but the body is parsed by NewsFeedXmlHandler.
	 */
	public HashMap getDataFromServerInMap(String url) {
		networkConnection = new NetworkConnection();
		HttpResponse response = networkConnection.executeHttpGet(url);
		InputStream responseInputStream = null;
		HashMap map = null;
		if (response != null) {
			responseInputStream = networkConnection
					.getResponseAsInputStream(response);
			map = getParseDataInMap(responseInputStream);
			
		}
		return map;
	}
	
	/*********************************************************************************************
	 * Function = getParseGetReqData 
	 * @Link = for getting data from server on the basis of get requirement
	 * @return = arraylist
	 ********************************************************************************************/
	public ArrayList<Object> getParseGetReqData() {

		// check availability of internet
		if (!networkStatus()) {
			return null;
		}

		String url = "XmlHandler.java";
		HttpGet httpget = null;
		try {
			httpget = new HttpGet(new URI(url));
		} catch (URISyntaxException e1) {
			
			// On a bad URI httpget stays null. The execute below then throws, and the general
			// catch returns the current dataList.
			e1.printStackTrace();
		}
		InputStream is;
		HttpClient httpclient;
		HttpResponse response;
		try {
			httpclient = new DefaultHttpClient();
			response = httpclient.execute(httpget);
			is = response.getEntity().getContent();
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp;
			sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			// This must be set before parse() for the features to apply.
			disableExternalEntities(xr);
			XmlHandler xmlhandler = new XmlHandler();
			xr.setContentHandler(xmlhandler);
			// The 512-byte chunks are joined first, so a character split between two chunks stays
			// whole; the text is decoded with the platform default charset and re-encoded as UTF-8
			// for the parser.
			ByteArrayOutputStream sb = new ByteArrayOutputStream();
			int bytes_read = 0;
			byte[] buffer = new byte[512];
			// read() returns -1 at end of stream, which stops the loop.
			while ((bytes_read = is.read(buffer, 0, buffer.length)) > 0) {
				sb.write(buffer, 0, bytes_read);
			}
			xr.parse(new InputSource(new ByteArrayInputStream(sb.toString()
					.getBytes("UTF-8"))));
			dataList = xmlhandler.getParsedData();
		} catch (ClientProtocolException e) {
			Log.e(getClass().getSimpleName(),
					"ClientProtocolException raised" + e.toString());
		} catch (Exception e) {
			
		}
		return dataList;
	}
	
	/*********************************************************************************************
	 * Function = getParseData 
	 * @Link = for getting data from server on the basis of url
	 * @param is = InputStream
	 * @return = arraylist
	 ********************************************************************************************/
	public ArrayList<Object> getParseData(InputStream is) {

		// check availability of internet
		if (!networkStatus()) {
			// The network check applies even though the caller already holds the stream.
			return null;
		}

		try {
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp;
			sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			disableExternalEntities(xr);
			XmlHandler xmlhandler = new XmlHandler();
			xr.setContentHandler(xmlhandler);
			ByteArrayOutputStream sb = new ByteArrayOutputStream();
			int bytes_read = 0;
			byte[] buffer = new byte[512];
			while ((bytes_read = is.read(buffer, 0, buffer.length)) > 0) {
				sb.write(buffer, 0, bytes_read);
			}
			xr.parse(new InputSource(new ByteArrayInputStream(sb.toString()
					.getBytes("UTF-8"))));
			dataList = xmlhandler.getParsedData();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			Log.e(getClass().getSimpleName(),
					"ClientProtocolException raised" + e.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dataList;
	}
	public HashMap<String,Object> getParseDataInMap(InputStream is) {

		// check availability of internet
		if (!networkStatus()) {
			return null;
		}

		// This local hides the field of the same name, so this method never changes the field.
		HashMap<String,Object> dataList=null;
		try {
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp;
			sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			disableExternalEntities(xr);
			NewsFeedXmlHandler xmlhandler = new NewsFeedXmlHandler();
			xr.setContentHandler(xmlhandler);
			ByteArrayOutputStream sb = new ByteArrayOutputStream();
			int bytes_read = 0;
			byte[] buffer = new byte[512];
			while ((bytes_read = is.read(buffer, 0, buffer.length)) > 0) {
				sb.write(buffer, 0, bytes_read);
			}
			xr.parse(new InputSource(new ByteArrayInputStream(sb.toString()
					.getBytes("UTF-8"))));
			dataList = xmlhandler.getParsedDataMap();
			System.out.println("dataList=== "+dataList);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			Log.e(getClass().getSimpleName(),
					"ClientProtocolException raised" + e.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dataList;
	}
	
	/*********************************************************************************************
	 * Function = getData 
	 * @Link = for getting data from server on the basis of post
	 * @param httppost_name = post request to send
	 * @param nvps_List = http param
	 * @return = arraylist
	 ********************************************************************************************/
	public ArrayList<Object> getData(HttpPost httppost_name,
			List<NameValuePair> nvps_List) {
		// check availability of internet
		if (!networkStatus()) {
			// Returns null without touching dataList when no network is connected.
			return null;
		}
		HttpPost httppost = httppost_name;
		// Sending a POST request to the Post URL
		InputStream is;
		HttpClient httpclient;
		HttpResponse response;
		try {
			httpclient = new DefaultHttpClient();
			// Sets the entity on the caller's HttpPost object, replacing any entity it already
			// had.
			httppost.setEntity(new UrlEncodedFormEntity(nvps_List, "UTF-8"));
			response = httpclient.execute(httppost);
			is = response.getEntity().getContent();
			SAXParserFactory spf = SAXParserFactory.newInstance();
			
			
			SAXParser sp;
			sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			disableExternalEntities(xr);
			XmlHandler xmlhandler = new XmlHandler();
			xr.setContentHandler(xmlhandler);
			ByteArrayOutputStream sb = new ByteArrayOutputStream();
			int bytes_read = 0;
			byte[] buffer = new byte[512];
			while ((bytes_read = is.read(buffer, 0, buffer.length)) > 0) {
				sb.write(buffer, 0, bytes_read);
			}
			xr.parse(new InputSource(new ByteArrayInputStream(sb.toString()
					.getBytes("UTF-8"))));
			dataList = xmlhandler.getParsedData();
		} catch (ClientProtocolException e) {
			Log.e(getClass().getSimpleName(),
					"ClientProtocolException raised" + e.toString());
		} catch (Exception e) {
			Log.e(getClass().getSimpleName(), "Exception raised" + e.toString());
		}
		return dataList;
	}

	/*********************************************************************************************
	 * Function = getData 
	 * @Link = for reading previously saved data from a file
	 * @param file = calling file from the mentioned path
	 * @return = arraylist
	 ********************************************************************************************/

	public ArrayList<Object> getData(String file) {
		try {
			// Here file is a full path. getData(String, HttpPost, List) adds the app directory
			// itself.
			FileInputStream fin = new FileInputStream(file);
			ObjectInputStream in = new ObjectInputStream(fin);
			dataList = (ArrayList<Object>) in.readObject();
			in.close();
		} catch (Exception e) {
			Log.e(getClass().getSimpleName(), ":getData(String file): "
					+ e.toString());
		}

		return dataList;
	}

	/*********************************************************************************************
	 * Function = putData 
	 * @Link = writing data to a private app file
	 * @param file = name of the file to write
	 * @param data = array data
	 * @return = boolean value
	 ********************************************************************************************/

	public boolean putData(String file, ArrayList<Object> data) {
		boolean return_Value = false;
		// The field is replaced even when the write fails or the name is empty.
		this.dataList = data;

		// An empty name returns false without writing anything.
		if (file.length() > 0) {
			try {

				// MODE_PRIVATE overwrites any existing file of that name.
				FileOutputStream fOut = context.openFileOutput(file, Context.MODE_PRIVATE);
				ObjectOutputStream out = new ObjectOutputStream(fOut);
				out.writeObject(dataList);
				out.close();
				return_Value = true;
			} catch (Exception e) {
				Log.e(getClass().getSimpleName(),
						"putData(String file, ArrayList<Object> data):...."
								+ e.toString());
			}
		}
		return return_Value;
	}

	/*********************************************************************************************
	 * Function = networkStatus 
	 * @Link = checking whether Network connectivity using wifi or data is working or not
	 * @return = boolean value
	 ********************************************************************************************/
	public boolean networkStatus() {
		boolean status = false;
		try {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// Sets the device's network preference as a side effect. The connected check below
			// does not depend on it.
			cm.setNetworkPreference(ConnectivityManager.TYPE_WIFI);
			NetworkInfo[] nis = cm.getAllNetworkInfo();
			// True if any network reports connected. The loop does not stop at the first match.
			for (int i = 0, cnt = nis.length; i < cnt; i++) {
				nis[i].getTypeName();
				
				if (nis[i].isConnected()) {
					status = true;
				}
			
			}
		}

		catch (Exception ee) {
			// Any failure, such as a null context, leaves status false.
			Log.e(getClass().getSimpleName(), " Error at :=" + ee.toString());
		}
		return status;
	}

	// Turns off external entity resolution; features a parser doesn't know are skipped
	private void disableExternalEntities(XMLReader xr) {
		try {
			// Each feature has its own try, so a parser that rejects one name still gets the
			// other.
			xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
		} catch (SAXException e) {
		}
		try {
			xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (SAXException e) {
		}
	}
}
