package com.aws.model;

import android.content.Context;
import android.database.Cursor;

import com.aws.controller.StateManager;
import com.aws.webview.SplashActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * <h1>IO Manager</h1> <b>Description:</b> <br>
 * This class contains the all methods for input-output(i.e retrieve data from
 * Web Service, Existing Database manipulations e.t.c) of an Application.
 * 
 */
public class IOManager {

	public static IOManager iOManager;
	private Cursor mCursor;
	/**
	 * Static along with mContext: every constructor and every copy thread overwrites it, so the
	 * last writer wins.
	 */
	private static DatabaseManager mDatabaseManager;
	private StateManager mStateManager;
	private WebServiceManager mWebServiceManager;
	private NativeImpl mNativeImpl;
	private DatabaseResult mDatabaseResult;
	private static Context mContext;

	/**
	 * <h1>Description of constructor</h1> <b>Description:</b> <br>
	 * Initializes the IO Manager, registers it as the shared instance and
	 * starts copying the database from the assets.
	 * 
	 * @param context
	 *            context
	 **/
	public IOManager(Context context) {
		mContext = context;
		mNativeImpl = new NativeImpl(mContext);

		mStateManager = new StateManager(mContext);
		mDatabaseResult = new DatabaseResult(mContext);
		mDatabaseManager = new DatabaseManager(mContext);

		mWebServiceManager = new WebServiceManager(mContext);
		// Only this constructor sets the shared instance. The database copy starts once the
		// application has its context (AwsApplication.onCreate).
		iOManager = this;

	}

	/**
	 * Leaves iOManager unset and starts no copy; the splash parameter is not used.
	 */
	public IOManager(SplashActivity splashActivity, Context context) {
		mContext = context;
		mNativeImpl = new NativeImpl(mContext);

		mStateManager = new StateManager(mContext);
		mDatabaseResult = new DatabaseResult(mContext);
		mDatabaseManager = new DatabaseManager(mContext);

		mWebServiceManager = new WebServiceManager(mContext);

	}

	/**
	 * Copies the database from the assets folder into the application's
	 * database folder on a background thread, and waits for it.
	 * 
	 */
	public static void copyDatabaseFromAssetsToEMF() {
		Thread mThread = new Thread(new Runnable() {
			public void run() {
				// Uses whichever context the latest constructor stored.
				mDatabaseManager = new DatabaseManager(mContext);
				try {
					mDatabaseManager.createDatabase();
					

				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
		mThread.start();
		try {
			mThread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * <h1>Description of method 'webServiceCall' </h1> <b>Description:</b><br>
	 * To retrieve a data from the web service by passing web service URL
	 * 
	 * @param url
	 *            the URL as first element
	 * 
	 * @return String response
	 **/
	public String webServiceCall(String... url) {

		// Only the first URL is used; passing none throws.
		return mWebServiceManager.getWebResult(url);
	}

	/**
	 * <h1>Description of method 'changeState' </h1> <b>Description:</b><br>
	 * To change a state of the Activity depends upon the current display
	 * 
	 * @param stateName - to identify which state has to change
	 * @param data
	 *            extra details
	 * 
	 * 
	 **/
	public void changeState(int stateName, String... data) {
		mStateManager.changeState(stateName, data);
	}

	/**
	 * <h1>Description of method 'webserviceXmlParsing' </h1> <b>Description:</b><br>
	 * To retrieve a data from the xml web service by passing web service URL
	 * 
	 * @param parserFor - to identify which parsing has to do
	 * @param url
	 *            web service URL
	 * 
	 * 
	 * @return Object
	 **/
	public Object webserviceXmlParsing(int parserFor, String url) {
		return mWebServiceManager.xmlParsing(parserFor, url);
	}

	/**
	 * <h1>Description of method 'getDatabaseResult' </h1> <b>Description:</b><br>
	 * To retrieve a data from the existing database by passing status and
	 * parameters
	 * 
	 * @param status - to identify which database operation has to do
	 * @param selectionArgs
	 *            selection arguments
	 * 
	 * @return Cursor
	 **/
	public Cursor getDatabaseResult(int status, ArrayList<String> selectionArgs) {
		// The database stays open after the cursor is returned; closeDatabase ends it.
		mDatabaseResult.openDatabase();
		return mDatabaseResult.getResult(status, selectionArgs);

	}

	/**
	 *This method for adding the records to database. 
	 * 
	 */
	public void addDatabaseRecords(int status, ArrayList<String>... selectionArgs) {
		// Opened and closed around each add, so no handle outlives the call.
		mDatabaseResult.openDatabase();
		mDatabaseResult.addResult(status, selectionArgs);
		mDatabaseResult.closeDatabase();
	}

	public void addDatabaseRecords(int statusIs, HashMap registerUserHashMap) {
		mDatabaseResult.openDatabase();
		mDatabaseResult.addResult(statusIs, registerUserHashMap);
		mDatabaseResult.closeDatabase();
		
	}

	/***
	 * 
	 *This method for updating the records to database. 
	 **/
	
	public void updateDatabaseRecords(int status, ArrayList<String>... selectionArgs) {
		mDatabaseResult.openDatabase();
		// Unlike the add methods, this leaves the database open; closeDatabase ends it.
		mDatabaseResult.updateResult(status, selectionArgs);

	}
	public void updateDatabaseRecords(int registerGuestUpdatetatus, HashMap data) {
		mDatabaseResult.openDatabase();
		mDatabaseResult.updateResult(registerGuestUpdatetatus, data);
	}
	public void deleteRecord(int status, ArrayList<String> deleteInfo) {
		mDatabaseResult.openDatabase();
		mDatabaseResult.deleteRecords(status, deleteInfo);
		mDatabaseResult.closeDatabase();
	}

	public void closeDatabase() {
		mDatabaseResult.closeDatabase();
	}

	public boolean getConnectivityStatus() {
		return mNativeImpl.getConnectivtyStatus();
	}

	public String getCurrentTime() {

		return mNativeImpl.getCurrentTime();
	}
}
