/*
 * Queries the local database for the supplier id from the launching intent and shows the rows in a
 * list, or closes with a toast when there are none. mCursor is kept as a field because a tap reads
 * the row's first column from it, and the home button hands control back to the application's menu
 * state.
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

/**
 * Lists the contact persons for the supplier passed in the "supplierId" extra. A tap passes the
 * row's first column to changeState(Constants.SCREEN_CONTACT_PERSON_DETAIL, ...).
 */
public class SupplierContactPerson extends Activity implements AdapterView.OnItemClickListener,View.OnClickListener {
    AwsApplication mApplication; ;
    ListView mListView;
    Cursor mCursor;
    Intent mIntent;
    ArrayList<String> mSelectionArgs;
    private GoogleAnalyticsTracker tracker;
    ListCursorAwsAdapater mListCursorAwsAdapater;
    String supplierId;
    private Button homeBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tracker = GoogleAnalyticsTracker.getInstance();
		tracker.startNewSession("UA-00000000-0", Constants.GOOGLE_ANALYTICS_SEESION_ARG, this);
		tracker.setReferrer("utm_campaign=AWSomeDirectory&utm_source=google&utm_medium=cpc");

        setContentView(R.layout.commonlist);
        tracker.trackPageView("/Supplier Contact Person Screen");

        mApplication = (AwsApplication) getApplication();
        mIntent = getIntent();

        homeBtn = (Button)findViewById(R.id.homeBtn);
        homeBtn.setOnClickListener(this);

        // Read before displayContactPersonForSupplier, which uses it as the query argument.
        supplierId = mIntent.getStringExtra("supplierId");
        mListView = (ListView) findViewById(R.id.listCommon);
        mListView.setOnItemClickListener(this);

        displayContactPersonForSupplier();
    }

    @SuppressWarnings("deprecation")
	public void displayContactPersonForSupplier() {
        // The query receives exactly one argument, the supplierId extra read in onCreate.
        mSelectionArgs = new ArrayList<String>();
        mSelectionArgs.add(supplierId);
        // Fetch the contact persons of the supplier
        mCursor = mApplication.getDatabaseResult(Constants.QUERY_CONTACT_PERSON_BY_SUPPLIERID, mSelectionArgs);

        // With no rows the toast is shown and finish is requested, but the method carries on and
        // still closes the database below.
        if (mCursor.getCount() > 0) {
            mListCursorAwsAdapater = new ListCursorAwsAdapater(this, mCursor,Constants.LIST_CATEGORY_ROW);
            mListView.setAdapter(mListCursorAwsAdapater);
        } else {
            Toast toast = Toast.makeText(this, "There is no Contact Person availabe for this supplier", Toast.LENGTH_SHORT);
            toast.show();
            finish();
        }
        // Free database
       mApplication.closeDatabase();
    }

    /**
     * position indexes the same cursor that backs the adapter, so the row moved to is the one
     * tapped; its column 0 becomes the detail screen's argument.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mCursor.moveToPosition(position) == true) {
            mApplication.changeState(Constants.SCREEN_CONTACT_PERSON_DETAIL, mCursor.getString(0));

        }
    }

	public void onClick(View v) {
		if(v.getId()==homeBtn.getId()){
			// finish only schedules closing, so changeState(Constants.SCREEN_MENU, "") below still runs.
			finish();
			mApplication.changeState(Constants.SCREEN_MENU,"");
		}
		
	}
}
