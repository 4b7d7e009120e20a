/*
 * Syncs the app's local database tables from a server in the background while a horizontal
 * progress bar ticks forward, then closes and hands control to the main panel. onCreate checks
 * connectivity: without it, a dialog offers wireless settings or quits; with it, and with
 * Globals.isNetworkAvailable set, it starts DownloadWebPageTask and ProgressThread together. The
 * task runs the supplier, MLR, department e-mail, contact person and category syncs in that order.
 * Each dated sync reads its last-update date, downloads a list of maps and acts on each map by its
 * position in the list. Any sync that throws stops the ones after it, and the outcome is reported
 * in a Toast.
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
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.aws.controller.AwsApplication;
import com.aws.utility.Constants;
import com.aws.utility.DownloadData;
import com.aws.utility.Globals;
import com.aws.utility.ImageCacheCallback;
import com.aws.utility.ProxyCallback;
import com.aws.utility.ThreadPool;
import com.aws.utility.Utility;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.util.ArrayList;
import java.util.HashMap;

public class CopyOfUpdateDatabase extends Activity implements
		ProxyCallback, ImageCacheCallback {

	private Context context;
	private AlertDialog noNetworkDlg = null;
	private ProxyCallback proxyCallback = null;
	private boolean didOnCreateExecute = false;
	private boolean isForGalleriaInternalFlow = false;
	private AwsApplication mApplication;
	ProgressBar progressHorizontal = null;
	private String screenParent = null;
	/**
	 * Milliseconds ProgressThread sleeps between two progress messages.
	 */
	private int delay = 800;
	/**
	 * Value the progress count starts from, not an upper bound; the count stops once the handler
	 * sees it reach 100.
	 */
	private int maxBarValue = 10;

	private GoogleAnalyticsTracker tracker;

	/**
	 * Created on the thread that builds the activity, so messages from ProgressThread are handled
	 * on the UI thread, where touching the ProgressBar is allowed.
	 */
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Get the current value of the variable total from the message data
			// and update the progress bar.
			int total = msg.getData().getInt("total");
			progressHorizontal.setProgress(total);
			// Counting starts at 10 and adds one per 800 ms tick, so the message carrying 100 is
			// the 91st, about 73 seconds after the start. The thread checks its state only between
			// ticks, so one more message (101) can still arrive after DONE is set.
			if (total >= 100) {
				progThread.setState(ProgressThread.DONE);
			}
		}
	};

	@Override
	public void onCreate(Bundle mBundle) {
		super.onCreate(mBundle);

		// Starts an analytics session and records a button event and a page view each time the
		// activity is created.
		tracker = GoogleAnalyticsTracker.getInstance();

		tracker.startNewSession("UA-00000000-0", Constants.GOOGLE_ANALYTICS_SEESION_ARG, this);
		
        tracker.setReferrer("utm_campaign=AWSomeDirectory&utm_source=google&utm_medium=cpc");
		setContentView(R.layout.update_db_screen);
		progressHorizontal = (ProgressBar) findViewById(R.id.progress_horizontal);
		tracker.trackEvent("Clicks", "Button", "clicked", 77);
		tracker.setCustomVar(1, "Navigation Type", "Button click", 2);
        tracker.trackPageView("/Galleria Screen");
        
		mApplication = (AwsApplication) getApplication();

		context = this;
		proxyCallback = this;
		screenParent = getIntent().getStringExtra("FromSplashScreen");
		// Marks this launch as already network-checked, so the onResume that directly follows
		// onCreate skips a second check.
		didOnCreateExecute = true;
		// The shared pool is created lazily and kept in Globals, so later screens reuse the same
		// instance.
		if (Globals.threadPool == null) {
			Globals.threadPool = ThreadPool.getThreadPoolObject();
		}
		// A missing connection shows the dialog and starts nothing; a connection with
		// Globals.isNetworkAvailable false also starts nothing, leaving the screen idle.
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
									// Recorded so onResume can tell that the user went to the
									// system settings from this dialog.
									isSettingsClicked = true;
									noNetworkDlg.dismiss();
									Intent myIntent = new Intent(
											Settings.ACTION_WIRELESS_SETTINGS);
									context.startActivity(myIntent);
								}
							}).setNegativeButton("Cancel",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									noNetworkDlg.dismiss();
									finish();
								}
							}).create();
			noNetworkDlg.show();
		} else if (Globals.isNetworkAvailable) {
			// The string arguments are not read by doInBackground; the sync URLs are built inside
			// each update method.
			new DownloadWebPageTask().execute("Hi", "Hello");
			// Runs alongside the download task and stops on its own at a count of 100. It is not
			// tied to when the download finishes.
			progThread = new ProgressThread(handler);
			progThread.start();
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		progDialog = new ProgressDialog(this);
		progDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progDialog.setMessage("Dollars in checking account:");
		progThread = new ProgressThread(handler);
		progThread.start();
		return progDialog;
	}

	protected void onDestroy() {
		super.onDestroy();
		System.out.println("I am in Galleria destroy....");

	}

	/**
	 * Called when user is switching to next activity
	 */
	public void onPause() {
		super.onPause();
		// Clearing the flag makes the next onResume check the network again. onResume clears
		// isForGalleriaInternalFlow each time the activity resumes.
		if (isForGalleriaInternalFlow == false) {
			didOnCreateExecute = false;
		}
	}

	/**
	 * Called when activity is resuming on the screen.
	 */
	public void onResume() {
		super.onResume();
		isForGalleriaInternalFlow = false;
		// Only after a pause re-checks connectivity and shows the dialog again; it never restarts
		// the download task.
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
										isSettingsClicked = true;
										Intent myIntent = new Intent(
												Settings.ACTION_WIRELESS_SETTINGS);
										context.startActivity(myIntent);
									}
								}).setNegativeButton("Cancel",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										noNetworkDlg.dismiss();
										finish();
									}
								}).create();
				noNetworkDlg.show();

				if (isSettingsClicked == true) {
					isSettingsClicked = false;
					if (Globals.isNetworkAvailable) {
					}
				}

			} else {
				if (isSettingsClicked == true) {
					isSettingsClicked = false;

					if (Globals.isNetworkAvailable) {
					}
				}
			}
		}
	}

	/**
	 * Returns the stored last-sync date for one reference table, URL-encoded for a query string.
	 * With several rows the last row wins, e.g. "2011-01-12 00:00:00" becomes
	 * "2011-01-12%2000:00:00". No rows gives the application's current time, not encoded. A null
	 * cursor returns null, which turns into "date=null" in the URL.
	 */
	private String getLastUpdatedDateFrmDB(String updateField) {
		System.out.println("updateField== " + updateField);
		ArrayList<String> updateReference = new ArrayList<String>();
		String updateDate = null;
		/*
		 * For sending the updated date to server date we need to enter the
		 * reference table name Eg: Supplier / Category / Location
		 */
		updateReference.add(updateField);
		Cursor mCursor = mApplication.getDatabaseResult(
				Constants.QUERY_GETLASTUPFATE, updateReference);
		if (mCursor != null) {
			if (mCursor.moveToFirst()) {
				do {
					updateDate = mCursor.getString(0).replace(" ", "%20");
				} while (mCursor.moveToNext());
			} else {
				updateDate = mApplication.getCurrentTime();
			}
		}
		if (mCursor != null)
			mCursor.close();
		// Runs after every lookup, so each sync method opens and closes the database once for this
		// read.
		mApplication
		.closeDatabase();
		return updateDate;
	}

	/*
	 * Function to update the complete supplier data.
	 */

	private void updateAllSuppplierData() {
		String URL = null;
		String updateDate = null;
		DownloadData downloadData = new DownloadData(context);

		updateDate = getLastUpdatedDateFrmDB("supplier");

		URL = "http://dbsync.example/suppupdatev2.do?flag=1&date="
				+ updateDate;
		ArrayList suppData = downloadData.getDataFromServer(URL);
		if (suppData != null) {
			ArrayList<String> cache = new ArrayList<String>();
			for (int i = 0; i < suppData.size(); i++) {
				HashMap hm = (HashMap) suppData.get(i);
				if (i == 0) {
					// Add Supplier
					mApplication.addDatabaseRecords(
							Constants.QUERY_ADD_SUPPLIER, hm);
				} else if (i == 1) {
					// Update Supplier
					mApplication.updateDatabaseResult(
							Constants.QUERY_UPDATE_SUPPLIER, hm);
				} else if (i == 2) {
					// Delete Supplier
					if (Constants.VALID_DB_TRANSACTION > 0) {
						String sid = (String) hm.get("SID");
						cache.add(sid);
						mApplication.deleteDatabaseRecords(
								Constants.QUERY_DELETE_SUPPLIER, cache);

					}

				} else if (i == 3) {
					// 3rd index is for the DB update date. Need to update in DB
					// accordingly............
					cache.clear();
					cache.add("supplier");
					cache.add((String) hm.get("UpdateDate"));
					mApplication.updateDatabaseResult(
							Constants.QUERY_UPDATE_LASTUPDATE, cache);
					// Safe only because nothing past index 3 is processed; a later use of cache in
					// this loop would throw.
					cache = null;
				}
			}
		} else
			throw new IllegalStateException("supplier download failed");
	}

	/*
	 * Function to update blueLine in supplierInfo data.
	 */

	private void updateSuppBlueLine() {
		String URL = null;
		String updateDate = null;
		DownloadData downloadData = new DownloadData(context);

		updateDate = getLastUpdatedDateFrmDB("Blueline");
		System.out.println("blueline... updateDate== " + updateDate);

		URL = "http://dbsync.example/appupdateblueLine.do?date=2011-1-12%2000:00:00.0";
		ArrayList suppData = downloadData.getDataFromServer(URL);
		if (suppData != null) {
			String sid = "";
			ArrayList<String> supplierInfo = null;
			for (int i = 0; i < suppData.size(); i++) {
				HashMap data = (HashMap) suppData.get(i);
				if (i == 0) {
					sid = (String) data.get("sid");
				} else {
					sid = sid + "," + (String) data.get("sid");
				}
			}
			supplierInfo = new ArrayList<String>();
			sid = sid.replace(",null", "");
			supplierInfo.add(sid);
			mApplication.updateDatabaseResult(
					Constants.QUERY_UPDATE_SUPPLIER_BLUELINE, supplierInfo);

			for (int i = 0; i < suppData.size(); i++) {
				supplierInfo = new ArrayList<String>();
				HashMap data = (HashMap) suppData.get(i);
				supplierInfo.add((String) data.get("sid"));
				supplierInfo.add((String) data.get("BlueLine"));
				mApplication.updateDatabaseResult(
						Constants.QUERY_UPDATE_SUPPLIER_BLUELINE, supplierInfo);
				System.out.println("sid== " + sid);
			}
		}
	}

	/*
	 * Function to update the complete MLRData data.
	 */

	private void updateAllMLRData() {
		String URL = null;
		String updateDate = null;
		DownloadData downloadData = new DownloadData(context);

		updateDate = getLastUpdatedDateFrmDB("mlr");

		URL = "http://dbsync.example/mlrupdatev2.do?flag=1&date=" + updateDate;
		ArrayList mlrData = downloadData.getDataFromServer(URL);
		if (mlrData != null) {
			ArrayList<String> cache = new ArrayList<String>();
			for (int i = 0; i < mlrData.size(); i++) {
				HashMap hm = (HashMap) mlrData.get(i);
				if (i == 1) {
					// Update MLR data
					mApplication.updateDatabaseResult(
							Constants.QUERY_UPDATE_MLR, hm);
				} else if (i == 3) {
					// 3rd index is for the DB update date. Need to update in DB
					// accordingly............
					cache.add("mlr");
					cache.add((String) hm.get("UpdateDate"));
					mApplication.updateDatabaseResult(
							Constants.QUERY_UPDATE_LASTUPDATE, cache);
				}
			}
		} else
			throw new IllegalStateException("MLR download failed");
	}

	/*
	 * Function to update the complete Email data.
	 */

	private void updateSuppDepEmailData() {
		String URL = null;
		String updateDate = null;
		DownloadData downloadData = new DownloadData(context);

		updateDate = getLastUpdatedDateFrmDB("dept");

		URL = "http://dbsync.example/mailupdatev2.do?flag=1&date=" + updateDate;
		ArrayList suppEmailData = downloadData.getDataFromServer(URL);
		if (suppEmailData != null) {
			ArrayList<String> cache = new ArrayList<String>();
			for (int i = 0; i < suppEmailData.size(); i++) {
				HashMap hm = (HashMap) suppEmailData.get(i);
				if (i == 0) {
					// Update department e-mails
					mApplication.updateDatabaseResult(
							Constants.QUERY_UPDATE_SUPP_DEP_EMAIL, hm);
				} else if (i == 1) {
					// Delete department e-mail
					String sid = (String) hm.get("id");
					cache.add(sid);
					mApplication.deleteDatabaseRecords(
							Constants.QUERY_DELETE_SUPP_DEP_EMAIL,
							cache);

				} else if (i == 3) {
					// 3rd index is for the DB update date. Need to update in DB
					// accordingly............
					cache.clear();
					cache.add("dept");
					cache.add((String) hm.get("UpdateDate"));
					mApplication.updateDatabaseResult(
							Constants.QUERY_UPDATE_LASTUPDATE, cache);
					cache = null;
				}
			}
		} else
			throw new IllegalStateException("e-mail download failed");
	}

	/*
	 * Function to update the complete contact person data.
	 */

	private void updateContactPersonData() {
		String URL = null;
		String updateDate = null;
		DownloadData downloadData = new DownloadData(context);

		updateDate = getLastUpdatedDateFrmDB("person");

		URL = "http://dbsync.example/contactupdatev2.do?flag=1&date=" + updateDate;

		ArrayList suppContactPersonData = downloadData
				.getDataFromServer(URL);
		if (suppContactPersonData != null) {
			ArrayList<String> cache = new ArrayList<String>();
			for (int i = 0; i < suppContactPersonData.size(); i++) {
				HashMap hm = (HashMap) suppContactPersonData.get(i);
				if (i == 0) {
					// Add contact person
					mApplication.addDatabaseRecords(
							Constants.QUERY_ADD_SUPPLIER_PERSONS, hm);
				} else if (i == 1) {
					// Update contact person
					mApplication.updateDatabaseResult(
							Constants.QUERY_UPDATE_SUPPLIER_PERSONS,
							hm);
				} else if (i == 2) {
					// Delete contact person
					if (Constants.VALID_DB_TRANSACTION > 0) {
						String sid = (String) hm.get("SID");
						cache.add(sid);
						mApplication.deleteDatabaseRecords(
								Constants.QUERY_DELETE_CONTACT_PERSON,
								cache);

					}
				} else if (i == 3) {
					// 3rd index is for the DB update date. Need to update in DB
					// accordingly............
					cache.clear();
					cache.add("person");
					cache.add((String) hm.get("UpdateDate"));
					mApplication.updateDatabaseResult(
							Constants.QUERY_UPDATE_LASTUPDATE, cache);
					cache = null;
				}
			}
		} else
			throw new IllegalStateException("contact download failed");
	}

	/*
	 * Function to update the complete Category data.
	 */

	private void updateCategoryData() {
		String URL = null;
		DownloadData downloadData = new DownloadData(context);

		URL = "http://dbsync.example/categorymapupdatev2.do";
		ArrayList categoryData = downloadData.getDataFromServer(URL);
		// The old mappings are deleted only once the new ones have arrived.
		if (categoryData != null) {
			ArrayList deletedSuppSid = new ArrayList();
			// This single Integer is the only argument passed to the category delete query.
			deletedSuppSid.add(Integer.valueOf(1));
			mApplication.deleteDatabaseRecords(
					Constants.QUERY_DELETE_SUPPLIER_CATEGORY, deletedSuppSid);
			for (int i = 0; i < categoryData.size(); i++) {
				HashMap hm = (HashMap) categoryData.get(i);
				mApplication.addDatabaseRecords(
						Constants.QUERY_ADD_CATEGORY, hm);
			}
		} else
			throw new IllegalStateException("category download failed");
	}

	public void readWebpage(View view) {
		DownloadWebPageTask task = new DownloadWebPageTask();
		task.execute(new String[] { "http://www.vogella.de" });
	}

	ProgressDialog progDialog;
	ProgressThread progThread;
	private int typeBar;
	private int clickCount = 1;

	public String progressDialogMsg = null;

	/**
	 * Runs the syncs off the UI thread and reports through its String result, which is empty on
	 * success and holds the exception text on failure.
	 */
	private class DownloadWebPageTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... urls) {
			String response = "";
			try {

				// Order matters: an exception stops the later syncs, but tables already written
				// keep their new data and dates, so the next run resumes from there.
				updateAllSuppplierData();
				updateAllMLRData();
				updateSuppDepEmailData();
				updateContactPersonData();
				updateCategoryData();

			} catch (Exception e) {
				e.printStackTrace();
				response = e.toString();
			}
			return response;
		}

		protected void onProgressUpdate(Integer... progress) {

		}

		@Override
		protected void onPostExecute(String result) {
			// An empty result selects the success text; any caught exception selects the network
			// message.
			Toast.makeText(CopyOfUpdateDatabase.this, result.length() == 0
					? "Database Updated Successfully." : "Network Problem. Try again later.", 10000).show();
			// Closes this screen before asking the application to switch to the main panel, so the
			// panel's launch does not return here.
			finish();
			mApplication.changeState(Constants.SCREEN_MAINPANEL, "");
		}
	}

	boolean isSettingsClicked = false;

	@Override
	public void responseFromWebService(Object responseArrayList) {
	}

	/**
	 * Produces timed progress values for the handler above. mState is written by the UI thread
	 * through setState and read by this thread's loop.
	 */
	private class ProgressThread extends Thread {

		Handler mHandler;

		// Set the state to one of the following
		final static int DONE = 0;
		final static int RUNNING = 1;

		int mState;
		int total;

		// Constructor with an argument that specifies Handler on main thread
		// to which messages will be sent by this thread.
		ProgressThread(Handler h) {
			mHandler = h;
		}

		// Counts total up from maxBarValue and sends each value to the
		// Handler on the main UI thread, which updates the progress bar,
		// until the state is set to DONE.
		@Override
		public void run() {
			// State is set to RUNNING inside run. A setState(DONE) called before the thread starts
			// is therefore overwritten and does not stop it.
			mState = RUNNING;
			total = maxBarValue;
			while (mState == RUNNING) {
				// An interrupt only cuts the current sleep short; the loop keeps going until the
				// state changes.
				try {
					// Control speed (roughly) of the progress
					Thread.sleep(delay);
				} catch (InterruptedException e) {

				}

				// Send message (with current value of total as data) to Handler
				// on
				// UI thread so that it can update the progress bar.

				Message msg = mHandler.obtainMessage();
				Bundle b = new Bundle();
				b.putInt("total", total);
				msg.setData(b);
				mHandler.sendMessage(msg);

				// Incremented after sending, so the first message carries maxBarValue itself (10).
				total++; // Count up
			}
		}

		// Set current state of thread (use state=ProgressThread.DONE to stop
		// thread)
		public void setState(int state) {
			mState = state;
		}
	}

	@Override
	public void imageCacheCallback(int noOfImagesDownloaded) {
	}

	@Override
	public String getImageUrlFromListForObjectAtIndex(int index) {
		return null;
	}
}
