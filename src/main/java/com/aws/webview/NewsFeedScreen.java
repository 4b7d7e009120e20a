/*
 * Shows a list of news items fetched from a server feed, and hands the link of a tapped item to
 * the application for its detail screen. On creation it starts an analytics session and wires the
 * home button and list. It then either shows a no-network dialog or, when
 * Globals.isNetworkAvailable is also true, runs RetriveDataTask. That task downloads into newsData
 * off the main thread, and back on the main thread displayNewsInfo builds the list adapter or
 * shows an alert when nothing came back. onPause and onResume share the flags didOnCreateExecute,
 * isForGalleriaInternalFlow and isSettingsClicked to decide whether a resume re-checks
 * connectivity.
 */
package com.aws.webview;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.aws.controller.AwsApplication;
import com.aws.utility.Constants;
import com.aws.utility.DownloadData;
import com.aws.utility.Globals;
import com.aws.utility.Utility;
import com.aws.webview.list.ListViewAdapter;
import com.aws.webview.list.NewsScreenNodeWrapper;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.util.ArrayList;
import java.util.HashMap;

public class NewsFeedScreen extends Activity implements
		AdapterView.OnItemClickListener, View.OnClickListener {

	private ListView mListView;
	private ListViewAdapter listViewAdapter;
	/**
	 * Filled by getAllNewsDetail on the background thread and read by displayNewsInfo afterwards;
	 * a null value selects the alert branch there.
	 */
	private ArrayList<?> newsData;
	private AlertDialog noNetworkDlg = null;
	private AwsApplication mApplication;
	private boolean didOnCreateExecute = false;
	private Context context;
	/**
	 * Read in onPause: while false, pausing clears didOnCreateExecute so the next onResume runs
	 * its connectivity check; onResume resets it to false each time.
	 */
	private boolean isForGalleriaInternalFlow = false;
	/**
	 * Set when the user taps Settings in a no-network dialog; onResume reads it and resets it to
	 * false.
	 */
	private boolean isSettingsClicked = false;
	private Button homeBtn;
	private GoogleAnalyticsTracker tracker;
	/**
	 * Shared with RetriveDataTask, which creates it in onPreExecute and dismisses it in
	 * onPostExecute.
	 */
	ProgressDialog pDialog;

	@Override
	public void onCreate(Bundle mBundle) {
		super.onCreate(mBundle);

		tracker = GoogleAnalyticsTracker.getInstance();
		tracker.startNewSession("UA-00000000-0", Constants.GOOGLE_ANALYTICS_SEESION_ARG, this);
		tracker.setReferrer("utm_campaign=AWSomeDirectory&utm_source=google&utm_medium=cpc");

		setContentView(R.layout.news_dtls_screen);
		tracker.trackPageView("/NewsFeed Screen");
		context = this;
		
		homeBtn = (Button) findViewById(R.id.homeBtn);
		homeBtn.setOnClickListener(this);
		
		mListView = (ListView) findViewById(R.id.news_list);
		mListView.setOnItemClickListener(this);
		mListView.setFastScrollEnabled(true);
		mApplication = (AwsApplication) getApplication();
		
		// With no connection the screen offers Settings or Cancel instead of loading; nothing is
		// fetched in this branch.
		if (!Utility.IsInternetAvailable(context)) {

			noNetworkDlg = new AlertDialog.Builder(NewsFeedScreen.this)
					.setIcon(R.drawable.icon)
					.setTitle("No Network Connection")
					.setMessage(
							"Cannot connect to Internet. Please check your connection settings and try again.")
					.setPositiveButton("Settings",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// The flag is set before leaving for the system wireless
									// settings so onResume can tell the user came back from there.
									isSettingsClicked = true;
									noNetworkDlg.dismiss();
									Intent myIntent = new Intent(
											Settings.ACTION_WIRELESS_SETTINGS);
									context.startActivity(myIntent);
								}
							})
					.setNegativeButton("Cancel",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									noNetworkDlg.dismiss();
									// Cancel closes the screen, since nothing can be shown without
									// data.
									finish();
								}
							}).create();
			noNetworkDlg.show();

		} else if(Globals.isNetworkAvailable){
			// Both checks must pass; if the device check passes but Globals.isNetworkAvailable is
			// false, neither the dialog nor the download happens.
			new RetriveDataTask().execute();
		}
	}
	
	/**
	 * Called from doInBackground because the download blocks until the server answers.
	 */
	private void getAllNewsDetail() {
		DownloadData downloadData = new DownloadData(context);
		newsData = downloadData.getDataFromServer("http://news.example/rssfeedupdate.do");
	}

	private void displayNewsInfo() {

		// Any exception while building the adapter is printed and swallowed, leaving the list as
		// it was.
		try {
			if (newsData != null) {
				System.out.println("newsList == " + newsData);

				// The wrapper and row layout go to ListViewAdapter together with newsData; the
				// adapter's items are what onItemClick later reads through getItemAtPosition.
				NewsScreenNodeWrapper screenNodeWrapper = new NewsScreenNodeWrapper(
						context, this);
				listViewAdapter = new ListViewAdapter(this,
						R.layout.news_description_list_row, screenNodeWrapper,
						newsData);
				mListView.setAdapter(listViewAdapter);
				mListView.setVisibility(View.VISIBLE);
				mListView.setOnItemClickListener(this);
			} else {
				Dialog alert = new AlertDialog.Builder(context).setIcon(
						R.drawable.icon).setTitle("No Network Connection")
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
	 * Clearing didOnCreateExecute makes the following onResume re-run the connectivity check,
	 * unless isForGalleriaInternalFlow was set.
	 */
	public void onPause() {
		super.onPause();
		if (!isForGalleriaInternalFlow) {
			didOnCreateExecute = false;
		}
	}

	public void onResume() {
		super.onResume();
		isForGalleriaInternalFlow = false;
		// On a resume with didOnCreateExecute false, connectivity is checked again and a new
		// dialog replaces the one held in noNetworkDlg; isSettingsClicked is reset to false in
		// either branch.
		if (!didOnCreateExecute) {
			if (!Utility.IsInternetAvailable(context)) {

				noNetworkDlg = new AlertDialog.Builder(NewsFeedScreen.this)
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
				if (isSettingsClicked) {
					isSettingsClicked = false;
					if (Globals.isNetworkAvailable) {
					}

				}

			} else {
				if (isSettingsClicked) {
					isSettingsClicked = false;
					if (Globals.isNetworkAvailable) {
					}
				}
			}
		}
	}

	/**
	 * Each list item must be a HashMap with a String under "link"; another item type throws
	 * ClassCastException, and a missing key passes a null link to changeState.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index,
			long id) {

		// The tapped row's own item gives the link.
		String url = (String) ((HashMap<?, ?>) parent.getItemAtPosition(index)).get("link");
		mApplication.changeState(Constants.SCREEN_NEWS_DTLS_ACTIVITY, url);
	}

	/**
	 * The AsyncTask keeps the order: onPreExecute shows a spinner on the main thread,
	 * doInBackground downloads, and onPostExecute runs on the main thread, where touching
	 * mListView is allowed.
	 */
	class RetriveDataTask extends AsyncTask<Void, Integer, Void> {

		@Override
		protected void onPreExecute() {
			pDialog = ProgressDialog.show(NewsFeedScreen.this,
					"Please wait...", "Retrieving data ...", true);
			// ProgressDialog.show already displays the dialog; these calls adjust it, and
			// setCancelable(false) keeps Back from closing it while the download runs.
			pDialog.setMessage("Retrieving data ...");
			pDialog.setIndeterminate(true);
			pDialog.setIcon(R.drawable.icon);
			pDialog.setCancelable(false);
			pDialog.show();

		}

		@Override
		protected Void doInBackground(Void... params) {
			getAllNewsDetail();
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... unused) {
		}

		@Override
		protected void onPostExecute(Void params) {
			// The spinner is dismissed first, then the list or the no-data alert is shown.
			pDialog.dismiss();
			displayNewsInfo();
		}
	}

	@Override
	public void onClick(View v) {
		// Home closes this activity and asks the application to switch to the menu screen with an
		// empty argument.
		if(v.getId() == homeBtn.getId())
		{
			finish();
			mApplication.changeState(Constants.SCREEN_MENU, "");
		}
		
	}
}
