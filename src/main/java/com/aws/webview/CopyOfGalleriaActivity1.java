/*
 * Shows a horizontal gallery of supplier images, each with a header line of supplier name and
 * position, and opens the entry's link in a browser when an item is tapped. The image list comes
 * from a GET request run on the shared thread pool. The reply reaches responseFromWebService,
 * which decodes image files from app storage and, when at most one is found, starts a background
 * download that reports back through imageCacheCallback. Decoded bitmaps and the list are kept in
 * static Constants fields, so a later screen with a full cache shows them without a request. Pool
 * threads reach the UI only through the handler's numbered messages.
 */
package com.aws.webview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aws.controller.AwsApplication;
import com.aws.parsers.SupplierDataSet;
import com.aws.utility.Constants;
import com.aws.utility.Globals;
import com.aws.utility.ImageCacheCallback;
import com.aws.utility.Proxy;
import com.aws.utility.ProxyCallback;
import com.aws.utility.ThreadPool;
import com.aws.utility.Utility;
import com.aws.webview.list.ListCursorAwsAdapater;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class CopyOfGalleriaActivity1 extends Activity implements ProxyCallback, ImageCacheCallback {

	private WebView mWebView;

	private Context context;
	private Cursor mCursor;
	private AwsApplication mApplication;
	/**
	 * Bitmaps the adapter shows, one slot per list entry in list order; a slot is null when that
	 * entry's file could not be opened.
	 */
	private Bitmap[] pics;
	private String[] mImageIds;
	private ImageAdapter imageAdapter;
	/**
	 * Maps each sid to its decoded bitmap. It is never cleared, so it grows across responses, and
	 * duplicate sids collapse into one key.
	 */
	private HashMap bitmapNSid = new HashMap();
	private TextView imagescount;
	private TextView supplier;
	private ImageView imageView;
	private Gallery gallery;
	private GoogleAnalyticsTracker tracker;
	private AlertDialog noNetworkDlg = null;
	private ProxyCallback proxyCallback = null;
	/**
	 * True from onCreate until a pause not caused by a gallery tap; onResume reloads only when it
	 * is false.
	 */
	private boolean didOnCreateExecute = false;
	private AlertDialog mAlertDialog;
	/**
	 * Set when an item is tapped to open the browser, so the pause that follows keeps
	 * didOnCreateExecute and the thread's interrupt flag as they are.
	 */
	private boolean isForGalleriaInternalFlow = false;
	/**
	 * Set by the dialog's Settings button and consumed in onResume, which then retries the fetch.
	 */
	boolean isSettingsClicked = false;
	/**
	 * Starts at 1 and is reset to 1 after each increment to 2, so every tap opens the link.
	 */
	private int clickCount = 1;
	private Object mReturnObject;
	private SupplierDataSet mSupplierDataSet;
	private ListCursorAwsAdapater mListCursorAwsAdapater;
	private ArrayList imagesData;
	public static final int SCREEN_STATE_SUPPLIER = 1;
	public static final int SCREEN_STATE_STATE = 2;
	public static final int SCREEN_STATE_MLR = 3;
	private Handler handler = null;
	private String progressDialogMsg = null;
	private int SCREEN_STATE = 0;
	private int downloadImagesCount = 0;
	private int noOfImagesDownloaded = 0;
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle mBundle) {
		super.onCreate(mBundle);
		// Starts an analytics session for this screen and records one button event, a custom
		// variable and a page view before any data is loaded.
		tracker = GoogleAnalyticsTracker.getInstance();
		tracker.startNewSession("UA-00000000-0", Constants.GOOGLE_ANALYTICS_SEESION_ARG, this);
		tracker.setReferrer("utm_campaign=AWSomeDirectory&utm_source=google&utm_medium=cpc");
		setContentView(R.layout.galleria);
		tracker.trackEvent("Clicks", // Category
				"Button", // Action
				"clicked", // Label
				77); // Value
		tracker.setCustomVar(1, "Navigation Type", "Button click", 2);
		tracker.trackPageView("/Galleria Screen");

		mApplication = (AwsApplication) this.getApplication();
		this.context = this;
		this.proxyCallback = this;
		this.didOnCreateExecute = true;
		gallery = (Gallery) findViewById(R.id.gallery);
		//Inilialize threadpool...
		if(Globals.threadPool == null){
			// The pool is static and shared. onBackPressed shuts it down and sets it to null, so a
			// later onCreate builds a fresh one here.
			Globals.threadPool  = ThreadPool.getThreadPoolObject();
		}
		//Inilialize Handler
		intializeHandler();

		System.out.println("Constants.imagesData.size()== " + Constants.imagesData.size());
		System.out.println("Constants.galleriaImagesPath.size()== " + Constants.galleriaImagesPath.size());
		// The cached path needs more than one cached image and a count equal to imagesData.
		// Otherwise the network is checked and a fetch is made.
		if (Constants.galleriaImagesPath.size() > 1 && Constants.galleriaImagesPath.size() == Constants.imagesData.size()) {
			handler.sendEmptyMessage(12);
		} else {
			// A new screen starts without the flag that an earlier one's onPause set.
			Thread.interrupted();
			if (!Utility.IsInternetAvailable(this.context)) {
				this.noNetworkDlg = new AlertDialog.Builder(this.context).setIcon(R.drawable.icon).setTitle("No Network Connection").setMessage(
						"Cannot connect to Internet. Please check your connection settings and try again.").setPositiveButton(
						"Settings", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								// Recorded so the next onResume fetches the data once the user
								// returns from the wireless settings.
								isSettingsClicked = true;
								noNetworkDlg.dismiss();
								Intent myIntent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
								context.startActivity(myIntent);
							}
						}).setNegativeButton("Continue", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						noNetworkDlg.dismiss();
						finish();
					}
				}).create();

				noNetworkDlg.show();

			}else if (Globals.isNetworkAvailable) {

				getDataFromServer();

			}
		}
	}
	@Override
	protected void onDestroy(){
		super.onDestroy();
		System.out.println("i am in destryoy....");
	}
	@Override
	public void onPause(){
		super.onPause();
		if(!isForGalleriaInternalFlow){
			didOnCreateExecute = false;
			// This sets the interrupt flag on the calling thread. onCreate and onResume clear it
			// before they fetch, so SendGetRequestToApi sends their request.
			Thread.currentThread().interrupt();
		}
	}

	@Override
	public void onResume(){
		System.out.println("in resume.........-----");
		super.onResume();
		this.isForGalleriaInternalFlow = false;
		// Only a screen that was paused for something other than a gallery tap reloads. A fetch is
		// made only after the user went through the Settings button and the global network flag is
		// set.
		if(!didOnCreateExecute){
			if(Constants.galleriaImagesPath.size() > 1 && Constants.galleriaImagesPath.size() == Constants.imagesData.size()){
				handler.sendEmptyMessage(12);
			}else{
				// Clears the flag that onPause set, so that a fetch made below is sent.
				Thread.interrupted();

				if(!Utility.IsInternetAvailable(this.context)) {
					noNetworkDlg = new AlertDialog.Builder(this.context)
					.setIcon(R.drawable.icon)
					.setTitle("No Network Connection")
					.setMessage("Cannot connect to Internet. Please check your connection settings and try again.")
					.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							noNetworkDlg.dismiss();
							isSettingsClicked = true;
							Intent myIntent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
							context.startActivity(myIntent);
						}
					}).setNegativeButton("Continue", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							noNetworkDlg.dismiss();
							finish();
						}
					}).create();
					noNetworkDlg.show();
					if(isSettingsClicked){
						isSettingsClicked = false;
						if(Globals.isNetworkAvailable){
							getDataFromServer();
						}
					}
				}else{
					if(isSettingsClicked){
						isSettingsClicked = false;
						if(Globals.isNetworkAvailable){
							getDataFromServer();
						}
					}
				}
			}
		}
	}
	
	@Override
	public void onBackPressed(){
		super.onBackPressed();
		System.out.println("i am in back... oressed...");
		// Stops the shared pool's work for this screen. Any code that uses Globals.threadPool
		// afterwards needs onCreate to run again first.
		Globals.threadPool.shutDown();
		Globals.threadPool = null;
	}
	// send request to the server to get the data...
	private void SendGetRequestToApi() {
		// Needs more than one cached entry. This path shows the cached gallery and closes the
		// progress dialog without contacting the server.
		if(Constants.galleriaImagesPath.size() > 1){
			handler.sendEmptyMessage(12);
			handler.sendEmptyMessage(Constants.STOP_PROGRESS_DIALOG);
		}else{
			// Thread.interrupted both tests and clears the flag. A request is queued only if the
			// flag was clear.
			if(!Thread.interrupted()){
				// The reply is delivered to responseFromWebService, because proxyCallback is this
				// activity.
				Proxy proxy = new Proxy(this.proxyCallback, "http://directory.example/selectsupp.do;?requestFlag=appRequest1", 
						ProxyCallback.REQUEST_TYPE_GET, 15, context); 
				Globals.threadPool.runTask(proxy);
			}else{
				Thread.currentThread().notify();
			}
		}
	}
	private void getDataFromServer(){
			// Opens the progress dialog first. It is closed by the cache branch of
			// SendGetRequestToApi or by responseFromWebService.
			handler.sendEmptyMessage(Constants.START_PROGRESS_DIALOG);
			SendGetRequestToApi();
	}
	
	private void intializeHandler() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// Resolves supplier names, then decodes the files again through getGelleriaImages.
				// That call replaces Constants.bitmap and Constants.galleriaImagesPath before a
				// new adapter is set.
				case 11: // show the gallery from the freshly loaded images
					getSupplierNameFrmSid();
					imageView = (ImageView) findViewById(R.id.imageView);
					pics = getGelleriaImages();
					gallery.setAdapter(new ImageAdapter(CopyOfGalleriaActivity1.this));
					gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						public void onItemClick(AdapterView parent, View v, int position, long id) {
							isForGalleriaInternalFlow = true;
							clickCount++;
							if (clickCount == 2) {
								clickCount = 1;
								HashMap hm = (HashMap) imagesData.get(position);
								String url = "http://" + (String) hm.get("link");
								Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
								startActivity(intent);
							}
						}
					});
					break;
				// Uses Constants.bitmap and Constants.imagesData from an earlier load, so the tap
				// handler reads links from the static list rather than from imagesData.
				case 12: // show the gallery from the cached images
					imageView = (ImageView) findViewById(R.id.imageView);
					pics = Constants.bitmap;
					gallery.setAdapter(new ImageAdapter(CopyOfGalleriaActivity1.this));
					gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						public void onItemClick(AdapterView parent, View v, int position, long id) {
							isForGalleriaInternalFlow = true;
							clickCount++;
							if (clickCount == 2) {
								clickCount = 1;
								HashMap hm = (HashMap) Constants.imagesData.get(position);
								String url = "http://" + (String) hm.get("link");
								Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
								startActivity(intent);
							}
						}
					});

					break;
				case Constants.START_PROGRESS_DIALOG: // start the progress dialog
					ProgressDialogBox progressDialogBox = ProgressDialogBox.getProgressDialogBox(context);
					if (progressDialogBox != null) {
						// progressDialogMsg is only ever null in this class, so the default
						// start() is used.
						if (progressDialogMsg == null) {
							progressDialogBox.start();
						} else {
							progressDialogBox.start(progressDialogMsg);
						}
					}
					break;
				case Constants.STOP_PROGRESS_DIALOG: // stop the progress dialog
					ProgressDialogBox progressDialogBox1 = ProgressDialogBox.getProgressDialogBox(context);
					if (progressDialogBox1 != null) {
						progressDialogBox1.stop();
					}
					break;
				}
				super.handleMessage(msg);
			}
		};
	}
	private Bitmap[] getGelleriaImages() {
		// The array is sized and indexed like imagesData, so position i in the gallery matches
		// list entry i.
		Bitmap[] bitmap = new Bitmap[imagesData.size()];
		String fileName = null;
		for (int i = 0; i < imagesData.size(); i++) {
			HashMap tempList = (HashMap) imagesData.get(i);
			String imagePath = (String) tempList.get("image");
			
			Constants.mySidCache.add((String)tempList.get("sid"));
			if (imagePath != null) {
				// Keeps the leading slash. Example: "host/img/a.jpg" gives "/a.jpg" and the path
				// "/data/data/com.aws.webview/a.jpg".
				fileName = imagePath.substring(imagePath.lastIndexOf('/'), imagePath.length());
			}
			String imagesFolderPath = "/data/data/com.aws.webview";
			String imageFilePath = imagesFolderPath + fileName;
			try {
				// A missing file throws FileNotFoundException. The slot stays null, no sid is
				// mapped, and the loop moves on to the next entry.
				FileInputStream fileInputStream = new FileInputStream(imageFilePath);
				Bitmap bmpImageIcon = BitmapFactory.decodeStream(fileInputStream);
				bitmap[i] = bmpImageIcon;
				bitmapNSid.put((String)tempList.get("sid"), bmpImageIcon);
				fileInputStream.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		Constants.bitmap = new Bitmap[imagesData.size()];
		// The map and array are shared by reference with Constants, so later additions to
		// bitmapNSid also appear in Constants.galleriaImagesPath.
		Constants.bitmap = bitmap;
		Constants.galleriaImagesPath = new HashMap();
		Constants.galleriaImagesPath = bitmapNSid;
		return bitmap;

	}
	private HashMap getGelleriaImages1() {
		HashMap bitmap = new HashMap();
		String fileName = null;
		for (int i = 0; i < imagesData.size(); i++) {
			HashMap tempList = (HashMap) imagesData.get(i);
			String imagePath = (String) tempList.get("image");
			if (imagePath != null) {
				fileName = imagePath.substring(imagePath.lastIndexOf('/'), imagePath.length());
			}
			String imagesFolderPath = "/data/data/com.aws.webview";
			String imageFilePath = imagesFolderPath + fileName;
			try {
				FileInputStream fileInputStream = new FileInputStream(imageFilePath);
				Bitmap bmpImageIcon = BitmapFactory.decodeStream(fileInputStream);
				// Writes into the existing pics array, so pics must already hold at least as many
				// slots as imagesData has entries.
				pics[i] = bmpImageIcon;
				Constants.mySidCache.add((String)tempList.get("sid"));
				bitmap.put((String)tempList.get("sid"), bmpImageIcon);
				fileInputStream.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}
	private void getSupplierNameFrmSid() {
		ArrayList supplierId = new ArrayList();
		if (imagesData != null) {
			for (int i = 0; i < imagesData.size(); i++) {
				HashMap tempList = (HashMap) imagesData.get(i);
				ArrayList<String> sidCache = new ArrayList<String>();
				sidCache.add((String) tempList.get("sid"));
				try {
					// Queries one sid at a time. The last row's first column becomes the key and
					// its second column the value in supplierNmCache, which the gallery header
					// reads by sid.
					mCursor = mApplication.getDatabaseResult(Constants.QUERY_SUPPLIER_BY_SID, sidCache);
					if (mCursor.moveToPosition(mCursor.getCount() - 1)) {
						Constants.supplierNmCache.put(mCursor.getString(0), mCursor.getString(1));
					}
					// The cursor and the database are closed on every pass. A failure on one entry
					// is printed and the loop continues with the next.
					mCursor.close();
					mApplication.closeDatabase();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	public class ImageAdapter extends BaseAdapter {
		public ImageAdapter(Context c) {
			mContext = c;
			// Registers itself in the activity's imageAdapter field. Then it reads the theme's
			// gallery item background, with 0 when the theme sets none.
			imageAdapter = this;
			TypedArray attr = mContext.obtainStyledAttributes(R.styleable.GalleriaActivity);
			mGalleryItemBackground = attr.getResourceId(R.styleable.GalleriaActivity_android_galleryItemBackground, 0);
			attr.recycle();
		}
		public int getCount() {
			return pics.length;
		}
		public Object getItem(int position) {
			return position;
		}
		public long getItemId(int position) {
			return position;
		}
		public View getView(int position, View convertView, ViewGroup parent) {
			// Builds a new view on every call and never reuses convertView.
			RelativeLayout lp = new RelativeLayout(context);
			try {
				ImageView i = new ImageView(mContext);
				i.setImageBitmap(pics[position]);
				i.setLayoutParams(new Gallery.LayoutParams(LayoutParams.FILL_PARENT,
						LayoutParams.FILL_PARENT));
				i.setScaleType(ImageView.ScaleType.FIT_XY);
				// The loading drawable sits behind the bitmap, so it stays visible when the slot's
				// bitmap is null.
				i.setBackgroundResource(R.drawable.loading);
				// Converts the position to 1-based for the header. The sid lookup below subtracts
				// 1 again.
				position = position +1;
				RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
				RelativeLayout.LayoutParams headerParams = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				LinearLayout lay = new LinearLayout(mContext);
				lay.setBackgroundResource(R.drawable.header_background);
	
				TextView tv = new TextView(context);
				String supplierNm = (String) Constants.supplierNmCache.get(Constants.mySidCache.get(position-1));
				String space =" ";
				// Names of 25 or more characters become the first 22 plus "...". Shorter names get
				// 27 minus their length spaces, because the loop adds 26 minus the length to the
				// initial one. Example: a 10-character name at position 3 of 8 reads as the name,
				// 17 spaces, "3/8".
				if(supplierNm.length() >= 25){
					supplierNm = (String) supplierNm.subSequence(0, 22);
					supplierNm = supplierNm + "...";
				}else{
					for(int j =0; j <= 25-supplierNm.length(); j++){
						space = space + " ";
					}
				}
				tv.setText(supplierNm + space+ position + "/" + pics.length);
				lay.setPadding(0, 0, 0, 0);
				tv.setTextColor(Color.WHITE);
				tv.setTextSize(20);
				tv.setPadding(10,10,0,0);
				lay.addView(tv);
				headerParams.setMargins(0, 0, 0, 0);
				lp.addView(lay, headerParams);
	
				imageParams.addRule(RelativeLayout.BELOW, lay.getId());
				// The 45-pixel top margin leaves room for the header strip above the image.
				imageParams.setMargins(0, 45, 0, 0);
	
				lp.addView(i, imageParams);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return lp;
		}
		int mGalleryItemBackground;
		private Context mContext;

	}
	public String getImageUrlFromListForObjectAtIndex(int position) {
		ArrayList<String> imagesCache = new ArrayList<String>();
		String imagePath = null;
		if(imagesData != null){
			// Counts every call while a list is loaded, whether or not the index is valid.
			downloadImagesCount++;
			try {
				try{
					// An out-of-range index or a missing key is printed, and null is returned.
					imagePath = (String) ((HashMap) imagesData.get(position)).get("image");
					imagesCache.add(imagePath);
				}catch(Exception e){
					e.printStackTrace();
				}
			} catch (Throwable t) {
			}
		}else {
			imagePath = null;
		}
		return imagePath;
	}
	public void imageCacheCallback(int downloadedCount) {
		if(imagesData != null){
			this.noOfImagesDownloaded = downloadedCount;
			System.out.println("noOfImagesDownloaded1=="+ downloadedCount );
			// Message 11 decodes the files from storage again, so newly downloaded images show up
			// in a rebuilt gallery.
			handler.sendEmptyMessage(11);
		}
	}
	
	private void setNoSetsFound(){
		imagesData = null;
		handler.sendEmptyMessage(Constants.DATA_NOT_AVAILABLE);
		handler.sendEmptyMessage(Constants.STOP_PROGRESS_DIALOG);
	}
	@Override
	public void responseFromWebService(Object responseArrayList) {
		try {
			if(responseArrayList != null){
				if (((ArrayList) responseArrayList).size() > 0) {
					// The same list object is stored in the field and in the static cache that
					// onCreate and onResume check later.
					imagesData = (ArrayList) responseArrayList;
					Constants.imagesData = (ArrayList) responseArrayList;
					imagesData.size();
					getGelleriaImages();
					// At most one bitmap mapped means the files are mostly not on disk yet. The
					// gallery is shown anyway, and a download is queued for all entries; its
					// callback rebuilds the gallery.
					if (bitmapNSid.size() <= 1) {
						handler.sendEmptyMessage(11);
						handler.sendEmptyMessage(Constants.STOP_PROGRESS_DIALOG);
						//Perform other Downloding.
						DownloadImages downloadImages = new DownloadImages(this, imagesData.size(), context, 2);
						Globals.threadPool.runTask(downloadImages);
					}else{
						handler.sendEmptyMessage(11);
						handler.sendEmptyMessage(Constants.STOP_PROGRESS_DIALOG);
					}
				}else{
					setNoSetsFound();
				}
	         }else{
	        	 setNoSetsFound();
	        }
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
