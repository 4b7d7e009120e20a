/*
 * Shows one supplier's stored details, chosen by the supplierId intent extra, and lets the user
 * mark it favourite, edit a note, expand department emails, open the catalog, contact, MLR and map
 * screens, and browse coupon images. onCreate binds the views, runs the local database queries
 * that fill or hide each row, fetches the shared catalog map when it is missing, and then posts a
 * message so that loadMyCoupons runs after onCreate returns. loadMyCoupons fetches the offers and
 * starts an image download, and the downloader's imageCacheCallback posts message 11, which loads
 * the saved bitmaps into the gallery. The offers data set, the selection-argument list and the
 * favourite and department flags are fields shared by these steps.
 */
package com.aws.webview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.aws.controller.AwsApplication;
import com.aws.parsers.SupplierCouponsDataSet;
import com.aws.parsers.SupplierCouponsOffersSet;
import com.aws.utility.Constants;
import com.aws.utility.DownloadData;
import com.aws.utility.Globals;
import com.aws.utility.ImageCacheCallback;
import com.aws.utility.ThreadPool;
import com.aws.utility.Utility;
import com.aws.utility.XmlHandler;
import com.aws.webview.list.ListCursorAwsAdapater;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Acts as its own click and touch listener and as the image downloader's callback: the downloader
 * asks it for each offer's image URL by index and reports back when the images are saved.
 */
public class ContactsDetail extends Activity implements ImageCacheCallback,
		View.OnClickListener, View.OnTouchListener {

	private AwsApplication mApplication;
	private Intent mIntent;
	/**
	 * Key taken from the launching intent; every query and request on this screen is made for this
	 * one supplier.
	 */
	private String mSupplierId;
	/**
	 * Reused by many queries in turn, so it holds whichever cursor was opened last;
	 * displayDepartmentEmail checks it for null before running its own query.
	 */
	private Cursor mCursor;
	private Object mReturnObject;
	private TextView supplierName, supplierTollfree, supplierContact,
			supplierFax, supplierEmail, supplierWebsite, supplierAddress,
			supplierAddressState, supplierAddressCountry, supplierZipcode,noteTxt;
	private ListCursorAwsAdapater mListCursorAwsAdapater;
	private ListView mDeptList;
	private Button mContactBtn, mMlrBtn,btnCatlog;
	private SupplierCouponsDataSet mSupplierCouponsDataSet;
	private SupplierCouponsOffersSet mSupplierCouponsOffersSet;
	private String catId;
	private ImageView mFavIcon, mPlusDept;
	private LinearLayout mEmailLinear, mZipSupplier, mCountrySupplier,
			mWebsiteLinear, mFaxLinear, mDeptLienar, mAddressLinear,
			workphoneDetail, mPaidSupplier;
	private View mFaxView, mEmailView, mWebsiteView, mAddressView,
			mDeptMailView;
	/**
	 * deptState true means the department email list is collapsed, so the next tap expands it;
	 * favState mirrors column 11 of the supplier row and flips on each favourite tap.
	 */
	private boolean deptState = true, favState;
	/**
	 * maxCount is the number of offers and so the length of the bitmap array and the gallery;
	 * currentCount is the offer index last tapped in the gallery, which onTouch also reads.
	 */
	private int currentCount, maxCount;
	private Message message;
	/**
	 * Raw address parts, kept for the geocoding request and for the address text handed to the map
	 * screen.
	 */
	private String supplierAddressStr = "", supplierAddressStateStr = "",
			supplierAddressCountryStr = "", supplierZipcodeStr = "";
	/**
	 * Filled by getUserDataForLocation from the geocoding reply; both stay null if no coordinates
	 * were found.
	 */
	private String lattitude = null, longitude = null;
	private ImageButton mapBtn;
	/**
	 * Bitmaps in offer order, one slot per offer; a slot stays null when its saved image file
	 * could not be read.
	 */
	private Bitmap[] pics;
	private ImageView imageView;
	private Button homeBtn,noteBtn;
	private Context context;
	/**
	 * Holds just the supplier id after displaySupplierDetails or loadMyCoupons; the favourite
	 * toggle appends a flag at index 1 and removes it again after the update.
	 */
	private ArrayList<String> mSelectionArgs;
	AlertDialog noNetworkDlg = null;
	/**
	 * notes stays null until a stored note is found, and that decides insert or update when a note
	 * is saved; suppName comes from the supplier row and is used in tracking and in the catalog
	 * intent.
	 */
	String notes,suppName;
	private GoogleAnalyticsTracker tracker;
	
	@Override
	public void onCreate(Bundle mBundle) {
		super.onCreate(mBundle);
		tracker = GoogleAnalyticsTracker.getInstance();
		tracker.startNewSession("UA-XXXXXXXX-X", Constants.GOOGLE_ANALYTICS_SEESION_ARG, this);
		setContentView(R.layout.contactsdetail);
		context = this;
		mApplication = (AwsApplication) getApplication();
		mIntent = getIntent();
		mSupplierId = mIntent.getStringExtra("supplierId");
		homeBtn = (Button) findViewById(R.id.homeBtn);
		homeBtn.setOnClickListener(this);
		mFaxLinear = (LinearLayout) findViewById(R.id.linearFaxDetail);
		workphoneDetail = (LinearLayout) findViewById(R.id.workphoneDetail);
		mFaxView = (View) findViewById(R.id.viewFax);
		mEmailLinear = (LinearLayout) findViewById(R.id.linearEmailDetail);
		mEmailView = (View) findViewById(R.id.viewEmail);
		mWebsiteLinear = (LinearLayout) findViewById(R.id.linearWebsiteDetail);
		mWebsiteView = (View) findViewById(R.id.viewWebsite);
		mAddressLinear = (LinearLayout) findViewById(R.id.linearAddressDetail);
		mAddressView = (View) findViewById(R.id.viewAddress);
		mDeptLienar = (LinearLayout) findViewById(R.id.linearDeptDetail);
		mDeptMailView = (View) findViewById(R.id.viewDeptMail);
		mPaidSupplier = (LinearLayout) findViewById(R.id.paidSuppier);
		mCountrySupplier = (LinearLayout) findViewById(R.id.linearCountryDetail);
		mZipSupplier = (LinearLayout) findViewById(R.id.linearZipDetail);

		supplierName = (TextView) findViewById(R.id.supplierName);
		supplierTollfree = (TextView) findViewById(R.id.supplierTollfree);
		supplierContact = (TextView) findViewById(R.id.supplierContactNumber);
		supplierFax = (TextView) findViewById(R.id.supplierFax);
		mapBtn = (ImageButton) findViewById(R.id.mapBtn);
		supplierEmail = (TextView) findViewById(R.id.supplierEmail);
		supplierWebsite = (TextView) findViewById(R.id.supplierWebsite);
		supplierAddress = (TextView) findViewById(R.id.supplierAddress);
		supplierAddressState = (TextView) findViewById(R.id.supplierAddressState);
		supplierAddressCountry = (TextView) findViewById(R.id.supplierAddressCountry);
		supplierZipcode = (TextView) findViewById(R.id.supplierZipcode);
		noteTxt = (TextView)findViewById(R.id.noteTxt);
		mDeptList = (ListView) findViewById(R.id.deptEmailList);

		mPlusDept = (ImageView) findViewById(R.id.expandDeptEmail);
		mPlusDept.setOnClickListener(this);
		mFavIcon = (ImageView) findViewById(R.id.favIcon);
		mFavIcon.setOnClickListener(this);

		mContactBtn = (Button) findViewById(R.id.btnContact);
		mContactBtn.setOnClickListener(this);

		mMlrBtn = (Button) findViewById(R.id.btnMlr);
		mMlrBtn.setOnClickListener(this);
		
		noteBtn = (Button) findViewById(R.id.noteBtn);
		noteBtn.setOnClickListener(this);

		mapBtn.setOnClickListener(this);
		// map button stays hidden unless showMapView enables it
		mapBtn.setVisibility(View.INVISIBLE);
		
		btnCatlog =(Button) findViewById(R.id.btnCatlog);
		btnCatlog.setOnClickListener(this);
		
		btnCatlog.setVisibility(View.GONE);
		
		System.out.println("mIntent.getStringExtra(catId) === "+mIntent.getStringExtra("catId"));
		
		// Runs before displaySupplierDetails; it needs only the supplier id and today's date.
		showMapView();

		if (Globals.threadPool == null) {
			Globals.threadPool = ThreadPool.getThreadPoolObject();
		}

		
		// Must run before the tracking below, which sends suppName, and before any click, since
		// the favourite toggle uses the selection list it sets.
		displaySupplierDetails();
		
		
		/*
		 * Tracks the supplier detail screen along with the last stored user name.
		 */
		String username = null;
		try {
			mCursor = mApplication.getDatabaseResult(Constants.QUERY_GET_LOGIN, null);
			if (mCursor != null) {
				if (mCursor.moveToFirst()) {
					// Every login row is walked and only the last row's column 1 is kept, so with
					// several rows the last one wins; with no rows username stays null.
					do {
						if (mCursor.isLast()) {
							username = mCursor.getString(1);
						}
					} while (mCursor.moveToNext());
				}
			}
			tracker.trackEvent("Contact -> Suppliers", suppName,
					username, -1);
			tracker.trackPageView("/Supplier Detail Screen");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		// The catalog map is static, so once a download succeeds later detail screens skip it; the
		// catalog button appears only when this supplier's id is a key in it.
		if(Constants.suppCatlogData == null)
					getSuppData();
				
				if(Constants.suppCatlogData != null && Constants.suppCatlogData.containsKey(mSupplierId))
					btnCatlog.setVisibility(View.VISIBLE);
		
		// Posting rather than calling defers loadMyCoupons until onCreate has returned, on the
		// thread that created the handler.
		message = Message.obtain();
		message.what = Constants.SUPPLIER_DETAIL_COUPONS;
		supplierDetailHandler.sendMessage(message);

	}

	
	
	
	/**
	 * Downloads the supplier catalog list, whose entries are maps, and records each entry's SID
	 * against its CATALOGURL in the shared map. A repeated SID keeps the later entry's URL. An
	 * exception is printed and leaves the map with whatever entries were added before it.
	 */
	private void getSuppData(){
		
				ArrayList<?> tempArray = null;
				HashMap<?, ?> catalogEntry = null;
				
				try {
					tempArray = new DownloadData(context).getDataFromServer("http://directory-app.example/catalogSupplier.do");
					
					// The map is created only after the download call has returned. If the
					// download fails (null), the map stays null and the next detail screen tries
					// again.
					if (tempArray == null)
						return;
					Constants.suppCatlogData = new HashMap<String, String>();
					
					
					for(int i=0;i<tempArray.size();i++){
						catalogEntry = (HashMap<?, ?>) tempArray.get(i);
						Constants.suppCatlogData.put((String) catalogEntry.get("SID"), (String) catalogEntry.get("CATALOGURL"));
						
						
					}
					
					System.out.println("Constants.suppCatlogData=="+Constants.suppCatlogData);
					
					System.out.println("suppData=== "+tempArray);
				} catch (Exception e) {
					e.printStackTrace();
				}
		
				
		
	}
	
	
	
	/**
	 * Geocodes the supplier address with a blocking HTTP POST and stores the first record's
	 * coordinates in longitude and lattitude. Any failure is printed and leaves both fields as
	 * they were, null on a first attempt.
	 */
	private void getUserDataForLocation() {
		StringBuffer mCoodrinatesUrl = null;
		// The address strings are set by displaySupplierDetails only when their cursor column is
		// not blank; otherwise they stay "".
		String supplierMapAddress = URLEncoder.encode(supplierAddressStr)
				+ "," + URLEncoder.encode(supplierAddressStateStr) + ","
				+ URLEncoder.encode(supplierAddressCountryStr)
				+ ",zipcode=" + supplierZipcodeStr;
		try {
			mCoodrinatesUrl = new StringBuffer(
					"http://maps.google.com/maps/geo?q="
							+ supplierMapAddress + "&output=xml");
			HttpClient mHttpClient = new DefaultHttpClient();
			HttpPost mHttpPost = new HttpPost(mCoodrinatesUrl.toString());
			HttpResponse mHttpResponse = null;
			InputStream inputStream = null;
			mHttpResponse = mHttpClient.execute(mHttpPost);

			inputStream = mHttpResponse.getEntity().getContent();

			SAXParserFactory mSaxParserFactory = SAXParserFactory
					.newInstance();
			SAXParser mSaxParser = mSaxParserFactory.newSAXParser();
			XMLReader xr = mSaxParser.getXMLReader();
			// the response is parsed without resolving external entities
			xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
			xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			XmlHandler xmlhandler = new XmlHandler();
			xr.setContentHandler(xmlhandler);
			ByteArrayOutputStream sb = new ByteArrayOutputStream();
			int bytes_read;
			byte[] buffer = new byte[512];
			// The body is gathered in 512-byte chunks, joined as bytes so that a character split
			// between two chunks stays whole, and then parsed in one pass from memory.
			while ((bytes_read = inputStream.read(buffer, 0,
					buffer.length)) > 0) {
				sb.write(buffer, 0, bytes_read);
			}
			// sb.toString() decodes the bytes with the platform charset, and the text is then
			// encoded again as UTF-8 for the parser.
			xr.parse(new InputSource(new ByteArrayInputStream(sb.toString()
					.getBytes("UTF-8"))));
			ArrayList<?> aryLtnLng = xmlhandler.getParsedData();
			// Only the first parsed record is read; its Placemark2 map holds a Point2 map whose
			// coordinates text gives the position, and a missing level leaves the fields unset.
			HashMap<?, ?> hm = (HashMap<?, ?>) aryLtnLng.get(0);
			HashMap<?, ?> placemark2Hm = null;
			placemark2Hm = (HashMap<?, ?>) hm.get("Placemark2");
			HashMap<?, ?> point2 = null;
			if (placemark2Hm != null) {
				if (placemark2Hm.containsKey("Point2")) {
					point2 = (HashMap<?, ?>) placemark2Hm.get("Point2");
				}
			}
			if (point2 != null) {
				String lat_Long = (String) point2.get("coordinates");
				// The coordinates text lists longitude first: for 12.5,41.9,0 longitude becomes
				// 12.5 and lattitude 41.9, and any third value is ignored.
				String[] lat_LongArray = lat_Long.split(",");
				longitude = lat_LongArray[0];
				lattitude = lat_LongArray[1];
			}

		} catch (UnknownHostException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads each offer's image back from the app's data directory by the file-name part of its
	 * image path. For an image path ending in offers/a.png the file read is
	 * /data/data/com.aws.webview/a.png. A missing or unreadable file is printed and leaves that
	 * slot null.
	 */
	private Bitmap[] getGelleriaImages() {
		Bitmap[] bitmap = new Bitmap[maxCount];
		String fileName = null;
    	
    	for (int i = 0; i < maxCount; i++) {
    		String imagePath = null;
    		
    		mSupplierCouponsOffersSet = mSupplierCouponsDataSet
					.getmSupplierOffers().get(i);
		    imagePath = mSupplierCouponsOffersSet.getSupOfferImage();
			if (imagePath != null) {
				// The slash is kept at the start of fileName, so appending it to myPath gives the
				// full path without adding a separator.
				fileName = imagePath.substring(imagePath.lastIndexOf('/'),imagePath.length());
			}  
     		
		 		String myPath = "/data/data/com.aws.webview";
		 		String imageFilePath = myPath + fileName;
		 		
		 		try {
		 			FileInputStream fileInputStream = new FileInputStream (imageFilePath);
		 			bitmap[i] = BitmapFactory.decodeStream(fileInputStream);
		 			fileInputStream.close();
		 			
		 		} catch (FileNotFoundException e) {
		 			e.printStackTrace();
		 		} catch (IOException e) {
		 			e.printStackTrace();
		 		}
    	}
    	
		return bitmap;
	}

	/**
	 * Shows the map button only when the comprehensive supplier query for this supplier and
	 * today's date returns a first row whose column 0 is not null; in every other case the button
	 * stays invisible.
	 */
	private void showMapView() {
		Calendar mCalendar = Calendar.getInstance();
		final int year = mCalendar.get(Calendar.YEAR);
		final int month = mCalendar.get(Calendar.MONTH);
		final int day = mCalendar.get(Calendar.DAY_OF_MONTH);
		// Query 55 compares s_listingend against this text, so it is written year first
		// (yyyy/MM/dd, Calendar.MONTH is zero-based) like the stored date, to compare in date order.
		String todayDate = String.format("%d/%02d/%02d", year, month + 1, day);
		ArrayList<String> mSelectionArgs = new ArrayList<String>();
		mSelectionArgs.add(mSupplierId);
		mSelectionArgs.add(todayDate);

		Cursor tempCursor = mApplication.getDatabaseResult(
				Constants.QUERY_GET_COMPREHENSIVE_SUPPLIER,
				mSelectionArgs);
		System.out.println("tempCursor == " + tempCursor + "mSupplierId== "
				+ mSupplierId + "todayDate== " + todayDate);
		if (tempCursor != null) {
			if (tempCursor.moveToFirst()) {
				System.out.println("tempCursor.getString(0) == "
						+ tempCursor.getString(0));
				if ((tempCursor.getString(0) != null)) {
				} else {
					return;
				}

				if ((tempCursor.getString(0) != null)
						&& tempCursor.getString(0) != "") {
					mapBtn.setVisibility(View.VISIBLE);

				}

			}
		}
	}

	/**
	 * Displays supplier detailed information
	 */
	public void displaySupplierDetails() {
		// Fills each row from the first row of the supplier query and hides a row whose column is
		// null or blank: 14 work phone, 3 fax, 4 website, 5 email (also hidden when it reads NA in
		// any case), 6 address, 7 and 8 state parts, 9 country, 10 zip. Any exception is printed
		// and skips the rest of the method.
		try {
			mSelectionArgs = new ArrayList<String>();
			mSelectionArgs.add(mSupplierId);
			System.out.println("mSupplierId== " +mSupplierId);
			mCursor = mApplication.getDatabaseResult(
					Constants.QUERY_SUPPLIER_BY_ID, mSelectionArgs);
			if (mCursor != null) {
				if (mCursor.moveToFirst()) {
					suppName = mCursor.getString(1);
					supplierName.setText(mCursor.getString(1));
					supplierTollfree.setText(mCursor.getString(2));
					
					System.out.println("mCursor.isNull(14) == "+mCursor.isNull(14));
					if (!mCursor.isNull(14)
							&& (mCursor.getString(14) != null
							&& !mCursor.getString(14).trim()
									.equalsIgnoreCase(""))) {
						supplierContact.setText(mCursor.getString(14));
					} else {
						workphoneDetail.setVisibility(View.GONE);
						supplierContact.setVisibility(View.GONE);
					}
					if (mCursor.getString(3) != null
							&& !mCursor.getString(3).trim()
									.equalsIgnoreCase("")) {
						supplierFax.setText(mCursor.getString(3));
					} else {
						mFaxLinear.setVisibility(View.GONE);
						mFaxView.setVisibility(View.GONE);
					}
					if (mCursor.getString(4) != null
							&& !mCursor.getString(4).trim()
									.equalsIgnoreCase("")) {
						supplierWebsite.setText(mCursor.getString(4));
					} else {
						mWebsiteLinear.setVisibility(View.GONE);
						mWebsiteView.setVisibility(View.GONE);
					}
					if (mCursor.getString(5) == null
							|| mCursor.getString(5).trim().length() == 0
							|| mCursor.getString(5).equalsIgnoreCase("NA")) {
						mEmailLinear.setVisibility(View.GONE);
						mEmailView.setVisibility(View.GONE);
					} else {
						if ((mCursor.getString(5) == "NA")) {
							mEmailLinear.setVisibility(View.GONE);
							mEmailView.setVisibility(View.GONE);
						} else {
							supplierEmail.setText(mCursor.getString(5));
						}
					}
					if (mCursor.getString(6) != null
							&& !mCursor.getString(6).trim()
									.equalsIgnoreCase("")) {
						supplierAddress.setText(mCursor.getString(6));
						supplierAddressStr = mCursor.getString(6);
					} else {
						supplierAddress.setVisibility(View.GONE);
					}
					if (mCursor.getString(7) != null
							&& !mCursor.getString(7).trim()
									.equalsIgnoreCase("")) {
						if (mCursor.getString(8) != null
								&& !mCursor.getString(8).trim()
										.equalsIgnoreCase("")) {
							// When both parts are present they are joined with space, comma,
							// space, as in A , B, both on screen and in the geocoding text.
							supplierAddressState
									.setText(mCursor.getString(7) + " , "
											+ mCursor.getString(8));
							supplierAddressStateStr = mCursor.getString(7)
									+ " , " + mCursor.getString(8);
						} else {
							supplierAddressState
									.setText(mCursor.getString(7));
							supplierAddressStateStr = mCursor.getString(7);
						}
					} else {
						supplierAddressState.setVisibility(View.GONE);
					}
					if (mCursor.getString(9) != null
							&& !mCursor.getString(9).trim()
									.equalsIgnoreCase("")) {
						supplierAddressCountry.setText(mCursor.getString(9));
						supplierAddressCountryStr = mCursor.getString(9);
					} else {
						supplierAddressCountry.setVisibility(View.GONE);
					}
					if (mCursor.getString(10) != null
							&& !mCursor.getString(10).trim()
									.equalsIgnoreCase("")) {
						supplierZipcode.setText(mCursor.getString(10));
						supplierZipcodeStr = mCursor.getString(10);
					} else {
						supplierZipcode.setVisibility(View.GONE);
					}

					// A column 11 value of 1 marks a favourite; any other value leaves the icon
					// from the layout and favState false.
					if (mCursor.getInt(11) == 1) {
						mFavIcon.setImageDrawable(getResources().getDrawable(
								R.drawable.remove_favorite_active));
						favState = true;
					}
					// A null or empty column 15 treats the supplier as unpaid and hides the
					// paid-only rows, among them email, fax and address, even if they were filled
					// above.
					if (mCursor.getString(15) == null
							|| mCursor.getString(15).length() == 0) {
						mPaidSupplier.setVisibility(View.GONE);
						mEmailLinear.setVisibility(View.GONE);
						mEmailView.setVisibility(View.GONE);
						mFaxLinear.setVisibility(View.GONE);
						mFaxView.setVisibility(View.GONE);
						supplierAddress.setVisibility(View.GONE);
					} else { 
						try {
							Calendar mCalendar = Calendar.getInstance();
							final int year = mCalendar.get(Calendar.YEAR);
							final int month = mCalendar.get(Calendar.MONTH);
							final int day = mCalendar.get(Calendar.DAY_OF_MONTH);

							String endDate = mCursor.getString(15);
							// Today; this constructor counts years from 1900.
							Date d1 = new Date(year - 1900, month, day);
							// Column 15 is parsed as a date string. A parse failure is caught
							// below, which leaves these rows visible. A listing that ended before
							// today is shown as an unpaid one.
							Date d2 = new Date(endDate);
							if (d1.after(d2)) {
								mPaidSupplier.setVisibility(View.GONE);
								mEmailLinear.setVisibility(View.GONE);
								mEmailView.setVisibility(View.GONE);
								mFaxLinear.setVisibility(View.GONE);
								mFaxView.setVisibility(View.GONE);
								supplierAddress.setVisibility(View.GONE);				
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					
				}
			}
			// The supplier cursor and the database are closed before the next query reopens them
			// through the application.
			if (mCursor != null)
				mCursor.close();
			mApplication.closeDatabase();

			mCursor = mApplication.getDatabaseResult(
					Constants.QUERY_GET_SUPPLIER_WISE_EMAIL, mSelectionArgs);
			// Any department email row reveals the expandable department section; the list itself
			// loads only when the user expands it, and this cursor stays in mCursor.
			if (mCursor != null) {
				if (mCursor.moveToFirst()) {
					mDeptLienar.setVisibility(View.VISIBLE);
					mDeptMailView.setVisibility(View.VISIBLE);
				}
			}			
			
			// This local list shadows the field, so the field keeps only the supplier id.
			ArrayList<String> mSelectionArgs = new ArrayList<String>();
			mSelectionArgs.add(mSupplierId);


			Cursor tempCursor = mApplication.getDatabaseResult(
					Constants.QUERY_GET_SUPPLIER_NOTES,
					mSelectionArgs);
			System.out.println("tempCursor == " + tempCursor + "mSupplierId== "
					+ mSupplierId + "todayDate== ");
			if (tempCursor != null) {
				if (tempCursor.moveToFirst()) {
					System.out.println("tempCursor.getString(0) == "
							+ tempCursor.getString(0));
					// A null column 0 returns before any note text is set, leaving noteTxt as laid
					// out.
					if ((tempCursor.getString(0) != null)) {
					} else {
						return;
					}

					if ((tempCursor.getString(0) != null)
							&& tempCursor.getString(0) != "") {
						// Column 1 is the note text; keeping it in notes makes a later save update
						// the stored note instead of adding one.
						noteTxt.setText(tempCursor.getString(1));
						notes=tempCursor.getString(1);
					}
					else{
						noteTxt.setText("no notes yet...");
					}
						

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * gets the details of coupons corresponding to a supplier and starts
	 * downloading their images
	 */

	public void loadMyCoupons() {

		// Takes the last row's column 0 of the deal end-date query and fetches coupons only while
		// that date is after today. A null end date makes the Date constructor throw, which is
		// caught and printed, so no coupons load.
		try {

			mSelectionArgs = new ArrayList<String>();
			String end_date = null;
			mSelectionArgs.add(mSupplierId);
			mCursor = mApplication.getDatabaseResult(
					Constants.QUERY_GET_SUPP_DEAL_ENDDATE, mSelectionArgs);
			if (mCursor != null) {
				if (mCursor.moveToFirst()) {
					do {

						end_date = mCursor.getString(0);

					} while (mCursor.moveToNext());
				}
			}

			Date d1 = null;
			Date d2 = null;
			d1 = new Date(end_date);

			// Today is formatted as MM/dd/yyyy and parsed back, so d2 is today at midnight; an end
			// date on today with no time part is not after it.
			Calendar currentDate = Calendar.getInstance();
			SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
			String dateNow = formatter.format(currentDate.getTime());

			d2 = new Date(dateNow);
			System.out.println("d1.. " + d1);
			System.out.println("d2.. " + d2);
			if (d1.after(d2)) {

				mReturnObject = mApplication.webserviceXmlParsing(
						Constants.SUPPLIER_WISE_COUPONS,
						"http://www.directory-app.example/SupplierOffer.do;?&suppID="
								+ mSupplierId);
				if (mReturnObject != null) {
					if (mReturnObject instanceof SupplierCouponsDataSet) {

						mSupplierCouponsDataSet = (SupplierCouponsDataSet) mReturnObject;
						// When the offer list is empty maxCount keeps its earlier value, zero on
						// first load.
						if (mSupplierCouponsDataSet.getmSupplierOffers()
								.size() > 0)
							maxCount = mSupplierCouponsDataSet
									.getmSupplierOffers().size();

						// The download runs on the shared thread pool; when it finishes it calls
						// imageCacheCallback, which leads to the gallery being built.
						DownloadImages downloadImages = new DownloadImages(
								this, maxCount, context,
								1);
						Globals.threadPool.runTask(downloadImages);

					}

				}

				// Called whether or not the parse gave a data set; with offers it selects the
				// first, with none it shows a toast.
				displayCoupons(0);

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Selects the coupon at the given position for a supplier
	 * 
	 * @param pageCount position of the coupon
	 */
	public void displayCoupons(int pageCount) {
		// Needs mSupplierCouponsDataSet to be set; a pageCount outside the offer list throws from
		// get.
		if (mSupplierCouponsDataSet.getmSupplierOffers().size() > 0) {
			maxCount = mSupplierCouponsDataSet.getmSupplierOffers().size();
			mSupplierCouponsOffersSet = mSupplierCouponsDataSet
					.getmSupplierOffers().get(pageCount);

		} else {
			Toast.makeText(ContactsDetail.this,
					"This supplier does not contain any coupons",
					Toast.LENGTH_SHORT).show();
			return;
		}

	}

	/**
	 * Displays department email ids
	 */
	public void displayDepartmentEmail() {
		// The list is made visible first; it is filled only when mCursor, left by the last query
		// run, is not null.
		mDeptList.setVisibility(View.VISIBLE);
		if (mCursor != null) {

			mSelectionArgs = new ArrayList<String>();
			mSelectionArgs.add(mSupplierId);
			mCursor = mApplication.getDatabaseResult(
					Constants.QUERY_GET_SUPP_DEPT_EMAIL, mSelectionArgs);
			mListCursorAwsAdapater = new ListCursorAwsAdapater(this, mCursor,
					Constants.LIST_DEPT_EMAIL);
			mDeptList.setAdapter(mListCursorAwsAdapater);

			ListAdapter adapter = mDeptList.getAdapter();
			int rows = adapter.getCount();

			// Sizes the list to fit every row at 38 pixels each, so 4 rows give 152; the height is
			// a raw pixel value, not scaled for screen density.
			int height = rows * 38;

			ViewGroup.LayoutParams params = mDeptList.getLayoutParams();
			params.height = height;
			mDeptList.setLayoutParams(params);
			mDeptList.requestLayout();

		}
		mApplication.closeDatabase();
	}

	/**
	 * Handles clicks on the screen's buttons
	 */
	@Override
	public void onClick(final View v) {
		// Favourite toggle: the new flag is appended to the selection list for the update and then
		// removed at index 1, so the list holds just the supplier id again for the next tap.
		if (v.getId() == mFavIcon.getId()) {
			if (!favState) {
				mSelectionArgs.add("1");
				mApplication.updateDatabaseResult(
						Constants.QUERY_UPDATE_SUPPLIER_FAV_STATUS,
						mSelectionArgs);
				mFavIcon.setImageDrawable(getResources().getDrawable(
						R.drawable.remove_favorite_active));
				mSelectionArgs.remove(1);
				favState = true;

			} else {
				mSelectionArgs.add("0");
				mApplication.updateDatabaseResult(
						Constants.QUERY_UPDATE_SUPPLIER_FAV_STATUS,
						mSelectionArgs);
				mFavIcon.setImageDrawable(getResources().getDrawable(
						R.drawable.add_to_favorite));
				mSelectionArgs.remove(1);
				favState = false;
			}

			// All favourite supplier ids are joined with commas, 4,9 for two rows, and written
			// after a fixed header to a file on external storage, which is then made read-only.
			mCursor = mApplication.getDatabaseResult(
					Constants.QUERY_FAV_SUPPLIER, null);
			String sid = null;
			if (mCursor != null) {
				int j = 0;
				mCursor.moveToFirst();
				while (!mCursor.isAfterLast()) {
					if (j == 0) {
						sid = mCursor.getString(0);
					} else {
						sid = sid + "," + mCursor.getString(0);
					}
					j++;
					mCursor.moveToNext();
				}
				mCursor.close();
				try {
					if (Utility.checkExternalStorageAvailability()) {
						String extStorageDirectory = Environment
								.getExternalStorageDirectory().toString();
						Constants.FAVOURITE_SUPPID_FILENAME = extStorageDirectory
								+ "/AWSomeFavSuppDontChangeAnything.txt";
						// Write the favourite supplier ids to the file on the SD card
						File file = new File("" + Constants.FAVOURITE_SUPPID_FILENAME);
						// FileWriter replaces the file's content on each write, and the header
						// ends in a comma so the ids follow it directly.
						FileWriter fstream = new FileWriter(file);
						BufferedWriter out = new BufferedWriter(fstream);
						out.write("This is AWSome Directory Favourite Supplier Data. Dont Change Anything. If you delete the file your Favourite supp data will be lost,");
						out.write(sid + "");
						out.close();
						file.setReadOnly();
					}

				} catch (Exception e) {
					System.err.println("Error:11 " + e.getMessage());
				}
			}
		} else if (v.getId() == mContactBtn.getId()) {
			mApplication.changeState(Constants.SCREEN_SUPPLIER_CONTACT_PERSON,
					mSupplierId);// Changing application state along with the
									// Supplier Id as this screen being the
									// detailed version of the another screen
		} else if (v.getId() == mMlrBtn.getId()) {
			mApplication
					.changeState(Constants.SCREEN_SUPPLIER_MLR, mSupplierId);
			// Changing application state along with the
			// Supplier Id as this screen being the detailed
			// version of the another screen
		}else if(v.getId() == btnCatlog.getId()){
			
			// Opens the product categories screen with the supplier id and name; the same last-row
			// login lookup as in onCreate gives the tracked user name.
			Intent intent = new Intent(this, AllCategoriesActivity.class);
			intent.putExtra("SID", mSupplierId);
			intent.putExtra("SUPNAME", suppName);
			String username = null;
			try {
				mCursor = mApplication.getDatabaseResult(Constants.QUERY_GET_LOGIN, null);
				if (mCursor != null) {
					if (mCursor.moveToFirst()) {
						do {
							if (mCursor.isLast()) {
								username = mCursor.getString(1);
							}
						} while (mCursor.moveToNext());
					}
				}
				tracker.trackEvent("Products -> Suppliers", suppName,
						username, -1);
				tracker.setCustomVar(1, "Navigation Type", "Button click", 2);
				tracker.trackPageView("/Supplier Product Category Screen");
			} catch (Exception e) {
				e.printStackTrace();
			}
			startActivity(intent);
		} else if (v.getId() == mPlusDept.getId()
				|| v.getId() == mDeptLienar.getId()) {
			// Each expand runs displayDepartmentEmail and queries the list again; collapsing only
			// hides it.
			if (deptState) {
				displayDepartmentEmail();
				mPlusDept.setImageResource(R.drawable.contract);
				deptState = false;
			} else {
				mDeptList.setVisibility(View.GONE);
				mPlusDept.setImageResource(R.drawable.expand);
				deptState = true;
			}
		} else if(v.getId() == homeBtn.getId()) {
			// The activity finishes before the state change asks the application to show the menu.
			finish();
			mApplication.changeState(Constants.SCREEN_MENU, "");			
			
		}else if(v.getId()== noteBtn.getId()) {
			// The dialog starts with the current note text; on Ok the trimmed text, even an empty
			// one, is shown and saved.
			LayoutInflater factory = LayoutInflater.from(this);
			final View textEntryView = factory.inflate(
					R.layout.note_dialog_text_entry, null);
			final EditText noteEditText =(EditText)textEntryView.findViewById(R.id.note_edit);
			noteEditText.setText(noteTxt.getText());
			new AlertDialog.Builder(this).setTitle("Add Supplier Note").setView(
					textEntryView)
					.setPositiveButton("Ok",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									
									String s = noteEditText.getText().toString().trim();
									
									noteTxt.setText(s);

									ArrayList<String> mSelectionArgs = new ArrayList<String>();
									mSelectionArgs.add(mSupplierId);
									mSelectionArgs.add(s);
									// notes is null only when no stored note was found when the
									// screen loaded, which picks an insert over an update.
									if(notes==null)
										mApplication.addDatabaseRecords(Constants.QUERY_ADD_SUPPLIER_NOTES,mSelectionArgs);
									else
										mApplication.updateDatabaseResult(Constants.QUERY_UPDATE_SUPPLIER_NOTES, mSelectionArgs);	
									}
							})
					.setNegativeButton("Cancel",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
								}
							}).create().show();
			
		}
		else if (v.getId() == R.id.mapBtn) {
			System.out.println("mapBtn...");
			// Without internet a dialog offers the wireless settings screen; with it, the map
			// opens only when Globals.isNetworkAvailable is also true.
			if (!Utility.IsInternetAvailable(context)) {

				noNetworkDlg = new AlertDialog.Builder(context)
						.setIcon(R.drawable.icon)
						.setTitle("No Network Connection")
						.setMessage(
								"Cannot connect to Internet. Please check your connection settings and try again.")
						.setPositiveButton("Settings",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										noNetworkDlg.dismiss();
										Intent myIntent = new Intent(
												android.provider.Settings.ACTION_WIRELESS_SETTINGS);
										context.startActivity(myIntent);
									}
								})
						.setNegativeButton("Cancel",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										noNetworkDlg.dismiss();
									}
								}).create();
				noNetworkDlg.show();

			} else {

				if (Globals.isNetworkAvailable) {
					// Blocks until the geocoding reply is handled, so longitude and lattitude are
					// set, or still null, when the map screen state is changed.
					getUserDataForLocation();
					// This address string is built from the raw fields, and fields that were blank
					// show up as "".
					String supplierMapAddress = supplierAddressStr
							+ ","
							+ supplierAddressStateStr
							+ ","
							+ supplierAddressCountryStr;
					mApplication.changeState(
							Constants.SCREEN_MAPVIEW, longitude,
							lattitude, supplierMapAddress);
				}
			}
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (v.getId() == R.id.supplierWebView) {
			if (mSupplierCouponsDataSet
					.getmSupplierOffers().get(currentCount).getSupOfferLink() != null
					&& !mSupplierCouponsDataSet
							.getmSupplierOffers().get(currentCount)
							.getSupOfferLink().equalsIgnoreCase("")) {
				String url = "http://"
						+ mSupplierCouponsDataSet
								.getmSupplierOffers().get(currentCount)
								.getSupOfferLink();

				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(intent);
			}
		}
		return false;
	}

	/**
	 * Handler to handle the callback
	 */
	public Handler supplierDetailHandler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {

			// 11 is the message sent by imageCacheCallback once the image downloads finish.
			case 11:
				final Gallery gallery = (Gallery) findViewById(R.id.gallery);

				imageView = (ImageView) findViewById(R.id.imageView);

				// The bitmaps are read from disk before the adapter is set, because its count is
				// pics.length.
				pics = getGelleriaImages();

				gallery.setAdapter(new ImageAdapter(ContactsDetail.this));

				gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView parent, View v,
							int position, long id) {

						// The link is taken from the offer at the clicked position.
						currentCount = position;
						if (mSupplierCouponsDataSet
								.getmSupplierOffers().get(currentCount)
								.getSupOfferLink() != null
								&& !mSupplierCouponsDataSet
										.getmSupplierOffers().get(currentCount)
										.getSupOfferLink().equalsIgnoreCase(
												"")) {
							String url = "http://"
									+ mSupplierCouponsDataSet
											.getmSupplierOffers().get(
													currentCount)
											.getSupOfferLink();
							Intent intent = new Intent(Intent.ACTION_VIEW,
									Uri.parse(url));
							startActivity(intent);

						}

					}
				});

				break;
			// Posted once by onCreate.
			case Constants.SUPPLIER_DETAIL_COUPONS:
				loadMyCoupons();
				break;
			}
		}
	};

	/**
	 * Call back
	 */
	@Override
	public void imageCacheCallback(int noOfImagesDownloaded) {
		// Posting moves the gallery work onto the handler's thread, whichever thread the
		// downloader reports from.
		supplierDetailHandler.sendEmptyMessage(11);

	}

	@Override
	public String getImageUrlFromListForObjectAtIndex(int index) {
		// Also leaves mSupplierCouponsOffersSet pointing at the offer at that index; an index
		// outside the offer list throws from get.
		mSupplierCouponsOffersSet = mSupplierCouponsDataSet
				.getmSupplierOffers().get(index);

		return mSupplierCouponsOffersSet.getSupOfferImage();
	}

	/**
	 * Gallery adapter over pics, one item per offer, with each item's position used as both item
	 * and id.
	 */
	public class ImageAdapter extends BaseAdapter {
		int mGalleryItemBackground;
		private Context mContext;

		public ImageAdapter(Context c) {
			mContext = c;
			// The gallery item background is read from the styled attributes, 0 when absent, and
			// the TypedArray is recycled as the framework requires.
			TypedArray attr = mContext
					.obtainStyledAttributes(R.styleable.GalleriaActivity);
			mGalleryItemBackground = attr.getResourceId(
					R.styleable.GalleriaActivity_android_galleryItemBackground,
					0);
			attr.recycle();
		}

		public int getCount() {
			return pics.length;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// A new ImageView is made for every position, and the loading drawable behind the
			// bitmap is what shows where a slot is null.
			ImageView imageView = new ImageView(mContext);
			imageView.setImageBitmap(pics[position]);
			imageView.setLayoutParams(new Gallery.LayoutParams(
					Gallery.LayoutParams.FILL_PARENT,
					Gallery.LayoutParams.FILL_PARENT));
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setBackgroundResource(R.drawable.loading);
			return imageView;
		}
	}

}
