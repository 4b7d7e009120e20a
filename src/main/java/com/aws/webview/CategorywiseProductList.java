/*
 * Shows the products of one main and sub category fetched from a server, lets the user re-sort
 * them and opens a product's detail on tap. onCreate reads category, supplier and URL-prefix
 * extras, checks connectivity and starts RetriveDataTask, which shows a progress dialog, downloads
 * in the background and binds a LazyAdapter on the UI thread. Sorting reruns the same task with a
 * new sortChoice. productData is shared by the download, the binding and onItemClick, so row
 * positions index it directly. The didOnCreateExecute and isForNextFlow flags decide whether
 * onResume checks the network again after a pause.
 */
package com.aws.webview;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.aws.controller.AwsApplication;
import com.aws.lazyloadinglist.LazyAdapter;
import com.aws.utility.Constants;
import com.aws.utility.DownloadData;
import com.aws.utility.Globals;
import com.aws.utility.Utility;
import com.aws.webview.list.ListViewAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class CategorywiseProductList extends Activity implements  AdapterView.OnItemClickListener, View.OnClickListener{
	private Context context;
	/**
	 * Image URL for each row, in the same order as productData.
	 */
	private String []imagesArray;
	private AlertDialog noNetworkDlg=null;
	private LazyAdapter adapter;
	/**
	 * Rows read through the keys PRODUCTID, PRODUCTNAME, PRODUCTCODE, PRICE and IMGURL; null after
	 * a failed download.
	 */
	private ArrayList productData;
	/**
	 * Replaced on every task run; onDestroy dismisses the latest one.
	 */
	private ProgressDialog pDialog;
	private String mainCatId;
	private String subCatId;
	private AwsApplication mApplication;
	private ListViewAdapter listViewAdapter;
	private ListView mListView;
	private Button sortBtn,homeBtn;
	private LinearLayout suppLay;	
	private TextView searchTxt;
	/**
	 * True from onCreate until a pause that is not a move to product detail; while it is true,
	 * onResume only resets isForNextFlow.
	 */
	private boolean didOnCreateExecute=false;
	/**
	 * Set by onItemClick so that the pause caused by opening product detail keeps
	 * didOnCreateExecute unchanged.
	 */
	private boolean isForNextFlow=false;
	/**
	 * Index picked in the sort dialog; 3, name order, is used for the first load.
	 */
	private int sortChoice=3;
	private String sortPrice="Low to High";
	private String sName,urlPrefix, sid;
	boolean isSelectionDone = false;
	public static final int SCREEN_STATE_SUPPLIER = 1;
	public static final int SCREEN_STATE_STATE = 2;
	public static final int SCREEN_STATE_MLR = 3;
	@Override
	public void onCreate(Bundle mBundle) {
		super.onCreate(mBundle);
		setContentView(R.layout.categorydetail);
		context = this;
		Intent intent=getIntent();
		mainCatId=intent.getStringExtra("CATID");
		subCatId=intent.getStringExtra("SUBCATID");
		String catNm= intent.getStringExtra("CATNAME");
		urlPrefix=intent.getStringExtra("initialURL");
		sid=intent.getStringExtra("SID");
		sName=intent.getStringExtra("SUPNAME");
		System.out.println ( "sName == " + sName );
		mApplication=(AwsApplication)this.getApplication();
		sortBtn=(Button)findViewById(R.id.sortBtn);

		sortBtn.setOnClickListener(this);
		mListView=(ListView)findViewById(R.id.listCategories);
		
		mListView.setOnItemClickListener(this);
		
		mListView.setFastScrollEnabled(true);
		didOnCreateExecute=true;
		TextView mTextView = (TextView) findViewById(R.id.suppName);
		mTextView.setText(sName);
		suppLay = (LinearLayout) findViewById(R.id.suppLay);
		suppLay.setOnClickListener(this);
		homeBtn = (Button) findViewById(R.id.homeBtn);
		homeBtn.setOnClickListener(this);
		searchTxt=(TextView)findViewById(R.id.searchTxt);
		searchTxt.setText(catNm);
		// With no connection, Settings sets the shared isSettingsClicked flag so onResume can
		// reload on return, and Cancel closes this screen.
		if (!Utility.IsInternetAvailable(context)) {

			noNetworkDlg = new AlertDialog.Builder(context)
			.setIcon(
					R.drawable.icon)
					.setTitle("No Network Connection")
					.setMessage(
							"Cannot connect to Internet. Please check your connection settings and try again.")
							.setPositiveButton("Settings",
									new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									noNetworkDlg.dismiss();
									Intent myIntent = new Intent(
											Settings.ACTION_WIRELESS_SETTINGS);
									context.startActivity(myIntent);
									Constants.isSettingsClicked = true;
								}
							})

							.setNegativeButton("Cancel",
									new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									noNetworkDlg.dismiss();
									finish();
								}
							}).create();

			noNetworkDlg.show();
		}
		else {
			// Loads only if Globals.isNetworkAvailable also holds; otherwise the list stays empty.
			if (Globals.isNetworkAvailable) {
				
				new RetriveDataTask().execute();
			}
		}
	}
	@Override
	public void onPause() {
		super.onPause();
		// A pause for any reason other than opening product detail makes the next onResume check
		// the network again.
		if (isForNextFlow == false) {
			didOnCreateExecute = false;
		}	
	}
	@Override
	public void onDestroy() {
		// A task still running would dismiss this dialog after its window is gone.
		if (pDialog != null)
			pDialog.dismiss();
		super.onDestroy();
	}
	@Override
	public void onResume() {
		super.onResume();
		isForNextFlow = false;

		if (!didOnCreateExecute) {
			if (!Utility.IsInternetAvailable(context)) {

				// Unlike in onCreate, Cancel here only closes the dialog and leaves the screen
				// open.
				noNetworkDlg = new AlertDialog.Builder(context)
				.setIcon(
						R.drawable.icon)
						.setTitle("No Network Connection")
						.setMessage(
								"Cannot connect to Internet. Please check your connection settings and try again.")
								.setPositiveButton("Settings",
										new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										noNetworkDlg.dismiss();
										Intent myIntent = new Intent(
												Settings.ACTION_WIRELESS_SETTINGS);
										context.startActivity(myIntent);
										Constants.isSettingsClicked = true;
									}
								})

								.setNegativeButton("Cancel",
										new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
									}
								}).create();

				noNetworkDlg.show();

				// On return from Settings the shared flag is cleared and data is reloaded if
				// Globals still reports a network, even while this dialog is showing.
				if (Constants.isSettingsClicked) {
					Constants.isSettingsClicked = false;
					if (Globals.isNetworkAvailable) {
						new RetriveDataTask().execute();
					}
				}
			}

			else {

				// galleriaIsSettingsClicked also triggers a reload, but only isSettingsClicked is
				// cleared here.
				if (Constants.isSettingsClicked
						|| Constants.galleriaIsSettingsClicked) {
					Constants.isSettingsClicked = false;
					if (Globals.isNetworkAvailable) {
						new RetriveDataTask().execute();
					}
				}
			}

		}
	}
	/**
	 * Runs on the background thread from doInBackground, so it must not touch views. If it throws,
	 * productData is null, as on a failed download.
	 */
	private void getDataFromServer()
	{
		try{
			DownloadData downloadData=new DownloadData(context);
			String order = "PRODUCTNAME";
			// Reset before the branch so the list is only reversed for choice 1; a choice outside
			// 0 to 4 keeps name order.
			sortPrice="Low to High";
			if(sortChoice==0)
			{
				order="PRICE";
				sortPrice="Low to High";
			}
			else if(sortChoice ==1)
			{
				order="PRICE";
				sortPrice="High to Low";
			}
			else if(sortChoice ==2)
			{
				order="PRODUCTCODE";
			}
			else if(sortChoice ==3)
			{
				order="PRODUCTNAME";
			}
			else if(sortChoice ==4)
			{
				order="PRODUCTID";
			}
			// With mainCatId 5, subCatId 7 and sortChoice 1, the path ends in
			// /categoryproductlisting.do?maincat=5&subcat=7&order=PRICE.
			String url=urlPrefix+"/categoryproductlisting.do?"+"maincat="+mainCatId+"&subcat="+subCatId+"&order="+order;
			System.out.println( " isSubCategoryExist url == CatProductListUrl === " + url);
			productData=downloadData.getDataFromServer(url);
			System.out.println("productData=== " + productData);
		}catch(Exception e){
			productData=null;
			e.printStackTrace();
		}
		
	}
	/**
	 * Runs on the UI thread after the download. A null productData (a failed download) empties the
	 * list and says so.
	 */
	private void setCategoriesData() {
		if(productData != null){
			// For High to Low the server is asked for PRICE order, the same as Low to High, and
			// the list is reversed here.
			if(sortPrice.equalsIgnoreCase("High to Low")){
				Collections.reverse(productData);
			}
		imagesArray=new String[productData.size()];
		HashMap hm;
		for(int i=0;i<productData.size();i++){
			hm=(HashMap)productData.get(i);
			String imgUrl=(String)hm.get("IMGURL");
			imagesArray[i]=imgUrl;
		}
		// LazyAdapter receives the image URLs and the rows as parallel collections indexed by
		// position.
		adapter=new LazyAdapter(this,imagesArray,productData);
		mListView.setAdapter(adapter);
		}
		else{
			mListView.setAdapter(null);
			Toast.makeText(context, "Network connection is not available. Data cannot be retrieved at this time. Please try again later..", Toast.LENGTH_LONG).show();
		}

	}

	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		isForNextFlow = true;
		// The position indexes productData after any reversal, so it matches the row the user
		// sees.
		String prodId=(String)((HashMap)productData.get(position)).get("PRODUCTID");
		String prodName=(String)((HashMap)productData.get(position)).get("PRODUCTNAME");
		String prodCode=(String)((HashMap)productData.get(position)).get("PRODUCTCODE");
		String prodPrice=(String)((HashMap)productData.get(position)).get("PRICE");
		String prodURL=(String)((HashMap)productData.get(position)).get("IMGURL");

		// Passes the product fields plus urlPrefix, sid and two intent extras to the product
		// detail screen.
		mApplication.changeState(Constants.SCREEN_PRODUCT_DETAIL, prodId,
				prodName, prodCode, prodPrice,prodURL, urlPrefix, sid,getIntent().getStringExtra("SUPNAME"),getIntent().getStringExtra("GOOGLETRACKING_CATNM"));

	}
	@Override
	public void onClick(View v) {
		if (v.getId() == homeBtn.getId()) {
			finish();
			mApplication.changeState(Constants.SCREEN_MENU, "");
		}else if( v.getId() == suppLay.getId()){
			// Tapping the supplier bar opens that supplier's detail with the NOT_FOR_FINDIT
			// marker.
			mApplication.changeState(Constants.SCREEN_SUPPLIER_DETAIL, sid, "NOT_FOR_FINDIT");
		}
			else{
			// Cleared so the OK handler can tell whether the user tapped an item.
			isSelectionDone = false;
				new AlertDialog.Builder(this)
					.setIcon(R.drawable.icon)
					.setTitle("Sort Products")
					.setSingleChoiceItems(R.array.select_sort_items, 0,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									System.out.println("whichButton== "+whichButton);
									sortChoice=whichButton;
									isSelectionDone = true;

								}
							})
					.setPositiveButton("Ok",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									
									// Item 0 is shown checked when the dialog opens, so OK without
									// a tap applies choice 0, price low to high.
									if(isSelectionDone == false){
										sortChoice = 0;
									}
									System.out.println("sortChoice= 1="+isSelectionDone);
									System.out.println("sortChoice="+sortChoice);
									// Each OK downloads again from the server rather than
									// re-sorting the list already held.
									new RetriveDataTask().execute();
								}

								
							})
					.setNegativeButton("Cancel",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {

								}
							}).create().show();

		}
	}
	/**
	 * onPreExecute and onPostExecute run on the UI thread around doInBackground, so the list is
	 * bound before the progress dialog is dismissed.
	 */
	class RetriveDataTask extends AsyncTask<Void, Integer, Void>{
		@Override
		protected void onPreExecute() {
			// Not cancelable, so the user waits until the download and binding finish.
			pDialog = ProgressDialog.show(CategorywiseProductList.this,
					"Please wait...", "Retrieving data ...", true);
			pDialog.setMessage("Retrieving data ...");
			pDialog.setIndeterminate(true);
			pDialog.setIcon(R.drawable.icon);
			pDialog.setCancelable(false);
			pDialog.show();
		}
		@Override
		protected Void doInBackground(Void... arg0) {
			getDataFromServer();
			return null;
		}
		@Override
		protected void onProgressUpdate(Integer... values) {
		}

		@Override
		protected void onPostExecute(Void result)
		{
			setCategoriesData();
			pDialog.dismiss();	
		}
	}
}
