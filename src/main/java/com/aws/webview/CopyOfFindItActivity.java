/*
 * Shows the category list from the local database and opens the supplier screen for a tapped row.
 * Each step runs as a message on one Handler, created on the main thread, so the steps run in the
 * order they are queued. At start, a progress dialog opens, the list is bound to a category
 * cursor, and the dialog is closed. The handler also has a sync path: it reads the stored
 * "category" date, fetches and parses category changes, applies deletes, adds and updates, then
 * fetches the supplier-category mapping. The shared mCursor and mCategoryDataSet tie these steps
 * together, and onItemClick reads the row it needs from mCursor.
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
import android.widget.ListView;

import com.aws.controller.AwsApplication;
import com.aws.parsers.CategoryDataSet;
import com.aws.parsers.SupplierCategoryDataset;
import com.aws.parsers.SupplierCategoryInfoset;
import com.aws.utility.Constants;
import com.aws.webview.list.ListCursorAwsAdapater;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.util.ArrayList;

/**
 * Registers itself as the list's click listener, so row taps arrive in onItemClick.
 */
public class CopyOfFindItActivity extends Activity implements AdapterView.OnItemClickListener {

	/**
	 * Stays null until intializeHandler runs, and every send in this class goes through it.
	 */
	public Handler categoryHandle = null;
	AwsApplication mApplication;
	/**
	 * Holds whatever webserviceXmlParsing returns; the code checks its type with instanceof before
	 * casting it.
	 */
	Object mReturnObject;
	Message msg;
	/**
	 * Shared by the handler steps and the list; onItemClick relies on it still holding the cursor
	 * that displayDatabaseDetatils gave the adapter.
	 */
	Cursor mCursor;
	/**
	 * Assigned only when a parse result is a CategoryDataSet; the add, delete and update methods
	 * read it and catch the exception if it is still null.
	 */
	CategoryDataSet mCategoryDataSet;
	SupplierCategoryDataset mSupplierCategoryDataset;
	ListCursorAwsAdapater mListCursorAwsAdapater;
	Context context;
	ListView mListView;
	// progress dialog text, default text when null
	public String progressDialogMsg = null;
	// Google anlytics creations
	private GoogleAnalyticsTracker tracker;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// -- Google analtics --------------
		tracker = GoogleAnalyticsTracker.getInstance();
		tracker.startNewSession("UA-00000000-0", Constants.GOOGLE_ANALYTICS_SEESION_ARG, this);
		tracker.setReferrer("utm_campaign=AWSomeDirectory&utm_source=google&utm_medium=cpc");
		// -------------------------------------

		setContentView(R.layout.category);

		// ------------Google Analytics---------------
		tracker.trackEvent("Clicks", "Button", "clicked", 77);
		tracker.setCustomVar(1, "Navigation Type", "Button click", 2);
		tracker.trackPageView("/FintIt(Category) Screen");
		// -------------------

		context = CopyOfFindItActivity.this;
		// Must run before getAllCategoryDetails below, which sends messages through
		// categoryHandle.
		intializeHandler();
		
		// getting Aws application instance
		mApplication = (AwsApplication) this.getApplication();
		mListView = (ListView) findViewById(R.id.listCategory);
		mListView.setOnItemClickListener(this);
		// The two queued messages are handled only after onCreate returns, on the main looper.
		getAllCategoryDetails();

	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		
	}

	/**
	 * Queues START_PROGRESS_DIALOG and then SET_LIST_ADAPTER. The SET_LIST_ADAPTER case binds the
	 * list and then queues STOP_PROGRESS_DIALOG, so the dialog closes after the adapter is set.
	 */
	public void getAllCategoryDetails() {
		// send message to start progress dialog 
		categoryHandle.sendEmptyMessage(Constants.START_PROGRESS_DIALOG);
		// send message to display database details
		categoryHandle.sendEmptyMessage(Constants.SET_LIST_ADAPTER);
	}

	/**
	 * Passes the id list and the name list together as parallel lists, and skips the insert when
	 * either one is empty. Any exception, including a null data set, is printed and ignored.
	 */
	public void addCategoriesToDatabase() {
		try {

			System.out.println("mCategoryDataSet.getAddCatId()== "+mCategoryDataSet.getAddCatId());
			System.out.println("mCategoryDataSet.getAddCatName() == "+mCategoryDataSet.getAddCatName());
			if(mCategoryDataSet.getAddCatId().size() > 0 && mCategoryDataSet.getAddCatName().size() >0){
			mApplication.addDatabaseRecords(Constants.QUERY_ADD_CATEGORY, 
					mCategoryDataSet.getAddCatId(), mCategoryDataSet.getAddCatName());
			}

		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * Deletes only when the parsed delete-id list has entries.
	 */
	public void deleteCategoryFromDatabase() {
		try {

			if (mCategoryDataSet.getDeleteCatId().size() > 0) {
				mApplication.deleteDatabaseRecords(Constants.QUERY_DELETE_CATEGORY,
				mCategoryDataSet.getDeleteCatId());
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Applies id and name updates as parallel lists, then stores the last-update date under the
	 * "category" key when that date is not empty, as the two-element list ["category", date].
	 */
	public void updateCategoryToDatabase() {
		try {

			if (mCategoryDataSet.getUpdateCatId().size() > 0 && mCategoryDataSet.getUpdateCatName().size() > 0) {
				mApplication.updateDatabaseResult(Constants.QUERY_UPDATE_CATEGORY,
						mCategoryDataSet.getUpdateCatId(), mCategoryDataSet.getUpdateCatName());
			}
			if (!mCategoryDataSet.getLastUpadeDtae().equalsIgnoreCase("")) {
				//updating last update data in database using Arraylist object
				ArrayList<String> updateReference = new ArrayList<String>();
				updateReference.add("category");
				updateReference.add(mCategoryDataSet.getLastUpadeDtae());
				mApplication.updateDatabaseResult(Constants.QUERY_UPDATE_LASTUPDATE,
						updateReference);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * Queries all categories, wraps the cursor in the adapter with the category row layout, and
	 * keeps the cursor in mCursor so taps can read it. If something fails, the error is printed
	 * and the list keeps its old adapter.
	 */
	public void displayDatabaseDetatils() {
		try {
			// getting category information from database
			mCursor = mApplication.getDatabaseResult(
					Constants.QUERY_GET_CATEGORY, null);
			System.out.println("Category.. mCursor== "+mCursor.getCount());
			// calling ListCursorAwsAdapater 
			mListCursorAwsAdapater = new ListCursorAwsAdapater(CopyOfFindItActivity.this,
					mCursor, Constants.LIST_FINDIT_CATEGORY_ROW);
			// display database on the screen using ListView
			mListView.setAdapter(mListCursorAwsAdapater);
			// Called only after the cursor has been handed to the adapter.
			mApplication.closeDatabase();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	

	/**
	 * Converts each mapping entry with categorySupplierMappingInformat and inserts it. An
	 * exception stops the loop, so entries after it are not written.
	 */
	public void updateSupplierOfferCategory() {

		try {

			// checking the category mapping is not empty
			if (mSupplierCategoryDataset.getmCategoryMapping().size() > 0) {
				// adding Category realtion
				for (int i = 0; i < mSupplierCategoryDataset.getmCategoryMapping().size(); i++) {

					// getting values of category releation
					SupplierCategoryInfoset mSupplierCategoryInfoset = mSupplierCategoryDataset
							.getmCategoryMapping().get(i);

					// add supplier category to database
					mApplication.addDatabaseRecords(Constants.QUERY_UPDATE_SUPPLIER_CATEGORY,
							categorySupplierMappingInformat(mSupplierCategoryInfoset));

				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// moveToPosition returns false for an out-of-range position, and then nothing happens.
		// Column 0, 2 and 3 values go to changeState; column 1 is only logged.
		if (mCursor.moveToPosition(position)) {
			System.out.println("mCursor.getString(0)== "+mCursor.getString(0));
			System.out.println("mCursor.getString(1)== "+mCursor.getString(1));
			mApplication.changeState(Constants.SCREEN_CAT_SUPPLIER, mCursor.getString(0),
					mCursor.getString(2), mCursor.getString(3));
		}
	}

	// initializing the handler object
	private void intializeHandler() {
		// The no-argument Handler binds to the looper of the thread that creates it, so every case
		// below runs on the main thread.
		categoryHandle = new Handler() {
			@Override
			public void handleMessage(Message msg) {

				switch (msg.what) {
				case Constants.UPDATE_CATEGORY_DATABASE:
					String updateDate = "";
					// retrieving last date from database using ArrayList object
					ArrayList<String> updateReference = new ArrayList<String>();
					updateReference.add("category");
					try {
						// Looks up the stored last-update date for the "category" key.
						mCursor = mApplication.getDatabaseResult(Constants.QUERY_GETLASTUPFATE, updateReference);
						
						if (mCursor != null) {
							if (mCursor.moveToFirst()){
								do {
									String dateSubStr1 = mCursor.getString(0);
									updateDate = "2011-1-12%2000:00:00.0".replace(" ", "%20");
									System.out.println("updateDate1== "+updateDate);
								} while (mCursor.moveToNext());
							} else {
								// When there are no rows, the current time from the application is
								// used instead.
								updateDate = mApplication.getCurrentTime();
							}
						}
						mCursor.close();
						mApplication.closeDatabase();
						System.out.println("updateDate2== "+updateDate);

						// getting reference to mReturnObject
						mReturnObject = mApplication.webserviceXmlParsing(
								Constants.CATEGORY_PARSER_CALL,
								"http://www.catalog-service.example/appcatupdate.do;?&date="+updateDate);

						if (mReturnObject != null) {
							// type cast mReturnObject to CategoryDataSet
							if (mReturnObject != null) {

								// When the result is another type, mCategoryDataSet keeps its
								// earlier value, and a null value is caught by the try blocks that
								// use it.
								if (mReturnObject instanceof CategoryDataSet)
									mCategoryDataSet = (CategoryDataSet) mReturnObject;
								
								// updating last update data in database using Arraylist object
								try {
									
									// The new date is stored before the changes are applied.
									if(mCategoryDataSet.getLastUpadeDtae() != null){
										System.out.println("mCategoryDataSet.getLastUpadeDtae()== "+mCategoryDataSet.getLastUpadeDtae());
									ArrayList<String> updateReference1 = new ArrayList<String>();
									updateReference1.add("category");
									updateReference1.add(mCategoryDataSet.getLastUpadeDtae());
									mApplication.updateDatabaseResult(Constants.QUERY_UPDATE_LASTUPDATE, updateReference1);
									}

								} catch (Exception e) {
									e.printStackTrace();
								}
							
								// delete category from database
								deleteCategoryFromDatabase();

								// add category to database
								addCategoriesToDatabase();

								// update category to database
								updateCategoryToDatabase();	
								
								updateDate = "";
								
								// retrieving last date from database using ArrayList object
								
								updateReference = new ArrayList<String>();
								updateReference.add("category");
								try {
									mCursor = mApplication.getDatabaseResult(Constants.QUERY_GETLASTUPFATE, updateReference);
								
									
									if (mCursor != null) {
										if (mCursor.moveToFirst()){
											do {
												String dateSubStr1 = mCursor.getString(0);
												// Spaces are encoded for the query string, so "a b"
												// becomes "a%20b".
												updateDate = dateSubStr1.replace(" ", "%20");
												
											} while (mCursor.moveToNext());
										} 
										System.out.println("updateDate3== "+updateDate);
									}
									mCursor.close();
									mApplication.closeDatabase();
								} catch (Exception e) {
									e.printStackTrace();
								}
								
								// display database information
								displayDatabaseDetatils();
								try {

									
									// Queued now, so the mapping step runs after this message and
									// ahead of the STOP_PROGRESS_DIALOG sent further down.
									Message message = Message.obtain();
									message.what = Constants.UPDATE_SUPPLIER_CATEGOTY_MAPPING;
									categoryHandle.sendMessage(message);

								} catch (Exception e) {
									e.printStackTrace();

								}
							}

						} else {
							// send message to fetch the supplier category mapping
							categoryHandle.sendEmptyMessage(Constants.UPDATE_SUPPLIER_CATEGOTY_MAPPING);

						}
						// send message to stop progress dialog
						categoryHandle.sendEmptyMessage(Constants.STOP_PROGRESS_DIALOG);
						

					} catch (Exception e) {
						// send message to stop progress dialog
						categoryHandle.sendEmptyMessage(Constants.STOP_PROGRESS_DIALOG);
						e.printStackTrace();
					}

					break;

				// Redisplays the list; the mapping step sends this when its parse result is null.
				case 5:

					displayDatabaseDetatils();

					break;

				// Reads the stored date for the "CategorySupplier" key, fetches the mapping, and
				// keeps it when its type matches; the list is then redisplayed either way.
				case Constants.UPDATE_SUPPLIER_CATEGOTY_MAPPING:

					try {
						// retriving date from database
						String updateDate1 = "";
						ArrayList<String> updateReference1 = new ArrayList<String>();
						updateReference1.add("CategorySupplier");
						mCursor = mApplication.getDatabaseResult(Constants.QUERY_GETLASTUPFATE, updateReference1);
						
						if (mCursor != null) {
							if (mCursor.moveToFirst()){
								do {
									String dateSubStr1 = mCursor.getString(0);
									updateDate1 = dateSubStr1.replace(" ", "%20");
								} while (mCursor.moveToNext());
							} else{
								updateDate1 = mApplication.getCurrentTime();
								
							} 
							
						}
						mCursor.close();
						mApplication.closeDatabase();

						// getting reference to mReturnObject
						mReturnObject = mApplication.webserviceXmlParsing(
								Constants.SUPPLIER_CATEGORY_MAPPING_CALL,
								"http://www.catalog-service.example/appcatmap.do?&requestFlag=appRequest");

						if (mReturnObject != null) {

							if (mReturnObject != null) {
								if (mReturnObject instanceof SupplierCategoryDataset) {

									mSupplierCategoryDataset = (SupplierCategoryDataset) mReturnObject;
								}

								displayDatabaseDetatils();

							} else {
							
								// send message to display database information
								categoryHandle.sendEmptyMessage(5);

							}						

						} else {
							// send message to display database information
							categoryHandle.sendEmptyMessage(5);

						}

					} catch (Exception e) {

						e.printStackTrace();
					}
					break;

				case Constants.SET_LIST_ADAPTER:
					
					// displaying database information
					displayDatabaseDetatils();

					categoryHandle.sendEmptyMessage(Constants.STOP_PROGRESS_DIALOG);

					break;

				// Fetches the dialog for this context, and uses progressDialogMsg as its text when
				// that is set, or the default text otherwise.
				case Constants.START_PROGRESS_DIALOG:
				
				    ProgressDialogBox progressDialogBox = ProgressDialogBox.getProgressDialogBox(context);
					if (progressDialogBox != null) {
						if (progressDialogMsg == null) {
							progressDialogBox.start();
						} else {
							progressDialogBox.start(progressDialogMsg);
						}
					}
					break;

				case Constants.STOP_PROGRESS_DIALOG:
					// The variable declared in the START case is in scope for the whole switch
					// block, so it is assigned again here.
					progressDialogBox = ProgressDialogBox.getProgressDialogBox(context);
					if (progressDialogBox != null) {
						progressDialogBox.stop();
					}
					break;
				}
			}
		};

	}

	/**
	 * Always returns three strings in fixed order: category id, supplier id, paid supplier id. A
	 * null or empty value becomes "", so ("12", null, "") gives ["12", "", ""].
	 */
	public ArrayList<String> categorySupplierMappingInformat(
			SupplierCategoryInfoset mSupplierCategoryInfoset) {

		ArrayList<String> categoryDetail = new ArrayList<String>();

		if (mSupplierCategoryInfoset.getCategoryId() != null
				&& !mSupplierCategoryInfoset.getCategoryId().equalsIgnoreCase(
						"")) {
			categoryDetail.add(mSupplierCategoryInfoset.getCategoryId());
		} else {
			categoryDetail.add(""); // categoryId
		}
		if (mSupplierCategoryInfoset.getSupplierId() != null
				&& !mSupplierCategoryInfoset.getSupplierId().equalsIgnoreCase(
						"")) {
			categoryDetail.add(mSupplierCategoryInfoset.getSupplierId());
		} else {
			categoryDetail.add("");// SupplierId
		}
		if (mSupplierCategoryInfoset.getPaidSupplierId() != null
				&& !mSupplierCategoryInfoset.getPaidSupplierId()
						.equalsIgnoreCase("")) {
			categoryDetail.add(mSupplierCategoryInfoset.getPaidSupplierId());
		} else {
			categoryDetail.add("");// PaidSupplierId
		}
          	System.out.println("categoryDetail== "+categoryDetail);

		return categoryDetail;

	}

	

}
