/*
 * Shows a searchable list of suppliers, states or MLR entries read from the application database,
 * after first syncing supplier Blue Line text from a server. onCreate wires the views, queues a
 * progress dialog and downloads the changes made since the stored last-update date. A background
 * thread writes those changes to the database, records the new date and posts SET_LIST_ADAPTER so
 * the handler builds the supplier list on the main thread. SCREEN_STATE records which list is
 * shown and steers both the search watcher and item clicks. mCursor must stay the cursor behind
 * the current adapter, because clicks read their rows from it.
 */
package com.aws.webview;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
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

public class CopyOfContactActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener{

	public static final int SCREEN_STATE_SUPPLIER = 1;

	public static final int SCREEN_STATE_STATE = 2;

	public static final int SCREEN_STATE_MLR = 3;

	private ListView mListView; 
	
	private  ImageView mContacts; 
	
	private  EditText mSearch; 
	
	private  ImageView mState; 
	
	private  ImageView mMlr; 
	
	/**
	 * Cursor of the list currently on screen; onItemClick reads the clicked row from it by
	 * position.
	 */
	private Cursor mCursor;
	
	private ListCursorAwsAdapater mListCursorAwsAdapater;
	
	private SupplierDataSet mSupplierDataSet;
	
	private AwsApplication mApplication;
	
	/**
	 * Comma-joined ids filled in by displayMlrInfo and reused by displayMlrInfoWithText, so an MLR
	 * search depends on the MLR list having been shown first.
	 */
	private String allMlrId = "";
	
	private ArrayList<String> selectionArgs;
	
	/**
	 * Stays zero until the first list is displayed, so text changes and clicks before then match
	 * no branch.
	 */
	private int SCREEN_STATE = 0;
	
	/**
	 * Records downloaded by getDataFrmServer; each is a map that BlueLineUpdateThread reads by the
	 * keys sid, BlueLine and UpdateDate.
	 */
	private ArrayList<?> contactData;
	
	private Message msg;
	
	public Handler handler = null;
	
	public String progressDialogMsg = null;
	
	private Button homeBtn;
	private Context context;
	private GoogleAnalyticsTracker tracker;
	private String updateDate ="";
 
	@Override
	public void onCreate(Bundle mBundle) {

		super.onCreate(mBundle);
		tracker = GoogleAnalyticsTracker.getInstance();
		tracker.startNewSession("UA-00000000-0", Constants.GOOGLE_ANALYTICS_SEESION_ARG, this);
		
		setContentView(R.layout.contacts);
		tracker.trackPageView("/Supplier Contact Screen");
		context = this;
		// The handler must exist before the progress-dialog message below is sent. That message is
		// only queued and is handled after onCreate returns, because the handler belongs to this
		// main thread.
		intializeHandler();
		homeBtn = (Button) findViewById(R.id.homeBtn);
		homeBtn.setOnClickListener(this);
		handler.sendEmptyMessage(Constants.START_PROGRESS_DIALOG);
		mApplication = (AwsApplication) getApplication();
		
		mListView = (ListView)findViewById(R.id.listSupplier);
		mListView.setOnItemClickListener(this);

		mListView.setFastScrollEnabled(true);
		
		mContacts = (ImageView)findViewById(R.id.btnContact);
		mContacts.setOnClickListener(this);
		
		mContacts.setImageResource(R.drawable.cont_act_btn);
		
		
		mSearch = (EditText)findViewById(R.id.searchTxt);
		
		mSearch.addTextChangedListener(mTextWatcher);
		
		mState= (ImageView)findViewById(R.id.btnState);
		mState.setOnClickListener(this);
		
		mMlr = (ImageView)findViewById(R.id.btnMlr);
		mMlr.setOnClickListener(this);
		
		mSearch.setFocusableInTouchMode(true);
		mContacts.setSelected(true);
		mContacts.setFocusable(true);
		// Hides the keyboard so the search field does not raise it when the screen opens.
		InputMethodManager imm = (InputMethodManager)getSystemService( Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mSearch.getWindowToken(), 0);
		
		// Runs last so that the list view and click listeners it ends up using are already set up.
		getDataFrmServer();
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		mSearch.setFocusable(true);
		
	}
	
	/**
	 * Clearing the search field fires mTextWatcher, which reloads the unfiltered list for the
	 * current SCREEN_STATE.
	 */
	protected void onPause() {
		mSearch.setText("");
		mContacts.setSelected(true);
		super.onPause();
	}
	
	public TextWatcher mTextWatcher = new TextWatcher() {

		public void afterTextChanged(Editable s) {
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
				// An empty field shows the unfiltered list.
				if(s.length() == 0){
					if(SCREEN_STATE == SCREEN_STATE_SUPPLIER)
					{
						displaySupplierInfo();
					}else if(SCREEN_STATE == SCREEN_STATE_STATE){
						displayStateInfo();
					}else if(SCREEN_STATE == SCREEN_STATE_MLR){
						displayMlrInfo();
					}
				}else{
					// The search term is read back from mSearch rather than from s; both hold the
					// same text at this point.
					if(SCREEN_STATE == SCREEN_STATE_SUPPLIER)
					{
						displaySupplierInfoWithText(mSearch.getText().toString());
					}else if(SCREEN_STATE == SCREEN_STATE_STATE){
						displayStateInfoWithText(mSearch.getText().toString());
					}else if(SCREEN_STATE == SCREEN_STATE_MLR){
						displayMlrInfoWithText(mSearch.getText().toString());
					}
				}
				
		}

	};
	
	/**
	 * intializes the handler
	 * */
	private void intializeHandler() {

		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {

				ProgressDialogBox progressDialogBox = null;

				// Messages run on the thread that created this handler in onCreate, so list and
				// dialog work posted from BlueLineUpdateThread happens on the main thread.
				switch (msg.what) {

				case Constants.SET_LIST_ADAPTER:
					displaySupplierInfo();
					break;
					
				case Constants.START_PROGRESS_DIALOG:

					progressDialogBox = ProgressDialogBox
							.getProgressDialogBox(context);
					if (progressDialogBox != null) {
						// When progressDialogMsg is null the dialog shows its default text;
						// setting the field before START changes the message shown.
						if (progressDialogMsg == null)
							progressDialogBox.start();
						else
							progressDialogBox.start(progressDialogMsg);

					}
					break;

				case Constants.STOP_PROGRESS_DIALOG:
					progressDialogBox = ProgressDialogBox
							.getProgressDialogBox(context);
					if (progressDialogBox != null) {
						progressDialogBox.stop();
					}
					break;

			

				}
				super.handleMessage(msg);
			}
		};

	}
	/**
	 * Downloads the Blue Line updates made since the last stored update date.
	 * */
	private void getDataFrmServer(){
			try {
				
				// "Blueline" selects which last-update row is read; BlueLineUpdateThread writes
				// the new date back under the same key.
				ArrayList<String> updateReference = new ArrayList<String>();
				updateReference.add("Blueline");
				mCursor = mApplication.getDatabaseResult(Constants.QUERY_GETLASTUPFATE, updateReference);
				if (mCursor != null) {
					if (mCursor.moveToFirst()) {
						// The loop keeps the value of the last row returned. Spaces become %20 so
						// the date can go into the URL query string.
						do {
							updateDate = mCursor.getString(0);
							updateDate = updateDate.replace(" ", "%20");
						} while (mCursor.moveToNext());
					} else
					{
						// With no stored row, the current time becomes the start date. If the
						// cursor itself is null, updateDate stays "".
						updateDate = mApplication.getCurrentTime();
					}
				}
				if (mCursor != null)
					mCursor.close();
				mApplication.closeDatabase();

				DownloadData downloadData = new DownloadData(context);
				System.out.println("ppp updateDate== " + updateDate);
				contactData = downloadData
						.getDataFromServer("http://updates.example/appupdateblueLine.do?date="
								+ updateDate);

				// When the download returns null, the update thread is skipped and the stored list
				// is shown at once. Otherwise the list is built only after the thread has finished
				// writing.
				if (contactData != null)
				{

					new Thread(new BlueLineUpdateThread()).start();
				} else {
					getAllSuplierDetail();
					handler.sendEmptyMessage(Constants.STOP_PROGRESS_DIALOG);
				}
			} catch (Exception e) {
				// On any failure the dialog is stopped, but no list is displayed.
				handler.sendEmptyMessage(Constants.STOP_PROGRESS_DIALOG);
				e.printStackTrace();
			}
	}
	
	/**
	 * updates the database with the data which is downloaded
	 * from the server.
	 * 
	 */
	private class BlueLineUpdateThread implements Runnable {

		public void run() {
			// Stays "" for an empty list, so query 36 then blanks every supplier's text.
			String sid = "";
			String date = "";
			if (contactData != null)
			{
				HashMap contactFields;
				// Joins every sid into one comma-separated list; for example, "3", "8" and "11"
				// become "3,8,11".
				for (int i = 0; i < contactData.size(); i++) {
					contactFields = (HashMap) contactData.get(i);
					if (i == 0) {
						sid = (String) contactFields.get("sid");
					} else {
						sid += "," + (String) contactFields.get("sid");
					}

				}

				ArrayList<String> supplierInfo = new ArrayList<String>();
				// A missing sid after the first record appends ",null", which is stripped here:
				// "3,null,11" becomes "3,11".
				sid = sid.replace(",null", "");
				supplierInfo.add(sid);
				// The joined list goes in as a single argument to the same query that the loop
				// below calls with sid and BlueLine pairs.
				mApplication.updateDatabaseResult(Constants.QUERY_UPDATE_SUPPLIER_BLUELINE, supplierInfo);

				for (int i = 0; i < contactData.size(); i++) {
					supplierInfo = new ArrayList<String>();
					contactFields = (HashMap) contactData.get(i);

					supplierInfo.add((String) contactFields.get("sid"));
					supplierInfo.add((String) contactFields.get("BlueLine"));
					mApplication.updateDatabaseResult(Constants.QUERY_UPDATE_SUPPLIER_BLUELINE, supplierInfo);
					// Only the final record's UpdateDate is kept, so the order of the records
					// decides the date stored as Blueline's last update.
					if (i == contactData.size() - 1) {
						date = (String) contactFields.get("UpdateDate");
					}
				}

				ArrayList<String> updateReference = new ArrayList<String>();
				updateReference.add("Blueline");
				updateReference.add(date);
				mApplication.updateDatabaseResult(Constants.QUERY_UPDATE_LASTUPDATE, updateReference);

				// Posting a message instead of calling displaySupplierInfo directly keeps adapter
				// and view changes off this worker thread.
				getAllSuplierDetail();
				handler.sendEmptyMessage(Constants.STOP_PROGRESS_DIALOG);
			}
		}
	}
	
	/**
	 * Posts a message to display all the Supplier Details.
	 * 
	 */
	private void getAllSuplierDetail(){
		// A fresh Message is taken from the pool on each call, because a message already sent
		// cannot be sent again.
		msg = Message.obtain();
		msg.what = Constants.SET_LIST_ADAPTER;
		handler.sendMessage(msg);
	}
	
	public void deleteSupplierFromDatabase(){
		try{
			// Deletes only when the data set holds ids; any exception is printed and swallowed.
			if(mSupplierDataSet.getDeleteSupId().size() > 0){
				mApplication.deleteDatabaseRecords(Constants.QUERY_DELETE_SUPPLIER, mSupplierDataSet.getDeleteSupId());
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	
	/**
	 * Displays the Supplier Information from the Database.
	 * */
	private void displaySupplierInfo(){
		
		// A null argument list fetches every supplier, and the new cursor replaces mCursor so
		// onItemClick reads rows from this list.
		mCursor = mApplication.getDatabaseResult(Constants.QUERY_GET_SUPPLIER, null);
			mListCursorAwsAdapater = new ListCursorAwsAdapater(this,mCursor,Constants.LIST_SUPPLIER_ROW);
			mListView.setAdapter(mListCursorAwsAdapater);
			mApplication.closeDatabase();
			SCREEN_STATE = SCREEN_STATE_SUPPLIER;
	}
	/**
	 * Displays the Supplier Information depending on the  
	 * search text
	 * */
	private void displaySupplierInfoWithText(String mSearchText){
		ArrayList<String> searchText = new ArrayList<String>();
		searchText.add(mSearchText);
		mCursor = mApplication.getDatabaseResult(Constants.QUERY_SUPPLIER_NAME_BY_TEXT, searchText);
		mListCursorAwsAdapater = new ListCursorAwsAdapater(this,mCursor,Constants.LIST_SUPPLIER_ROW);
		mListView.setAdapter(mListCursorAwsAdapater);
		mApplication.closeDatabase();
		SCREEN_STATE = SCREEN_STATE_SUPPLIER;
	}
	
	/**
	 * Displays the State Information 
	 * */
	private void displayStateInfo(){

		// The previous list's cursor is closed before it is replaced.
		if(mCursor != null){
			mCursor.close();
		}
		// query 12 retrieves all State Info.
		mCursor = mApplication.getDatabaseResult(Constants.QUERY_SUPPLIER_STATE, null);
			mListCursorAwsAdapater = new ListCursorAwsAdapater(this,mCursor,Constants.LIST_SUPPLIER_STATE_ROW);
			mListView.setAdapter(mListCursorAwsAdapater);
			mApplication.closeDatabase();
			SCREEN_STATE = SCREEN_STATE_STATE;
	}
	/**
	 * Displays the State Information depending
	 * on the search Text.
	 * */
	private void displayStateInfoWithText(String mSearchText){
		if (mCursor != null) {
			mCursor.close();
		}
		ArrayList<String> searchText = new ArrayList<String>();
		searchText.add(mSearchText);
		mCursor = mApplication.getDatabaseResult(Constants.QUERY_SUPPLIER_STATE_BY_TEXT, searchText);
		mListCursorAwsAdapater = new ListCursorAwsAdapater(this, mCursor,
				Constants.LIST_SUPPLIER_STATE_ROW);
		mListView.setAdapter(mListCursorAwsAdapater);
		mApplication.closeDatabase();
		SCREEN_STATE = SCREEN_STATE_STATE;

	}
	/**
	 * Displays the MLR Information with this method, 
	 * when MLR tab is clicked.
	 * */
	private void displayMlrInfo(){
		
		selectionArgs = new ArrayList<String>();
		if(mCursor != null){
			mCursor.close();
		}
		// Reset so this run's ids are not appended to those from an earlier run.
		allMlrId = "";
		mCursor = mApplication.getDatabaseResult(Constants.QUERY_ALL_SUPPMLR_IDS, null);
		if (mCursor != null) {
			if (mCursor.moveToFirst()) {
				do {
					// The isLast check avoids a trailing comma: rows 4, 7 and 9 build "4,7,9",
					// while no rows leave "".
					if (mCursor.isLast()) {
						allMlrId += mCursor.getString(0);
					} else {
						allMlrId += mCursor.getString(0) + ",";
					}

				} while (mCursor.moveToNext());
			}
		}

		if (mCursor != null)
			mCursor.close();
		mApplication.closeDatabase();
		// The whole id list is passed as one selection argument.
		selectionArgs.add(allMlrId);
		mCursor = mApplication.getDatabaseResult(Constants.QUERY_MLR_NOT_IN_SUPPLIER, selectionArgs);
			mListCursorAwsAdapater = new ListCursorAwsAdapater(this,mCursor,Constants.LIST_MLR_ROW);
			mListView.setAdapter(mListCursorAwsAdapater);	
			mApplication.closeDatabase();
			SCREEN_STATE = SCREEN_STATE_MLR;
	}
	/**
	 * displays the MLR Information depending on the Search Text
	 * */
	private void displayMlrInfoWithText(String mSearchText){
		selectionArgs = new ArrayList<String>();
		if (mCursor != null) {
			mCursor.close();
		}
		// Reuses allMlrId from the last displayMlrInfo call and adds the search text as a second
		// argument.
		selectionArgs.add(allMlrId);
		selectionArgs.add(mSearchText);
		mCursor = mApplication.getDatabaseResult(Constants.QUERY_MLR_NOT_IN_SUPPLIER_BY_TEXT, selectionArgs);
		mListCursorAwsAdapater = new ListCursorAwsAdapater(this, mCursor,
				Constants.LIST_MLR_ROW);
		mListView.setAdapter(mListCursorAwsAdapater);
		mApplication.closeDatabase();
		SCREEN_STATE = SCREEN_STATE_MLR;
		
	}
	/**
	 * onClick method call for each list item clicked.
	 * param mView 
	 * param position 
	 * param mLong 
	 * 
	 */
	@Override
	public void onItemClick(AdapterView<?> adapter, View mView, int position, long mLong) {
		
		// The clicked position maps directly to a row of mCursor, and column 0 is passed to the
		// next screen. Supplier clicks also pass "NOT_FOR_FINDIT".
		if(SCREEN_STATE == SCREEN_STATE_SUPPLIER){
			if(mCursor.moveToPosition(position)){
				mApplication.changeState(Constants.SCREEN_SUPPLIER_DETAIL, mCursor.getString(0),"NOT_FOR_FINDIT");
			}
				
		}else if(SCREEN_STATE == SCREEN_STATE_STATE){
			
			if(mCursor.moveToPosition(position)){
				mApplication.changeState(Constants.SCREEN_STATE_SUPPLIER, mCursor.getString(0));
			}
			
		}else if(SCREEN_STATE == SCREEN_STATE_MLR)
		{
				if (mCursor.moveToPosition(position)) {
					mApplication.changeState(Constants.SCREEN_MLR_DETAIL, mCursor.getString(0));
				}
		}
		
	}
	
	/**
	 * On click response when buttons are clicked
	 * param v
	 */
	public void onClick(View v) {
		
		if (v.getId() == mContacts.getId()) {
			// The search is cleared first so the new list is not filtered by old text. Each branch
			// marks its own button active and resets the other two to their selectors.
			mSearch.setText("");
			mContacts.setImageResource(R.drawable.cont_act_btn);
			mMlr.setImageResource(R.drawable.mlrbtn_selector);
			mState.setImageResource(R.drawable.statebtn_selector);
			displaySupplierInfo();
			
		} else if (v.getId() == mState.getId()) {
			mSearch.setText("");
			mState.setImageResource(R.drawable.ste_act_btn);
			 mContacts.setImageResource(R.drawable.contactsbtn_selector);
			mMlr.setImageResource(R.drawable.mlrbtn_selector);
			displayStateInfo();
			
		} else if (v.getId() == mMlr.getId()) {
			mSearch.setText("");
			mMlr.setImageResource(R.drawable.mlr_act_btn);
			 mContacts.setImageResource(R.drawable.contactsbtn_selector);
			mState.setImageResource(R.drawable.statebtn_selector);
			displayMlrInfo();
			
		}
		else if(v.getId() == homeBtn.getId()){
			// Home only finishes this activity.
			finish();
		}
		
	}
	
}
