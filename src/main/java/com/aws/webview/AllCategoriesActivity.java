/*
 * Lets a user browse one supplier's product categories level by level and search that supplier's
 * catalog by text or by price. The supplier map and the first category list are downloaded on a
 * background task, and its result fills the list. Tapping a row either loads that row's
 * subcategories into the same list or opens the product list for it. Static fields in Constants
 * carry the supplier catalog URLs and the chosen main category across screens. catLevel, mainCat,
 * subCat and isSubCatPresent track the position in the tree, and search and supplier-detail
 * actions go through the application's changeState.
 */
package com.aws.webview;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aws.controller.AwsApplication;
import com.aws.utility.Constants;
import com.aws.utility.DownloadData;
import com.aws.utility.Globals;
import com.aws.utility.Utility;
import com.aws.webview.list.CategoryNodeWrapper;
import com.aws.webview.list.ListViewAdapter;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.util.ArrayList;
import java.util.HashMap;

public class AllCategoriesActivity extends Activity implements
		AdapterView.OnItemClickListener, View.OnClickListener,
		AdapterView.OnItemSelectedListener {
	private ListView mListView;
	private Cursor mCursor;
	private String allMlrId = "";
	public static final int SCREEN_STATE_SUPPLIER = 1;
	public static final int SCREEN_STATE_STATE = 2;
	public static final int SCREEN_STATE_MLR = 3;
	private int SCREEN_STATE = 0;
	private ImageView mState, mMlr, mContacts;
	private AwsApplication mApplication;
	private AlertDialog noNetworkDlg = null;
	private ImageView btnAllCat, btnSearch;
	private ListViewAdapter listViewAdapter;

	/**
	 * Set true at the end of onCreate so the first onResume skips reloading; onPause clears it,
	 * and a later onResume then checks the network and may reload.
	 */
	private boolean didOnCreateExecute = false;

	private Context context;

	private RelativeLayout listRelLay = null, searchRelLay = null;

	String username = null;

	/**
	 * Only ever assigned false in this class, so every onPause clears didOnCreateExecute.
	 */
	private boolean isForNextFlow = false;

	/**
	 * Rows of HashMap read by CATID and CATNAME for the list currently shown; replaced either by a
	 * fresh download or by a subcategory lookup.
	 */
	private ArrayList categoryData;
	String mainCat = "";
	String subCat = "";
	/**
	 * Becomes true once a tapped category has subcategories; nothing in this class resets it, so
	 * from then on RetriveDataTask skips downloading and only shows categoryData.
	 */
	boolean isSubCatPresent = false;
	/**
	 * Depth in the category tree: 0 for top-level rows, raised by one each time a tapped row turns
	 * out to have subcategories.
	 */
	int catLevel = 0;
	private Message msg;
	private int position;
	private CategoryNodeWrapper categoryNodeWrapper;

	private String initialURL;
	private String sid;
	private Button homeBtn, goBtn;
	/**
	 * Breadcrumb of tapped category names, each followed by " -> ", sent with analytics events and
	 * passed on to search and product screens.
	 */
	String googleTrakingCatName = null;
	/**
	 * The segment added by the latest tap, removed again in onPause.
	 */
	String tempCatName = null;

	boolean isForSearch = false;

	private EditText toSearch, frmSearch;

	private EditText mSearch, searchEditTxt;

	private ImageButton searchBtn;

	String searchurl;

	private LinearLayout suppLay, suppLaySearch;

	private TextView suppName_search;

	private GoogleAnalyticsTracker tracker;
	
	private ProgressBar myprogressBar;

	private ArrayList<String> selectionArgs;

	ProgressDialog pDialog;

	public void onCreate(Bundle mBundle) {
		super.onCreate(mBundle);
		setContentView(R.layout.allcategories);
		context = this;

		tracker = GoogleAnalyticsTracker.getInstance();
		tracker.startNewSession("UA-00000000-0", Constants.GOOGLE_ANALYTICS_SEESION_ARG, this);
		// Constants holds static state, so a main category chosen on an earlier visit is cleared
		// before browsing starts again from the top level.
		Constants.mainCategory = null;
		Constants.mainCatName = null;
		mApplication = ((AwsApplication) getApplication());
		mListView = (ListView) findViewById(R.id.listCategories);

		btnSearch = (ImageView) findViewById(R.id.btnSearch);
		btnAllCat = (ImageView) findViewById(R.id.btnAllCat);
		listRelLay = (RelativeLayout) findViewById(R.id.listRelLay);
		searchRelLay = (RelativeLayout) findViewById(R.id.searchRelLay);
		searchBtn = (ImageButton) findViewById(R.id.searchBtn);
		searchEditTxt = (EditText) findViewById(R.id.searchEditTxt);

		suppName_search = (TextView) findViewById(R.id.suppName_search);

		btnSearch.setOnClickListener(this);
		btnAllCat.setOnClickListener(this);
		searchBtn.setOnClickListener(this);

		searchRelLay.setVisibility(View.GONE);

		mListView.setOnItemClickListener(this);

		mListView.setFastScrollEnabled(true);
		Intent catCountIntent = getIntent();

		// sid selects this supplier's catalog base URL from Constants.suppCatlogData for every
		// request built below.
		initialURL = catCountIntent.getStringExtra("initialURL");
		sid = catCountIntent.getStringExtra("SID");

		suppLay = (LinearLayout) findViewById(R.id.suppLay);
		suppLay.setOnClickListener(this);

		suppLaySearch = (LinearLayout) findViewById(R.id.suppLaySearch);
		suppLaySearch.setOnClickListener(this);

		((TextView) findViewById(R.id.suppName)).setText(catCountIntent
				.getStringExtra("SUPNAME"));

		suppName_search.setText(catCountIntent.getStringExtra("SUPNAME"));

		homeBtn = (Button) findViewById(R.id.homeBtn);
		homeBtn.setOnClickListener(this);

		goBtn = (Button) findViewById(R.id.goBtn);
		goBtn.setOnClickListener(this);

		frmSearch = (EditText) findViewById(R.id.frmEditTxt);
		toSearch = (EditText) findViewById(R.id.toEditTxt);

		ArrayAdapter adapter = ArrayAdapter.createFromResource(this,
				R.array.price_array, android.R.layout.simple_spinner_item);
		// Specify the layout to use when the list of choices appears
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// Set before the network check so the onResume that follows creation does not start a
		// second load.
		didOnCreateExecute = true;

		// Without a connection, Settings opens the wireless settings and flags
		// Constants.isSettingsClicked so onResume reloads on return; Cancel closes this screen.
		if (Utility.IsInternetAvailable(context)== false) {
			noNetworkDlg = new AlertDialog.Builder(context)
					.setIcon(R.drawable.icon)
					.setTitle("No Network Connection")
					.setMessage(
							"Cannot connect to Internet. Please check your connection settings and try again.")
					.setPositiveButton("Settings",
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog,
										int whichButton) {
									noNetworkDlg.dismiss();
									Intent myIntent = new Intent(
											Settings.ACTION_WIRELESS_SETTINGS);
									context
											.startActivity(myIntent);
									Constants.isSettingsClicked = true;
								}
							})
					.setNegativeButton("Cancel",
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog,
										int whichButton) {
									noNetworkDlg.dismiss();
									finish();
								}
							}).create();

			noNetworkDlg.show();

		} else {
			// With a connection the load still runs only if Globals.isNetworkAvailable is also
			// set.
			if (Globals.isNetworkAvailable) {
				new RetriveDataTask().execute();
			}
		}

		// The screen starts on the all-categories tab.
		btnSearch.setImageResource(R.drawable.search_deactivate);
		btnAllCat.setImageResource(R.drawable.all_categories_activate);
	}

	public void onPause() {
		super.onPause();

		// tempCatName is only set in onItemClick, which also sets the breadcrumb, so the
		// breadcrumb is non-null here; every copy of the last segment is removed, e.g. "Tools ->
		// Drills -> " becomes "Tools -> " when the user comes back from the product list.
		if (tempCatName != null) {
			googleTrakingCatName = googleTrakingCatName.replace(tempCatName, "");
		}

		tempCatName = null;

		if (!isForNextFlow)
			didOnCreateExecute = false;
	}

	/*
	 * Reloads the data when the user comes back from the network settings.
	 */
	public void onResume() {
		super.onResume();

		isForNextFlow = false;

		// Runs only after a pause; the first resume after onCreate is skipped.
		if (didOnCreateExecute == false) {
			if (Utility.IsInternetAvailable(context) == false) {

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

									}
								}).create();
				noNetworkDlg.show();
				// If the user went to settings and is still offline, the flag is cleared and a
				// load is tried only when Globals.isNetworkAvailable holds.
				if (Constants.isSettingsClicked) {
					Constants.isSettingsClicked = false;
					if (Globals.isNetworkAvailable) {
						new RetriveDataTask().execute();
					}
				}
			} else {
				// Back online, the list is reloaded only when a settings visit was flagged here or
				// by the gallery screen; only isSettingsClicked is cleared.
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

	public void onDestroy() {
		mListView.setAdapter(null);
		// A task still running would dismiss this dialog after its window is gone.
		if (pDialog != null)
			pDialog.dismiss();

		super.onDestroy();
	}

	/**
	 * Downloads the supplier list and stores each row's SID to CATALOGURL in
	 * Constants.suppCatlogData, the base of every catalog URL built here; an exception is printed
	 * and swallowed, so the map may stay empty or partly filled.
	 */
	private void getSuppData() {
		try {
			
			DownloadData downloadData = new DownloadData(context);
						
			ArrayList suppData = downloadData
					.getDataFromServer("http://catalog-host.example/catalogSupplier.do");

			if (suppData != null) {
				for (int i = 0; i < suppData.size(); i++) {
					HashMap supplierRow = (HashMap) suppData.get(i);
					Constants.suppCatlogData.put(supplierRow.get("SID"), supplierRow
							.get("CATALOGURL"));
				}
				System.out.println("Constants.suppCatlogData=="
						+ Constants.suppCatlogData);
				System.out.println("suppData=== " + suppData);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void getCtegoriesData() {
		try {
			DownloadData downloadData = new DownloadData(context);

			String url = null;

			System.out.println(sid + "  Constants.suppCatlogData=="
					+ Constants.suppCatlogData);
			// With mainCat and subCat both empty the request is base +
			// "/categorylist.do?maincat=&subcat=", which is the top level.
			if (Constants.suppCatlogData != null)
				url = Constants.suppCatlogData.get(sid) + "/categorylist.do?"
						+ "maincat=" + mainCat + "&subcat=" + subCat;

			System.out.println("url == " + url);

			// If this returns null, setCtegoriesData shows the no-network dialog instead of a
			// list.
			categoryData = downloadData.getDataFromServer(url);

			System.out.println("categoryData=== " + categoryData);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Called from onPostExecute on the UI thread; builds a fresh adapter over categoryData with a
	 * CategoryNodeWrapper sized to its row count, replacing the previous level's list.
	 */
	private void setCtegoriesData() {
		try {
			if (categoryData != null) {
				categoryNodeWrapper = new CategoryNodeWrapper(context, this,
						categoryData.size());

				listViewAdapter = new ListViewAdapter(
						context, R.layout.common_list_row, categoryNodeWrapper,
						categoryData);

				mListView.setAdapter(listViewAdapter);
				mListView.setVisibility(View.VISIBLE);
				mListView.setOnItemClickListener(this);

			} else {
				Dialog alert = new AlertDialog.Builder(context).setIcon(
						R.drawable.icon).setTitle("No Network Connection")
						.setMessage(
								"Network connection is not available. Data cannot be retrieved at this time. Please try again later..")

						.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
									}
								}).create();
				alert.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * A non-null child list means the row has children: it becomes categoryData, subCat is set,
	 * and at the top level the main category id and name are stored in Constants for deeper levels
	 * and the product screen. Returns false on a null result or on any exception.
	 */
	private boolean isSubCategoryExist(final String catId,
			final String subCatId, final String catName) {
		try {
			DownloadData downloadData = new DownloadData(context);

			String url = Constants.suppCatlogData.get(sid)
					+ "/categorylist.do?" + "maincat=" + catId + "&subcat="
					+ subCatId;

			System.out.println("isSubCategoryExist url == " + url);

			ArrayList subCategoryData = downloadData.getDataFromServer(url);

			System.out.println("subCategoryData=== " + subCategoryData);

			if (subCategoryData != null) {
				isSubCatPresent = true;

				if (catLevel == 0) {
					Constants.mainCategory = catId;
					Constants.mainCatName = catName;
				}

				subCat = subCatId;
				categoryData = subCategoryData;

				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		isForNextFlow = false;

		// The breadcrumb grows by the tapped name before the row is classified, so it already
		// includes the leaf name when the product list opens.
		tempCatName = (String) ((HashMap) categoryData.get(arg2))
				.get("CATNAME");
		tempCatName = tempCatName + " -> ";

		if (googleTrakingCatName == null) {
			googleTrakingCatName = tempCatName;
		} else {
			googleTrakingCatName += tempCatName;
		}

		System.out.println("catLevel== " + catLevel + "  arg2 == " + arg2);
		System.out.println("catLevel== " + categoryData);
		System.out.println("catLevel== " + googleTrakingCatName);
		System.out.println("mainCat n subcat == " + mainCat + " & " + subCat);

		String catId = (String) ((HashMap) categoryData.get(arg2)).get("CATID");
		String catName = (String) ((HashMap) categoryData.get(arg2)).get("CATNAME");

		String _mainCat = "";
		String _subCat = "";
		String _catName = "";
		// At level 1 the stored main category is the parent and the tapped id is the subcategory,
		// e.g. main "12" and tap "34" query maincat=12&subcat=34 with name "A -> B"; at level 0 or
		// any deeper level the tapped id is queried as a main category with an empty subcategory.
		if (catLevel > 0 && catLevel <= 1) {
			_mainCat = Constants.mainCategory;
			_subCat = catId;
			_catName = Constants.mainCatName + " -> " + catName;
		} else {
			_mainCat = catId;
			_subCat = "";
			_catName = catName;
		}

		// When children exist, categoryData already holds them and isSubCatPresent is true, so the
		// task only shows its progress dialog and rebuilds the list without downloading.
		if (isSubCategoryExist(_mainCat, _subCat, _catName)) {
			catLevel++;
			mainCat = catId;
			new RetriveDataTask().execute();
			// subCat ends up equal to the tapped id, since mainCat was just set to it.
			subCat = mainCat;
		} else {
			// A row without children opens the product list with the catalog URL, SID, ids, name
			// and breadcrumb.
			String catNm = (String) ((HashMap) categoryData.get(arg2))
					.get("CATNAME");

			tracker.trackEvent("Products -> Categories",
					getIntent().getStringExtra("SUPNAME") + " : "
							+ googleTrakingCatName, this.username, -1);

			Intent intent = new Intent(context, CategorywiseProductList.class);
			intent.putExtra("initialURL", (String) Constants.suppCatlogData
					.get(sid));
			intent.putExtra("SID", this.sid);
			if (this.subCat == "")
				this.subCat = catId;

			if (this.catLevel == 0) {
				this.mainCat = catId;
			}

			System.out.println("mainCat== " + mainCat + "  subCat== " + subCat
					+ "  catId" + catId);

			// CATID prefers the main category chosen at level 0, so deeper leaves still report
			// their top-level parent.
			if (Constants.mainCategory != null) {
				intent.putExtra("CATID", Constants.mainCategory);
			} else {
				intent.putExtra("CATID", catId);
			}

			// At level 0 the leaf is its own subcategory; below that, _subCat from the branch
			// above is sent, which at level 1 is the tapped id.
			if (catLevel == 0)
				intent.putExtra("SUBCATID", catId);
			else
				intent.putExtra("SUBCATID", _subCat);

			intent.putExtra("CATNAME", catNm);
			System.out.println("SUPNAME=== "
					+ ((Activity) context).getIntent().getStringExtra("SUPNAME"));
			intent.putExtra("SUPNAME", ((Activity) context).getIntent()
					.getStringExtra("SUPNAME"));
			intent.putExtra("GOOGLETRACKING_CATNM", googleTrakingCatName);
			startActivity(intent);

			// Cleared after launch so the next tap starts from an empty subcategory.
			this.subCat = "";
		}

	}

	/**
	 * The first chain switches between the category panel and the search panel or leaves for home
	 * or supplier detail; the search and price buttons are checked separately afterwards.
	 */
	public void onClick(View v) {

		if (v.getId() == btnSearch.getId()) {
			btnSearch.setImageResource(R.drawable.search_activate);

			btnAllCat.setImageResource(R.drawable.all_categories_deactivate);

			listRelLay.setVisibility(View.GONE);
			searchRelLay.setVisibility(View.VISIBLE);

		} else if (v.getId() == btnAllCat.getId()) {
			btnSearch.setImageResource(R.drawable.search_deactivate);
			btnAllCat.setImageResource(R.drawable.all_categories_activate);

			isForSearch = false;

			searchRelLay.setVisibility(View.GONE);
			listRelLay.setVisibility(View.VISIBLE);

		} else if (v.getId() == homeBtn.getId()) {
			this.finish();
			mApplication.changeState(Constants.SCREEN_MENU, "");
		} else if (v.getId() == suppLay.getId()) {
			mApplication.changeState(Constants.SCREEN_SUPPLIER_DETAIL, sid, "NOT_FOR_FINDIT");

		} else if (v.getId() == suppLaySearch.getId()) {
			mApplication.changeState(Constants.SCREEN_SUPPLIER_DETAIL, sid, "NOT_FOR_FINDIT");

		}

		if (v.getId() == searchBtn.getId()) {

			isForSearch = true;

			System.out.println("Constants.suppCatlogData.get(sid)== "
					+ Constants.suppCatlogData.get(sid));

			// The trimmed text is URL-encoded so spaces and symbols stay inside the single
			// SearchId parameter, e.g. "red pen" becomes SearchId=red%20pen.
			searchurl = Constants.suppCatlogData.get(sid)
					+ "/searchproductlisting.do?" + "SearchId="
					+ Uri.encode(searchEditTxt.getText().toString().trim());

			System.out.println("url== " + searchurl);

			mApplication.changeState(Constants.SCREEN_SEARCH, searchurl, searchEditTxt.getText()
					.toString().trim(), (String) Constants.suppCatlogData.get(sid),
					sid, getIntent().getStringExtra("SUPNAME"), googleTrakingCatName);

		}

		if (v.getId() == goBtn.getId()) {

			isForSearch = true;

			String searchFrm = frmSearch.getText().toString().trim();
			String searchTo = toSearch.getText().toString().trim();

			// Empty bounds default to 0.00 and 999.00, e.g. an empty From and To "50" give
			// From=0.00&To=50 and the label "0.00 - 50".
			if (searchFrm.equalsIgnoreCase("") || searchFrm == null) {
				searchFrm = "0.00";
			}

			if (searchTo.equalsIgnoreCase("") || searchTo == null) {
				searchTo = "999.00";
			}

			String searchValue = searchFrm + " - " + searchTo;

			System.out.println("searchValue== " + searchValue);

			searchurl = Constants.suppCatlogData.get(sid)
					+ "/pricerangeproductlisting.do?" + "From=" + searchFrm
					+ "&To=" + searchTo;

			System.out.println("url== " + searchurl);

			mApplication.changeState(Constants.SCREEN_SEARCH, searchurl, searchValue,
					(String) Constants.suppCatlogData.get(sid), sid,
					getIntent().getStringExtra("SUPNAME"), googleTrakingCatName);

			System.out.println("searchurl== " + searchurl);

		}

	}

	/**
	 * Loads on a worker thread behind a non-cancelable progress dialog; pDialog is kept on the
	 * activity so onDestroy can dismiss it.
	 */
	class RetriveDataTask extends AsyncTask<Void, Integer, Void> {

		@Override
		protected void onPreExecute() {
			pDialog = ProgressDialog.show(AllCategoriesActivity.this,
					"Please wait...", "Retrieving data ...", true);

			pDialog.setMessage("Retrieving data ...");
			pDialog.setIndeterminate(true);
			pDialog.setIcon(R.drawable.icon);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {

			if (!isSubCatPresent) {
				// The supplier map is fetched first because getCtegoriesData reads the catalog URL
				// from it.
				getSuppData();

				getCtegoriesData();
			}

			return null;
		}

		protected void onProgressUpdate(Integer... progress) {
		}

		// Runs on the UI thread after doInBackground finishes
		protected void onPostExecute(Void result) {

			// The dialog closes before the list is built, and setCtegoriesData may then show its
			// own error dialog.
			pDialog.dismiss();
			
			setCtegoriesData();

		}

	}

	/**
	 * Turns a price-range choice into a price-range search; the first entry starts nothing.
	 */
	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {

		if (arg2 != 0) {
			isForSearch = true;

			// "$" and spaces are stripped before matching, so a label such as "$10 to $20" becomes
			// "10to20" and splits on "to" into From=10 and To=20; the two open-ended labels map to
			// fixed bounds.
			String searchValue = arg0.getSelectedItem().toString()
					.replace("$", "");

			if (searchValue.contains(" ")) {
				searchValue = searchValue.replace(" ", "");
			}

			String[] priceBounds = new String[2];
			if (searchValue.equalsIgnoreCase("Below9.00")) {
				priceBounds[0] = "0.00";
				priceBounds[1] = "9.00";
			} else if (searchValue.equalsIgnoreCase("Above300")) {
				priceBounds[0] = "300.00";
				priceBounds[1] = "20000.00";
			} else {
				priceBounds = searchValue.split("to");
			}

			searchurl = Constants.suppCatlogData.get(sid)
					+ "/pricerangeproductlisting.do?" + "From=" + priceBounds[0] + "&To="
					+ priceBounds[1];

			System.out.println("url== " + searchurl);

			mApplication.changeState(
					Constants.SCREEN_SEARCH,
					searchurl,
					arg0.getSelectedItem().toString(),
					(String) Constants.suppCatlogData.get(sid),
					sid,
					getIntent().getStringExtra("SUPNAME"),
					googleTrakingCatName
					);

			System.out.println("searchurl== " + searchurl);

			// Switches back to the category panel once the search has been requested.
			searchRelLay.setVisibility(View.GONE);
			listRelLay.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

}
