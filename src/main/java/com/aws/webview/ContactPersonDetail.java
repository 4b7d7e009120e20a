/*
 * Shows one contact person's details, found by the "contactPersonId" extra of the starting intent.
 * onCreate binds the views and then calls displayPersonInfo once. That method runs
 * QUERY_SUPPLIER_PERSON_BY_ID and always sets the name from column 1. For each other field
 * (address, city, state, country, pin, email, phone) it either sets the text or hides the field's
 * layout and its separator view. The home button closes the screen and asks the application to
 * switch to the menu.
 */
package com.aws.webview;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aws.controller.AwsApplication;
import com.aws.utility.Constants;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.util.ArrayList;

public class ContactPersonDetail extends Activity implements View.OnClickListener{

	AwsApplication mApplication;
	TextView personName, personPhone, personEmail, personAddress, personCity, 
				personState,personCountry, personPin; 
	private GoogleAnalyticsTracker tracker;
	
	LinearLayout mPhoneLinear,mEmailLiner, mAddressLinear, mCityLinear, 
					mStateLinear, mCountryLinear, mPinLinear;
	private Button homeBtn;
	Intent mIntent;
	/**
	 * Read from the intent extra, so it is null if the starting intent did not supply it; used as
	 * the only query argument.
	 */
	String mContactPersonId; 
	/**
	 * Each field has a separator View hidden together with its LinearLayout, so a hidden field
	 * leaves no empty row or stray divider.
	 */
	View mPhoneView, mEmailView, mAddressView, mCityView, mStateView, mCountryView, 
					mPinView; 
	Cursor mCursor;
	ArrayList<String> mSelectionArgs;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		tracker = GoogleAnalyticsTracker.getInstance();

		tracker.startNewSession("UA-XXXXXXXX-X", Constants.GOOGLE_ANALYTICS_SEESION_ARG,this);
		// Sets the campaign referrer string for the analytics session before any page view is
		// tracked.
		tracker.setReferrer("utm_campaign=AWSomeDirectory&utm_source=google&utm_medium=cpc");
		
		setContentView(R.layout.contactpersondetail);
		tracker.trackPageView("/Contact Person Detail Screen");
		
		mApplication = (AwsApplication)getApplication();
		
		mIntent = getIntent();
		mContactPersonId = mIntent.getStringExtra("contactPersonId");
		
		homeBtn = (Button) findViewById(R.id.homeBtn);
		homeBtn.setOnClickListener(this);
		
		mPhoneView = (View) findViewById(R.id.viewPhone);
		mEmailView = (View) findViewById(R.id.viewEmail);
		mAddressView = (View) findViewById(R.id.viewAddress);
		mCityView = (View) findViewById(R.id.viewCity);
		mStateView = (View) findViewById(R.id.viewState);
		mCountryView = (View) findViewById(R.id.viewCountry);
		mPinView = (View) findViewById(R.id.viewPin);
		
		mPhoneLinear = (LinearLayout) findViewById(R.id.linearPhone);
		mEmailLiner = (LinearLayout) findViewById(R.id.linearEmail);
		mAddressLinear = (LinearLayout) findViewById(R.id.linearAddress);
		mCityLinear = (LinearLayout) findViewById(R.id.linearCity);
		mStateLinear = (LinearLayout) findViewById(R.id.linearState);
		mCountryLinear = (LinearLayout) findViewById(R.id.linearCountry);
		mPinLinear = (LinearLayout) findViewById(R.id.linearPin);
		
		personName = (TextView) findViewById(R.id.personName);
		personPhone = (TextView) findViewById(R.id.personPhone);
		personEmail = (TextView) findViewById(R.id.personEmail);
		personAddress = (TextView) findViewById(R.id.personAddress);
		personCity = (TextView) findViewById(R.id.personCity);
		personState = (TextView) findViewById(R.id.personState);
		personCountry = (TextView) findViewById(R.id.personCountry);
		personPin = (TextView) findViewById(R.id.personPin);
		
		displayPersonInfo();
	}
	
	public void displayPersonInfo() 
	{
		// Only the first row of the result is used; with no row every field keeps its layout text
		// and stays visible.
		mSelectionArgs = new ArrayList<String>();
		mSelectionArgs.add(mContactPersonId);
		mCursor = mApplication.getDatabaseResult(Constants.QUERY_SUPPLIER_PERSON_BY_ID, mSelectionArgs);
		
		if(mCursor != null)
		{
			if(mCursor.moveToFirst())
			{
				personName.setText(mCursor.getString(1));
				
				// A field is hidden when null, when it trims to empty, or when it equals "NA" in
				// any case: "  " and "na" hide it, but " NA" is shown because the "NA" test does
				// not trim.
				if(mCursor.getString(3) == null || 
						mCursor.getString(3).trim().equalsIgnoreCase("") || mCursor.getString(3).equalsIgnoreCase("NA"))
				{
					mAddressView.setVisibility(View.GONE); 
					mAddressLinear.setVisibility(View.GONE);
				}
				else
				{
					personAddress.setText(mCursor.getString(3));
				}

				if(mCursor.getString(4) == null || 
						mCursor.getString(4).trim().equalsIgnoreCase("") || mCursor.getString(4).equalsIgnoreCase("NA"))
				{
					mCityLinear.setVisibility(View.GONE);
					mCityView.setVisibility(View.GONE);
				}
				else
				{
					personCity.setText(mCursor.getString(4));
				}

				if(mCursor.getString(5) == null 
						|| mCursor.getString(5).trim().equalsIgnoreCase("") || mCursor.getString(5).equalsIgnoreCase("NA"))
				{
					mStateLinear.setVisibility(View.GONE);
					mStateView.setVisibility(View.GONE);
				}
				else
				{
					personState.setText(mCursor.getString(5));
				}
				
				if(mCursor.getString(6) == null 
						|| mCursor.getString(6).trim().equalsIgnoreCase("") || mCursor.getString(6).equalsIgnoreCase("NA"))
				{
					mCountryLinear.setVisibility(View.GONE);
					mCountryView.setVisibility(View.GONE);
				}
				else
				{
					personCountry.setText(mCursor.getString(6));
				}

				if(mCursor.getString(7) == null
						|| mCursor.getString(7).trim().equalsIgnoreCase("") || mCursor.getString(7).equalsIgnoreCase("NA"))
				{
					mPinLinear.setVisibility(View.GONE);
					mPinView.setVisibility(View.GONE);
				}
				else
				{
					personPin.setText(mCursor.getString(7));
				}
				
				if(mCursor.getString(10) == null 
						|| mCursor.getString(10).trim().equalsIgnoreCase("") || mCursor.getString(10).equalsIgnoreCase("NA"))
				{
					mEmailLiner.setVisibility(View.GONE);
					mEmailView.setVisibility(View.GONE);
				}
				else
				{
					personEmail.setText(mCursor.getString(10));
				}

				// Unlike the other fields, the blank test here does not trim, so a phone of only
				// spaces stays visible.
				if(mCursor.getString(11) == null 
						|| mCursor.getString(11).equalsIgnoreCase("") || mCursor.getString(11).equalsIgnoreCase("NA"))
				{
					mPhoneLinear.setVisibility(View.GONE);
					mPhoneView.setVisibility(View.GONE);
				}
				else
				{
					personPhone.setText(mCursor.getString(11));
				}
			}
		}
		// The values are already copied into the TextViews, so the cursor and database can be
		// closed here.
		if(mCursor != null)
			mCursor.close();
		mApplication.closeDatabase();
	}

	@Override
	public void onClick(View v) {
		// finish() runs before changeState, which is passed the menu screen and an empty id.
		if (v.getId() == homeBtn.getId()) {
			finish();
			mApplication.changeState(Constants.SCREEN_MENU, "");
		}
	}
	
	
	
}
