package com.aws.controller;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;

import com.aws.model.IOManager;
import com.aws.webview.SplashActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * <h2>AwsApplication</h2>
 * <p>The is the responsibility of this class to establish communication 
 * between all the activities and IOManager class. It should be the entry
 * point for all the common functionality across the activities.</p>
 * 
 */
public class AwsApplication extends Application {

	/**
	 * Every public method of this class forwards to this one IOManager, which is built in the
	 * constructor.
	 */
	IOManager	mIoManager;
	Context	mContext;

	public	AwsApplication()
	{
		// The application object itself is the context handed to IOManager.
		mContext	=	this;
		mIoManager	=	new IOManager(mContext);
	}

	/**
	 * Copies the database from the assets once the application has its context.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		IOManager.copyDatabaseFromAssetsToEMF();
	}

	/**
	 * Same as the default constructor, but IOManager is also given the splash activity.
	 */
	public	AwsApplication(SplashActivity splash)
	{
		mContext	=	this;
		mIoManager	=	new IOManager(splash,mContext);
	}

	/**
	 * <p>
	 * This method relay webservice call to IOManager webServiceCall()
	 * @param parameters is array of string that contains details about webservice.
	 * @return xml string containing data returned by webservice.
	 */
	public	String webServiceCall(String... parameters)
	{
		return	mIoManager.webServiceCall(parameters);
	}
	
	/**
	 * <p>
	 * This method helps in changing from one activity to another activiy.
	 * @param statetoChange is int value, tells which activity to switch to.
	 * @param extraDetails is String array contain extra values to be passed to new activity.
	 */
	public	void changeState(int statetoChange,String... extraDetails)
	{
		// How many extraDetails are needed depends on the state code; a call with too few can fail
		// when an index is read.
		mIoManager.changeState(statetoChange,extraDetails);
	}

	/**
	 * <p>
	 * Pass control to IOManager for parsing xml to objects.
	 * @param parserTobeUsed tells which parser should be used.
	 * @param xmlData containing data.
	 * @return parsed xml data of type object.
	 */
	public	Object	webserviceXmlParsing(int parserTobeUsed,String xmlData)
	{
		return	mIoManager.webserviceXmlParsing(parserTobeUsed,xmlData);
	}
	/**
	 * Relay to IOManager.getDatabaseResult().
	 * <p>This method returns Cursor from database using IOManager.
	 * @param queryCode selects the query, one of the Constants.QUERY_* codes.
	 * @param queryValues containing values used inside query.
	 */
	public	Cursor	getDatabaseResult(int queryCode, ArrayList<String> queryValues)
	{
		return mIoManager.getDatabaseResult(queryCode, queryValues);
	}

	/**
	 * ADD RECORDS IN DATABASE BY CALLING RELATED METHOD IN IO MANAGER
	 * @param table
	 * @param records
	 */
	public	void	addDatabaseRecords(int table,ArrayList<String>... records)
	{
		mIoManager.addDatabaseRecords(table, records);
	}

	/**
	 * Overload that takes a map of table data instead of row lists.
	 */
	public	void	addDatabaseRecords(int table,HashMap mapOfTableData)
	{
		mIoManager.addDatabaseRecords(table, mapOfTableData);
	}

	/**
	 * Relays to IOManager.updateDatabaseRecords with one or more lists of selection args.
	 */
	public void updateDatabaseResult(int table, ArrayList<String>... updateSelectionArgs) {
		mIoManager.updateDatabaseRecords(table, updateSelectionArgs);

	}

	/**
	 * Map-based overload of the update relay.
	 */
	public	void	updateDatabaseResult(int table,HashMap mapOfTableData)
	{
		mIoManager.updateDatabaseRecords(table, mapOfTableData);
	}

	/**
	 * Relay responsibility to IOManager.deleteRecord()
	 * @param table tells number of table from which record will be deleted.
	 * @param deleteSelectionArgs contains query parameters for deletion.
	 */
	public void deleteDatabaseRecords(int table, ArrayList<String> deleteSelectionArgs)
	{
		// Relays to IOManager.deleteRecord with the table number and its selection args.
		mIoManager.deleteRecord(table, deleteSelectionArgs);
	}

	public	void closeDatabase()
	{
		mIoManager.closeDatabase();
	}

	/**
	 * Get Current network connectivity status of device.[online/offline].
	 * @return boolean value.
	 */
	public boolean getConnectivityStatus() {
		return mIoManager.getConnectivityStatus();
	}
	/**
	 * returns string containing current time.
	 * @return String
	 */
	public String getCurrentTime()
	{
		return mIoManager.getCurrentTime();
	}
}
