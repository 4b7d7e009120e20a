/*
 * Lists suppliers near either the device's location or a place the user types in. onCreate takes a
 * last known fix, and the LocationListener callbacks keep lat and lng current while the activity
 * is resumed. RetriveDataTask fetches the nearest suppliers for those coordinates on a worker
 * thread into suppData. Its onPostExecute calls setDataIntoListView, which joins each server row
 * with local database details into mySuppCache and binds the list adapter. The change-location
 * dialog builds searchInput, and LatLongFromGeocodingAPITask geocodes it before fetching the same
 * supplier list. Results from a Proxy request reach the UI thread through handler, while
 * didOnCreateExecute and Constants.isSettingsClicked decide when onResume fetches again.
 */
package com.aws.webview;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Toast;

import com.aws.controller.AwsApplication;
import com.aws.utility.Constants;
import com.aws.utility.DownloadData;
import com.aws.utility.Globals;
import com.aws.utility.Proxy;
import com.aws.utility.ProxyCallback;
import com.aws.utility.ThreadPool;
import com.aws.utility.Utility;
import com.aws.webview.list.ListCursorAwsAdapater;
import com.aws.webview.list.ListViewAdapter;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The activity registers itself as the location listener, the button and list-item listener, and
 * the callback for Proxy requests, so all of these events run through the methods below.
 */
public class NearbyActivity extends Activity implements LocationListener,
		View.OnClickListener, ProxyCallback, AdapterView.OnItemClickListener {

	private ListViewAdapter listViewAdapter;
	/**
	 * Set to the last non-empty list passed to responseFromWebService, and cleared to null by
	 * setNoSetsFound.
	 */
	private ArrayList<?> couponsData;
	private ProxyCallback proxyCallback = null;
	private AlertDialog noNetworkDlg = null;
	private ListView mListView;
	private Button homeBtn, changeLocBtn;
	private Context context;
	/**
	 * Raw rows from the nearest-suppliers service, each a HashMap holding SID and DISTANCE
	 * strings. Both background tasks write it, and setDataIntoListView reads it on the UI thread
	 * after the task ends.
	 */
	ArrayList suppData;
	private GoogleAnalyticsTracker tracker;
	private AwsApplication mApplication;
	private Cursor mCursor;
	private ListCursorAwsAdapater mListCursorAwsAdapater;
	private boolean isForCouponGalleriaFlow = false;
	/**
	 * Set to true in onCreate so that the onResume right after it skips a second network check.
	 * onPause clears it, so later resumes do the check again.
	 */
	private boolean didOnCreateExecute = false;
	/**
	 * Rows shown in the list, in server order. onItemClick indexes this list by the clicked
	 * position.
	 */
	ArrayList mySuppCache = new ArrayList();
	public Handler handler = null;
	/**
	 * Optional text for the START_PROGRESS_DIALOG message; when it is null the dialog starts with
	 * no custom text.
	 */
	public String progressDialogMsg = null;
	AlertDialog searchInputDlg = null, errorMsgDlg = null, errorMsgDlg1 = null;

	String searchInput;
	private LocationManager locationManager;
	private String provider;
	/**
	 * These stay 0.0 until a last known location or an update arrives, so an early fetch sends
	 * lat=0.0&lon=0.0.
	 */
	private double lat;
	private double lng;

	ProgressDialog pDialog, pDialog1;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle mBundle) {
		super.onCreate(mBundle);

		tracker = GoogleAnalyticsTracker.getInstance();
		tracker.startNewSession("UA-00000000-0", Constants.GOOGLE_ANALYTICS_SEESION_ARG, this);
		tracker.setReferrer("utm_campaign=AWSomeDirectory&utm_source=google&utm_medium=cpc");
		setContentView(R.layout.nearbyscreen);
		tracker.trackPageView("/Nearby Screen");
		didOnCreateExecute = true;
		if (Globals.threadPool == null) {
			Globals.threadPool = ThreadPool.getThreadPoolObject();
		}
		mApplication = (AwsApplication) getApplication();
		mListView = (ListView) findViewById(R.id.listview);
		mListView.setOnItemClickListener(this);
		mListView.setFastScrollEnabled(true);
		homeBtn = (Button) findViewById(R.id.homeBtn);
		homeBtn.setOnClickListener(this);
		changeLocBtn = (Button) findViewById(R.id.changeLocBtn);
		changeLocBtn.setOnClickListener(this);
		context = this;
		proxyCallback = this;

		// Get the location manager
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// Define the criteria how to select the location provider -> use
		// default
		Criteria criteria = new Criteria();
		// Passing false lets a disabled provider be chosen; getLastKnownLocation may then return
		// null, which the check below handles.
		provider = locationManager.getBestProvider(criteria, false);
		Location location = locationManager.getLastKnownLocation(provider);

		// Initialize the location fields
		if (location != null) {
			System.out.println("Provider " + provider + " has been selected.");
			lat = location.getLatitude();
			lng = location.getLongitude();

			System.out.println("lat & lat == " + String.valueOf(lat) + " -- "
					+ String.valueOf(lng));
		}

		// The handler has to exist before any fetch starts, because responseFromWebService and
		// setNoSetsFound post to it.
		intializeHandler();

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

									final Intent myIntent = new Intent(
											android.provider.Settings.ACTION_WIRELESS_SETTINGS);

									context.startActivity(myIntent);
									// This flag makes the next onResume, on return from system
									// settings, try the fetch again.
									Constants.isSettingsClicked = true;
								}
							})
					.setNegativeButton("Continue",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									noNetworkDlg.dismiss();
								}
							}).create();

			noNetworkDlg.show();
		} else {

			// Both the connectivity check and the global flag must pass before a fetch starts.
			if (Globals.isNetworkAvailable) {
				new RetriveDataTask().execute();
			}
		}
	}

	@Override
	public void onResume() {

		super.onResume();
		// Asks for updates at most every 400 ms and after at least 1 metre of movement. onPause
		// removes them, so the two calls stay paired.
		locationManager.requestLocationUpdates(provider, 400, 1, this);
		isForCouponGalleriaFlow = false;
		// Runs only on resumes that do not follow onCreate directly. After the no-network dialog
		// is shown, a fetch is tried if Settings was pressed earlier.
		if (!didOnCreateExecute) {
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

										final Intent myIntent = new Intent(
												android.provider.Settings.ACTION_WIRELESS_SETTINGS);

										context.startActivity(myIntent);
										Constants.isSettingsClicked = true;

									}
								})
						.setNegativeButton("Continue",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {

									}
								}).create();

				noNetworkDlg.show();

				if (Constants.isSettingsClicked) {
					Constants.isSettingsClicked = false;
					if (Globals.isNetworkAvailable) {
						new RetriveDataTask().execute();
					}
				}
			} else {
				// With a connection present, the list is refetched only if either settings flag is
				// set. Only isSettingsClicked is cleared here.
				if (Constants.isSettingsClicked
						|| Constants.galleriaIsSettingsClicked) {
					Constants.isSettingsClicked = false;
					if (Globals.isNetworkAvailable) {
						new RetriveDataTask().execute();
					}
				}

			}
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onPause() {
		super.onPause();

		locationManager.removeUpdates(this);

		// onResume sets isForCouponGalleriaFlow to false, so each pause seen by this code clears
		// didOnCreateExecute.
		if (!isForCouponGalleriaFlow) {
			didOnCreateExecute = false;
		}
	}

	@Override
	public void responseFromWebService(Object userSetsData) {
		// Do parsing and populate list view

		System.out.println("userSetsData== " + (ArrayList) userSetsData);

		try {
			if (userSetsData != null) {
				// A non-empty list keeps the progress dialog flow going. An empty or null result
				// takes the same no-data path.
				if (((ArrayList) userSetsData).size() > 0) {
					couponsData = (ArrayList) userSetsData;
					// sendEmptyMessage queues the messages in order, so the dialog is stopped
					// before the list is rebuilt. That rebuild reads suppData, not couponsData.
					handler.sendEmptyMessage(Constants.STOP_PROGRESS_DIALOG);
					handler.sendEmptyMessage(Constants.SET_LIST_ADAPTER);
				} else {
					setNoSetsFound();
				}
			} else {
				setNoSetsFound();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Posts the no-data alert before the stop message, so the alert appears and then the progress
	 * dialog is stopped.
	 */
	private void setNoSetsFound() {
		couponsData = null;

		handler.sendEmptyMessage(Constants.DATA_NOT_AVAILABLE);
		handler.sendEmptyMessage(Constants.STOP_PROGRESS_DIALOG);
	}

	// ************************************************************************
	// Call server for getting set list

	private void SendGetRequestToApi() {

		String urlWithoutParameter = "http://nearby-directory.example/appcoupon.do";
		// The Proxy is given this activity as callback, so its result comes back through
		// responseFromWebService. It runs on the shared pool that onCreate creates if needed.
		Proxy proxyRequest = new Proxy(proxyCallback, urlWithoutParameter, ProxyCallback.REQUEST_TYPE_GET, 14, context);
		Globals.threadPool.runTask(proxyRequest);

	}

	/**
	 * Runs on the RetriveDataTask worker thread. It builds its query from whatever lat and lng
	 * hold at that moment.
	 */
	private void getDataFromServer() {

		String data = "";

		// With lat 40.71 and lng -74.01 this gives "lat=40.71&lon=-74.01&flag=android".
		data = "lat=" + lat + "&lon=" + lng + "&flag=android";

		DownloadData downloadData = new DownloadData(context);
		suppData = downloadData
				.getDataFromServer("http://nearby-directory.example/getnearestsuppliers.do?"
						+ data);

		System.out
				.println("url == http://nearby-directory.example/getnearestsuppliers.do?"
						+ data);

		System.out.println("suppData== " + suppData);

	}

	private void setDataIntoListView() {

		mySuppCache.clear();
		try {

			ArrayList<String> allSids = new ArrayList<String>();

			// If suppData is null the size call throws, the catch below swallows it, and the list
			// keeps its previous adapter.
			for (int i = 0; i < suppData.size(); i++) {

				HashMap supplierRow = (HashMap) suppData.get(i);

				HashMap<String, String> suppMap = new HashMap<String, String>();

				ArrayList<String> sidCache = new ArrayList<String>();
				sidCache.add((String) supplierRow.get("SID"));
				allSids.add((String) supplierRow.get("SID"));

				suppMap.put("SID", (String) supplierRow.get("SID"));
				suppMap.put("DISTANCE", (String) supplierRow.get("DISTANCE"));

				// Each SID is queried on its own. If several rows match, the loop overwrites
				// SuppName and State, so the last row wins. Columns 1 and 8 are taken by position.
				mCursor = mApplication
						.getDatabaseResult(Constants.QUERY_SUPPLIER_BY_SID_FOR_NEARBY, sidCache);
				if (mCursor.moveToFirst()) {
					do {
						suppMap.put("SuppName", mCursor.getString(1));
						suppMap.put("State", mCursor.getString(8));

					} while (mCursor.moveToNext());
				}

				mySuppCache.add(suppMap);
			}

			// A second query covers all SIDs at once. The adapter gets both this cursor and
			// mySuppCache and is only set when the cursor is non-null.
			mCursor = mApplication
					.getDatabaseResult(Constants.QUERY_SUPPLIER_ISMOBILE_BY_SID, allSids);

			if (mCursor != null) {

				System.out.println("mySuppCache== " + mySuppCache);

				mListCursorAwsAdapater = new ListCursorAwsAdapater(this,
						mySuppCache, mCursor, Constants.LIST_NEARBY_SUPPLIER_ROW);

				mListView.setAdapter(mListCursorAwsAdapater);

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void intializeHandler() {
		// The no-argument Handler binds to the looper of the thread that creates it. Since this
		// runs from onCreate, every message is handled on the UI thread, which makes it safe for
		// worker callbacks to post here.
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {

				switch (msg.what) {

				case Constants.START_PROGRESS_DIALOG:

					ProgressDialogBox pd = ProgressDialogBox
							.getProgressDialogBox(context);
					if (pd != null) {

						// A custom message is used when progressDialogMsg has been set; otherwise
						// the default start is used.
						if (progressDialogMsg == null)
							pd.start();
						else
							pd.start(progressDialogMsg);
					}

					break;
				case Constants.SET_LIST_ADAPTER:

					setDataIntoListView();
					break;
				case Constants.DATA_NOT_AVAILABLE:

					Dialog alert = new AlertDialog.Builder(context)
							.setIcon(R.drawable.icon)
							.setTitle("No Network Connection")
							.setMessage(
									"Network connection is not available. Data cannot be retrieved at this time. Please try again later..")
							.setPositiveButton("OK",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
										}
									}).create();

					alert.show();
					break;

				case Constants.STOP_PROGRESS_DIALOG:

					ProgressDialogBox gd = ProgressDialogBox
							.getProgressDialogBox(context);
					if (gd != null) {
						gd.stop();

					}

					break;

				}
				super.handleMessage(msg);
			}

		};
	}

	public void displaySupplierInfo() {

		// Shows every supplier from QUERY_GET_SUPPLIER with the full supplier row layout.
		// Afterwards it closes the cursor and the application database.
		mCursor = mApplication.getDatabaseResult(Constants.QUERY_GET_SUPPLIER,
				null);

		mListCursorAwsAdapater = new ListCursorAwsAdapater(this, mCursor, Constants.LIST_SUPPLIER_ROW);

		mListView.setAdapter(mListCursorAwsAdapater);
		mCursor.close();
		mApplication.closeDatabase();
	}

	@Override
	public void onItemClick(AdapterView<?> mAdapterView, View mView,
			int position, long mLong) {

		// The position indexes mySuppCache directly. The detail screen is opened through the
		// application's state change with the row's SID as a string.
		HashMap hm = (HashMap) mySuppCache.get(position);
		mApplication.changeState(Constants.SCREEN_SUPPLIER_DETAIL, "" + hm.get("SID"), "NOT_FOR_FINDIT");

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == homeBtn.getId()) {
			finish();
		} else if (v.getId() == changeLocBtn.getId()) {


				LayoutInflater factory = LayoutInflater.from(this);

				final View textEntryView = factory.inflate(R.layout.changelocation_dialog_text_entry, null);
				final EditText cityEditText = (EditText) textEntryView.findViewById(R.id.city_edit);
				final EditText stateEditText = (EditText)textEntryView.findViewById(R.id.state_edit);
				final EditText zipcodeEditText = (EditText)textEntryView.findViewById(R.id.zipcode_edit);
				final RadioButton usaRadioButton = (RadioButton) textEntryView.findViewById(R.id.radioButton1);
				final RadioButton canadaRadioButton = (RadioButton ) textEntryView.findViewById(R.id.radioButton2);
			
				new AlertDialog.Builder(this)
					.setTitle("Enter your Location")
					.setView(textEntryView)
					.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
													
							System.out.println("cityEditText.getText()== " + cityEditText.getText());
							System.out.println("checkBox2.isChecked()== " + canadaRadioButton.isChecked());
							// This error shows only when all three fields are empty and neither
							// country is chosen. Filling any field or picking a country moves on
							// to the next checks.
							if (cityEditText.getText().toString().equalsIgnoreCase("") && stateEditText.getText().toString().equalsIgnoreCase("") && zipcodeEditText.getText().toString().equalsIgnoreCase("") && !usaRadioButton.isChecked() && !canadaRadioButton.isChecked()) {
								errorMsgDlg = new AlertDialog.Builder(context)
								.setIcon(R.drawable.icon)
								.setTitle("Enter Valid Location")
								.setMessage("Please select Country and Enter either Zipcode or Enter City and State.")
								.setPositiveButton("Ok",
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog,
													int whichButton) {
												errorMsgDlg.dismiss();
											}
										}).create();

								errorMsgDlg.show();
							} else if (!cityEditText.getText().toString().equalsIgnoreCase("") && stateEditText.getText().toString().equalsIgnoreCase("")) {

								// Reached when a city is typed but the state is blank. A zipcode
								// with empty city and state passes to the else branch.
								errorMsgDlg1 = new AlertDialog.Builder(context)
								.setIcon(R.drawable.icon)
								.setTitle("Enter Valid Location")
								.setMessage("Please Enter State.")
								.setPositiveButton("Ok",
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog,
													int whichButton) {
												errorMsgDlg1.dismiss();
											}
										}).create();

								errorMsgDlg1.show();
							} else {

								String country = "";
								// If neither button is checked, which is possible once some field
								// is filled, the country defaults to Canada.
								if (usaRadioButton.isChecked()) {
									country = "USA";
								} else {
									country = "Canada";
								}

								System.out.println("country== " + country);
								
								// Fields are joined by commas even when empty. For example, city
								// Austin, state TX, USA checked and no zipcode gives
								// "Austin,TX,USA,".
								searchInput = (cityEditText.getText().toString().trim()+ "," +stateEditText.getText().toString().trim() + "," +country + "," + zipcodeEditText.getText().toString().trim().toString().trim());
								
								new LatLongFromGeocodingAPITask().execute();

							}

						}
					})
					.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {

							}
					}).create().show();	
		}

	}
	
	/**
	 * Runs on the LatLongFromGeocodingAPITask worker thread. It turns searchInput into coordinates
	 * and then fetches suppliers near them into suppData.
	 */
	public void requestLatLongFromGeocodingAPI() {
		String searchInput2 = searchInput;
		
		// Encoding turns spaces and the commas from searchInput into query-safe characters before
		// it goes into the URL.
		searchInput2 = URLEncoder.encode(searchInput2);
	     String url ="http://maps.google.com/maps/geo?q=" + searchInput2 + "&output=csv"; 
		
		System.out.println("url ==... " +  url);
		String responce = mApplication.webServiceCall(url);
		
		System.out.println("responce== " + responce);
		// Both early returns leave suppData as it was. onPostExecute still rebuilds the list from
		// it, so the previous results are shown again.
		if (responce == null) {
			return;
		}
		// latitude and longitude are the third and fourth CSV fields
		String[ ] latlong  = responce.split(",");
		if (latlong.length < 4) {
			return;
		}
		
		// These coordinates are passed on as the strings the geocoder returned.
		String data = "lat=" + URLEncoder.encode(latlong[2]) + "&lon=" + URLEncoder.encode(latlong[3]) + "&flag=android";
		
		DownloadData downloadData = new DownloadData(context);
		suppData = downloadData
				.getDataFromServer("http://nearby-directory.example/getnearestsuppliers.do?"
						+ data);
	
		System.out
				.println("url == http://nearby-directory.example/getnearestsuppliers.do?"
						+ data);
	
		System.out.println("suppData== " + suppData);
	}
	
	@Override
	public void onLocationChanged(Location location) {

		// Both fields are overwritten on every update.
		lat = location.getLatitude();
		lng = location.getLongitude();
	}

	/**
	 * Both provider callbacks only show a short toast and do not change the location state.
	 */
	public void onProviderDisabled(String provider) {
		Toast.makeText(this, "Disabled provider " + provider,
				Toast.LENGTH_SHORT).show();
	}

	public void onProviderEnabled(String provider) {
		Toast.makeText(this, "Enabled new provider " + provider,
				Toast.LENGTH_SHORT).show();
	}
	
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}
	
	/**
	 * onPreExecute and onPostExecute run on the UI thread, and doInBackground runs on a worker
	 * thread. suppData is therefore written before it is read.
	 */
	class LatLongFromGeocodingAPITask extends
	AsyncTask<Void, Integer, Void> {

		protected void onPreExecute() {

			// The dialog cannot be cancelled, so the user waits until onPostExecute dismisses it.
			pDialog1 = ProgressDialog.show(NearbyActivity.this,
					"Please wait...", "Retrieving data ...",
					true);
			pDialog1.setMessage("Retrieving data ...");
			pDialog1.setIndeterminate(true);
			pDialog1.setIcon(R.drawable.icon);
			pDialog1.setCancelable(false);
			pDialog1.show();

		}

		@Override
		protected Void doInBackground(Void... unused) {
			requestLatLongFromGeocodingAPI();


			return null;
		}

		// This is called each time you call publishProgress()
		protected void onProgressUpdate(Integer... progress) {

		}

		// This is called when doInBackground() is finished
		protected void onPostExecute(Void unused) {

			pDialog1.dismiss();
			// Rebuilds the list from whatever suppData holds after the geocode-and-fetch attempt.
			setDataIntoListView();

		}

	}

	/**
	 * Uses the same dialog, background fetch and list rebuild sequence as the geocoding task, but
	 * with the device coordinates.
	 */
	class RetriveDataTask extends AsyncTask<Void, Integer, Void> {

		protected void onPreExecute() {

			pDialog = ProgressDialog.show(NearbyActivity.this,
					"Please wait...", "Retrieving data ...", true);
			pDialog.setMessage("Retrieving data ...");
			pDialog.setIndeterminate(true);
			pDialog.setIcon(R.drawable.icon);
			pDialog.setCancelable(false);
			pDialog.show();

		}

		@Override
		protected Void doInBackground(Void... unused) {
			// The network call happens here, off the UI thread, and suppData is assigned before
			// onPostExecute runs.
			getDataFromServer();

			return null;
		}

		// This is called each time you call publishProgress()
		protected void onProgressUpdate(Integer... progress) {

		}

		// This is called when doInBackground() is finished
		protected void onPostExecute(Void unused) {

			pDialog.dismiss();
			// Dismissing first and then rebuilding means a failed rebuild, which is caught inside,
			// still leaves the dialog closed.
			setDataIntoListView();

		}

	}

}
