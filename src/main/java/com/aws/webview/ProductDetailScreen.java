/*
 * Shows the detail screen for one product, with the product's main image, its parsed
 * specifications and price tiers, and a gallery of related products. onCreate reads the product
 * from Intent extras, fills the header views and looks up the supplier's contact number from the
 * local database; if the device is online it starts DownloadWebPageTask. That task fetches the
 * related-product list off the main thread, then parses the product-detail XML, loads the main
 * image and starts ImageLoadingTask, which downloads one thumbnail per related product into
 * imageData for ImageAdapter to show. similarproductData, imageURLCache and imageData are shared
 * by index between these tasks and the adapter. The flags didOnCreateExecute and isForNextFlow
 * decide whether onResume checks the network again and retries the download.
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
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aws.controller.AwsApplication;
import com.aws.lazyloadinglist.MemoryCache;
import com.aws.parsers.ProductDetailParsing;
import com.aws.parsers.ProductDetailSet;
import com.aws.utility.Constants;
import com.aws.utility.DownloadData;
import com.aws.utility.Globals;
import com.aws.utility.ImageCacheUtil;
import com.aws.utility.NetworkConnection;
import com.aws.utility.Utility;
import com.aws.webview.list.ListViewAdapter;
import com.aws.webview.list.ProductListNodeWrapper;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.HttpResponse;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Registered as the click listener for the home button, the main image, the supplier row and the
 * save-image row; onClick tells them apart by view id. The AdapterView listener method is empty
 * because the gallery installs its own item listener.
 */
public class ProductDetailScreen extends Activity implements
		AdapterView.OnItemClickListener, android.view.View.OnClickListener {

	/**
	 * Kept in a field so the dialog's own button listeners can dismiss it; each network check that
	 * fails builds a new dialog and replaces it.
	 */
	private AlertDialog noNetworkDlg = null;
	private Context context;
	/**
	 * Set true once onCreate has bound its views; onPause clears it unless isForNextFlow is set.
	 * onResume does its network check and retry only while it is false, so the resume that
	 * directly follows onCreate does not start a second download.
	 */
	private boolean didOnCreateExecute = false;
	/**
	 * Set true by onClick before it starts another screen, so the pause caused by that navigation
	 * keeps didOnCreateExecute. Reset to false on every resume and by a gallery item click.
	 */
	private boolean isForNextFlow = false;
	/**
	 * Comes from the IMGURL extra; it is decoded into the main image after the details load and
	 * passed on to ProductImage when that image is tapped.
	 */
	private String prodImageURL;
	private Button homeBtn;
	ListViewAdapter listViewAdapter;
	ProductListNodeWrapper productListNodeWrapper;

	private ImageView prodImage;
	private LinearLayout saveImageLay;
	private LinearLayout suppLay;
	private String sid;
	private String sName;
	private TextView prodNameTxt, prodCodeTxt, prodPriceTxt;

	/**
	 * Base of both server requests this screen makes, relatedproductlisting.do and
	 * productdetails.do, each followed by the product id.
	 */
	String urlPrefix;
	/**
	 * Created in DownloadWebPageTask.onPreExecute, so each new task run replaces it; onPostExecute
	 * and onDestroy dismiss it.
	 */
	ProgressDialog pDialog;

	/**
	 * Related products as returned by DownloadData, one HashMap per product read by the keys
	 * PRODUCTID, PRODUCTNAME, PRODUCTCODE, PRICE and IMGURL. Position i here matches position i in
	 * imageURLCache, imageData and the gallery.
	 */
	private ArrayList similarproductData;
	private String prodId;
	private TextView colors;
	private TextView colorsTxtView;
	private Button contactBtn;
	private TextView descriptionTxtView;
	private TextView furDescTitleTxtView;
	private TextView furtherDescrTxtdescriptionTxtView;
	private TextView leatherProd;
	private TextView leatherProdTxtView;
	private TextView materials;
	private TextView materialsTxtView;
	private TextView personalCharges;
	private TextView personalChargesTxtView;
	private TextView price1;
	private TextView price1TxtView;
	private TextView price2;
	private TextView price2TxtView;
	private TextView price3;
	private TextView price3TxtView;
	private TextView price4;
	private TextView price4TxtView;
	private RelativeLayout pricingLay;
	private TextView size;
	private TextView sizeTxtView;
	private TextView weight;
	private TextView weightTxtView;
	private Gallery galleryView;
	private ProgressBar myprogressBar;
	/**
	 * IMGURL of each related product, in the same order as similarproductData. It stays null when
	 * the related list could not be fetched, and then ImageLoadingTask is not started.
	 */
	private ArrayList imageURLCache;

	@Override
	public void onCreate(Bundle mBundle) {

		super.onCreate(mBundle);
		setContentView(R.layout.product_detail);
		this.context = this;
		tracker = GoogleAnalyticsTracker.getInstance();
		tracker.startNewSession("UA-XXXXXXXX-X", Constants.GOOGLE_ANALYTICS_SEESION_ARG, this);
		// Must be assigned before getSupplierContactNumber runs below, because that lookup queries
		// the database through it.
		mApplication = (AwsApplication) getApplication();

		// Extras read here are the ones gallery clicks pass to changeState, so a related product
		// opens this same screen with its own values.
		Intent intent = getIntent();
		prodId = intent.getStringExtra("PRODUCTID");
		sid = intent.getStringExtra("SID");
		sName = intent.getStringExtra("SUPNAME");
		googleTrakingCatName = intent.getStringExtra("GOOGLETRACKING_CATNM");
		String prodName = intent.getStringExtra("PRODUCTNAME");
		String prodCode = intent.getStringExtra("PRODUCTCODE");
		String prodPrice = intent.getStringExtra("PRICE");
		prodImageURL = intent.getStringExtra("IMGURL");
		urlPrefix = intent.getStringExtra("urlPrefix");

		homeBtn = (Button) findViewById(R.id.homeBtn);
		homeBtn.setOnClickListener(ProductDetailScreen.this);
		prodImage = (ImageView) findViewById(R.id.prodIconImage);
		prodImage.setOnClickListener(ProductDetailScreen.this);
		saveImageLay = (LinearLayout) findViewById(R.id.saveImageLay);
		saveImageLay.setOnClickListener(this);
		prodNameTxt = (TextView) findViewById(R.id.productNmTxt);
		prodCodeTxt = (TextView) findViewById(R.id.prodCodeTxtView);
		prodPriceTxt = (TextView) findViewById(R.id.prodPriceTxtView);
		TextView prodNameTxtView = (TextView) findViewById(R.id.prodNameTxtView);
		prodNameTxtView.setText(prodName);
		suppLay = (LinearLayout) findViewById(R.id.suppLay);
		suppLay.setOnClickListener(ProductDetailScreen.this);

		prodNameTxt.setText(prodName);
		prodCodeTxt.setText(prodCode);
		// Without a price extra the price view keeps the text it has in the layout.
		if (prodPrice != null) {
			prodPriceTxt.setText(prodPrice);
		}

		// Runs after sid has been read from the Intent, because the supplier lookup is keyed on
		// it.
		String number = getSupplierContactNumber();
		TextView supContactTxt = (TextView) findViewById(R.id.supplierContactNumberTxtView);
		supContactTxt.setText(number);

		TextView supContactTxtImg = (TextView) findViewById(R.id.supplierContactNumberImg1);
		supContactTxtImg.setText(number);

		System.out.println("sName== " + sName);
		TextView suppNmTxt = (TextView) findViewById(R.id.suppName);
		suppNmTxt.setText(sName);

		System.out.println("prodId== " + prodId);
		System.out.println("prodName== " + prodName);
		System.out.println("prodCode== " + prodCode);

		galleryView = (Gallery) findViewById(R.id.gallery);
		myprogressBar = (ProgressBar) findViewById(R.id.progress_large);
		myprogressBar.setVisibility(View.VISIBLE);
		
		
		 descriptionTxtView= (TextView) findViewById(R.id.descriptionTxtView);
		 furDescTitleTxtView = (TextView) findViewById(R.id.furDescTitleTxtView);
		 furtherDescrTxtdescriptionTxtView= (TextView) findViewById(R.id.furtherDescrTxtdescriptionTxtView);
		 size= (TextView) findViewById(R.id.size);
		 sizeTxtView= (TextView) findViewById(R.id.sizeTxtView);
		 weight= (TextView) findViewById(R.id.weight);
		 weightTxtView= (TextView) findViewById(R.id.weightTxtView);
		 colors= (TextView) findViewById(R.id.colors);
		 colorsTxtView= (TextView) findViewById(R.id.colorsTxtView);
		 materials= (TextView) findViewById(R.id.materials);
		 materialsTxtView= (TextView) findViewById(R.id.materialsTxtView);
		 leatherProd= (TextView) findViewById(R.id.leatherProd);
		 leatherProdTxtView= (TextView) findViewById(R.id.leatherProdTxtView);
		 personalCharges= (TextView) findViewById(R.id.personalCharges);
		 personalChargesTxtView= (TextView) findViewById(R.id.personalChargesTxtView);
		 price1= (TextView) findViewById(R.id.price1);
		 price1TxtView= (TextView) findViewById(R.id.price1TxtView);
		 price2= (TextView) findViewById(R.id.price2);
		 price2TxtView= (TextView) findViewById(R.id.price2TxtView);
		 price3= (TextView) findViewById(R.id.price3);
		 price3TxtView= (TextView) findViewById(R.id.price3TxtView);
		 price4= (TextView) findViewById(R.id.price4);
		 price4TxtView= (TextView) findViewById(R.id.price4TxtView);
		 pricingLay= (RelativeLayout) findViewById(R.id.pricingLay);

		// Set before the network check so the onResume that follows onCreate skips its own check
		// and does not start a second download.
		didOnCreateExecute = true;

		// When offline, "Settings" opens the wireless settings and sets
		// Constants.isSettingsClicked so onResume can retry after the user comes back; "Cancel"
		// closes this screen. When the check passes, the download starts only if
		// Globals.isNetworkAvailable is also true.
		if (!Utility.IsInternetAvailable(context)) {
			noNetworkDlg = new AlertDialog.Builder(context)
					.setIcon(R.drawable.icon)
					.setTitle("No Network Connection")
					.setMessage(
							"Cannot connect to Internet. Please check your connection settings and try again.")
					.setPositiveButton("Settings",
							new DialogInterface.OnClickListener() {
								// The pause caused by opening the settings screen clears
								// didOnCreateExecute, since isForNextFlow is false here, so the
								// next onResume runs its retry branch.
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
									ProductDetailScreen.this.finish();
								}
							}).create();
			noNetworkDlg.show();
		} else if (Globals.isNetworkAvailable) {

			// The two string arguments are ignored; doInBackground builds its own URL from
			// urlPrefix and prodId.
			new DownloadWebPageTask().execute("Hi", "Hello");

		}
		// The loop visits every row of the login query but keeps only column 1 of the last one;
		// the label stays null when the cursor is null or has no rows.
		String analyticsData = null;
		Cursor mCursor = mApplication.getDatabaseResult(Constants.QUERY_GET_LOGIN, null);
		if (mCursor != null) {
			if (mCursor.moveToFirst()) {
				do {
					if (mCursor.isLast()) {

						analyticsData = mCursor.getString(1);
					}
				} while (mCursor.moveToNext());

			}
		}

		// The action string puts the category name and the product name side by side with no
		// separator between them, e.g. category "Bags" and product "Tote" give "Supplier ->
		// BagsTote".
		tracker.trackEvent("Products -> ProDetail",// Category
				sName + " -> "
						+ intent.getStringExtra("GOOGLETRACKING_CATNM")
						+ prodName, // Action

				analyticsData,// Label
				-1);// Value

	}

	/**
	 * Queries the supplier by sid and returns column 2 of the last row. With three rows the third
	 * row's value is returned; with no rows or a null cursor the result is null, and the two
	 * contact views then receive null text.
	 */
	private String getSupplierContactNumber() {

		String number = null;
		ArrayList<String> suppData = new ArrayList<String>();

		suppData.add(sid);
		Cursor mCursor = mApplication.getDatabaseResult(Constants.QUERY_SUPPLIER_BY_SID_FOR_NEARBY, suppData);

		if (mCursor != null) {
			if (mCursor.moveToFirst()) {
				do {

					if (mCursor.isLast()) {
						number = mCursor.getString(2);

					}

				} while (mCursor.moveToNext());

			}
		}
		return number;
	}

	/**
	 * Only a pause not started by onClick clears didOnCreateExecute, which makes the next onResume
	 * repeat the network check.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if (!isForNextFlow)
			didOnCreateExecute = false;
	}

	@Override
	public void onDestroy() {
		// A task still running would dismiss this dialog after its window is gone.
		if (pDialog != null)
			pDialog.dismiss();
		super.onDestroy();
	}

	/**
	 * Acts only after a pause that did not come from onClick. It never sets didOnCreateExecute
	 * back to true, so every later resume after such a pause repeats this check.
	 */
	@Override
	public void onResume() {
		super.onResume();

		isForNextFlow = false;
		if (!didOnCreateExecute) {

			// The offline dialog built here has a "Cancel" that does nothing, unlike the one in
			// onCreate, which closes the screen.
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

									}
								}).create();
				noNetworkDlg.show();

				// Coming back from the settings screen while still offline clears the flag and
				// still starts a download if Globals.isNetworkAvailable is true.
				if (Constants.isSettingsClicked) {

					Constants.isSettingsClicked = false;

					if (Globals.isNetworkAvailable) {
						new DownloadWebPageTask().execute("Hi", "Hello");

					}
				}
			} else {

				// Online, a reload happens only after a settings visit from this screen or from
				// the one that sets galleriaIsSettingsClicked. Only isSettingsClicked is cleared
				// here; returning from any other screen reloads nothing.
				if (Constants.isSettingsClicked
						|| Constants.galleriaIsSettingsClicked) {
					Constants.isSettingsClicked = false;
					if (Globals.isNetworkAvailable) {
						new DownloadWebPageTask().execute("Hi", "Hello");

					}
				}

			}

		}
	}

	/**
	 * Returns null when src is null, when an IOException occurs, or when BitmapFactory cannot
	 * decode the stream. It is called from onPostExecute with prodImageURL, and its result becomes
	 * the bitmap that saveImageInSDCard writes.
	 */
	private Bitmap getBitmapFromURL(String src) {
		Bitmap myBitmap = null;
		if (src != null) {
			try {
				System.out.println("src... " + src);
				URL url = new URL(src);
				HttpURLConnection connection = (HttpURLConnection) url
						.openConnection();
				connection.setDoInput(true);
				connection.connect();
				InputStream input = connection.getInputStream();
				myBitmap = BitmapFactory.decodeStream(input);
			} catch (IOException e) {
				e.printStackTrace();

			}
		}
		return myBitmap;
	}

	/**
	 * The order of steps is: the progress dialog, then the related list in the background, then in
	 * onPostExecute the detail parse, dialog dismissal, main image and, if related URLs exist,
	 * ImageLoadingTask. A new instance is created for every start, since an AsyncTask runs only
	 * once.
	 */
	private class DownloadWebPageTask extends AsyncTask<String, Integer, String> {

		/**
		 * Holds downloadFile's most recent result; downloadFile resets it first, so a failed
		 * download cannot return an older image.
		 */
		Bitmap bmImg;
		int i = 0;
		int id = 0;
		ImageAdapter imageAdapter;

		@Override
		protected void onPreExecute() {

			// ProgressDialog.show already displays the dialog; the calls after it restyle it.
			// Being non-cancelable, it stays until onPostExecute dismisses it.
			pDialog = ProgressDialog.show(ProductDetailScreen.this,
					"Please wait...", "Retrieving data ...", true);
			pDialog.setMessage("Retrieving data ...");
			pDialog.setIndeterminate(true);
			pDialog.setIcon(R.drawable.icon);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		int myProgress;

		@Override
		protected String doInBackground(String... urls) {

			// Exceptions from the related-list fetch are caught in getSimilarProductData and again
			// here, so doInBackground returns "Valid" whenever it completes.
			String finalResult = null;

			try {
				getSimilarProductData();

			} catch (Exception e) {
				e.printStackTrace();
			}

			if (i != 0) {
				myProgress = myProgress + 10;
				publishProgress(myProgress);
			}
			finalResult = "Valid";
			return finalResult;
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {

		}

		@Override
		protected void onPostExecute(String result) {

			// Runs before the dialog is dismissed, so the dialog stays up while the detail XML is
			// fetched and parsed on this thread.
			setProductDetail();
			pDialog.dismiss();// dismiss the dialog

			// True whenever doInBackground completed, because that is the only value it returns.
			if (result.equalsIgnoreCase("Valid")) {
				bitmap = getBitmapFromURL(prodImageURL);

				prodImage.setImageBitmap(bitmap);

				// With no related list, ImageLoadingTask does not start; the similar-products
				// section stays hidden and nothing in this file hides the progress bar.
				if (imageURLCache != null)
					new ImageLoadingTask().execute();
			}
		}

		/**
		 * Requests relatedproductlisting.do for prodId. On a null result imageURLCache keeps its
		 * previous value, which is null on the first run. A product without an IMGURL adds a null
		 * entry; downloadFile then fails on trim and returns null, so that gallery slot has no
		 * image.
		 */
		private void getSimilarProductData() {
			try {
				DownloadData downloadData = new DownloadData(context);
				String url = urlPrefix + "/relatedproductlisting.do?ProductId="
						+ prodId;
				System.out.println("similarproductData url = " + url);
				
				similarproductData = downloadData.getDataFromServer(url);
				if (similarproductData != null) {
					imageURLCache = new ArrayList();
					for (int i = 0; i < similarproductData.size(); i++) {

						HashMap node2 = (HashMap) similarproductData.get(i);
						imageURLCache.add(((HashMap) similarproductData.get(i))
								.get("IMGURL"));

					}
					System.out.println("suppData== "
							+ String.valueOf(similarproductData));
					System.out.println("suppData size== "
							+ similarproductData.size());
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * The trimmed string is only used to build a URL object, which rejects malformed
		 * addresses. The request itself is made with the untrimmed string through
		 * NetworkConnection. A null response or any exception gives null.
		 */
		private Bitmap downloadFile(String fileUrl) {

			URL myFileUrl = null;
			// A failed download returns null, not the previous download's bitmap.
			bmImg = null;

			try {
				myFileUrl = new URL(fileUrl.trim());
				NetworkConnection networkConnection = new NetworkConnection();
				HttpResponse response = networkConnection
						.executeHttpGet(fileUrl);

				if (response != null) {
					bmImg = BitmapFactory.decodeStream(networkConnection
							.getResponseAsInputStream(response));
				}

			} catch (MalformedURLException e) {
				e.printStackTrace();
			}

			catch (Exception e) {
				e.printStackTrace();
			}
			return bmImg;
		}

		/**
		 * Inner class of DownloadWebPageTask, so it shares that task's downloadFile and
		 * imageAdapter.
		 */
		public class ImageLoadingTask extends
				AsyncTask<Void, Void, Drawable[]> {
			@Override
			protected void onPreExecute() {

				// The similar-products section is shown before the downloads start, while the
				// progress bar is still visible.
				if (imageURLCache != null)

					findViewById(R.id.similarProdLay).setVisibility(
							View.VISIBLE);
			}

			@Override
			protected Drawable[] doInBackground(Void... params) {

				// Replaces any earlier imageData with an array sized to the URL count;
				// ImageAdapter.getCount reads this length, so the gallery has one slot per URL.
				imageData = new Bitmap[imageURLCache.size()];
				Drawable[] imageDrawable = null;

				if ((imageData != null) && (imageURLCache != null)) {
					System.out.println("hi i m in do background...");
					// The adapter is created here but attached to the gallery only in
					// onPostExecute on the main thread, after every slot of imageData has been
					// written.
					imageAdapter = new ImageAdapter(ProductDetailScreen.this);
					Bitmap bitmapImage = null;

					imageDrawable = new Drawable[imageURLCache.size()];
					for (int i = 0; i < imageURLCache.size(); i++) {

						try {

							// Downloads run one after another; a failed one leaves a null slot.
							// For three URLs where the second fails, imageData is {image, null,
							// image}.
							bitmapImage = downloadFile((String) imageURLCache
									.get(i));

						} catch (Exception e) {
							e.printStackTrace();
						}

						System.out.println("imageData.length==" + imageData.length + "i=== " + i);
						imageData[i] = bitmapImage;
					}
					// Triggers onProgressUpdate, which does nothing.
					publishProgress();
				}
				return imageDrawable;
			}

			protected void onProgressUpdate(Void... values) {

			}

			@Override
			protected void onPostExecute(final Drawable[] result) {
				// The progress bar is hidden only after the adapter is attached.
				displayImage(result);
				myprogressBar.setVisibility(View.GONE);

			}

			private void displayImage(Drawable[] result) {
				// Selection starts at index 1, the second related product.
				galleryView.setAdapter(imageAdapter);
				galleryView.setSelection(1);

				galleryView
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView parent,
									View v, int position, long id) {

								// Clearing the flag lets the pause caused by opening the next
								// detail screen clear didOnCreateExecute. The click position
								// indexes similarproductData, which holds because the gallery rows
								// were built in that list's order.
								isForNextFlow = false;
								String prodId = (String) ((HashMap) similarproductData
										.get(position)).get("PRODUCTID");
								String prodName = (String) ((HashMap) similarproductData
										.get(position)).get("PRODUCTNAME");
								String prodCode = (String) ((HashMap) similarproductData
										.get(position)).get("PRODUCTCODE");
								String prodPrice = (String) ((HashMap) similarproductData
										.get(position)).get("PRICE");
								String prodURL = (String) ((HashMap) similarproductData
										.get(position)).get("IMGURL");
								
								// Opens another detail screen for the tapped product and passes on
								// this screen's urlPrefix, supplier and category, so the new
								// screen queries the same server and supplier.
								mApplication.changeState(Constants.SCREEN_PRODUCT_DETAIL,
										prodId, prodName, prodCode, prodPrice,
										prodURL, urlPrefix, sid, sName,
										googleTrakingCatName);
							}
						});
			}
		}

	}

	/**
	 * Shared analytics tracker; its session starts in onCreate and it records one event per
	 * opening of this screen.
	 */
	private GoogleAnalyticsTracker tracker;

	private AwsApplication mApplication;

	/**
	 * Category name from the GOOGLETRACKING_CATNM extra; passed on to related-product screens so
	 * their events carry the same category.
	 */
	String googleTrakingCatName;

	/**
	 * Builds gallery rows from two sources: the texts come from similarproductData and the bitmaps
	 * from imageData, both at the row's position. getCount uses imageData's length, so
	 * similarproductData must have at least as many entries.
	 */
	public class ImageAdapter extends BaseAdapter {
		private Context mContext;
		private LayoutInflater inflater = null;
		int mGalleryItemBackground;
		private Activity activity;

		public ImageAdapter(Activity a) {
			activity = a;
			inflater = (LayoutInflater) activity
					.getSystemService(LAYOUT_INFLATER_SERVICE);

		}

		/**
		 * Reuses convertView through the ViewHolder stored in its tag and inflates a new row only
		 * when there is none to reuse. Any exception is printed and the view is returned as far as
		 * it was filled.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View vi = convertView;
			
			try {
				ViewHolder holder;
				if (convertView == null) {

					vi = inflater.inflate(R.layout.gallary_item, null);
					holder = new ViewHolder();

					holder.textProdName = (TextView) vi
							.findViewById(R.id.prodNameTxtView);
					holder.textProdCode = (TextView) vi
							.findViewById(R.id.prodCodeTxtView);
					holder.textProdPrice = (TextView) vi
							.findViewById(R.id.prodPriceTxtView);

					holder.image = (ImageView) vi
							.findViewById(R.id.prodIconImage);

					vi.setTag(holder);
				} else {
					holder = (ViewHolder) vi.getTag();
				}

				// Setting all values in the gallery item
				String prodName = (String) ((HashMap) similarproductData.get(position)).get("PRODUCTNAME");
				String prodCode = (String) ((HashMap) similarproductData.get(position)).get("PRODUCTCODE");
				String prodPrice = (String) ((HashMap) similarproductData.get(position)).get("PRICE");

				holder.textProdName.setText(prodName);
				holder.textProdCode.setText(prodCode);

				if (prodPrice != null) {
					holder.textProdPrice.setText(prodPrice);
				} else {
					// Cleared explicitly because a reused row would otherwise keep the previous
					// product's price.
					holder.textProdPrice.setText("");
				}
				// A null slot from a failed download leaves the row without an image.
				holder.image.setImageBitmap(imageData[position]);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return vi;
		}

		public class ViewHolder {
			public TextView textProdName;
			public TextView textProdCode;
			public TextView textProdPrice;
			public ImageView image;
		}

		// ---returns the number of images---
		@Override
		public int getCount() {
			// Number of rows equals the thumbnail count, not the size of similarproductData.
			return imageData.length;
		}

		@Override
		public Object getItem(int position) {
			// Returns the boxed position rather than the product map; callers must look the
			// product up in similarproductData.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
	}

	/**
	 * Written only by ImageLoadingTask and read by ImageAdapter; null until the first thumbnail
	 * download starts.
	 */
	public Bitmap imageData[] = null;
	MemoryCache memoryCache = new MemoryCache();

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

	}

	@Override
	public void onClick(View v) {

		// Set for every click, including the save-image row, which does not leave this screen, so
		// the next onPause keeps didOnCreateExecute.
		this.isForNextFlow = true;

		if (v.getId() == prodImage.getId()) {
			this.isForNextFlow = true;
			Intent intent = new Intent(this, ProductImage.class);
			intent.putExtra("IMGURL", prodImageURL);
			startActivity(intent);
		} else if (v.getId() == homeBtn.getId()) {

			// The screen is finished before the menu is requested, so it is not kept under the
			// menu.
			this.finish();

			mApplication.changeState(Constants.SCREEN_MENU, "");

		} else if (v.getId() == suppLay.getId()) {

			// Passes the supplier id together with the literal "NOT_FOR_FINDIT".
			mApplication.changeState(Constants.SCREEN_SUPPLIER_DETAIL, sid, "NOT_FOR_FINDIT");

		} else if (v.getId() == saveImageLay.getId()) {
			saveImageInSDCard();

		}

	}

	/**
	 * Asks for confirmation first; only "Yes" writes the main-image bitmap, and "No" does nothing.
	 */
	private void saveImageInSDCard() {

		Dialog saveImageAlert = new AlertDialog.Builder(context).setTitle(

		"Do you want to save image in SD Card?")

		.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {

				try {

					Globals.imageCacheFolderPath = ImageCacheUtil
							.createImageCacheFolderPath(context);

					File qpImageCacheDir = new File(
							Globals.imageCacheFolderPath);

					// listFiles returns null when the folder does not exist or cannot be listed.
					File[] files = qpImageCacheDir.listFiles();

					// The number is the existing file count plus one: with 4 files the name ends
					// in 5.jpg, with an empty folder in 1.jpg. When listFiles returns null it
					// stays 0.
					int count = 0;
					if (files != null) {
						count = files.length + 1;
					}

					System.out.println("count===" + count);

					String filePath = Globals.imageCacheFolderPath + "/"
							+ Globals.fileName + count + ".jpg";

					System.out.println("filePath==" + filePath);

					File file = new File(filePath);

					BufferedOutputStream bos = new BufferedOutputStream(
							new FileOutputStream(filePath));
					// Written as PNG even though the name ends in .jpg; PNG compression ignores
					// the quality value 100. If bitmap is still null, the exception is caught
					// below and no toast is shown.
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);

					Toast.makeText(context, "Image saved successfully.", 4000)
							.show();

					bos.flush();
					bos.close();

				} catch (Exception e) {
					try {

						e.printStackTrace();
					} catch (Exception e1) {
						e1.printStackTrace();
					}

				}

			}
		})

		/**
		 * Called when "No" button is clicked.
		 */
		.setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {

			}
		})

		.create();

		saveImageAlert.show();
	}

	/**
	 * Main product image decoded in onPostExecute; saveImageInSDCard writes it, and it stays null
	 * until the details have loaded.
	 */
	Bitmap bitmap;
	/**
	 * Fetches productdetails.do for prodId, parses it with ProductDetailParsing and shows each
	 * section only when it has data. Any exception, whether network, parse or index, is caught at
	 * the end, so the sections already filled stay visible and the later ones are skipped.
	 */
	private void setProductDetail() {

		try {
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			// Do not resolve external entities of the downloaded XML
			try {
				xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
				xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (Exception e) {
				e.printStackTrace();
			}

			String url = urlPrefix
					+ "/productdetails.do?ProductId="
					+ prodId;
			URL webUrl = new URL(url);
			System.out.println("webUrl == " + url);
			mProductDetailParsing = new ProductDetailParsing();

			xr.setContentHandler(mProductDetailParsing); /* Handler for the XML tags */

			// Create a new Input source with a Stream passed to it as an argument
			InputSource is = new InputSource(webUrl.openStream());
			xr.parse(is);

			ProductDetailSet productDetailSet = mProductDetailParsing.getParsedData();

			System.out.println("mCategortDataSet==1 " + productDetailSet.getDescription());
			System.out.println("mCategortDataSet==2 " + productDetailSet.getFurtherDescription());
			System.out.println("mCategortDataSet==3 " + productDetailSet.getproductPrice());
			System.out.println("mCategortDataSet==4 " + productDetailSet.getproductQty());
			System.out.println("mCategortDataSet==5 " + productDetailSet.getSpecificationName());
			System.out.println("mCategortDataSet==6 " + productDetailSet.getSpecificationValue());
			System.out.println("mCategortDataSet==7 " + productDetailSet.getproductDiscountPriceCode());
			System.out.println("mCategortDataSet== 8 " + productDetailSet.getproductColor());
		
			// A null or empty description keeps its section in the layout's default visibility.
			if (!(productDetailSet.getDescription() == null)
					&& !"".equals(productDetailSet.getDescription())) {
				
				findViewById(R.id.descriptionLay).setVisibility(View.VISIBLE);
				descriptionTxtView.setText(productDetailSet.getDescription());
			}

			if ((productDetailSet.getFurtherDescription() != null)
					&& !"".equals(productDetailSet.getFurtherDescription())) {

				findViewById(R.id.furDescLay).setVisibility(View.VISIBLE);

				// The color list's string form is appended right after the further description
				// with no separator, e.g. "Soft leather" followed by "Colors: " and the list.
				if (productDetailSet.getproductColor() != null
						&& productDetailSet.getproductColor().size() != 0) {

					furtherDescrTxtdescriptionTxtView
							.setText(productDetailSet.getFurtherDescription()
									+ "Colors: "
									+ productDetailSet.getproductColor());

				} else {
					furtherDescrTxtdescriptionTxtView
							.setText(productDetailSet.getFurtherDescription());
				}
			} else {

				// With no further description, the section is still shown when there are colors,
				// holding only the color text.
				if (productDetailSet.getproductColor() != null
						&& productDetailSet.getproductColor().size() != 0) {
					findViewById(R.id.furDescLay).setVisibility(View.VISIBLE);

					furtherDescrTxtdescriptionTxtView.setText("Colors: "
							+ productDetailSet.getproductColor());
				}
			} 


			// Specification names fill up to nine fixed rows in order, and each row reads its
			// value at the same index from getSpecificationValue. If that list is shorter than the
			// names, the index error ends the whole method. With 3 names only the first three rows
			// are filled; names after the ninth are not shown.
			if (productDetailSet.getSpecificationName() != null
					&& productDetailSet.getSpecificationName().size() > 0) {
				
				
				findViewById(R.id.produDescLay).setVisibility(View.VISIBLE);
				int i = 0;

				if (productDetailSet.getSpecificationName().size() > i) {
					findViewById(R.id.prodDtlsTxtView).setVisibility(View.VISIBLE);
					size.setVisibility(View.VISIBLE);
					sizeTxtView.setVisibility(View.VISIBLE);

					String SizeTxtViewStr = productDetailSet
							.getSpecificationValue().get(i);

					size.setText(productDetailSet.getSpecificationName().get(i)
							+ " :-");
					sizeTxtView.setText(SizeTxtViewStr);

					i++;
				}

				if (productDetailSet.getSpecificationName().size() > i) {
					findViewById(R.id.weightLine).setVisibility(View.VISIBLE);
					weightTxtView.setVisibility(View.VISIBLE);
					weight.setVisibility(View.VISIBLE);
					weight.setText(productDetailSet.getSpecificationName()
							.get(i) + " :-");
					weightTxtView.setText(productDetailSet
							.getSpecificationValue().get(i));

					i++;
				}

				// The third row also sets the second row's line and value visible again, which the
				// second row has already done.
				if (productDetailSet.getSpecificationName().size() > i) {
					findViewById(R.id.colorsLine).setVisibility(View.VISIBLE);
					colors.setVisibility(View.VISIBLE);
					colorsTxtView.setVisibility(View.VISIBLE);
					
					findViewById(R.id.weightLine).setVisibility(View.VISIBLE);
					weightTxtView.setVisibility(View.VISIBLE);
					colors.setText(productDetailSet.getSpecificationName()
							.get(i) + " :-");
					colorsTxtView.setText(productDetailSet
							.getSpecificationValue().get(i));
					i++;
				}

				if (productDetailSet.getSpecificationName().size() > i) {
					findViewById(R.id.materialsLine).setVisibility(View.VISIBLE);
					materials.setVisibility(View.VISIBLE);
					materialsTxtView.setVisibility(View.VISIBLE);

					materials.setText(productDetailSet.getSpecificationName()
							.get(i) + " :-");
					materialsTxtView.setText(productDetailSet
							.getSpecificationValue().get(i));
					i++;
				}

				if (productDetailSet.getSpecificationName().size() > i) {
					findViewById(R.id.leatherProdLine).setVisibility(View.VISIBLE);
					leatherProd.setVisibility(View.VISIBLE);
					leatherProdTxtView.setVisibility(View.VISIBLE);

					leatherProd.setText(productDetailSet.getSpecificationName()
							.get(i) + " :-");
					leatherProdTxtView.setText(productDetailSet
							.getSpecificationValue().get(i));
					i++;
				}

				if (productDetailSet.getSpecificationName().size() > i) {
					findViewById(R.id.personalChanresLine).setVisibility(View.VISIBLE);
					personalCharges.setVisibility(View.VISIBLE);
					personalChargesTxtView.setVisibility(View.VISIBLE);

					personalCharges.setText(productDetailSet
							.getSpecificationName().get(i)
							+ " :-");
					personalChargesTxtView.setText(productDetailSet
							.getSpecificationValue().get(i));
					i++;
				}
				
				// Rows six to nine have no fields and are looked up by id when needed.
				if (productDetailSet.getSpecificationName().size() > i) {
					findViewById(R.id.Line6).setVisibility(View.VISIBLE);
					TextView TxtNm = (TextView) findViewById(R.id.TxtNm6);
					TxtNm.setVisibility(View.VISIBLE);
					TextView TxtValue = (TextView) findViewById(R.id.TxtValue6);
					TxtValue.setVisibility(View.VISIBLE);

					TxtNm.setText(productDetailSet
							.getSpecificationName().get(i)
							+ " :-");
					TxtValue.setText(productDetailSet
							.getSpecificationValue().get(i));
					i++;
				}
				
				if (productDetailSet.getSpecificationName().size() > i) {
					findViewById(R.id.Line7).setVisibility(View.VISIBLE);
					TextView TxtNm = (TextView) findViewById(R.id.TxtNm7);
					TxtNm.setVisibility(View.VISIBLE);
					TextView TxtValue = (TextView) findViewById(R.id.TxtValue7);
					TxtValue.setVisibility(View.VISIBLE);

					TxtNm.setText(productDetailSet
							.getSpecificationName().get(i)
							+ " :-");
					TxtValue.setText(productDetailSet
							.getSpecificationValue().get(i));
					i++;
				}
				
				if (productDetailSet.getSpecificationName().size() > i) {
					findViewById(R.id.Line8).setVisibility(View.VISIBLE);
					TextView TxtNm = (TextView) findViewById(R.id.TxtNm8);
					TxtNm.setVisibility(View.VISIBLE);
					TextView TxtValue = (TextView) findViewById(R.id.TxtValue8);
					TxtValue.setVisibility(View.VISIBLE);

					TxtNm.setText(productDetailSet
							.getSpecificationName().get(i)
							+ " :-");
					TxtValue.setText(productDetailSet
							.getSpecificationValue().get(i));
					i++;
				}
				
				if (productDetailSet.getSpecificationName().size() > i) {
					findViewById(R.id.Line9).setVisibility(View.VISIBLE);
					TextView TxtNm = (TextView) findViewById(R.id.TxtNm9);
					TxtNm.setVisibility(View.VISIBLE);
					TextView TxtValue = (TextView) findViewById(R.id.TxtValue9);
					TxtValue.setVisibility(View.VISIBLE);

					TxtNm.setText(productDetailSet
							.getSpecificationName().get(i)
							+ " :-");
					TxtValue.setText(productDetailSet
							.getSpecificationValue().get(i));
					i++;
				}

			}

			// Quantity/price pairs fill up to ten tiers in order; each tier reads its price at the
			// same index from getproductPrice. With 2 quantities only tiers 1 and 2 are shown;
			// quantities after the tenth are not shown.
			if (productDetailSet.getproductQty() != null
					&& productDetailSet.getproductQty().size() > 0) {
				
				findViewById(R.id.prodPriceLay).setVisibility(View.VISIBLE);
				int i = 0;
				if (productDetailSet.getproductQty().size() > i) {

					TextView prodPrice1TxtView = (TextView) findViewById(R.id.price1TxtView);
					TextView prodPrice1 =  (TextView) findViewById(R.id.price1);
					prodPrice1TxtView.setVisibility(View.VISIBLE);
					prodPrice1.setVisibility(View.VISIBLE);
					prodPrice1.setText(productDetailSet.getproductQty().get(i)+" :-");
					prodPrice1TxtView.setText(productDetailSet.getproductPrice().get(
							i));

					i++;
				}

				if (productDetailSet.getproductQty().size() > i) {
					TextView prodPrice2TxtView = (TextView) findViewById(R.id.price2TxtView);
					TextView prodPrice2 =  (TextView) findViewById(R.id.price2);
					prodPrice2TxtView.setVisibility(View.VISIBLE);
					prodPrice2.setVisibility(View.VISIBLE);
					prodPrice2.setText(productDetailSet.getproductQty().get(i)+" :-");
					prodPrice2TxtView.setText(productDetailSet.getproductPrice().get(
							i));

					i++;
				}

				if (productDetailSet.getproductQty().size() > i) {
					TextView prodPrice3TxtView = (TextView) findViewById(R.id.price3TxtView);
					TextView prodPrice3 =  (TextView) findViewById(R.id.price3);
					prodPrice3TxtView.setVisibility(View.VISIBLE);
					prodPrice3.setVisibility(View.VISIBLE);
					prodPrice3.setText(productDetailSet.getproductQty().get(i)+" :-");
					prodPrice3TxtView.setText(productDetailSet.getproductPrice().get(
							i));

					i++;
				}

				if (productDetailSet.getproductQty().size() > i) {
					TextView prodPrice4TxtView = (TextView) findViewById(R.id.price4TxtView);
					TextView prodPrice4 =  (TextView) findViewById(R.id.price4);
					prodPrice4TxtView.setVisibility(View.VISIBLE);
					prodPrice4.setVisibility(View.VISIBLE);
					prodPrice4.setText(productDetailSet.getproductQty().get(i)+" :-");
					prodPrice4TxtView.setText(productDetailSet.getproductPrice().get(
							i));

					i++;

					// This log reads the specification name list, so it depends on that list being
					// non-null whenever a fourth price tier exists.
					System.out.println("size: == "
							+ productDetailSet.getSpecificationName().size()
							+ "a: - " + i);

				}

				if (productDetailSet.getproductQty().size() > i) {
					TextView prodPrice5TxtView = (TextView) findViewById(R.id.price5TxtView);
					TextView prodPrice5 =  (TextView) findViewById(R.id.price5);
					prodPrice5TxtView.setVisibility(View.VISIBLE);
					prodPrice5.setVisibility(View.VISIBLE);
					prodPrice5.setText(productDetailSet.getproductQty().get(i)+" :-");
					prodPrice5TxtView.setText(productDetailSet.getproductPrice().get(
							i));

					i++;
				}

				if (productDetailSet.getproductQty().size() > i) {
					TextView prodPrice6TxtView = (TextView) findViewById(R.id.price6TxtView);
					TextView prodPrice6 =  (TextView) findViewById(R.id.price6);
					prodPrice6TxtView.setVisibility(View.VISIBLE);
					prodPrice6.setVisibility(View.VISIBLE);
					prodPrice6.setText(productDetailSet.getproductQty().get(i)+" :-");
					prodPrice6TxtView.setText(productDetailSet.getproductPrice().get(
							i));


					i++;
				}

				if (productDetailSet.getproductQty().size() > i) {
					TextView prodPrice7TxtView = (TextView) findViewById(R.id.price7TxtView);
					TextView prodPrice7 =  (TextView) findViewById(R.id.price7);
					prodPrice7TxtView.setVisibility(View.VISIBLE);
					prodPrice7.setVisibility(View.VISIBLE);
					prodPrice7.setText(productDetailSet.getproductQty().get(i)+" :-");
					prodPrice7TxtView.setText(productDetailSet.getproductPrice().get(
							i));

					i++;
				}

				if (productDetailSet.getproductQty().size() > i) {
					TextView prodPrice8TxtView = (TextView) findViewById(R.id.price8TxtView);
					TextView prodPrice8 =  (TextView) findViewById(R.id.price8);
					prodPrice8TxtView.setVisibility(View.VISIBLE);
					prodPrice8.setVisibility(View.VISIBLE);
					prodPrice8.setText(productDetailSet.getproductQty().get(i)+" :-");
					prodPrice8TxtView.setText(productDetailSet.getproductPrice().get(
							i));

					i++;
				}

				if (productDetailSet.getproductQty().size() > i) {
					TextView prodPrice9TxtView = (TextView) findViewById(R.id.price9TxtView);
					TextView prodPrice9 =  (TextView) findViewById(R.id.price9);
					prodPrice9TxtView.setVisibility(View.VISIBLE);
					prodPrice9.setVisibility(View.VISIBLE);
					prodPrice9.setText(productDetailSet.getproductQty().get(i)+" :-");
					prodPrice9TxtView.setText(productDetailSet.getproductPrice().get(
							i));

					i++;
				}

				if (productDetailSet.getproductQty().size() > i) {
					TextView prodPrice10TxtView = (TextView) findViewById(R.id.price10TxtView);
					TextView prodPrice10 =  (TextView) findViewById(R.id.price10);
					prodPrice10TxtView.setVisibility(View.VISIBLE);
					prodPrice10.setVisibility(View.VISIBLE);
					prodPrice10.setText(productDetailSet.getproductQty().get(i)+" :-");
					prodPrice10TxtView.setText(productDetailSet.getproductPrice().get(
							i));

					i++;
				}

			}

			// Shown whenever the code is non-null, even when it is empty, unlike the description
			// checks above.
			if (productDetailSet.getproductDiscountPriceCode() != null) {
				
				TextView priceDiscCodeTxtView = (TextView) findViewById(R.id.priceDiscCodeTxtView);
				priceDiscCodeTxtView.setVisibility(View.VISIBLE);
				priceDiscCodeTxtView.setText(productDetailSet.getproductDiscountPriceCode());
				
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Replaced by a new parser on every setProductDetail call; it holds the last parse's result.
	 */
	ProductDetailParsing mProductDetailParsing;
}
