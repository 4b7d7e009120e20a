/*
 * Shows suppliers, their states and MLR entries from the local database in one list, after first
 * syncing supplier BlueLine values from the server. onCreate starts RetriveDataTask. Its
 * background step reads the stored "Blueline" update time, downloads the rows changed since then
 * into contactData, and writes each row's sid and BlueLine value plus the newest UpdateDate back
 * through AwsApplication. Its UI-thread step then fills the list with suppliers. The three image
 * buttons switch between the supplier, state and MLR views. SCREEN_STATE records which view filled
 * the list and mCursor holds that query's cursor, so item taps and search typing both branch on
 * SCREEN_STATE and read from mCursor.
 */
package com.aws.webview;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.aws.controller.AwsApplication;
import com.aws.parsers.SupplierDataSet;
import com.aws.utility.Constants;
import com.aws.utility.DownloadData;
import com.aws.webview.list.ListCursorAwsAdapater;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.util.ArrayList;
import java.util.HashMap;

public class ContactActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener{
	
	private ListCursorAwsAdapater mListCursorAwsAdapater;
	private ListView mListView;
	private Context context ;
	private EditText mSearch;
	
	private ImageView mContacts, mState, mMlr;
	private Button homeBtn;
	/**
	 * allMlrId is rebuilt only by displayMlrInfo and reused by displayMlrInfoWithText, so MLR text
	 * search filters against the id list from the last full MLR load; updateDate holds the last
	 * stored Blueline time, URL-encoded for the download query.
	 */
	private String allMlrId= "", updateDate = "";
	private AwsApplication mApplication;
	private ArrayList<String> selectionArgs;
	private SupplierDataSet mSupplierDataSet;
	/**
	 * Starts at 0, which matches none of the constants below, so taps and text changes do nothing
	 * until a display method has run.
	 */
	private int SCREEN_STATE = 0;
	/**
	 * Rows from the server, each a HashMap read by key ("sid", "BlueLine", "UpdateDate"); stays
	 * null if the download throws before assigning it.
	 */
	private ArrayList<?> contactData;
	
	public static final int
			SCREEN_STATE_SUPPLIER = 1,
			SCREEN_STATE_STATE = 2,
			SCREEN_STATE_MLR = 3;
	/**
	 * Shared by every display method and by onItemClick: it is the cursor behind the current
	 * adapter, so list positions map to its rows.
	 */
	private Cursor mCursor;
	private GoogleAnalyticsTracker tracker;
	private Message msg;
	ProgressDialog pDialog;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		tracker = GoogleAnalyticsTracker.getInstance();
		tracker.startNewSession("UA-XXXXXXXX-X", Constants.GOOGLE_ANALYTICS_SEESION_ARG, this);
		
		setContentView(R.layout.contacts);
		tracker.trackPageView("/Supplier Contact Screen");
		context = this;
		
		homeBtn = (Button) findViewById(R.id.homeBtn);
		homeBtn.setOnClickListener(this);
		
		mApplication = (AwsApplication)getApplication();
		
		mListView = (ListView) findViewById(R.id.listSupplier);
		mListView.setOnItemClickListener(this);
		mListView.setFastScrollEnabled(true);
		
		mContacts = (ImageView) findViewById(R.id.btnContact);
		mContacts.setOnClickListener(this);
		mContacts.setImageResource(R.drawable.cont_act_btn);
		
		mSearch = (EditText) findViewById(R.id.searchTxt);
		mSearch.addTextChangedListener(mTextWatcher);
		mState = (ImageView) findViewById(R.id.btnState);
		mState.setOnClickListener(this);
		
		mMlr = (ImageView) findViewById(R.id.btnMlr);
		mMlr.setOnClickListener(this);
		
		mSearch.setFocusableInTouchMode(true);

		mContacts.setSelected(true);

		mContacts.setFocusable(true);
		// Hides the keyboard so the search box does not open it when the screen first appears.
		InputMethodManager imm = (InputMethodManager)getSystemService(
			      Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mSearch.getWindowToken(), 0);
		// The list stays empty until this task's onPostExecute fills it.
		new RetriveDataTask().execute() ;
	}
	
	/**
	 * Shows a non-cancelable progress dialog, syncs in doInBackground, then fills the list and
	 * dismisses the dialog back on the UI thread.
	 */
	class RetriveDataTask extends AsyncTask<Void, Integer, Void>{

		@Override
		protected void onPreExecute() {
			pDialog = ProgressDialog.show(ContactActivity.this,
					"Please wait...", "Retrieving data ...", true);
			pDialog.setMessage("Retrieving data ...");
			pDialog.setIndeterminate(true);
			pDialog.setIcon(R.drawable.icon);
			pDialog.setCancelable(false);
			pDialog.show();
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			getDataFrmServer();
			if(contactData!=null)
			{
				int i;
				// Stays "" for an empty list, so code 36 then blanks every supplier's text.
				String sid = "";
				String date = "";
				HashMap<?,?> row;
				if(contactData!=null)
				{
					// Joins every sid with commas, e.g. rows "A", "B", null give "A,B,null", which
					// the replace below turns into "A,B"; a null sid in the first row stays as the
					// text "null".
					for(i=0;i<contactData.size();i++)
					{
						row = (HashMap<?, ?>) contactData.get(i);
						if(i==0)
						{
							sid = (String) row.get("sid");
						}
						else
						{
							sid =  sid+","+(String)row.get("sid");
						}
					}
					
					ArrayList<String> args1 = new ArrayList<String>();
					sid = sid.replace(",null", "");
					args1.add(sid);
					mApplication.updateDatabaseResult(Constants.QUERY_UPDATE_SUPPLIER_BLUELINE, args1);
					
					// Each row is written as (sid, BlueLine); only the last row's UpdateDate is
					// kept, so the server's row order decides which time is stored.
					for(i=0;i<contactData.size();i++)
					{
						ArrayList<String> updateArgs = new ArrayList<String>();
						row = (HashMap<?,?>) contactData.get(i);
						
						updateArgs.add((String) row.get("sid"));
						updateArgs.add((String) row.get("BlueLine"));
						
						mApplication.updateDatabaseResult(Constants.QUERY_UPDATE_SUPPLIER_BLUELINE, updateArgs);
						if(i==(contactData.size()-1))
						{
							date = (String) row.get("UpdateDate");
						}
					}
					
					ArrayList<String> updateTime = new ArrayList<String>();
					updateTime.add("Blueline");
					updateTime.add(date);
					
					// Stores the time under the "Blueline" key that getDataFrmServer reads on the
					// next run; with an empty row list the stored time is "".
					mApplication.updateDatabaseResult(Constants.QUERY_UPDATE_LASTUPDATE, updateTime);
					return null;
				}
			}
			return null;
		}
		
		@Override
		protected void onProgressUpdate(Integer... progress)
		{
		 
		}
		
		@Override
		protected void onPostExecute(Void result) {
			// Runs after all the writes in doInBackground, so the supplier query already sees the
			// updated values.
			getAllSuplierDetail();
			pDialog.dismiss();
		}
		
	}

	
	//BlueLine Update//
	
	class BlueLineUpdateTask extends AsyncTask<Void, Integer, Void>{

		@Override
		protected void onPreExecute() {
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			// Repeats RetriveDataTask's write steps on whatever contactData already holds, with no
			// download or dialog, then reloads the supplier list.
			int i;
			String sid = "";
			String date = "";
			HashMap<?,?> row;
			if(contactData!=null)
			{
				for(i=0;i<contactData.size();i++)
				{
					row = (HashMap<?, ?>) contactData.get(i);
					if(i==0)
					{
						sid = (String) row.get("sid");
					}
					else
					{
						sid =  sid+","+(String)row.get("sid");
					}
				}
				
				ArrayList<String> args1 = new ArrayList<String>();
				sid = sid.replace(",null", "");
				args1.add(sid);
				mApplication.updateDatabaseResult(Constants.QUERY_UPDATE_SUPPLIER_BLUELINE, args1);
				
				for(i=0;i<contactData.size();i++)
				{
					ArrayList<String> updateArgs = new ArrayList<String>();
					row = (HashMap<?,?>) contactData.get(i);
					
					updateArgs.add((String) row.get("sid"));
					updateArgs.add((String) row.get("BlueLine"));
					
					
					mApplication.updateDatabaseResult(Constants.QUERY_UPDATE_SUPPLIER_BLUELINE, updateArgs);
					if(i==(contactData.size()-1))
					{
						date = (String) row.get("UpdateDate");
					}
				}
				
				ArrayList<String> updateTime = new ArrayList<String>();
				updateTime.add("Blueline");
				updateTime.add(date);
				
				mApplication.updateDatabaseResult(Constants.QUERY_UPDATE_LASTUPDATE, updateTime);
				getAllSuplierDetail();
			}
			
			return null;
		}
		
		@Override
		protected void onProgressUpdate(Integer... progress)
		{
		 
		}
		
		@Override
		protected void onPostExecute(Void result) {
		}
	}
	
	//BlueLine Update//
	
	private void getSuppData() {
		// Downloads the supplier catalog list and replaces Constants.suppCatlogData with a map
		// from SID to CATALOGURL; a repeated SID keeps its last URL. An exception before the new
		// map is made keeps the old map, and one during the loop leaves a partly filled map.
		try {
			DownloadData tempDown = new DownloadData(context);
			ArrayList<?> suppData = tempDown.getDataFromServer("http://catalog-service.example/catalogSupplier.do");
			Constants.suppCatlogData = new HashMap<>();
			for(int i=0;i<suppData.size();i++)
			{
				HashMap<?, ?> row = (HashMap<?, ?>) suppData.get(i);
				Constants.suppCatlogData.put(row.get("SID"), row.get("CATALOGURL"));
			}
			
			System.out.println("Constants.suppCatlogData=="+Constants.suppCatlogData);
			System.out.println("suppData=== "+suppData);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void getDataFrmServer() {
		// Of the stored rows, the last one read gives updateDate; spaces become "%20" so it fits
		// the query string ("a b" becomes "a%20b"). No row means the current time is used; a null
		// cursor leaves updateDate as it was.
		try {
			
			ArrayList<String> selectionArgsState = new ArrayList<String>();
			selectionArgsState.add("Blueline");
			mCursor = mApplication.getDatabaseResult(Constants.QUERY_GETLASTUPFATE, selectionArgsState);
			if(mCursor != null)
			{
				if(mCursor.moveToFirst())
				{
					do {
						updateDate = mCursor.getString(0);
						updateDate = updateDate.replace(" ", "%20");
					} while (mCursor.moveToNext());
				}else
				{
					updateDate = mApplication.getCurrentTime();
				}
			}
			if(mCursor != null)mCursor.close();
			// The database is closed before the network call, so it is not held open during the
			// download.
			mApplication.closeDatabase();
			 
			DownloadData tempDown = new DownloadData(context);
			System.out.println(" updateDate== "+updateDate);
			// Any exception is caught below and leaves contactData unchanged, so the sync task
			// then skips all writes.
			contactData= tempDown.getDataFromServer(
					"http://catalog-service.example/appupdateblueLine.do?date=" + updateDate);
			
			System.out.println("contactData== "+contactData);
			
        } catch (Exception e) {
        	e.printStackTrace();
        }
	}
	
	private void getAllSuplierDetail() 
	{
		displaySupplierInfo();
	}

	/**
	 * Deletes the ids held by mSupplierDataSet only when there is at least one; any exception is
	 * printed and swallowed.
	 */
	public void deleteSupplierFromDatabase() 
	{
		try {
			if(mSupplierDataSet.getDeleteSupId().size()>0)
				mApplication.deleteDatabaseRecords(Constants.QUERY_DELETE_SUPPLIER, mSupplierDataSet.getDeleteSupId());
        	
        } catch (Exception e) {
                e.printStackTrace();
        }
	}

	private void displaySupplierInfo() 
	{
		// Null selection args give the full, unfiltered supplier list.
		mCursor = mApplication.getDatabaseResult(Constants.QUERY_GET_SUPPLIER, null);
		
		mListCursorAwsAdapater = new ListCursorAwsAdapater(ContactActivity.this,
				mCursor, Constants.LIST_SUPPLIER_ROW);
		mListView.setAdapter(mListCursorAwsAdapater);
		
		mApplication.closeDatabase();
		
		SCREEN_STATE = SCREEN_STATE_SUPPLIER;
	}
	
	private void displaySupplierInfoWithText(String supName) 
	{
		ArrayList<String> selectionArgs = new ArrayList<String>();
		selectionArgs.add(supName);
		mCursor = mApplication.getDatabaseResult(Constants.QUERY_SUPPLIER_NAME_BY_TEXT, selectionArgs);
		mListCursorAwsAdapater = new ListCursorAwsAdapater(
				ContactActivity.this, mCursor, Constants.LIST_SUPPLIER_ROW);
		mListView.setAdapter(mListCursorAwsAdapater);
		mApplication.closeDatabase();
		SCREEN_STATE = SCREEN_STATE_SUPPLIER;
	}
	
	private void displayStateInfo() 
	{
		// The previous cursor is closed before mCursor is replaced.
		if(mCursor != null)mCursor.close();
		mCursor = mApplication.getDatabaseResult(Constants.QUERY_SUPPLIER_STATE, null);
		mListCursorAwsAdapater = new ListCursorAwsAdapater(ContactActivity.this,
				mCursor, Constants.LIST_SUPPLIER_STATE_ROW);
		mListView.setAdapter(mListCursorAwsAdapater);
		
		mApplication.closeDatabase();
		
		SCREEN_STATE = SCREEN_STATE_STATE;
	}
	
	private void displayStateInfoWithText(String stateName) 
	{
		if(mCursor != null)mCursor.close();
		ArrayList<String> selectionArgs = new ArrayList<String>();
		selectionArgs.add(stateName);
		mCursor = mApplication.getDatabaseResult(Constants.QUERY_SUPPLIER_STATE_BY_TEXT, selectionArgs);
		mListCursorAwsAdapater = new ListCursorAwsAdapater(
				ContactActivity.this, mCursor, Constants.LIST_SUPPLIER_STATE_ROW);
		mListView.setAdapter(mListCursorAwsAdapater);
		mApplication.closeDatabase();
		SCREEN_STATE = SCREEN_STATE_STATE;
	}
	
	
	private void displayMlrInfo() 
	{
		// Builds the id list from QUERY_ALL_SUPPMLR_IDS with no trailing comma (rows 4, 7, 9 give
		// "4,7,9"; no rows give ""), then passes it as one argument to the MLR query.
		selectionArgs = new ArrayList<String>();
		// rebuild the comma separated id list from scratch on every call
		allMlrId = "";
		if(mCursor != null)mCursor.close();
		mCursor = mApplication.getDatabaseResult(Constants.QUERY_ALL_SUPPMLR_IDS, null);
		
		if(mCursor != null)
		{
			if(mCursor.moveToFirst())
			{
				do {
					if(mCursor.isLast())
					{
						allMlrId =  allMlrId + mCursor.getString(0);
					}
					else
					{
						allMlrId =  allMlrId + mCursor.getString(0) + ",";
					}
				} while (mCursor.moveToNext());
			}
		}
		
		// The id cursor is closed before mCursor is reused for the MLR query.
		if(mCursor != null)mCursor.close();
		mApplication.closeDatabase();
		
		selectionArgs.add(allMlrId);
		mCursor = mApplication.getDatabaseResult(Constants.QUERY_MLR_NOT_IN_SUPPLIER, selectionArgs);
		
		mListCursorAwsAdapater = new ListCursorAwsAdapater(ContactActivity.this,
				mCursor, Constants.LIST_MLR_ROW);
		mListView.setAdapter(mListCursorAwsAdapater);
		
		mApplication.closeDatabase();
		SCREEN_STATE = SCREEN_STATE_MLR;
	}
	
	private void displayMlrInfoWithText(String mlrName) 
	{
		// Arguments go in the order id list, then search text; the id list comes from the last
		// displayMlrInfo call, not a fresh query.
		selectionArgs = new ArrayList<String>();
		
		if(mCursor != null)mCursor.close();
		
		selectionArgs.add(allMlrId);
		selectionArgs.add(mlrName);
		mCursor = mApplication.getDatabaseResult(Constants.QUERY_MLR_NOT_IN_SUPPLIER_BY_TEXT, selectionArgs);
		mListCursorAwsAdapater = new ListCursorAwsAdapater(
				ContactActivity.this, mCursor, Constants.LIST_MLR_ROW);
		mListView.setAdapter(mListCursorAwsAdapater);
		
		mApplication.closeDatabase();
		
		SCREEN_STATE = SCREEN_STATE_MLR;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Column 0 of the tapped row is passed to changeState as the id; only the supplier view
		// adds the "NOT_FOR_FINDIT" argument. A tap with SCREEN_STATE still 0 does nothing.
		if (SCREEN_STATE == SCREEN_STATE_SUPPLIER)
		{
			if(mCursor.moveToPosition(position))
				mApplication.changeState(Constants.SCREEN_SUPPLIER_DETAIL, 
						mCursor.getString(0), "NOT_FOR_FINDIT");
		} 
		else if (SCREEN_STATE == SCREEN_STATE_STATE) 
		{
			if(mCursor.moveToPosition(position))
				mApplication.changeState(Constants.SCREEN_STATE_SUPPLIER,
						mCursor.getString(0));
		} 
		else if (SCREEN_STATE == SCREEN_STATE_MLR) 
		{
			if(mCursor.moveToPosition(position))
				mApplication.changeState(Constants.SCREEN_MLR_DETAIL, mCursor.getString(0));
		}
	}
	
	/**
	 * Every text change reruns a query for the current view: the full list when the box is empty,
	 * otherwise that view's "by text" query with the box's current text.
	 */
	public TextWatcher mTextWatcher = new TextWatcher() {

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

			// text cleared: show the full list again
			if (s.length() == 0) 
			{
				if (SCREEN_STATE == SCREEN_STATE_SUPPLIER) 
				{
					displaySupplierInfo();
				} else if (SCREEN_STATE == SCREEN_STATE_STATE) 
				{
					displayStateInfo();
				} else if (SCREEN_STATE == SCREEN_STATE_MLR) 
				{
					displayMlrInfo();
				}
			} else 
			{
				// Reads mSearch directly, which holds the same text as s.
				if (SCREEN_STATE == SCREEN_STATE_SUPPLIER) 
				{
					displaySupplierInfoWithText(mSearch.getText().toString());
				} 
				else if (SCREEN_STATE == SCREEN_STATE_STATE) 
				{
					displayStateInfoWithText(mSearch.getText().toString());
				} 
				else if (SCREEN_STATE == SCREEN_STATE_MLR) 
				{
					displayMlrInfoWithText(mSearch.getText().toString());
				}
			}
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		public void afterTextChanged(Editable s) {

		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Makes the search box focusable again after returning to the screen.
		mSearch.setFocusable(true);
	}
	
	@Override
	protected void onPause() 
	{
		// Clearing the search box goes through the watcher, which reloads the full list for the
		// current view; the contacts button is marked selected whichever view is shown.
		mSearch.setText("");
		mContacts.setSelected(true);
		super.onPause();
	}
	
	@Override
	public void onClick(View v) 
	{
		if(v.getId() == mContacts.getId())
		{
			// The box is cleared before the view switches, so any watcher call it causes runs
			// while SCREEN_STATE still names the old view.
			mSearch.setText("");
			
			mContacts.setImageResource(R.drawable.cont_act_btn);
			mMlr.setImageResource(R.drawable.mlrbtn_selector);
			mState.setImageResource(R.drawable.statebtn_selector);
			displaySupplierInfo();
		}
		 
		else if(v.getId() == mState.getId())
		{
			mSearch.setText("");
			
			mState.setImageResource(R.drawable.ste_act_btn);
			mContacts.setImageResource(R.drawable.contactsbtn_selector);
			mMlr.setImageResource(R.drawable.mlrbtn_selector);
			displayStateInfo();
		}
		else if(v.getId() == mMlr.getId())
		{
			mSearch.setText("");
			
			mMlr.setImageResource(R.drawable.mlr_act_btn);
			mContacts.setImageResource(R.drawable.contactsbtn_selector);
			mState.setImageResource(R.drawable.statebtn_selector);
			displayMlrInfo();
		}
		else if(v.getId() == homeBtn.getId())
		{
			// Home only closes this screen.
			finish();
		}
	}
}
