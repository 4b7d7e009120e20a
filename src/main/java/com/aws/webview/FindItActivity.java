/*
 * Lists the app's categories from the database and hands the selected category to the
 * application's screen state. onCreate starts an analytics session, wires the home button and
 * list, creates the handler, then queues a show-progress message followed by a load message. The
 * handler runs them in that order on the main thread after onCreate: it shows the dialog, queries
 * the categories into mCursor and binds the adapter, then queues the message that hides the
 * dialog. onItemClick later reads the clicked row from that same mCursor.
 */
package com.aws.webview;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.aws.controller.AwsApplication;
import com.aws.utility.Constants;
import com.aws.webview.list.ListCursorAwsAdapater;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

public class FindItActivity  extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener {

	
	// Variable declaration.
	private Button homeBtn;
	private ListView mListView;
	private ListCursorAwsAdapater mListCursorAwsAdapater;
	private Cursor mCursor;
	private Context context;

	private Handler categoryHandle = null;
	
	private String progressDialogMsg = null;
	
	private AwsApplication mApplication;
	
	private GoogleAnalyticsTracker tracker;

	@Override
	public void onCreate(Bundle mBundle) {
		super.onCreate(mBundle);
		tracker = GoogleAnalyticsTracker.getInstance();
		tracker.startNewSession("UA-XXXXXXXX-X",Constants.GOOGLE_ANALYTICS_SEESION_ARG, this);
		tracker.setReferrer("utm_campaign=AWSomeDirectory&utm_source=google&utm_medium=cpc");
		setContentView(R.layout.category);
		tracker.trackPageView("/FintIt(Category) Screen");
		context=this;
		// Must run before getAllCategoryDetails, which posts to categoryHandle.
		intializeHandler();
		homeBtn=(Button)findViewById(R.id.homeBtn);
		homeBtn.setOnClickListener(this);
		
		//getting instance of the application class.
		mApplication=(AwsApplication)getApplication();
		
		mListView=(ListView)findViewById(R.id.listCategory);
		mListView.setOnItemClickListener(this);
		getAllCategoryDetails();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * This function gets all the category of the application
	 */
	public void getAllCategoryDetails(){
		// 13 shows the progress dialog, 11 loads the categories
		categoryHandle.sendEmptyMessage(Constants.START_PROGRESS_DIALOG);
		// Posting the load rather than calling it directly queues it behind the dialog message, so
		// the dialog is started before the query runs.
		categoryHandle.sendEmptyMessage(Constants.SET_LIST_ADAPTER);
	}
	
	/**
	 * Diaplays category result
	 */
	public void displayDatabaseDetatils()
	{
		// Any exception is only printed, so the handler still goes on to queue the message that
		// hides the progress dialog.
		try
		{
			// Kept in a field because onItemClick reads rows from it by list position.
			mCursor=	mApplication.getDatabaseResult(Constants.QUERY_GET_CATEGORY,null);
			System.out.println("Category.. mCursor== "+mCursor.getCount());
			mListCursorAwsAdapater=new ListCursorAwsAdapater(this,mCursor,Constants.LIST_FINDIT_CATEGORY_ROW);
			mListView.setAdapter(mListCursorAwsAdapater);
			mApplication.closeDatabase();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Item click 
	 */
	public void onItemClick(AdapterView<?> arg0, View mView, int position,
			long mLong) {
			// The list position doubles as the cursor row; columns 0, 2 and 3 of that row are
			// passed along with SCREEN_CAT_SUPPLIER.
			if(mCursor.moveToPosition(position))
			mApplication.changeState(Constants.SCREEN_CAT_SUPPLIER, mCursor.getString(0),mCursor.getString(2),mCursor.getString(3));
	}

	/**
	 * Initialize the handler
	 */
	private void intializeHandler() {
		categoryHandle = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case Constants.SET_LIST_ADAPTER:
				{
					displayDatabaseDetatils();
					// Queued only after loading returns, so the dialog stays up until the adapter
					// is set.
					categoryHandle.sendEmptyMessage(Constants.STOP_PROGRESS_DIALOG);
					break;
				}
				
				case Constants.START_PROGRESS_DIALOG: {
					ProgressDialogBox mProgressDialogBox = ProgressDialogBox
							.getProgressDialogBox(context);
					if (mProgressDialogBox != null) {
						// progressDialogMsg is private and never assigned here, so the default
						// text is used.
						if (progressDialogMsg == null)
							mProgressDialogBox.start();
						else
							mProgressDialogBox.start(progressDialogMsg);
					}
				}break;
				case Constants.STOP_PROGRESS_DIALOG: {
					ProgressDialogBox mProgressDialogBox = ProgressDialogBox
							.getProgressDialogBox(context);
					if (mProgressDialogBox != null)
						mProgressDialogBox.stop();
				}
				}
			}
		};
	}
	
	/**
	 * On click listener for the button
	 */
	public void onClick(View v) {
		// Finishes this screen and asks the application to switch to the menu screen, passing an
		// empty argument.
		if(v.getId()==homeBtn.getId())
			{
			finish();
			mApplication.changeState(Constants.SCREEN_MENU, "");
			}
	}

}
