/*
 * Shows a horizontal gallery of supplier images, each headed by the supplier's name and its
 * position, and opens the entry's link in a browser when it is tapped. The entry list and the
 * decoded bitmaps are kept in static Constants fields, so a later load that finds more than one
 * cached bitmap rebuilds the gallery without going to the network. Otherwise an AsyncTask fetches
 * the list and saves image files that are absent or too small under the app's data directory. Back
 * on the UI thread it looks up supplier names in the database, decodes the files and sets the
 * adapter. The Handler moves rebuild and progress-dialog requests from callbacks onto the UI
 * thread, and lifecycle flags decide whether onResume repeats the load.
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
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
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
import com.aws.utility.DownloadData;
import com.aws.utility.Globals;
import com.aws.utility.ImageCacheCallback;
import com.aws.utility.Proxy;
import com.aws.utility.ProxyCallback;
import com.aws.utility.ThreadPool;
import com.aws.utility.Utility;
import com.aws.webview.list.ListCursorAwsAdapater;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

/**
 * Implements both callback interfaces; the Proxy built in SendGetRequestToApi reports to
 * responseFromWebService through proxyCallback, which is this activity.
 */
public class CopyOfGalleriaActivity2 extends Activity implements ProxyCallback,ImageCacheCallback {

	private GoogleAnalyticsTracker tracker;
	private Object mReturnObject;
	private WebView mWebView;
    private SupplierDataSet mSupplierDataSet;

	/**
	 * Entry maps read by the keys "image", "link" and "sid"; assigned from Constants.imagesData or
	 * a web-service response, and set to null when no sets are found.
	 */
	private ArrayList imagesData;
	/**
	 * Maps sid to decoded bitmap; it is published as Constants.galleriaImagesPath, whose size
	 * decides whether later loads skip the network.
	 */
	private HashMap bitmapNSid = new HashMap();
	private String[] mImageIds;
	/**
	 * Backs ImageAdapter: getCount returns its length, and slots whose file failed to load stay
	 * null.
	 */
	private Bitmap[] pics; 
	private Context context;
	private ImageView imageView;
	private TextView supplier;
	private TextView imagescount;

	  private AwsApplication mApplication ;
	  private ListCursorAwsAdapater mListCursorAwsAdapater;
	  private Cursor mCursor;
	  
	  private AlertDialog mAlertDialog;
	  public static final int SCREEN_STATE_SUPPLIER = 1;
		public static final int SCREEN_STATE_STATE = 2;
		public static final int SCREEN_STATE_MLR = 3;
		 
		
	private Gallery gallery;
	
	private ImageAdapter imageAdapter;

	private AlertDialog noNetworkDlg = null;
	private ProxyCallback proxyCallback = null;
	/**
	 * Set in onCreate and cleared in onPause unless a gallery tap opened the browser; onResume
	 * repeats the load only when it is false.
	 */
	private boolean didOnCreateExecute = false;

	/**
	 * True from a gallery tap until the next onResume, so returning from the browser leaves
	 * didOnCreateExecute set and nothing reloads.
	 */
	private boolean isForGalleriaInternalFlow = false;
	/**
	 * Set when the user opens wireless settings from the no-network dialog; onResume consumes it
	 * to retry the download once.
	 */
	boolean isSettingsClicked = false;
	/**
	 * Starts at 1, and every tap raises it to 2, which opens the link and resets it, so each
	 * single tap opens a link.
	 */
	private int clickCount = 1;
	private Handler handler = null;
	private String progressDialogMsg = null;
	private int SCREEN_STATE = 0;
	private int downloadImagesCount = 0;
	private int noOfImagesDownloaded = 0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The analytics session must be started before the events and page view below are tracked.
		tracker = GoogleAnalyticsTracker.getInstance();
		tracker.startNewSession("UA-XXXXXXXX-X", Constants.GOOGLE_ANALYTICS_SEESION_ARG, this);
		tracker.setReferrer("utm_campaign=SampleDirectory&utm_source=google&utm_medium=cpc");
		setContentView(R.layout.galleria);
		tracker.trackEvent("Clicks","Button", "clicked",77); 
		tracker.setCustomVar(1, "Navigation Type", "Button click",2);
		tracker.trackPageView("/Galleria Screen");
		
		mApplication = (AwsApplication) getApplication();

		context = this;
		proxyCallback = this;
		didOnCreateExecute = true;
		
		gallery = (Gallery) findViewById(R.id.gallery);
		// The pool is shared through Globals, and onBackPressed shuts it down and nulls it, so a
		// later onCreate builds a new one here.
		if(Globals.threadPool==null){
			Globals.threadPool = ThreadPool.getThreadPoolObject();
		}
		// Created before loading starts, because imageCacheCallback and setNoSetsFound post
		// messages to it.
		intializeHandler();
		System.out.println("Constants.imagesData.size()== "+Constants.imagesData.size());
		System.out.println("Constants.galleriaImagesPath.size()== "+Constants.galleriaImagesPath.size());
		// More than one sid-to-bitmap entry from an earlier load means the static data can be
		// shown at once; zero or one entry falls through to the network path.
		if(Constants.galleriaImagesPath.size()>1)
		{
			setImagesDataInList();
		}
		else
		{

		// With no connection the user either opens wireless settings, which onResume detects
		// through isSettingsClicked, or leaves the screen through finish.
		if(!Utility.IsInternetAvailable(context))
		{
			noNetworkDlg = new AlertDialog.Builder(context)
				.setIcon(R.drawable.icon)
				.setTitle("No Network Connection")
				.setMessage("Cannot connect to Internet. Please check your connection settings and try again.")
				.setPositiveButton("Settings", new DialogInterface.OnClickListener() 
				{
					public void onClick(DialogInterface dialog, int whichButton) 
					{
						isSettingsClicked = true;
						noNetworkDlg.dismiss();
						final Intent myIntent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
		                context.startActivity(myIntent);
					}				
				})
				.setNegativeButton("Continue", new DialogInterface.OnClickListener() 
				{
					public void onClick(DialogInterface dialog, int whichButton) {
						noNetworkDlg.dismiss();
						finish();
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
	}
	
	/**
	 * Runs on the UI thread once data is in Constants.imagesData. Supplier names are cached first
	 * because ImageAdapter reads them, and pics is filled before the adapter is attached because
	 * getCount reads pics.length.
	 */
	private void setImagesDataInList()
	{
		imagesData = Constants.imagesData;
		getSupplierNameFrmSid();
		imageView= (ImageView) findViewById(R.id.imageView);


		 pics= getGelleriaImages();

			gallery.setAdapter(new ImageAdapter(this));

			gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView parent, View v, int position, long id) {
		isForGalleriaInternalFlow = true;
		clickCount = clickCount+1;
			   if(clickCount == 2)
			   {
			clickCount = 1;
			HashMap hm = (HashMap)imagesData.get(position);
			String url = "http://"+ (String)hm.get("link");
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(intent);				
				}	
				}
				});
	}

	@Override
    protected void onDestroy() {
          super.onDestroy();
          System.out.println("i am in destryoy....");          
    }
    
	public void onPause() 
	{
		super.onPause();

		// Only a pause not caused by a gallery tap marks the screen for reload; it also sets the
		// calling thread's interrupt flag, which SendGetRequestToApi tests through
		// Thread.interrupted().
		if(!isForGalleriaInternalFlow)
		{
			didOnCreateExecute = false;
			Thread.currentThread().interrupt();
		}
	}

	public void onResume() 
	{
		System.out.println("in resume.........-----");
		super.onResume();
		// Reset first, so that the next pause counts as leaving the screen unless another tap sets
		// it again.
		isForGalleriaInternalFlow = false;
		// Skipped right after onCreate, which has already loaded; runs after any pause that
		// cleared didOnCreateExecute.
		if(!didOnCreateExecute)	
		 {
             if(Constants.galleriaImagesPath.size()>1)
             {
            	 setImagesDataInList();
             }

			else
			{
			   if(!Utility.IsInternetAvailable(context))
			         {
					noNetworkDlg = new AlertDialog.Builder(context)
						.setIcon(R.drawable.icon)
						.setTitle("No Network Connection")
						.setMessage("Cannot connect to Internet. Please check your connection settings and try again.")
						.setPositiveButton("Settings", new DialogInterface.OnClickListener() 
						{
							public void onClick(DialogInterface dialog, int whichButton) 
							{
								noNetworkDlg.dismiss();
								isSettingsClicked = true;
					 			  final Intent myIntent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
					                context.startActivity(myIntent);
							}				
						})
						.setNegativeButton("Continue", new DialogInterface.OnClickListener() 
						{
							public void onClick(DialogInterface dialog, int whichButton) 
							{
								noNetworkDlg.dismiss();
								finish();
							}				
						})
						.create();	
					noNetworkDlg.show();
							// Returning from wireless settings shows the dialog again and retries
							// the download once if Globals reports a network.
							if(isSettingsClicked)
							{
								isSettingsClicked = false;

								if(Globals.isNetworkAvailable)
								{
									getDataFromServer();
								}
							}
						}
					else
					{
						// With a connection, a download starts only on return from settings;
						// otherwise this resume reloads nothing.
						if(isSettingsClicked)
						{
							isSettingsClicked = false;

							if(Globals.isNetworkAvailable)
							{
								getDataFromServer();
							}
						}
					}
			}
		}
	}
	
	/**
	 * Handles the back button and shuts down the shared thread pool
	 */
	public void onBackPressed() 
	{
		super.onBackPressed();
		System.out.println("i am in back... oressed...");
		// Nulling the reference makes the next onCreate build a new pool through
		// ThreadPool.getThreadPoolObject.
		Globals.threadPool.shutDown();
		Globals.threadPool = null;
	}
	
	/**
	 * With more than one cached bitmap it shows Constants.bitmap again through message 12 and
	 * closes the progress dialog. Otherwise it queues a GET Proxy on the shared pool, whose result
	 * comes back to responseFromWebService.
	 */
	private void SendGetRequestToApi()
	{
		if(Constants.galleriaImagesPath.size()>1)
		{
          handler.sendEmptyMessage(12);
          handler.sendEmptyMessage(Constants.STOP_PROGRESS_DIALOG);
		}
		else
		{
		// Thread.interrupted() also clears the flag that onPause set.
		if(Thread.currentThread().interrupted())
		{
			Thread.currentThread().notify();
		}
		else
			{
			Proxy proxy =
				new Proxy( proxyCallback, "http://gallery-api.example/selectsupp.do;?requestFlag=appRequest1", 
						 ProxyCallback.REQUEST_TYPE_GET, 15, context);

		Globals.threadPool.runTask(proxy);
}
}
}
	
	 private void getDataFromServer()
	    {
	        // doInBackground never reads the argument; the task downloads on a background thread
	        // and rebuilds the gallery in onPostExecute.
	        new DownloadGalleriaImages().execute("Hi");
	    }	

	
	 private void intializeHandler()
		{
			// Built on the UI thread in onCreate, so it is bound to that thread's looper and every
			// case may touch views.
			handler = new Handler()			
			{
				public void handleMessage(Message msg) 
				{
					switch (msg.what)
					{	

					// Posted by imageCacheCallback: rebuilds the supplier names, the bitmaps and
					// the adapter from the current data.
					case 11:

						getSupplierNameFrmSid();
						imageView= (ImageView) findViewById(R.id.imageView);


						 pics= getGelleriaImages();

							gallery.setAdapter(new ImageAdapter(CopyOfGalleriaActivity2.this));

				 			gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							public void onItemClick(AdapterView parent, View v, int position, long id) {
							isForGalleriaInternalFlow = true;
							clickCount = clickCount+1;
				 			   if(clickCount == 2)
				 			   {
							clickCount = 1;
							HashMap hm = (HashMap)imagesData.get(position);
							String url = "http://"+ (String)hm.get("link");
				 				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				 				startActivity(intent);				
								}	
				 				}
				 				});
						break;
					// Reuses Constants.bitmap from an earlier load without decoding files or
					// refreshing names, so supplierNmCache and mySidCache must already hold
					// entries for these positions.
					case 12:
						
						imageView= (ImageView) findViewById(R.id.imageView);


						 pics= Constants.bitmap;


							gallery.setAdapter(new ImageAdapter(CopyOfGalleriaActivity2.this));

				 			gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							public void onItemClick(AdapterView parent, View v, int position, long id) {
							isForGalleriaInternalFlow = true;
							clickCount = clickCount+1;
				 			   if(clickCount == 2)
				 			   {
							clickCount = 1;
							HashMap hm = (HashMap)Constants.imagesData.get(position);
							String url = "http://"+ (String)hm.get("link");
				 				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				 				startActivity(intent);				
								}	
				 				}
				 				});
						break;

					// Shows the shared progress box with progressDialogMsg when that is set, or
					// with its default text.
					case Constants.START_PROGRESS_DIALOG:
						
						ProgressDialogBox progressDialogBox = ProgressDialogBox.getProgressDialogBox(context);
						if(progressDialogBox != null) 
						{
							if(progressDialogMsg == null)
							{
								progressDialogBox.start();
							}
							else
							{
								progressDialogBox.start(progressDialogMsg);
							}
						}
						break;

					case Constants.STOP_PROGRESS_DIALOG:
						ProgressDialogBox progressDialogBox14 = ProgressDialogBox.getProgressDialogBox(context);
						if(progressDialogBox14 != null)	
						{
							progressDialogBox14.stop();
						}
						break;
							
					default: 
						break;
					}
					super.handleMessage(msg);
				}
			};
		}	
	
	/**
	 * Decodes the saved image of each entry in Constants.imagesData into an array indexed like the
	 * list. The file name is the URL's tail from the last slash, slash included, so a URL ending
	 * in /logo.png is read from /data/data/com.aws.webview/logo.png, the path
	 * DownloadGalleriaImages writes. A missing file is logged and leaves a null slot with no map
	 * entry.
	 */
	private Bitmap[] getGelleriaImages() {
		Bitmap [] bitmap = new  Bitmap [Constants.imagesData.size()];
		String filename = null;
		      for (int i = 0; i < Constants.imagesData.size(); i++) {
		    	HashMap<?, ?> tempList = (HashMap<?, ?>) Constants.imagesData.get(i);
		    	String imagePath = (String) tempList.get("image");
		    	// Appended in list order because ImageAdapter looks up supplier names by position
		    	// in mySidCache.
		    	Constants.mySidCache.add((String)tempList.get("sid"));
		    	if (imagePath != null) {
		    	 	filename= imagePath.substring(imagePath.lastIndexOf('/'),imagePath.length());
					}
			    String imagesFolderPath = "/data/data/com.aws.webview";
			    String imagefileName = imagesFolderPath + filename;
			    
			    try {
		 		FileInputStream fileInputStream =  new FileInputStream(imagefileName);
				Bitmap bmpImageIcon = BitmapFactory
				.decodeStream(fileInputStream);
				bitmap[i]= bmpImageIcon;
				// Keyed by sid, so entries that share a sid keep only the last bitmap, and the map
				// can be smaller than the array.
				bitmapNSid.put((String)tempList.get("sid"), bmpImageIcon);
				fileInputStream.close();
			} catch (FileNotFoundException e) {
			
				e.printStackTrace();
				} catch (IOException e) {
				e.printStackTrace();
				}
				}
			// Publishing both statics lets onCreate, onResume and message 12 reuse this load;
			// galleriaImagesPath becomes the same map object as bitmapNSid.
			Constants.bitmap = new  Bitmap [Constants.imagesData.size()];
			Constants.bitmap = bitmap;
			Constants.galleriaImagesPath = new HashMap();
			Constants.galleriaImagesPath = bitmapNSid;
			
			return bitmap;
	}
	
	
	/**
	 * Writes into the existing pics array, so pics must already have at least imagesData.size()
	 * slots; it returns the sid-to-bitmap map instead of publishing it.
	 */
	private HashMap getGelleriaImages1() {
		HashMap  bitmap = new HashMap();
String filename = null;
	    for (int i = 0; i < imagesData.size(); i++) {
	    	HashMap<?, ?> tempList = (HashMap<?, ?>) imagesData.get(i);
	    	String imagePath = (String) tempList.get("image");
	    	if (imagePath != null) {
			 	filename= imagePath.substring(imagePath.lastIndexOf('/'),imagePath.length());
				}
		    String imagesFolderPath = "/data/data/com.aws.webview";
		    String imagefileName = imagesFolderPath + filename;
		    
		    try {
	 		FileInputStream fileInputStream =  new FileInputStream(imagefileName);
			Bitmap bmpImageIcon = BitmapFactory
			.decodeStream(fileInputStream);
			pics[i]= bmpImageIcon;
			Constants.mySidCache.add((String)tempList.get("sid"));
			bitmap.put((String)tempList.get("sid"), bmpImageIcon);
			fileInputStream.close();
			}
			catch (FileNotFoundException e) {
		
			e.printStackTrace();
			}
			catch (IOException e) {
			e.printStackTrace();
			}
	    	}
		return bitmap;
}
	
	/**
	 * Fills Constants.supplierNmCache with sid-to-name pairs, using one database query per entry
	 * with a one-sid argument list. A failed query is logged and the loop goes on to the next
	 * entry; a null imagesData leaves the cache unchanged.
	 */
	private void getSupplierNameFrmSid()
	{

		ArrayList<String> sidList = new ArrayList<String>();
		if(imagesData != null)
		{
		for(int i=0;i < imagesData.size();i++)
		    	{
	
	          HashMap<?, ?> tempList = (HashMap<?, ?>) imagesData.get(i);
	          sidList = new ArrayList<String>();

			sidList.add((String)tempList.get("sid"));
				
			try {
				this.mCursor = mApplication.getDatabaseResult(Constants.QUERY_SUPPLIER_BY_SID,sidList);
										// the last row holds the sid and its supplier name
										if (mCursor.moveToPosition(mCursor.getCount() - 1)) {
									   Constants.supplierNmCache.put(mCursor.getString(0), mCursor.getString(1));
										}
									// The cursor and the database are closed after each entry's
									// query.
									this.mCursor.close();
									mApplication.closeDatabase();
								} catch (Exception e) {
									e.printStackTrace();
								}
		    	}
					
		}
	}
	
	// adapter class to display set of images with supplier names
	public class ImageAdapter extends BaseAdapter {
		/**
		 * Resolved in the constructor, with 0 as the fallback when the attribute is absent.
		 */
		int mGalleryItemBackground;
		private Context mContext;
		
		public ImageAdapter(Context c) {
			mContext = c;
			// Stores itself in the outer imageAdapter field, which therefore holds the most
			// recently created adapter.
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
	
		/**
		 * Builds a new view tree on each call and ignores convertView: a header bar with the
		 * supplier name and position above the bitmap, which is stretched to fill. Any exception,
		 * such as a missing cached name for the sid, is logged, and the layout is returned anyway,
		 * possibly empty.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			
			 RelativeLayout lp = new RelativeLayout(context);
			try{
			ImageView imageView = new ImageView(mContext);
			imageView.setImageBitmap(pics[position]);
						
			imageView.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT));
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setBackgroundResource(R.drawable.loading);
			int itemNumber = (position+1);
			RelativeLayout.LayoutParams lp1= new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);
			RelativeLayout.LayoutParams lp2= new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
			
			LinearLayout lay = new LinearLayout(mContext);
			lay.setBackgroundResource(R.drawable.header_background);
			TextView tv = new TextView(context);
			
			String spc = " ";
			String supplierNm = (String)Constants.supplierNmCache.get(Constants.mySidCache.get(position));
			// Names of 25 or more characters are cut to 22 plus "..." (25 in all). Shorter names
			// get 27 minus their length in spaces, so the counter lines up; for example, a
			// 12-character name gets 15 spaces.
			if(supplierNm.length()>=25)
			{
				char[] dst = new char[22];
				supplierNm.getChars(0, 22, dst, 0);
				supplierNm = String.copyValueOf(dst);
				supplierNm += "...";
			}
			else
			{
            		    for(int i=0;i<=(25-supplierNm.length());i++)
				    {
						spc += " ";
				    }
			}
			
			// The counter is one-based, so position 2 of 5 pictures shows 3/5.
			tv.setText (supplierNm+spc+itemNumber+"/"+pics.length);
			lay.setPadding(0,0,0, 0);
			tv.setTextColor(Color.WHITE);

			tv.setTextSize(20);
		     tv.setPadding(10, 10, 0, 0);
			
			lp2.setMargins(0,0,0, 0);
			lay.addView(tv);
 			lp.addView(lay,lp2);
 			
 			
			lp1.addRule(RelativeLayout.BELOW,lay.getId());
			// The 45-pixel top margin keeps the image clear of the header bar.
			lp1.setMargins(0,45,0, 0);
			lp.addView(imageView,lp1); 
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}

			return lp;
		}
	}

	/**
	 * Stores a non-empty list both in the field and in Constants.imagesData; a null or empty
	 * result goes to setNoSetsFound. It does not rebuild the gallery itself, and a result that is
	 * not an ArrayList throws ClassCastException, which is caught and logged.
	 */
	public void responseFromWebService( Object arrayListObject  )                              
    {
		try
		{
			if(arrayListObject != null)
			{
				if(  ((ArrayList)arrayListObject).size() > 0 )
				{
					imagesData = (ArrayList)arrayListObject;
					Constants.imagesData = (ArrayList)arrayListObject;
					int length = imagesData.size();
				}
				else
				{
			    	setNoSetsFound();
				}
			}
			else
			{
				setNoSetsFound();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
            	
    }
	
	 /**
	  * Downloads the list and caches the images off the UI thread, then calls setImagesDataInList
	  * on the UI thread from onPostExecute.
	  */
	 private class DownloadGalleriaImages extends AsyncTask
	    {
		    	@Override
		        protected Object doInBackground(Object... args)
		        {		                    
	            	try {
	            		DownloadData downloadData = new DownloadData(context);
	            		System.out.println("I am in do in background...");
	            		ArrayList myImagesData =  downloadData.getDataFromServer("http://gallery-api.example/selectsupp.do;?requestFlag=appRequest1");
	            		// Stored statically so getGelleriaImages can read it once onPostExecute
	            		// runs; a failed download keeps the list it had.
	            		if (myImagesData != null) Constants.imagesData = myImagesData;
	                    java.util.Timer m_timer = new java.util.Timer();

	            		  // If the download returned null, size() throws, the outer catch ends the
	            		  // task, and Constants.imagesData keeps its old list.
	            		  for (int i = 0; i < myImagesData.size(); i++) {
	            		    	try
	            		    	{
	            		    	HashMap<?, ?> tempList =  (HashMap<?, ?>) myImagesData.get(i);
	            		    	String merchantLogoUrl = (String)tempList.get("image");
	            				URL url = new URL(merchantLogoUrl);
	            	            // Uses the same tail-from-last-slash rule as getGelleriaImages, so
	            	            // both resolve an entry to the same file.
	            	            String filepath =  merchantLogoUrl.substring(merchantLogoUrl.lastIndexOf('/'), merchantLogoUrl.length());

	            				 String imageFilepath = "/data/data/com.aws.webview" + filepath;
	            				 
	            				 File imageFile = new File(imageFilepath);
	            				 
	            				 System.out.println("MO: Image :"+ imageFilepath +" size : "+imageFile.length());
	            				 
	            				 // download only when the cached file is missing or too small to be an image
	            				 if (!imageFile.exists() || imageFile.length() <= 100) {	
        		                         InputStream inputStream = null;
        		                         
	            						inputStream = url.openConnection().getInputStream();
	            				 		FileOutputStream fOut = null;
	            				 		 fOut = new FileOutputStream(imageFilepath);
	            				 		System.out.println("MO : Before Attempt Image "+ imageFilepath);

	            			             // The bitmap is fetched by Utility.getBitmapFromUrl and
	            			             // re-encoded as PNG, a lossless format that ignores the
	            			             // quality of 100. If the fetch gives null, the file stays
	            			             // empty, its size stays at or below 100 bytes, and the
	            			             // next run downloads it again.
	            			             Bitmap bmpLogoImage = Utility.getBitmapFromUrl(url);

	            				 			if (bmpLogoImage != null)
	                     			{
	            				 				bmpLogoImage.compress(Bitmap.CompressFormat.PNG, 100, fOut);

	                     			}
	                    			else
	                    			{
	            				 				System.out.println("MO :  Image ... == " + imageFile + " bitmap "+bmpLogoImage +"InputStream "+inputStream);
	                    			}    		
	            				 		inputStream.close();
	            				 		fOut.close();

	            				
	            				}	 	            
	            		    	} catch (Exception e) {
	            					// A failure on one image is logged and the loop moves on to
	            					// the next.
	            					Log.e(getClass().getSimpleName(),
	            							" :raised in run()...:"+e.toString());
	            					e.printStackTrace();
	            				}
	            		    
            		    }			
	            		  m_timer.cancel();
	
	            	} catch (Exception e) {
						e.printStackTrace();
					}
						return null;
		        }
		        
		    	protected void onPostExecute(Object result) 
		        {
		        	super.onPostExecute(result);
		        	
		        	// Runs on the UI thread, so setImagesDataInList can touch views; it reads the
		        	// Constants.imagesData that doInBackground stored.
		        	setImagesDataInList();
		        }
	    }
	 
	 /**
	  * Clears imagesData, which also stops imageCacheCallback from posting rebuilds, then posts
	  * DATA_NOT_AVAILABLE and STOP_PROGRESS_DIALOG to the handler.
	  */
	 private void setNoSetsFound()
	 {
		imagesData = null;
     	handler.sendEmptyMessage(Constants.DATA_NOT_AVAILABLE);
     	handler.sendEmptyMessage(Constants.STOP_PROGRESS_DIALOG);
	 }

	/**
	 * Returns the "image" URL of the entry at index. It returns null when imagesData is null or
	 * the index is out of range, since the exception is caught. Each call made while data is
	 * present adds one to downloadImagesCount.
	 */
	public String getImageUrlFromListForObjectAtIndex(int index) {
		ArrayList<String> sidListTest = new ArrayList<String>();
 
		String imageUrl = null;
		if(imagesData != null)
		{
			downloadImagesCount = downloadImagesCount+1;
		try {
            HashMap<?, ?> tempList = (HashMap<?, ?>) imagesData.get(index);
			
			imageUrl = (String)tempList.get("image");
					
			sidListTest.add(imageUrl);

		} catch (Exception e) {
			e.printStackTrace();
		} 
		}
		return imageUrl;
	}

	@Override
	public void imageCacheCallback(int noOfImagesDownloaded) {
		if(imagesData != null)
		{
		this.noOfImagesDownloaded = noOfImagesDownloaded;
		System.out.println("noOfImagesDownloaded1=="+noOfImagesDownloaded);

			handler.sendEmptyMessage(11);
		}
	}
	
}
