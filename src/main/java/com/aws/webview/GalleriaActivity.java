/*
 * Shows a horizontal gallery of supplier images, each with a caption holding the supplier name and
 * its position, and opens that supplier's link in the browser when an item is tapped. When the
 * shared static cache in Constants already holds more than one image, the gallery is rebuilt from
 * it. Otherwise the list is fetched on the thread pool, and responseFromWebService stores it,
 * decodes the image files it names from app storage and fills the caches. All UI work goes through
 * a Handler made in onCreate, so it runs on the main thread whatever thread sends the message:
 * message 12 rebuilds from the cache, 11 rebuilds from the fresh list, and two more codes start
 * and stop the progress dialog. The didOnCreateExecute and isForGalleriaInternalFlow flags decide
 * whether onResume loads again.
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aws.controller.AwsApplication;
import com.aws.utility.Constants;
import com.aws.utility.Globals;
import com.aws.utility.ImageCacheCallback;
import com.aws.utility.Proxy;
import com.aws.utility.ProxyCallback;
import com.aws.utility.ThreadPool;
import com.aws.utility.Utility;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class GalleriaActivity extends Activity implements ProxyCallback,ImageCacheCallback{

	private Context context;
	public static final int SCREEN_STATE_SUPPLIER = 1;
	public static final int SCREEN_STATE_STATE = 2;
	public static final int SCREEN_STATE_MLR = 3;
	private ImageView imageView;
	private ImageAdapter imageAdapter;
	private Bitmap[] pics;
	/**
	 * Maps each supplier sid to its decoded bitmap; it becomes Constants.galleriaImagesPath, whose
	 * size decides whether later visits reuse the cache.
	 */
	private HashMap<String, Bitmap> bitmapNSid = new HashMap<String, Bitmap>();
	private ArrayList<?> imagesData;
	private AlertDialog noNetworkDlg = null;
	private ProxyCallback proxyCallback = null;
	/**
	 * Set in onCreate and cleared in onPause, so onResume reloads only after a pause that did not
	 * come from a gallery tap.
	 */
	private boolean didOnCreateExecute = false;
	/**
	 * Set when a gallery tap opens the browser, so coming back from it does not reload the
	 * gallery.
	 */
	private boolean isForGalleriaInternalFlow = false;
	private AwsApplication mApplication;
	String username = null;
	private Cursor mCursor;
	/**
	 * Starts at 1 and each tap raises it to 2, which matches the test and resets it to 1, so every
	 * tap opens the link.
	 */
	private int clickCount = 1;
	private Handler handler = null;
	private String progressDialogMsg = null;
	private int downloadImagesCount = 0;
	private GoogleAnalyticsTracker tracker;


	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle mBundle) {
		super.onCreate(mBundle);
		//initialising Google Analytics 
		tracker = GoogleAnalyticsTracker.getInstance();
		tracker.startNewSession("UA-00000000-0", Constants.GOOGLE_ANALYTICS_SEESION_ARG, this);
		//Track referrers such as AWSomeDirectory, Google Organic, AdWords, etc.
		tracker.setReferrer("utm_campaign=AWSomeDirectory&utm_source=google&utm_medium=cpc");
		
		setContentView(R.layout.galleria);
		 //Track page views
        tracker.trackPageView("/Galleria Screen");  
       
		mApplication = (AwsApplication) this.getApplication();
		context = this;
		proxyCallback = this;
		didOnCreateExecute = true;
		// Kept in a static field; both handler cases attach their adapter and click listener to
		// this shared Gallery.
		Constants.gallery = (Gallery) findViewById(R.id.gallery);

		if(Globals.threadPool == null)
		{
			Globals.threadPool = ThreadPool
			.getThreadPoolObject();   
		}

		// Must run before any sendEmptyMessage call below, since handler is null until then.
		intializeHandler();

		System.out.println("Constants.imagesData.size()== "+Constants.imagesData.size());
		System.out.println("Constants.galleriaImagesPath.size()== "+Constants.galleriaImagesPath.size());

		// More than one cached bitmap counts as a usable cache, so no request is sent.
		if(Constants.galleriaImagesPath.size() > 1)
		{
			handler.sendEmptyMessage(12);
		}

		else if(!Utility.IsInternetAvailable(context))
		{
			noNetworkDlg = new AlertDialog.Builder(context)
			.setIcon(R.drawable.icon)
			.setTitle("No Network Connection")
			.setMessage("Cannot connect to Internet. Please check your connection settings and try again.")
			.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					Constants.isSettingsClicked= true;
					Constants.galleriaIsSettingsClicked = true;
					noNetworkDlg.dismiss();   
					Intent myIntent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
					context.startActivity(myIntent);
				}
			})
			.setNegativeButton("Continue", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					noNetworkDlg.dismiss();
					finish();
				}
			})
			.create();
			noNetworkDlg.show();
		}

		else if(Globals.isNetworkAvailable)
			getDataFromServer();


		// Reads every row of the login table and keeps column 1 of the last row as username, which
		// getView sends as the analytics label.
		mCursor = mApplication.getDatabaseResult(Constants.QUERY_GET_LOGIN,null);
		if(mCursor != null)
		{
			if(mCursor.moveToFirst())
			{    	 
				while(true)
				{

					if(mCursor.isLast())
					{

						username = mCursor.getString(1);

					}
					System.out.println("username=== "+username);
					if(mCursor.moveToNext())
						continue;
					else 
						break;


				}


			}
		}

	}

	/**
	 * Called when the activity is destroyed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Called when activity is paused.
	 */
	@Override
	public void onPause() {
		super.onPause();
		// A pause caused by another screen clears the flag, so the next onResume runs the same
		// load choice as onCreate.
		if(!isForGalleriaInternalFlow)
			didOnCreateExecute = false;
	}

	/**
	 * Called when activity is resumed.
	 */
	@Override
	public void onResume() {
		super.onResume();
		isForGalleriaInternalFlow = false;
		// Skipped right after onCreate, which has already made the load choice.
		if(!didOnCreateExecute)
		{

			if(Constants.galleriaImagesPath.size() > 1)
			{
				handler.sendEmptyMessage(12);
			}

			else if(!Utility.IsInternetAvailable(context))
			{
				noNetworkDlg = new AlertDialog.Builder(context)
				.setIcon(R.drawable.icon)
				.setTitle("No Network Connection")
				.setMessage("Cannot connect to Internet. Please check your connection settings and try again.")
				.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						noNetworkDlg.dismiss();
						Constants.isSettingsClicked= true;
						Constants.galleriaIsSettingsClicked = true;
						Intent myIntent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
						context.startActivity(myIntent);
					}
				})
				.setNegativeButton("Continue", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						noNetworkDlg.dismiss();
						finish();
					}
				})
				.create();
				noNetworkDlg.show();
				// A retry is made only when the user went to Settings earlier and the global
				// network flag is now set.
				if(Constants.isSettingsClicked)
				{
					Constants.isSettingsClicked= false;
					if(Globals.isNetworkAvailable)
						getDataFromServer();
				}
			}
			else if(Constants.isSettingsClicked)
			{
				Constants.isSettingsClicked= false;
				if(Globals.isNetworkAvailable)
					getDataFromServer();
			}
		}
	}

	public void onBackPressed()
	{
		super.onBackPressed();
		System.out.println("i am in back... oressed...");
	}


	/**
	 * Sending the get request to API for getting galleria images data.
	 */
	private void SendGetRequestToApi() {
		// The cached path also stops the dialog that getDataFromServer started, since no response
		// will arrive to stop it.
		if(Constants.galleriaImagesPath.size() > 1)
		{
			handler.sendEmptyMessage(12);
			handler.sendEmptyMessage(Constants.STOP_PROGRESS_DIALOG);
		}
		else
		{
			// Passes this activity as the ProxyCallback with request code 15 and runs the request
			// on the shared thread pool; responseFromWebService expects its result as an ArrayList
			// of maps.
			Proxy proxy = new Proxy(proxyCallback, "http://directory.example/selectsupp.do;?requestFlag=appRequest1", ProxyCallback.REQUEST_TYPE_GET,15,context);
			Globals.threadPool.runTask(proxy);
		}
	}

	/**
	 * Getting the data from server.
	 */
	private void getDataFromServer(){

		// The dialog is started first so it covers the time until the response path or the cached
		// path stops it.
		handler.sendEmptyMessage(Constants.START_PROGRESS_DIALOG);

		SendGetRequestToApi();
	}

	/**
	 * Initializing the handler.
	 */
	private void intializeHandler() {
		handler = new Handler() {
			public void handleMessage(Message msg) {

				switch (msg.what) {



				// Fresh-data path: loads supplier names and decoded bitmaps before setAdapter,
				// because the adapter reads pics and both caches as soon as it is attached.
				case 11: {

					getSupplierNameFrmSid();
					imageView = (ImageView) findViewById(R.id.imageView);
					pics = getGelleriaImages();
					Constants.gallery.setAdapter(new ImageAdapter(GalleriaActivity.this));
					Constants.gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						public void onItemClick(AdapterView parent, View v, int position, long id) {
							isForGalleriaInternalFlow = true;
							clickCount++; 
							if(clickCount == 2)
							{
								clickCount=1;
								// Uses the instance list from the latest response, whose map at
								// the tapped position gives the "link" value.
								HashMap<?, ?> hm = (HashMap<?, ?>) imagesData.get(position);
								String url = "http://"+(String)hm.get("link");
								Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)); 
								startActivity(intent);
							}

						}  
					}); 	
				}break;
				// Cached path: reuses the bitmaps and list kept in Constants from an earlier load.
				case 12: {

					imageView = (ImageView) findViewById(R.id.imageView);
					pics = Constants.bitmap;
					Constants.gallery.setAdapter(new ImageAdapter(GalleriaActivity.this));
					Constants.gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						public void onItemClick(AdapterView parent, View v, int position, long id) {
							isForGalleriaInternalFlow = true;
							clickCount++; 

							if(clickCount == 2)
							{
								clickCount=1;
								HashMap<?, ?> hm = (HashMap<?, ?>) Constants.imagesData.get(position);
								String url = "http://"+(String)hm.get("link");
								Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)); 
								startActivity(intent);
							}

						}  
					}); 		
				}break;
				case Constants.START_PROGRESS_DIALOG:{

					ProgressDialogBox progressDialogBox = ProgressDialogBox.getProgressDialogBox(context);

					if(progressDialogBox != null)
					{
						// Shows the default message unless progressDialogMsg has been set.
						if(progressDialogMsg == null)
							progressDialogBox.start();
						else
							progressDialogBox.start(progressDialogMsg);
					}

				}break;
				case Constants.STOP_PROGRESS_DIALOG:{

					ProgressDialogBox progressDialogBox = ProgressDialogBox.getProgressDialogBox(context);

					if(progressDialogBox != null)
					{
						progressDialogBox.stop();
					}

				}break;
				}
				super.handleMessage(msg);
			}
		};
	}


	/**
	 * Builds one gallery item per entry of pics, so pics must be assigned before an adapter is
	 * created.
	 */
	public class ImageAdapter extends BaseAdapter {
		int mGalleryItemBackground;
		private Context mContext;
		public ImageAdapter(Context c) {
			mContext = c;
			GalleriaActivity.this.imageAdapter = this;
			// TypedArray must be recycled after the background resource id is read; 0 is used when
			// the attribute is missing.
			TypedArray attr = mContext.obtainStyledAttributes(R.styleable.GalleriaActivity);
			mGalleryItemBackground = attr.getResourceId(
					R.styleable.GalleriaActivity_android_galleryItemBackground, 0);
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

		/**
		 * Builds a new view on every call, ignoring convertView; any exception, such as a missing
		 * supplier name, leaves an empty RelativeLayout.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {

			RelativeLayout lp = new RelativeLayout(context);

			try{

				ImageView imageView = new ImageView(mContext);
				imageView.setImageBitmap(pics[position]);
				imageView.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT));
				int itemNumber=  position + 1;

				RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);
				RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);
				LinearLayout lay = new LinearLayout(mContext);
				lay.setBackgroundResource(R.drawable.header_background);

				TextView tv = new TextView(context);
				// The sid at this position comes from mySidCache, filled in getGelleriaImages, and
				// the name from supplierNmCache, filled in getSupplierNameFrmSid.
				String supplierNm = (String) Constants.supplierNmCache.get(Constants.mySidCache.get(position));

				String space = " ";
				// Names of 25 or more chars become 22 chars plus "..."; shorter names get 27 minus
				// length spaces, so a 10-char name gets 17 spaces before "3/8".
				if(supplierNm.length() >= 25)
				{
					supplierNm = (String) supplierNm.subSequence(0, 22);
					supplierNm = supplierNm +"...";

				}
				else
				{
					for(int i=0 ; i <= 25-supplierNm.length() ; i++)
					{
						space = space +" ";
					}


				}
				tv.setText(supplierNm+space+itemNumber+"/"+pics.length);



				lay.setPadding(0, 0, 0, 0);
				tv.setTextColor(Color.WHITE);
				tv.setTextSize(20);
				tv.setPadding(10,10, 0, 0);
				lay.addView(tv);


				lp2.setMargins(0, 0, 0, 0);

				lp.addView(lay, lp2);

				lp1.addRule(RelativeLayout.BELOW,lay.getId());
				// The 45-pixel top margin places the image under the caption bar.
				lp1.setMargins(0,45, 0, 0);
				lp.addView(imageView,lp1);

				
				//Track Galleria Click events.
				tracker.trackEvent("Galleria Images",         // Category
						supplierNm,              // Action
						username,           // Label label
						-1);           // Value

				//Track galleria page views
				tracker.trackPageView("/Galleria Images Screen");  
			}
			catch (Exception e) {
				e.printStackTrace();
			}


			return lp;
		}


	}

	/**
	 * get gellerias images from file system and display it 
	 */

	private Bitmap[] getGelleriaImages() {
		ArrayList<HashMap<String, String>> images = null;
		Bitmap[] bitmapImages = null;
		// Reads from imagesData, so it must be set before the call; each entry is a map with
		// "image", "sid" and "link" keys.
		images = (ArrayList<HashMap<String, String>>)imagesData;
		bitmapImages = new Bitmap[images.size()];
		int i=0;
		String fileName = null;
		String path = null;


		for(i=0;i<images.size();i++)
		{
			HashMap<String, String> tempList =(HashMap<String, String>)imagesData.get(i);

			path=tempList.get("image");
			// Appends on every call, so the sid list grows each time the images are loaded again.
			Constants.mySidCache.add(tempList.get("sid"));


				if(path != null)
				{
					// Keeps the last '/' and what follows it: "images/a.jpg" gives "/a.jpg", read
					// from the app data folder; when path is null, fileName keeps the previous
					// entry's value.
					fileName = path.substring(path.lastIndexOf('/'), path.length());				}

				String imagesFolderPath = "/data/data/com.aws.webview";
				String fullpath = imagesFolderPath + fileName;
				FileInputStream fin = null;

				try {
					fin = new FileInputStream(fullpath);
					Bitmap bmpImageIcon = BitmapFactory.decodeStream(fin);
					bitmapImages[i]= bmpImageIcon;
					bitmapNSid.put(tempList.get("sid"), bmpImageIcon);
					fin.close();


				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}


		}
		// Publishes the bitmaps and the sid map to Constants, where message 12 and the cache-size
		// checks read them later.
		Constants.bitmap = new Bitmap[images.size()];
		Constants.bitmap = bitmapImages;

		Constants.galleriaImagesPath = new HashMap<String, Bitmap>();
		Constants.galleriaImagesPath = bitmapNSid;


		return bitmapImages;
	}

	/**
	 * get supplier name from database via sid
	 * 
	 */
	private void getSupplierNameFrmSid(){


		// Queries one sid at a time and keeps column 0 to column 1 of the last row in
		// supplierNmCache; a failing query skips only that sid.
		ArrayList<String> sidList = null;
		if(imagesData != null)
		{

			for(int i=0;i<imagesData.size();i++)
			{
				HashMap<String, String> tempList =(HashMap<String, String>)imagesData.get(i);
				sidList = new ArrayList<String>();
				sidList.add(tempList.get("sid"));

				try{

					mCursor = mApplication.getDatabaseResult(Constants.QUERY_SUPPLIER_BY_SID,sidList);
					if(mCursor.moveToPosition(mCursor.getCount() - 1))
					{
						Constants.supplierNmCache.put(mCursor.getString(0), mCursor.getString(1));           
					}   
					mCursor.close();
					mApplication.closeDatabase();
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}

		}


	}

	/* (non-Javadoc)
	 * @see com.aws.utility.ImageCacheCallback#getImageUrlFromListForObjectAtIndex(int)
	 */
	@Override
	public String getImageUrlFromListForObjectAtIndex(int index) {


		String path = null;
		ArrayList<String> result = new ArrayList<String>();

		if(imagesData != null)
		{
			// Counts each request for a URL; returns null when imagesData is null or the index is
			// out of range.
			downloadImagesCount++;

			try{

				path = ((HashMap<String, String>)imagesData.get(index)).get("image");
				result.add(path);

			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}

		return path;
	}

	/* (non-Javadoc)
	 * @see com.aws.utility.ImageCacheCallback#imageCacheCallback(int)
	 */
	@Override
	public void imageCacheCallback(int noOfImagesDownloaded) {

		// Each report from the image cache rebuilds the gallery through message 11, so images
		// saved since the last build are decoded again.
		if(imagesData != null)
		{

			handler.sendEmptyMessage(11);


		}


	}

	/**
	 * Set NoSetsFoundText
	 */
	private void setNoSetsFound(){

		// Clearing imagesData makes the two ImageCacheCallback methods do nothing.
		imagesData = null;
		handler.sendEmptyMessage(Constants.DATA_NOT_AVAILABLE);
		handler.sendEmptyMessage(Constants.STOP_PROGRESS_DIALOG);
	}

	/**
	 * Send the response to UI thread.
	 */
	@Override
	public void responseFromWebService(Object object) {

		try
		{

			if(object != null){
				// An empty or null response, or one that is not a list, gets no gallery; a cast
				// failure is only printed.
				ArrayList<Object> responseArrayList = (ArrayList<Object>)object;
				if(responseArrayList.size()>0)
				{
					imagesData = responseArrayList;
					Constants.imagesData = responseArrayList;
					getGelleriaImages();

					// One or fewer decoded images means the files are not stored yet, so the
					// gallery is shown as it is and DownloadImages is started with this activity,
					// the entry count and mode 2.
					if(bitmapNSid.size() <= 1)
					{

						handler.sendEmptyMessage(11);
						handler.sendEmptyMessage(Constants.STOP_PROGRESS_DIALOG);
						
						DownloadImages downloadImages = new DownloadImages(this,imagesData.size(),context,2);
						Globals.threadPool.runTask(downloadImages);

					}
					else
					{

						handler.sendEmptyMessage(11);
						handler.sendEmptyMessage(Constants.STOP_PROGRESS_DIALOG);
					}
				}
				else
				{
					setNoSetsFound();

				}

			}
			else{

				setNoSetsFound();

			}



		}catch (Exception e) {
			e.printStackTrace();
		}


	}

}
