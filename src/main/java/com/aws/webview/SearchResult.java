/*
 * Shows the product list for a search whose URL and label come in the starting Intent. The list is
 * fetched on a background task and fetched again in a new order from the sort dialog. onCreate,
 * and onResume after a trip to Settings, start RetriveDataTask. Its background step
 * getDataFromServer fills the shared productData and sortPrice, and its UI-thread finish
 * setCtegoriesData binds them to the ListView through LazyAdapter. A tap on a row passes that
 * row's fields, with the Intent's prefix and supplier values, to AwsApplication.changeState.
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
import com.aws.webview.list.ProductListNodeWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class SearchResult extends Activity implements AdapterView.OnItemClickListener,
		View.OnClickListener {
	ProductListNodeWrapper productListNodeWrapper;
	ListViewAdapter listViewAdapter;
	private AwsApplication mApplication;
	private AlertDialog noNetworkDlg = null;
	private Context context;
	private Button sortBtn, homeBtn;
	/**
	 * True from the end of onCreate until the next onPause, so the onResume that directly follows
	 * onCreate neither checks the network nor fetches a second time.
	 */
	private boolean didOnCreateExecute = false;
	ProgressDialog pDialog;
	private ListView mListView;
	ArrayList productData;
	/**
	 * Index of the sort dialog item; 3 makes the first fetch order by PRODUCTNAME.
	 */
	int sortChoice = 3;
	/**
	 * Each fetch resets sortPrice and choice 1 sets it to "High to Low", the only value for which
	 * setCtegoriesData reverses the list.
	 */
	String sortPrice = "Low to High", urlPrefix, googleTrakingCatName, sid,
			sName;
	boolean isSelectionDone = false;
	private LazyAdapter adapter;
	String[] imagesArray;
	private String searchUrl;
	private String searchText;
	private TextView searchTxt;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.categorydetail);
		System.out.println("in best seller..");
		context = this;
		Intent intent = getIntent();
		searchUrl = intent.getStringExtra("SEARCH_URL");
		System.out.println("searchValue== "+searchUrl);
		searchText = intent.getStringExtra("SEARCH_VALUE");
		urlPrefix = intent.getStringExtra("urlPrefix");
		googleTrakingCatName = intent.getStringExtra("GOOGLETRACKING_CATNM");
		sid = intent.getStringExtra("SID");
		sName = intent.getStringExtra("SUPNAME");
		// If the layout has no suppName view, findViewById returns null and the resulting
		// exception is swallowed, leaving no supplier name on screen.
		try {
			((TextView) findViewById(R.id.suppName)).setText(intent
					.getStringExtra("SUPNAME"));
		} catch (Exception e) {
			;
		}
		searchTxt = (TextView)findViewById(R.id.searchTxt);
		searchTxt.setText("Search Result for \""+searchText+"\"");
		mApplication = (AwsApplication) SearchResult.this.getApplication();
		sortBtn = (Button) findViewById(R.id.sortBtn);
		sortBtn.setOnClickListener(this);
		homeBtn = (Button) findViewById(R.id.homeBtn);
		homeBtn.setOnClickListener(this);
		mListView = (ListView) findViewById(R.id.listCategories);
		mListView.setOnItemClickListener(this);
		mListView.setFastScrollEnabled(true);
		didOnCreateExecute = true;
		// Settings sets Constants.isSettingsClicked so that returning to this screen fetches in
		// onResume; Cancel closes the screen.
		if (!Utility.IsInternetAvailable(context)) {
			noNetworkDlg = new AlertDialog.Builder(context)
					.setIcon(R.drawable.icon)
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
									SearchResult.this.finish();

								}
							}).create();
			noNetworkDlg.show();
		} else {
			// Both checks must pass; otherwise no task starts and the list stays empty until a
			// later onResume fetch.
			if (Globals.isNetworkAvailable) {
				new RetriveDataTask().execute();
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		didOnCreateExecute = false;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs only on resumes that follow a pause, such as coming back from the Settings screen.
		if (!didOnCreateExecute) {
			if (!Utility.IsInternetAvailable(context)) {
				noNetworkDlg = new AlertDialog.Builder(context)
						.setIcon(R.drawable.icon)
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
									// Cancel here only closes the dialog and leaves the screen
									// open, unlike the Cancel in onCreate.
									public void onClick(DialogInterface dialog,
											int whichButton) {	
									}
								}).create();
				noNetworkDlg.show();
				// Coming back from Settings still offline clears the flag and, if
				// Globals.isNetworkAvailable holds, still tries a fetch.
				if (Constants.isSettingsClicked) {
					Constants.isSettingsClicked = false;
					if (Globals.isNetworkAvailable) {
						new RetriveDataTask().execute();
					}
				}
			} else {
				// Either flag triggers a fetch, but only isSettingsClicked is cleared here.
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
	 * Runs on the background thread. searchUrl must already contain a query string because "&"
	 * is appended, e.g. "...?q=shoe" becomes "...?q=shoe&order=PRICE". On an exception productData
	 * is null, as on a failed download.
	 */
	private void getDataFromServer() {
		try {
			DownloadData downloadData = new DownloadData(context);
			// Defaults used when sortChoice is outside 0 to 4; resetting sortPrice keeps an
			// earlier High to Low from carrying over to this fetch.
			String order = "PRODUCTNAME";
			sortPrice = "Low to High";
			if (sortChoice == 0) {
				order = "PRICE";
				sortPrice = "Low to High";
			} else if (sortChoice == 1) {
				order = "PRICE";
				sortPrice = "High to Low";
			} else if (sortChoice == 2) {
				order = "PRODUCTCODE";
			} else if (sortChoice == 3) {
				order = "PRODUCTNAME";
			} else if (sortChoice == 4) {
				order = "PRODUCTID";
			}
			String url = searchUrl + "&order=" + order;
			productData = downloadData.getDataFromServer(url);
			System.out.println("url=== "+url);
			System.out.println("productData=== "+productData);
		} catch (Exception e) {
			productData = null;
			e.printStackTrace();
		}
	}

	public void onDestroy() {
		Toast.makeText(context, "i m back...", 1000);
		System.out.println("in destroy..");
		mListView.setAdapter(null);
		// A task still running would dismiss this dialog after its window is gone.
		if (pDialog != null)
			pDialog.dismiss();
		super.onDestroy();
	}

	/**
	 * A null productData (a failed fetch) empties the list and says so. High-to-low comes from
	 * reversing the server's list, not from a separate server order. imagesArray[i] always belongs
	 * to productData.get(i).
	 */
	private void setCtegoriesData() {
		if (productData != null) {
			// The reversal is done in place on productData, so the positions in onItemClick index
			// the same reversed order that the adapter shows.
			if (sortPrice.equalsIgnoreCase("High to Low"))
				Collections.reverse(productData);
			imagesArray = new String[productData.size()];
			for (int i = 0; i < productData.size(); i++) {
				// Each element must be a HashMap or the cast throws; a row without IMGURL gives a
				// null entry.
				HashMap hm = (HashMap) productData.get(i);
				imagesArray[i] = (String) hm.get("IMGURL");
			}
			adapter = new LazyAdapter(SearchResult.this, imagesArray,
					productData);
			mListView.setAdapter(adapter);
		} else {
			mListView.setAdapter(null);
			Toast.makeText(context, "Network connection is not available. Data cannot be retrieved at this time. Please try again later..", Toast.LENGTH_LONG).show();
		}
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes productData directly, which holds because the adapter was built on this
		// same list; a key a row lacks yields null.
		String prodId = (String) ((HashMap) productData.get(position))
				.get("PRODUCTID");
		String prodName = (String) ((HashMap) productData.get(position))
				.get("PRODUCTNAME");
		String prodCode = (String) ((HashMap) productData.get(position))
				.get("PRODUCTCODE");
		String prodPrice = (String) ((HashMap) productData.get(position))
				.get("PRICE");
		String prodURL = (String) ((HashMap) productData.get(position))
				.get("IMGURL");
		// urlPrefix, sid, sName and the tracking name from the starting Intent are passed on
		// unchanged with the SCREEN_PRODUCT_DETAIL state.
		mApplication.changeState(Constants.SCREEN_PRODUCT_DETAIL, prodId, prodName, prodCode, prodPrice,
				prodURL, urlPrefix, sid, sName, googleTrakingCatName);

	}

	public void onClick(View v) {
		// Only homeBtn is tested; any other clicked view, here the sort button, opens the sort
		// dialog.
		if (v.getId() == homeBtn.getId()) {
			SearchResult.this.finish();
			mApplication.changeState(Constants.SCREEN_MENU, "");
		} else {
			// Reset so that Ok can tell whether an item was tapped in this dialog.
			isSelectionDone = false;
			new AlertDialog.Builder(SearchResult.this)
					.setIcon(R.drawable.icon)
					.setTitle("Sort Products")
					.setSingleChoiceItems(R.array.select_sort_items, 0,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									System.out.println("whichButton== "+whichButton);
									// A tap stores the choice at once, so Cancel after a tap still
									// leaves it in sortChoice for the next fetch.
									sortChoice = whichButton;
									isSelectionDone = true;
								}
							})
					.setPositiveButton("Ok",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// Item 0 is preselected, so Ok without a tap counts as
									// choosing 0, price low to high.
									if (!isSelectionDone)
										sortChoice = 0;
									System.out.println("sortChoice= 1="
											+ isSelectionDone);
									System.out.println("sortChoice="
											+ sortChoice);
									new RetriveDataTask().execute();
								}
							})
					.setNegativeButton("Cancel",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									/* User clicked Cancel */
								}
							}).create().show();
		}
	}

	/**
	 * onPreExecute and onPostExecute run on the UI thread and doInBackground runs off it, so
	 * productData is only read on the UI thread after the fetch has finished.
	 */
	class RetriveDataTask extends AsyncTask<Void, Integer, Void> {
		@Override
		protected void onPreExecute() {
			pDialog = ProgressDialog.show(SearchResult.this, "Please wait...",
					"Retrieving data ...", true);
			pDialog.setMessage("Retrieving data ...");
			pDialog.setIndeterminate(true);
			pDialog.setIcon(R.drawable.icon);
			// Not cancelable, so the user waits until onPostExecute dismisses it.
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected Void doInBackground(Void... args) {
			SearchResult.this.getDataFromServer();
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {

		}

		@Override
		protected void onPostExecute(Void result) {
			// Runs on the UI thread, which is required for setting the ListView adapter.
			setCtegoriesData();
			pDialog.dismiss();
		}
	}
}
