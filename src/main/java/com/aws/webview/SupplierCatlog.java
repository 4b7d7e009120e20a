/*
 * Shows a list of suppliers whose catalogs come from a server. On start it checks for an internet
 * connection, then runs a background task that downloads supplier records, stores each SID with
 * its catalog URL in Constants.suppCatlogData, and looks up the matching supplier rows in the
 * local database to fill the list. A tap on a row opens AllCategoriesActivity with that record's
 * SID and catalog URL and sends an analytics event. The didOnCreateExecute and isForNextFlow
 * flags, set across onCreate, onPause and onResume, decide whether a resume repeats the network
 * check and the download, while the shared Constants.isSettingsClicked flag records a trip to the
 * wireless settings.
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
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.aws.controller.AwsApplication;
import com.aws.utility.Constants;
import com.aws.utility.DownloadData;
import com.aws.utility.Globals;
import com.aws.utility.Utility;
import com.aws.webview.list.ListCursorAwsAdapater;
import com.aws.webview.list.ListViewAdapter;
import com.aws.webview.list.SuppCategoryNodeWrapper;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.util.ArrayList;
import java.util.HashMap;

public class SupplierCatlog extends Activity implements
		AdapterView.OnItemClickListener, View.OnClickListener {
	private ListView mListView;
	private Cursor mCursor;
	private ListViewAdapter listViewAdapter;
	private Context context;
	private ArrayList<String> selectionArgs;
	private ImageView mMlr, mState, mContacts;
	private EditText mSearch;
	private AwsApplication mApplication;
	private Button homeBtn;
	private String allMlrId = "";
	private int SCREEN_STATE = 0;
	private SuppCategoryNodeWrapper categoryNodeWrapper;
	private Message msg;
	private GoogleAnalyticsTracker tracker;
	private AlertDialog noNetworkDlg = null;
	/**
	 * Set by onCreate so the first onResume skips its network check; onPause clears it unless
	 * isForNextFlow is true, so each later resume re-checks.
	 */
	private boolean didOnCreateExecute = false;
	private boolean isForNextFlow = false;
	/**
	 * One HashMap per downloaded record, read by the keys SID, CATALOGURL, CATID and CATNAME;
	 * assigned by the background task and read on the main thread afterwards, and null when the
	 * download returned nothing.
	 */
	ArrayList categoryData;
	ProgressDialog pDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.couponmainscreen);
		context = this;
		tracker = GoogleAnalyticsTracker.getInstance();
		tracker.startNewSession("UA-00000000-0", Constants.GOOGLE_ANALYTICS_SEESION_ARG, this);
		mApplication = (AwsApplication) getApplication();

		mListView = (ListView) findViewById(R.id.listview);
		mListView.setOnItemClickListener(this);
		mListView.setFastScrollEnabled(true);

		TextView titleTxt = (TextView) findViewById(R.id.titleTxt);
		titleTxt.setText("Supplier Products");

		homeBtn = (Button) findViewById(R.id.homeBtn);
		homeBtn.setOnClickListener(this);

		didOnCreateExecute = true;

		// Without a connection nothing is downloaded: Settings opens the wireless settings and
		// sets Constants.isSettingsClicked so a later onResume can start the download, and Cancel
		// closes the screen.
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

									// Navigate to the settings page.
									Intent myIntent = new Intent(
											Settings.ACTION_WIRELESS_SETTINGS);
									context.startActivity(myIntent);
									Constants.isSettingsClicked = true;
								}
							})
					.setNegativeButton("Cancel",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									noNetworkDlg.dismiss();
									finish();
								}
							}).create();
			noNetworkDlg.show();
		} else {
			// The download starts only when both the live check and Globals.isNetworkAvailable
			// pass; otherwise the list stays empty.
			if (Globals.isNetworkAvailable) {
				/* Execute AsnctTask to retrive catgories data */
				new RetriveDataTask().execute();
			}
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		if (!isForNextFlow) {
			didOnCreateExecute = false;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		isForNextFlow = false;

		// Reached only when a pause came in between; the resume right after onCreate is skipped
		// because onCreate set the flag.
		if (!didOnCreateExecute) {
			// Check network connection.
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

										// Navigate to the settings page.
										Intent myIntent = new Intent(
												Settings.ACTION_WIRELESS_SETTINGS);
										context.startActivity(myIntent);
										Constants.isSettingsClicked = true;
									}
								})
						.setNegativeButton("Cancel",
								new DialogInterface.OnClickListener() {
									// Unlike the dialog in onCreate, Cancel here leaves the screen
									// open.
									public void onClick(DialogInterface dialog,
											int whichButton) {
									}
								}).create();
				noNetworkDlg.show();

				// Example: the user tapped Settings and came back still offline; the flag is
				// cleared here and the download is tried anyway when Globals.isNetworkAvailable is
				// true. Coming back online takes the else branch below instead.
				if (Constants.isSettingsClicked) {
					Constants.isSettingsClicked = false;
					if (Globals.isNetworkAvailable) {
						new RetriveDataTask().execute();
					}
				}
			} else {
				// galleriaIsSettingsClicked also triggers a download but is left set here.
				if (Constants.isSettingsClicked
						|| Constants.galleriaIsSettingsClicked) {
					Constants.isSettingsClicked = false;
					if (Globals.isNetworkAvailable) {
						/* Execute AsnctTask to retrive catgories data */
						new RetriveDataTask().execute();
					}
				}
			}
		}
	}

	/**
	 * getCtegoriesData runs off the main thread while onPreExecute and onPostExecute run on it, so
	 * the non-cancelable progress dialog covers the whole download and the list is filled only
	 * after categoryData has been assigned.
	 */
	class RetriveDataTask extends AsyncTask<Void, Integer, Void> {

		@Override
		protected Void doInBackground(Void... params) {

			getCtegoriesData();

			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
		}

		@Override
		protected void onPostExecute(Void result) {
			pDialog.dismiss();
			setDataIntoListView();
		}

		@Override
		protected void onPreExecute() {
			pDialog = ProgressDialog.show(SupplierCatlog.this,
					"Please wait...", "Retrieving data ...", true);

			pDialog.setMessage("Retrieving data ...");

			pDialog.setIndeterminate(true);
			pDialog.setIcon(R.drawable.icon);
			pDialog.setCancelable(false);
			pDialog.show();

		};

	}

	@Override
	public void onDestroy() {
		mListView.setAdapter(null);
		super.onDestroy();
	}

	/**
	 * Collects each record's SID in download order, passes them as the arguments of
	 * QUERY_SUPPLIER_FORCATLOG_BY_SID and shows the resulting cursor; mCursor is kept because
	 * onItemClick reads supplier names from it. A null categoryData only shows an alert, and any
	 * exception is printed so the screen stays open.
	 */
	private void setDataIntoListView() {

		ListCursorAwsAdapater mListCursorAwsAdapater = null;

		try {
			/* Get the SID's and store into ArrayList */

			ArrayList<String> sidCache = new ArrayList<String>();
			if (categoryData != null) {
				for (int i = 0; i < categoryData.size(); i++) {
					sidCache.add((String) ((HashMap) categoryData.get(i)).get(
							"SID"));
				}
				System.out.println("sidCache== " + sidCache);

				/* Getting the data from DB based on sid's */
				mCursor = mApplication.getDatabaseResult(Constants.QUERY_SUPPLIER_FORCATLOG_BY_SID, sidCache);

				// A null cursor leaves the adapter null, so setAdapter clears the list instead of
				// failing.
				if (mCursor != null) {
					mListCursorAwsAdapater = new ListCursorAwsAdapater(this,
							mCursor, Constants.LIST_CATLOG_ROW);

				}

				mListView.setAdapter(mListCursorAwsAdapater);
				mApplication.closeDatabase();
			} else {
				Dialog alert = new AlertDialog.Builder(context)
						.setIcon(R.drawable.icon)
						.setTitle("No Network Connection")
						.setMessage(
								"Network connection is not available. Data cannot be retrieved at this time. Please try again later..")
						.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {

									}
								}).create();
				alert.show();

			}

		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	/**
	 * get the catetgories data from the server based on catalogSupplier.do
	 */
	private void getCtegoriesData() {
		// Runs on the background thread. Constants.suppCatlogData is replaced on every successful
		// fetch and maps each SID to its CATALOGURL, so a repeated SID keeps the last URL;
		// example: records {SID=12, CATALOGURL=a} then {SID=12, CATALOGURL=b} leave one entry 12
		// -> b.
		try {
			String suppCatlogURL = "http://catalog.example/catalogSupplier.do";

			DownloadData downloadData = new DownloadData(context);
			categoryData = downloadData.getDataFromServer(suppCatlogURL);

			if (categoryData != null) {
				Constants.suppCatlogData = new HashMap();

				for (int i = 0; i < categoryData.size(); i++) {

					HashMap tempList = (HashMap) categoryData.get(i);

					Constants.suppCatlogData.put(tempList.get("SID"),
							tempList.get("CATALOGURL"));
				}

				System.out.println("Constants.suppCatlogData=="
						+ Constants.suppCatlogData);
				System.out.println("suppData=== " + categoryData);

			} else {
				Dialog alert = new AlertDialog.Builder(context)
						.setIcon(R.drawable.icon)
						.setTitle("No Network Connection")
						.setMessage(
								"Network connection is not available. Data cannot be retrieved at this time. Please try again later..")
						.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {

									}
								}).create();
				alert.show();

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Set the categories data to listview
	 */
	private void setCtegoriesData() {
		// Fills the list another way, with a ListViewAdapter of contacts_list_row rows built
		// straight from categoryData; if categoryData is null, size() throws and the catch leaves
		// the list unchanged.
		try {
			categoryNodeWrapper = new SuppCategoryNodeWrapper(context, this,
					categoryData.size());
			listViewAdapter = new ListViewAdapter(context,
					R.layout.contacts_list_row, categoryNodeWrapper,
					categoryData);

			mListView.setAdapter(listViewAdapter);
			mListView.setVisibility(View.VISIBLE);

			mListView.setOnItemClickListener(this);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		isForNextFlow = false;
		String categoryId = "0";

		// position indexes both categoryData and mCursor, so cursor row n must belong to
		// downloaded record n for the extras and SUPNAME to match.
		categoryId = (String) ((HashMap) categoryData.get(position)).get("CATID");

		String categoryName = (String) ((HashMap) categoryData.get(position))
				.get("CATNAME");

		Intent intent = new Intent(context, AllCategoriesActivity.class);

		HashMap tempList = (HashMap) categoryData.get(position);

		intent.putExtra("SID", (String) tempList.get("SID"));
		intent.putExtra("initialURL", (String) tempList.get("CATALOGURL"));
		intent.putExtra("position", position);

		String supName = null;
		// Get SUPNAME from the cursor
		if (mCursor.moveToPosition(position)) {
			supName = mCursor.getString(1);
			intent.putExtra("SUPNAME", supName);
		}

		String username = null;

		// The login lookup and analytics calls are inside the try so a failure is printed and
		// startActivity below still runs.
		try {
			// Fetch the user name (last row)
			Cursor myCursor = mApplication.getDatabaseResult(Constants.QUERY_GET_LOGIN, null);

			// Walks every login row and keeps column 1 of the last; example: with three rows
			// username comes from the third, and with no rows or a null cursor it stays null.
			if (myCursor != null && myCursor.moveToFirst()) {
				do {
					if (myCursor.isLast()) {
						username = myCursor.getString(1);

					}
				} while (myCursor.moveToNext());
			}
			// Supplier name is taken as action and user name as label
			tracker.trackEvent("Products -> Suppliers", supName, username, -1);
			tracker.setCustomVar(1, "Navigation Type", "Button click", 2);
			tracker.trackPageView("/Supplier Product Category Screen");

		} catch (Exception e) {
			e.printStackTrace();
		}

		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == homeBtn.getId()) {
			finish();
		}
	}

	public static final int SCREEN_STATE_SUPPLIER = 1;
	public static final int SCREEN_STATE_STATE = 2;
	public static final int SCREEN_STATE_MLR = 3;

}
