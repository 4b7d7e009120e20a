/*
 * Lists suppliers that have coupons and opens CouponGalleriaActivity for the tapped one. onCreate
 * shows a progress dialog and queues a Proxy GET on the shared thread pool. responseFromWebService
 * takes the returned list and posts SET_LIST_ADAPTER, whose handler looks up the suppliers' ids in
 * the local database and binds the resulting cursor to the ListView. mCursor is shared by list
 * binding and onItemClick, which reads its columns by row position. The settings-retry flag lives
 * in Constants and, with the onPause/onResume flags, decides when returning to the screen reloads
 * the data.
 */
package com.aws.webview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.aws.controller.AwsApplication;
import com.aws.utility.Constants;
import com.aws.utility.Globals;
import com.aws.utility.Proxy;
import com.aws.utility.ProxyCallback;
import com.aws.utility.ThreadPool;
import com.aws.utility.Utility;
import com.aws.webview.list.ListCursorAwsAdapater;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.util.ArrayList;
import java.util.HashMap;

public class CouponsActivity extends Activity implements View.OnClickListener, ProxyCallback, AdapterView.OnItemClickListener {

	private AwsApplication mApplication; 
	private Cursor mCursor;
	private ListCursorAwsAdapater mListCursorAwsAdapater;
	private ListView mListView;
	/**
	 * Holds this activity so the Proxy can deliver its result to responseFromWebService.
	 */
	private ProxyCallback proxyCallback = null;
	private Context context;
	private Button homeBtn;
	private AlertDialog  noNetworkDlg = null;
	/**
	 * Set just before the gallery is launched so that its onPause keeps didOnCreateExecute true.
	 */
	private boolean isForCouponGalleriaFlow = false;
	private boolean didOnCreateExecute = false;
	/**
	 * Collects the sids from every list load; it is appended to on each load.
	 */
	private ArrayList<String> mySidCache = new ArrayList<String>();
	public Handler handler = null;
	public String progressDialogMsg = null;
	/**
	 * Server rows as HashMaps keyed by "Sid"; set to null when the response is empty.
	 */
	private ArrayList<?> couponsData;
	private GoogleAnalyticsTracker tracker;

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		tracker = GoogleAnalyticsTracker.getInstance();
		tracker.startNewSession("UA-XXXXXXXX-X", Constants.GOOGLE_ANALYTICS_SEESION_ARG, this);

		tracker.setReferrer("utm_campaign=AWSomeDirectory&utm_source=google&utm_medium=cpc");

		setContentView(R.layout.couponmainscreen);
		tracker.trackPageView("/Coupons Screen");
		didOnCreateExecute = true;
		// Creates the pool only if no other screen has already done so.
		if(Globals.threadPool == null){
			Globals.threadPool = ThreadPool.getThreadPoolObject();
		}
		mApplication=(AwsApplication) getApplication();
		mListView=(ListView)findViewById(R.id.listview);
		mListView.setOnItemClickListener(this);
		mListView.setFastScrollEnabled(true);
		homeBtn = (Button)findViewById(R.id.homeBtn);
		homeBtn.setOnClickListener(this);
		context = this;
		proxyCallback = this;
		// The handler must exist before getDataFromServer posts START_PROGRESS_DIALOG to it.
		intializeHandler();
		if(!Utility.IsInternetAvailable(context))
		{
			noNetworkDlg = new AlertDialog.Builder(context)
			.setIcon(R.drawable.icon)
			.setTitle("No Network Connection")
			.setMessage("Cannot connect to Internet. Please check your connection settings and try again.")
			.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					noNetworkDlg.dismiss();
					Intent myIntent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
					context.startActivity(myIntent);
					// Stored in Constants; the onResume after returning from settings reads it to
					// retry the load.
					Constants.isSettingsClicked = true;
				}
			})
			.setNegativeButton("Continue", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					noNetworkDlg.dismiss();
				}
			})
			.create();
			noNetworkDlg.show();
		}
		else if(Globals.isNetworkAvailable)
		{
			getDataFromServer();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		isForCouponGalleriaFlow = false;
		// Skipped on the first resume after onCreate and after returning from the gallery.
		if(!didOnCreateExecute){
			if(! Utility.IsInternetAvailable(context))
			{
				noNetworkDlg = new AlertDialog.Builder(context)
				.setIcon(R.drawable.icon)
				.setTitle("No Network Connection")
				.setMessage("Cannot connect to Internet. Please check your connection settings and try again.")
				.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						noNetworkDlg.dismiss();
						Intent myIntent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
						context.startActivity(myIntent);
						Constants.isSettingsClicked = true;
					}
				})
				.setNegativeButton("Continue", new DialogInterface.OnClickListener() {
					// No explicit dismiss is needed here because AlertDialog buttons close the
					// dialog by default.
					public void onClick(DialogInterface dialog, int whichButton) {
					}
				})
				.create();
				noNetworkDlg.show();
				// show() does not block, so this only sees a flag set before this resume, from a
				// settings visit started earlier.
				if(Constants.isSettingsClicked){
					Constants.isSettingsClicked = false;
					if(Globals.isNetworkAvailable){
						getDataFromServer();
					}
				}
			}
			else if(Constants.isSettingsClicked || Constants.galleriaIsSettingsClicked) {
				Constants.isSettingsClicked = false;
				if(Globals.isNetworkAvailable){
					getDataFromServer();
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Returning from the gallery keeps didOnCreateExecute true, so onResume does not reload.
		if(!isForCouponGalleriaFlow){
			didOnCreateExecute = false;
		}
	}

	public void responseFromWebService(Object userSetsData) {
		System.out.println("userSetsData== "+ (ArrayList<?>) userSetsData);
		try
		{
			// A null or empty list goes to setNoSetsFound; otherwise the dialog-stop message is
			// queued before the list-binding message, so they run in that order.
			if(userSetsData != null && ((ArrayList<?>) userSetsData).size()>0){
				couponsData = (ArrayList<?>) userSetsData;
				handler.sendEmptyMessage(Constants.STOP_PROGRESS_DIALOG);
				handler.sendEmptyMessage(Constants.SET_LIST_ADAPTER);

			}
			else{
				setNoSetsFound();
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setNoSetsFound() {
		couponsData = null;
		// The alert is queued before the progress dialog is stopped.
		handler.sendEmptyMessage(Constants.DATA_NOT_AVAILABLE);
		handler.sendEmptyMessage(Constants.STOP_PROGRESS_DIALOG);
	}

	private void SendGetRequestToApi() {

		String urlWithoutParameter = "http://coupons.example/appcoupon.do";
		Proxy proxy = new Proxy(proxyCallback, urlWithoutParameter, ProxyCallback.REQUEST_TYPE_GET, 14, context);
		// Runs the request on the pool; the reply comes back through proxyCallback.
		Globals.threadPool.runTask(proxy);
	}

	private void getDataFromServer() {
		// The progress dialog is queued before the request so it is shown while the reply is
		// pending.
		handler.sendEmptyMessage(Constants.START_PROGRESS_DIALOG);
		SendGetRequestToApi();
	}

	private void setDataIntoListView() {
		try
		{
			ArrayList<String> sidCache = new ArrayList<String>();
			// couponsData is non-null here because SET_LIST_ADAPTER is only posted after a
			// non-empty list has been stored.
			for(int i=0;i<couponsData.size();i++){
				HashMap<?, ?> coupon = (HashMap<?, ?>)couponsData.get(i);
				sidCache.add((String) coupon.get("Sid"));
				mySidCache.add((String)coupon.get("Sid"));
			}

			// The collected sids are the selection arguments, so only suppliers in the server
			// reply are listed.
			Cursor cursor = mApplication.getDatabaseResult(Constants.QUERY_SUPPLIER_ISMOBILE_BY_SID,sidCache);
			// With a null cursor the previous adapter, possibly null, is set again, and mCursor
			// stays the cursor that it shows.
			if(cursor != null){
				mCursor = cursor;
				mListCursorAwsAdapater= new ListCursorAwsAdapater(this,mCursor,Constants.LIST_SUPPLIER_ROW);
			}
			mListView.setAdapter(mListCursorAwsAdapater);
			// The database is closed after binding; the adapter keeps using mCursor.
			mApplication.closeDatabase();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void intializeHandler() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case Constants.SET_LIST_ADAPTER : 
					setDataIntoListView();
					break;
				case Constants.START_PROGRESS_DIALOG : 
					ProgressDialogBox progress    = ProgressDialogBox.getProgressDialogBox(context);
					if(progress!=null){
						if(progressDialogMsg == null){
							progress.start();
						}else{
							progress.start(progressDialogMsg);
						}
					}
					break;
				case Constants.STOP_PROGRESS_DIALOG : 
					ProgressDialogBox progress2               = ProgressDialogBox.getProgressDialogBox(context);
					if(progress2!=null)  progress2.stop();
					break;
				case Constants.DATA_NOT_AVAILABLE:
					AlertDialog alert=new AlertDialog.Builder(context)
					.setIcon(R.drawable.icon)
					.setTitle("No Network Connection")
					.setMessage("Network connection is not available. Data cannot be retrieved at this time. Please try again later..")
					.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
						}
					})
					.create();
					alert.show();
					break;
				}
				super.handleMessage(msg);
			}};
	}

	/**
	 * Binds the full supplier query to the list, then closes that cursor and the database.
	 */
	private void displaySupplierInfo() {
		mCursor= mApplication.getDatabaseResult(Constants.QUERY_GET_SUPPLIER, null);
		mListCursorAwsAdapater= new ListCursorAwsAdapater(this,mCursor,Constants.LIST_SUPPLIER_ROW);
		mListView.setAdapter(mListCursorAwsAdapater);
		mCursor.close();
		mApplication.closeDatabase();

	}

	/**
	 * Background task that fetches supplier details for six consecutive ids starting at params[0]
	 * and writes them to the database.
	 */
	public class BlueLineTask extends AsyncTask <String,Void,Void>{

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
		}

		@Override
		protected Void doInBackground(String... params) {
			String supplierId = "";
			int i=0;
			int startParam = Integer.parseInt(params[0]);
			for (i = startParam; i<startParam+6; i++) {
				supplierId+=i + ",";
			}

			// Builds the id list and trims the trailing comma: "10" gives "10,11,12,13,14,15".
			supplierId=supplierId.substring(0,supplierId.length()-1);
			String responceData=mApplication.webServiceCall("http://www.coupons.example/appblueline.do;?&sid="+supplierId);	
			if (!(responceData ==null) && !responceData.equalsIgnoreCase("")) {
				// Records are split on '^' and fields on '~'; record j belongs to sid
				// startParam+j. For example, with start 10 the response "abc~1^~0" gives sid 10
				// coupon flag "1" and blue line "abc", and sid 11 no updates.
				String[] blueLineDetails = responceData.split("\\^");
				for (int j=0; j<blueLineDetails.length; j++) {
					String[] blueLine = blueLineDetails[j].split("\\~");
					// Only field 1 equal to "1" updates the coupon flag; other values write
					// nothing.
					if (blueLine[1].equalsIgnoreCase("1")){
						ArrayList<String> selectionArgs = new ArrayList<String>();
						String sId = (startParam+j)+"";
						selectionArgs.add(sId);
						selectionArgs.add(blueLine[1]);
						CouponsActivity.this.mApplication.updateDatabaseResult(Constants.QUERY_UPDATE_SUPPLIER_COUPONS, selectionArgs);
					}
					if (!blueLine[0].equalsIgnoreCase("")) {
						ArrayList<String> selectionArgs = new ArrayList<String>();
						String sId = (startParam+j)+"";
						selectionArgs.add(sId);
						selectionArgs.add(blueLine[0]);
						CouponsActivity.this.mApplication.updateDatabaseResult(Constants.QUERY_UPDATE_SUPPLIER_BLUELINE, selectionArgs);
					}
				}
			}	
			return null;
		}

	}
	/**
	 * pos is a row of mCursor, the cursor behind the current adapter; a failed move does nothing.
	 */
	public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
		
		if (mCursor.moveToPosition(pos)) {
			Intent intent = new Intent(this,CouponGalleriaActivity.class);
			// Columns 0 and 1 become the "Sid" and "supplierNm" extras that CouponGalleriaActivity
			// reads.
			intent.putExtra("Sid", mCursor.getString(0));
			intent.putExtra("supplierNm", mCursor.getString(1));
			isForCouponGalleriaFlow = true;
			startActivity(intent);
		} 
	}

	@Override
	public void onClick(View v) {
		// Only the home button is wired to this listener; it closes the screen.
		if(v.getId() == homeBtn.getId()){
			finish();
		}
	}
}
