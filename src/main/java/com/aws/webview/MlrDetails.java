/*
 * Shows one record chosen by the "mlrId" intent extra. onCreate starts an analytics session, binds
 * the views and fills them through displayMlrDetail. It then reads the login table and logs an
 * event with the record's name and a username, plus a page view. A field whose value is null,
 * empty or "NA" hides both its row and its separator view. The lines column is split on commas
 * into rows built at run time. The home button closes this screen and switches the application to
 * the menu state.
 */
package com.aws.webview;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aws.controller.AwsApplication;
import com.aws.utility.Constants;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.util.ArrayList;

public class MlrDetails extends Activity implements View.OnClickListener{
	private AwsApplication mApplication;
	private Intent mIntent;
	
	private LinearLayout mPhoneLinear;
	private LinearLayout mCellLinear;
	private LinearLayout mFaxLinear;
	private LinearLayout mEmailLinear;
	private LinearLayout mCompanyLinear;
	private LinearLayout mStateLinear;
	private LinearLayout mLineLinear;
	private String mlrId;
	private TextView mlrName;
	private TextView mlrPhone;
	private TextView mlrCell;
	private TextView mlrFax;
	private TextView mlrEmail;
	private TextView mlrCompany;
	private TextView mlrState;
	private TextView mlrLine;
	private ArrayList<String> selectionArgs;
	/**
	 * Set by displayMlrDetail and sent as the analytics action, so displayMlrDetail must run
	 * before trackEvent.
	 */
	private String mlrNameStr;
	/**
	 * Shared by both queries. displayMlrDetail closes and nulls it before onCreate reuses it for
	 * the login query.
	 */
	private Cursor mCursor;
	private GoogleAnalyticsTracker tracker;
	private View mPhoneView;
	private View mCellView;
	private View mFaxView;
	private View mEmailView;
	private View mCompanyView;
	private View mStateView;
	private View mLineView;
    private Button homeBtn;
	@Override
	public void onCreate(Bundle mBundle) {
		super.onCreate(mBundle);
		tracker = GoogleAnalyticsTracker.getInstance();

		tracker.startNewSession("UA-XXXXXXXX-X", Constants.GOOGLE_ANALYTICS_SEESION_ARG, this);
		tracker.setReferrer("utm_campaign=AWSomeDirectory&utm_source=google&utm_medium=cpc");
		setContentView(R.layout.mlrdetail);
		mApplication =(AwsApplication) getApplication();
		mIntent=getIntent();
		mlrId=mIntent.getStringExtra("mlrId");
		homeBtn=(Button)findViewById(R.id.homeBtn);
		homeBtn.setOnClickListener(this);
		mPhoneView=(View)findViewById(R.id.viewPhone);
		mCellView=(View)findViewById(R.id.viewCell);
		mFaxView=(View)findViewById(R.id.viewFax);
		mEmailView=(View)findViewById(R.id.viewEmail);
		mCompanyView=(View)findViewById(R.id.viewComapny);
		mStateView=(View)findViewById(R.id.viewState);
		mLineView=(View)findViewById(R.id.viewLine);
		mPhoneLinear=(LinearLayout)findViewById(R.id.linearMlrPhone);
		mCellLinear=(LinearLayout)findViewById(R.id.linearMlrCell);
		mFaxLinear=(LinearLayout)findViewById(R.id.linearMlrFax);
		mEmailLinear=(LinearLayout)findViewById(R.id.linearMlrEmail);
		mCompanyLinear=(LinearLayout)findViewById(R.id.linearMlrCompany);
		mStateLinear=(LinearLayout)findViewById(R.id.linearMlrState);
		mLineLinear=(LinearLayout)findViewById(R.id.linearMlrLine);
		mlrName=(TextView)findViewById(R.id.mlrName);
		mlrPhone=(TextView)findViewById(R.id.mlrPhone);
		mlrCell=(TextView)findViewById(R.id.mlrCell);
		mlrFax=(TextView)findViewById(R.id.mlrFax);
		mlrEmail=(TextView)findViewById(R.id.mlrEmail);
		mlrCompany=(TextView)findViewById(R.id.mlrCompany);
		mlrState=(TextView)findViewById(R.id.mlrState);
		mlrLine=(TextView)findViewById(R.id.mlrLine);
		// Must run before the login query; it closes the database when it finishes.
		displayMlrDetail();
		String username=null;
		mCursor = mApplication.getDatabaseResult(Constants.QUERY_GET_LOGIN, null);
	 	if(mCursor != null && mCursor.moveToFirst())
		{	
			do
			{
				
					// Only column 1 of the last login row is kept. With no rows, username stays
					// null and is logged as the label.
					if(mCursor.isLast())
					{
						username =mCursor.getString(1);
					}
			
			}while(mCursor.moveToNext());
   			
		}
		tracker.trackEvent("Contact -> MLR",  // Category
                 mlrNameStr,  // Action
                 username,  // Label
                  -1);       // Value
		tracker.trackPageView("/MLR Details Screen");
	}

	/**
	 * Maps columns 1 to 8 to name, company, phone, cell, fax, email, state and lines. If several
	 * rows match, each row overwrites the texts and appends more line rows, and a section hidden
	 * by one row stays hidden.
	 */
	public void displayMlrDetail() {
			selectionArgs = new ArrayList<String> ();
			selectionArgs.add(mlrId);
			mCursor = mApplication.getDatabaseResult(Constants.QUERY_MLR_DETAILS,selectionArgs);
			if(mCursor != null && mCursor.moveToFirst())
			{	
				do
				{
					mlrNameStr=mCursor.getString(1);
					mlrName.setText(mlrNameStr);
					// A value counts as present if it is not null, not empty and not "NA" after
					// trimming, ignoring case. Columns 2 to 7 do not trim before the empty check,
					// so a value of only spaces is shown; column 8 trims for both checks.
					if(mCursor.getString(2)!=null&&!mCursor.getString(2).equalsIgnoreCase("")&&!mCursor.getString(2).trim().equalsIgnoreCase("NA"))
					{
						
						mlrCompany.setText(mCursor.getString(2));
					}
					else
					{
						mCompanyLinear.setVisibility(View.GONE);
						mCompanyView.setVisibility(View.GONE);
					}
					if(mCursor.getString(3)!=null&&!mCursor.getString(3).equalsIgnoreCase("")&&!mCursor.getString(3).trim().equalsIgnoreCase("NA"))
					{
						mlrPhone.setText(mCursor.getString(3));
					}
					else
					{
						mPhoneLinear.setVisibility(View.GONE);
						mPhoneView.setVisibility(View.GONE);
					}
					
					if(mCursor.getString(4)!=null&&!mCursor.getString(4).equalsIgnoreCase("")&&!mCursor.getString(4).trim().equalsIgnoreCase("NA"))
					{
						mlrCell.setText(mCursor.getString(4));
					}
					else
					{
						mCellLinear.setVisibility(View.GONE);
						mCellView.setVisibility(View.GONE);
					}
					
					if(mCursor.getString(5)!=null&&!mCursor.getString(5).equalsIgnoreCase("")&&!mCursor.getString(5).trim().equalsIgnoreCase("NA"))
					{
						mlrFax.setText(mCursor.getString(5));
					}
					else
					{
						mFaxLinear.setVisibility(View.GONE);
						mFaxView.setVisibility(View.GONE);
					}
					
					if(mCursor.getString(6)!=null&&!mCursor.getString(6).equalsIgnoreCase("")&&!mCursor.getString(6).trim().equalsIgnoreCase("NA"))
					{
						mlrEmail.setText(mCursor.getString(6));
					}
					else
					{
						mEmailLinear.setVisibility(View.GONE);
						mEmailView.setVisibility(View.GONE);
					}
					
					if(mCursor.getString(7)!=null&&!mCursor.getString(7).equalsIgnoreCase("")&&!mCursor.getString(7).trim().equalsIgnoreCase("NA"))
					{
						mlrState.setText(mCursor.getString(7));
					}
					else
					{
						mStateLinear.setVisibility(View.GONE);
						mStateView.setVisibility(View.GONE);
					}
					
					if(mCursor.getString(8)!=null&&!mCursor.getString(8).trim().equalsIgnoreCase("")&&!mCursor.getString(8).trim().equalsIgnoreCase("NA"))
					{
						mlrLine.setVisibility(View.GONE);
						String[] line=null;
						line=mCursor.getString(8).split(",");
						for(int j=0;j<line.length;j++) {
							LinearLayout ll = new LinearLayout(this);
							ll.setOrientation(LinearLayout.HORIZONTAL);
							ll.setPadding(8, 0, 8, 8);
							ll.setWeightSum(4);
							TextView tv=new TextView(this);
							tv.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
							// setWidth takes pixels, so the label column is 110 pixels wide
							// whatever the screen density.
							tv.setWidth(110);
							tv.setText("Line " + (j+1));
							tv.setTextColor(Color.parseColor("#0066CC"));
							tv.setTextSize(18);
							ll.addView(tv);
							TextView tv1=new TextView(this);
							tv1.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
							tv1.setText(line[j]);
							tv1.setPadding(10, 0, 0, 0);
							tv1.setTextColor(Color.BLACK);
							tv1.setTextSize(18);
							ll.addView(tv1);
							mLineLinear.addView(ll);
					}
					}
					else
					{
						mLineLinear.setVisibility(View.GONE);
						mLineView.setVisibility(View.GONE);
					}
				}while(mCursor.moveToNext());
			}
		if(mCursor != null)
			mCursor.close();
		mCursor=null;
		mApplication.closeDatabase();
	
	}

	@Override
	public void onClick(View v) {
		// Finishes this screen first, then tells the application to switch to the menu screen
		// state.
		if (v.getId() == homeBtn.getId()) {
            finish();
            mApplication.changeState(Constants.SCREEN_MENU, "");
        }
	}

}
