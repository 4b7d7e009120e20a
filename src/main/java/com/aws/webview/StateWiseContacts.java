/*
 * Lists the suppliers for one state and opens a supplier's detail screen when a row is tapped.
 * onCreate reads the "stateName" extra, and displaySupplierList runs the supplier-by-state query
 * with it and binds the returned cursor to the list through a cursor adapter. The item-click
 * handler reads that same cursor at the tapped position, so mCursor must remain the cursor the
 * adapter displays. The home button closes this screen and switches the application to the menu.
 */
package com.aws.webview;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.aws.controller.AwsApplication;
import com.aws.utility.Constants;
import com.aws.webview.list.ListCursorAwsAdapater;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.util.ArrayList;

public class StateWiseContacts extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private AwsApplication mApplication;
	private Intent mIntent;
	private GoogleAnalyticsTracker tracker;

	private Button homeBtn;
	private Cursor mCursor;
	private ListView mListView;
	private ListCursorAwsAdapater mListCursorAwsAdapater;

	private String mState;
	/**
	 * Positional arguments for the query. The state query takes exactly one.
	 */
	private ArrayList<String> mSelectionArgs;
	
	@Override
	public void onCreate(Bundle mBundle) {
		super.onCreate(mBundle);
		tracker = GoogleAnalyticsTracker.getInstance();
		tracker.startNewSession("UA-XXXXXXXX-X", Constants.GOOGLE_ANALYTICS_SEESION_ARG,this);
		tracker.setReferrer("utm_campaign=AWSomeDirectory&utm_source=google&utm_medium=cpc");
		setContentView(R.layout.statewisesupplier);
		tracker.trackPageView("/Statewise Contacts Screen");
		homeBtn = (Button) findViewById(R.id.homeBtn);
		homeBtn.setOnClickListener(this);

		mApplication = (AwsApplication) getApplication();
		mListView = (ListView) findViewById(R.id.listStateWiseSupplier);
		mListView.setOnItemClickListener(this);

		mIntent = getIntent();
		mState = mIntent.getStringExtra("stateName");

		displaySupplierList();
	}
	public void displaySupplierList() {
		mSelectionArgs = new ArrayList<String>();
		// A missing extra becomes "" so that the query still receives its single argument.
		if(mState != null)
			mSelectionArgs.add(mState);
		else
			mSelectionArgs.add("");
		mCursor = mApplication.getDatabaseResult(Constants.QUERY_SUPPLIER_BY_STATE, mSelectionArgs);
		mListCursorAwsAdapater = new ListCursorAwsAdapater(this, mCursor, Constants.LIST_SUPPLIER_ROW);
		mListView.setAdapter(mListCursorAwsAdapater);
	}

	public void onItemClick(AdapterView<?> mAdapterView, View mView, int position, long mLong) {
		// moveToPosition returns false for a position outside the cursor, and then nothing
		// happens.
		if (mCursor.moveToPosition(position)) {
			// Column 0 of the tapped row is passed as the detail screen's key, along with the
			// "NOT_FOR_FINDIT" flag. The database is closed only after the state change has been
			// requested.
			mApplication.changeState(Constants.SCREEN_SUPPLIER_DETAIL, mCursor.getString(0),"NOT_FOR_FINDIT");
			mApplication.closeDatabase();
		}
	}

	public void onClick(View v) {
		if (v.getId() == homeBtn.getId()) {
			finish();
			mApplication.changeState(Constants.SCREEN_MENU, "");
		}
	}
}
