/*
 * Lists the suppliers for one category, paid ones first, and opens a supplier's detail screen when
 * a row is tapped. onCreate reads the category ID and two supplier-ID strings from the launching
 * intent, then setDataIntoListView queries the database through the application object, builds one
 * map per supplier and hands the list to a ListViewAdapter. The supplierNameCache field backs both
 * the adapter and onItemClick, so a row position indexes that list directly.
 * displaySupplierByCategory is a separate path that looks up supplier IDs by category and binds a
 * cursor adapter instead.
 */
package com.aws.webview;

import android.app.Activity;
import android.content.Context;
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
import com.aws.webview.list.CatwiseSupplierNodeWrapper;
import com.aws.webview.list.ListCursorAwsAdapater;
import com.aws.webview.list.ListViewAdapter;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.util.ArrayList;
import java.util.HashMap;

public class CategoryWiseSupplier extends Activity implements AdapterView.OnItemClickListener
, View.OnClickListener{
	private Context context;
	private ListCursorAwsAdapater mListCursorAwsAdapater;
	private ListViewAdapter listViewAdapter;
	private AwsApplication mApplication;
	private Cursor mCursor;
	private CatwiseSupplierNodeWrapper screenNodeWrapper;
	private ListView mListView;
	/**
	 * Rebuilt before each query; it always holds exactly one argument, the ID string being looked
	 * up.
	 */
	private ArrayList<String> selectionArgs;
	/**
	 * suppIds and paidSuppIds each arrive as a single string and are passed whole as the one
	 * argument of QUERY_SUPPLIER_BY_ID.
	 */
	private String categoryId,suppIds,paidSuppIds;
	private Intent mIntent;
	private Button homeBtn;
	private String supplierIds = "";
	private GoogleAnalyticsTracker tracker;
	/**
	 * Number of paid rows at the head of supplierNameCache, set while the paid cursor is read and
	 * then passed to CatwiseSupplierNodeWrapper.
	 */
	private int paidCount;
	/**
	 * Rows shown in the list, paid entries first; onItemClick looks entries up here by list
	 * position.
	 */
	private ArrayList<HashMap<String, String>> supplierNameCache = new ArrayList<HashMap<String, String>>();
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle mBundle) {
		super.onCreate(mBundle);
		// Starts an analytics session and records this screen view before the list is built.
		tracker = GoogleAnalyticsTracker.getInstance();
		tracker.startNewSession("UA-00000000-0", Constants.GOOGLE_ANALYTICS_SEESION_ARG,this);
		tracker.setReferrer(
				"utm_campaign=AWSomeDirectory&utm_source=google&utm_medium=cpc");
		setContentView(R.layout.categorywisesupplier);
		tracker.trackPageView("/Categorywise Supplier Screen");
		context = this;
		mApplication=(AwsApplication)this.getApplication();
		mIntent=getIntent();
		homeBtn = (Button) findViewById(R.id.homeBtn);
		homeBtn.setOnClickListener(this);
		categoryId = mIntent.getStringExtra("categoryId");
		suppIds = mIntent.getStringExtra("suppIds");
		paidSuppIds = mIntent.getStringExtra("paidSuppIds");
		mListView=(ListView)findViewById(R.id.listCategoryWiseSupplier);
		mListView.setOnItemClickListener(this);
		setDataIntoListView();
		
	}
	/**
	 * The rows are built before the wrapper because paidCount only gets its value while
	 * getSupplierNameFrmCatId reads the paid cursor.
	 */
	private void setDataIntoListView() {
		try {
			ArrayList<HashMap<String, String>>supplierNameCache  = getSupplierNameFrmCatId();
			screenNodeWrapper = new CatwiseSupplierNodeWrapper(
					context, this,paidCount);
			 System.out.println ( "paidCount == " + paidCount );
			listViewAdapter = new ListViewAdapter(context,
					R.layout.catwise_supplier_list_row, screenNodeWrapper
					, supplierNameCache);
			mListView.setAdapter(listViewAdapter);
			mListView.setVisibility(View.VISIBLE);
			mListView.setOnItemClickListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	// Paid suppliers are listed first, followed by the remaining ones.
	private ArrayList<HashMap<String, String>> getSupplierNameFrmCatId() {
		 // Unpaid rows collect here and are appended only after every paid row, so paid entries
		 // sit at indices below paidCount.
		 ArrayList<HashMap<String,String>> supplierUnpaidCache = new ArrayList<HashMap<String, String>>();
			try {
				if(paidSuppIds != "" && paidSuppIds != null){
					selectionArgs=new ArrayList<String>();
					selectionArgs.add(paidSuppIds);
					mCursor = mApplication.getDatabaseResult(Constants.QUERY_SUPPLIER_BY_ID,
							selectionArgs);
					if(mCursor != null){
						int paidIndex = 0;
						for (mCursor.moveToFirst(); !mCursor.isAfterLast(); mCursor.moveToNext(),paidIndex++) {
							HashMap<String, String> supplierDtlsCache = new HashMap<String, String>();
							// Columns are read by position: 0 is the ID, 1 the name, 8 the state,
							// 12 the mobile-site flag and 16 the value kept as mBlueLine.
							supplierDtlsCache.put("mSupName", mCursor.getString(1));
							supplierDtlsCache.put("mStateName", mCursor.getString(8));
							supplierDtlsCache.put("isMobileSite", mCursor.getString(12));
							supplierDtlsCache.put("mBlueLine", mCursor.getString(13+3));
							
							supplierDtlsCache.put("mSuppId",mCursor.getString(0));
							// isPaid is stored as the string "true" or "false", not as a boolean.
							supplierDtlsCache.put("isPaid","true");

							supplierNameCache.add(supplierDtlsCache);
							// Set again after every row, so starting from an empty list, three
							// paid rows leave it at 3.
							paidCount = supplierNameCache.size();
						}
						mCursor.close();
					}
				} 
				// Runs whether or not paid IDs were given, with a fresh argument list holding
				// suppIds.
				selectionArgs=new ArrayList<String>();
				selectionArgs.add(suppIds);
				mCursor = mApplication.getDatabaseResult(Constants.QUERY_SUPPLIER_BY_ID,
						selectionArgs);
				
				if(mCursor != null ){
					int position = mCursor.getCount()-1;
					System.out.println ( "position== " + position);
					int unpaidIndex = 0;
					for (mCursor.moveToFirst(); !mCursor.isAfterLast(); mCursor.moveToNext()
							,unpaidIndex++) {

						HashMap<String, String> supplierDtlsCache = new HashMap<String, String>();
						supplierDtlsCache.put("mSupName", mCursor.getString(1));
						supplierDtlsCache.put("mStateName", mCursor.getString(8));
						mCursor.getString(13);

						supplierDtlsCache.put("isMobileSite", mCursor.getString(12));
						supplierDtlsCache.put("mBlueLine", mCursor.getString(13+3));
						
						supplierDtlsCache.put("mSuppId",mCursor.getString(0));
						supplierDtlsCache.put("isPaid","false");
						supplierUnpaidCache.add(supplierDtlsCache);
					}
				}
				// Because unpaid rows are appended only here, an exception partway through the
				// unpaid cursor drops all of them while the paid rows stay.
				supplierNameCache.addAll(supplierUnpaidCache);
				
			} catch (Exception e) {
				e.printStackTrace();
			} 
		// Returns the field itself, so the adapter and onItemClick share one list.
		return supplierNameCache;
	}
	/**
	 * Joins every supplier ID for categoryId with commas (IDs 4, 9 and 12 give "4,9,12"), then
	 * queries those suppliers and binds the cursor to a ListCursorAwsAdapater.
	 */
	public void displaySupplierByCategory()
	{
		selectionArgs=new ArrayList<String>();
		selectionArgs.add(categoryId);
		mCursor = mApplication.getDatabaseResult(Constants.QUERY_GET_SUPPLIER_BY_CATEGORY, selectionArgs);
		
		
		if (mCursor != null && mCursor.moveToFirst()) {
			do {
				// The last row gets no trailing comma.
				if (mCursor.isLast()) {
					supplierIds = supplierIds + mCursor.getString(0);		
				} else {
					supplierIds = supplierIds + mCursor.getString(0) + ",";			
				}
			} while (mCursor.moveToNext());
		}
		mCursor.close();
		
		// An empty string means the category query returned no rows, so the screen shows a message
		// and closes.
		if(false == supplierIds.equalsIgnoreCase(""))
		{
			// The argument list is reused, with the category ID swapped for the joined supplier
			// IDs.
			selectionArgs.remove(0);
			selectionArgs.add(supplierIds);
			mCursor = mApplication.getDatabaseResult(Constants.QUERY_SUPPLIER_BY_ID,
					selectionArgs);
			
			mListCursorAwsAdapater = new ListCursorAwsAdapater(this, mCursor, Constants.LIST_CATWISE_SUPPLIER_ROW,categoryId);
			mListView.setAdapter(mListCursorAwsAdapater);
			
		}
		else
		{
			Toast.makeText(CategoryWiseSupplier.this, "There is no supplier mapped to this category", Toast.LENGTH_SHORT).show();
			finish();
		}
		mApplication.closeDatabase();
	
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position is used as an index into supplierNameCache, which lines up because that
		// same list is the adapter's data.
		HashMap<?, ?> supplierDtls = supplierNameCache
				.get(position);	
		mApplication.changeState(Constants.SCREEN_SUPPLIER_DETAIL, (String) supplierDtls
				.get("mSuppId"), "FOR_FINDIT", categoryId);		
	}
	@Override
	public void onClick(View v) {
		if (v.getId() == homeBtn.getId()) {
			// Closes this screen before asking the application to switch to the menu.
			finish();
			mApplication.changeState(Constants.SCREEN_MENU, "");
		}
	}
	
}
