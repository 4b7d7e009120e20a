/*
 * Lists favourite suppliers and opens the detail screen for a tapped row. Each onResume rebuilds
 * the list from a favourites file on external storage. When the file yields a line, that line
 * minus a fixed notice becomes the ids passed with "1" to the favourite-status update and to the
 * supplier lookup. Without the file, the list comes from the favourites query. mCursor keeps the
 * adapter's cursor so row clicks can read it, and the home button finishes and returns to the
 * menu.
 */
package com.aws.webview;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.aws.controller.AwsApplication;
import com.aws.utility.Constants;
import com.aws.webview.list.ListCursorAwsAdapater;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class MyFavActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private ListView mListView;
	private ListCursorAwsAdapater mListCursorAwsAdapater;
	private Cursor mCursor;
	private AwsApplication mApplication;
	private GoogleAnalyticsTracker tracker;
	private Button homeBtn;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tracker = GoogleAnalyticsTracker.getInstance();
		tracker.startNewSession("UA-00000000-0", Constants.GOOGLE_ANALYTICS_SEESION_ARG, this);
		tracker.setReferrer("utm_campaign=AWSomeDirectory&utm_source=google&utm_medium=cpc");
		setContentView(R.layout.myfav);
		tracker.trackPageView("/Favourite Screen");
		mApplication = (AwsApplication) getApplication();

		mListView = (ListView) findViewById(R.id.listMyfav);
		mListView.setOnItemClickListener(this);

		homeBtn = (Button) findViewById(R.id.homeBtn);
		homeBtn.setOnClickListener(this);

	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	/**
	 * Refreshing here rather than in onCreate picks up favourites changed while another screen was
	 * in front.
	 */
	public void onResume() {
		super.onResume();
		displayFavSupplier();
	}

	/**
	 * Read fav supplier from a file.
	 */
	private String readFavSuppFrmFile() {
		// Returns only the first line, or null when the file is missing, unreadable or empty; it
		// also stores the full path in Constants.FAVOURITE_SUPPID_FILENAME.
		String strLine = null;
		try {
			String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
			Constants.FAVOURITE_SUPPID_FILENAME = extStorageDirectory + "/AWSomeFavSuppDontChangeAnything.txt";
			FileInputStream fstream = new FileInputStream(Constants.FAVOURITE_SUPPID_FILENAME + "");
			DataInputStream in = new DataInputStream(fstream);
			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			strLine = br.readLine();
			if (strLine == null)
				in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return strLine;
	}

	private void displayFavSupplier() {

		try {
			
			String favSuppIds = readFavSuppFrmFile();
			
			if(favSuppIds!=null){
				ArrayList<String> selectionArgs = new ArrayList<String>();
				// The line starts with a fixed notice ending in a comma; removing it leaves the
				// ids, e.g. the notice followed by "3,7" becomes "3,7".
				String favSuppIdsUpdate = favSuppIds.replace("This is AWSome Directory Favourite Supplier Data. Dont Change Anything. If you delete the file your Favourite supp data will be lost,", "");
				selectionArgs.add(favSuppIdsUpdate);
				// The same two-item list, ids then "1", serves both the update and the lookup.
				selectionArgs.add("1");
				mApplication.updateDatabaseResult(Constants.QUERY_UPDATE_SUPPLIER_FAV_STATUS, selectionArgs);
				
				mCursor = mApplication.getDatabaseResult(Constants.QUERY_SUPPLIER_BY_ID, selectionArgs);
				mListCursorAwsAdapater = new ListCursorAwsAdapater(this, mCursor, Constants.LIST_SUPPLIER_ROW);
				mListView.setAdapter(mListCursorAwsAdapater);
				mApplication.closeDatabase();
			}
			else{
			
				mCursor = mApplication.getDatabaseResult(Constants.QUERY_FAV_SUPPLIER, null);

				mListCursorAwsAdapater = new ListCursorAwsAdapater(this, mCursor, Constants.LIST_SUPPLIER_ROW);

				mListView.setAdapter(mListCursorAwsAdapater);
				mApplication.closeDatabase();
			}

		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	
	/**
	 * mCursor comes from the latest displayFavSupplier, so position matches the shown row; column
	 * 0 goes to the detail screen with "NOT_FOR_FINDIT".
	 */
	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {

		if (mCursor.moveToPosition(position)) {
			mApplication.changeState(Constants.SCREEN_SUPPLIER_DETAIL, mCursor.getString(0), "NOT_FOR_FINDIT");
		}

	}
	
	

	public void onClick(View v) {

		if (v.getId() == homeBtn.getId()) {
			finish();
			mApplication.changeState(Constants.SCREEN_MENU, "");
		}

	}

}
