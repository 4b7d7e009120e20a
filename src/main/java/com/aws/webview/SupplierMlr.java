/*
 * Shows the MLRs linked to the supplier id from the launching intent, using two database queries:
 * the first returns the linked MLR ids, which are joined into one comma-separated string, and the
 * second takes that string as its only argument and returns the rows shown in the list. With no
 * linked ids it shows a toast and closes; taps and the home button hand control to the
 * application's state changes.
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
import android.widget.Toast;

import com.aws.controller.AwsApplication;
import com.aws.utility.Constants;
import com.aws.webview.list.ListCursorAwsAdapater;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.util.ArrayList;

public class SupplierMlr extends Activity implements AdapterView.OnItemClickListener,View.OnClickListener {
    private AwsApplication mApplication;
    private ListView mListView;
    private String supplierId;
    /**
     * Accumulates the joined ids; it starts empty and displayAllMlr appends to it, so it holds one
     * supplier's ids for the single call made from onCreate.
     */
    private String mlrIds="";
    private ArrayList<String> selectionArgs;
    private Cursor mCursor;
    private Intent mIntent;
    private Button homeBtn;
    private GoogleAnalyticsTracker tracker;
    private ListCursorAwsAdapater mListCursorAwsAdapater;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tracker = GoogleAnalyticsTracker.getInstance();
		tracker.startNewSession("UA-00000000-0", Constants.GOOGLE_ANALYTICS_SEESION_ARG, this);
		tracker.setReferrer("utm_campaign=AWSomeDirectory&utm_source=google&utm_medium=cpc");

        setContentView(R.layout.commonlist);
        tracker.trackPageView("/Supplier MLR Screen");
        mApplication = (AwsApplication) getApplication();
        mIntent = getIntent();
        
        homeBtn = (Button)findViewById(R.id.homeBtn);
        homeBtn.setOnClickListener(this);

        supplierId = mIntent.getStringExtra("supplierId");
        mListView = (ListView)findViewById(R.id.listCommon);
        mListView.setOnItemClickListener(this);
        displayAllMlr();

    }

    @SuppressWarnings("deprecation")
	public void displayAllMlr() {
       selectionArgs = new ArrayList<String>();
        selectionArgs.add(supplierId);
        // Get MLR ids from database based on supplierId
        mCursor = mApplication.getDatabaseResult(Constants.QUERY_MLR_IDS_SUPPMLR, selectionArgs);

        // Example: id rows 4, 7 and 9 give "4,7,9"; the comma is skipped only after the last row,
        // and no rows leave the string empty.
        if (mCursor != null && mCursor.moveToFirst()) {
            do {
                if (mCursor.isLast()) {
                    mlrIds += mCursor.getString(0);
                }
                else {
                    mlrIds += mCursor.getString(0) + ",";
                }
            } while (mCursor.moveToNext());
        }
        // Free the database
        mCursor.close();
        // The supplier id is then removed from selectionArgs so the same list carries only the
        // joined ids to the details query.
        mApplication.closeDatabase();

        // Fetch the MLRs for the collected ids
        
        selectionArgs.remove(0);       
        // An empty string means the supplier has no MLRs, so the details query is skipped and the
        // screen closes with a toast.
        if(!mlrIds.equalsIgnoreCase("")){
        selectionArgs.add(mlrIds);      
        
        mCursor = mApplication.getDatabaseResult(Constants.QUERY_MLR_DETAILS, selectionArgs);

        // Set result to the list view
        mListCursorAwsAdapater = new ListCursorAwsAdapater(this, mCursor, Constants.LIST_CATEGORY_ROW);
        mListView.setAdapter(mListCursorAwsAdapater);
        }
        else{
            Toast toast = Toast.makeText(this, "There is no MLR related to supplier", Toast.LENGTH_SHORT);
            toast.show();
            finish();
        }

        // Free the database
        mApplication.closeDatabase();
    }

    /**
     * mCursor by now refers to the details cursor, so column 0 of the tapped row is passed to the
     * MLR detail state.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
       if (mCursor.moveToPosition(position) == true) {
            mApplication.changeState(Constants.SCREEN_MLR_DETAIL, mCursor.getString(0));
        }
    }

	public void onClick(View v) {
		if(v.getId()==homeBtn.getId()){
			finish();
			mApplication.changeState(Constants.SCREEN_MENU,"");
		}
		
	}
}
