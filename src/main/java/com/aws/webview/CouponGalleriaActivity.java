/*
 * Shows one supplier's coupon images in a swipeable gallery, and opens a coupon's link when its
 * image is tapped. If the device has a connection and the global network flag is set, onCreate
 * fetches the offer list for the "Sid" extra, queues a DownloadImages task on the shared thread
 * pool and posts message 11. Handling message 11 decodes the saved image files into pics and binds
 * an ImageAdapter over them. The ImageCacheCallback hook posts message 11 again, which rebuilds
 * the gallery from disk. The onPause/onResume flags decide whether the connection check runs again
 * when the screen comes back.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aws.controller.AwsApplication;
import com.aws.utility.Constants;
import com.aws.utility.DownloadData;
import com.aws.utility.Globals;
import com.aws.utility.ImageCacheCallback;
import com.aws.utility.ThreadPool;
import com.aws.utility.Utility;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class CouponGalleriaActivity extends Activity implements ImageCacheCallback, View.OnClickListener {

	private AwsApplication mApplication;
	private Context context;
	private ImageView imageView;
	private LinearLayout topbar = null;
	private TextView tv = null;
	private Button detailBtn;
	/**
	 * Supplier id from the "Sid" extra; it is appended to the offer request and passed to
	 * changeState when the detail button is clicked.
	 */
	private String sid = null;
	private AlertDialog  noNetworkDlg = null;
	/**
	 * Set true by onCreate so that the onResume right after it skips a second connection check;
	 * onPause clears it unless a coupon link is being opened.
	 */
	private boolean didOnCreateExecute = false;
	/**
	 * Set just before a coupon link is launched so that the matching onPause keeps
	 * didOnCreateExecute, and returning from the browser does not re-check the network.
	 */
	private boolean isForGalleriaInternalFlow = false;
	private TextView imagescount;
	private Cursor mCursor;
	private TextView supplier; 
	private String username = null;
	/**
	 * Set when the user opens wireless settings from the dialog; the next onResume clears it and
	 * retries the download once.
	 */
	boolean isSettingsClicked = false;
	public Handler handler = null;
	public String progressDialogMsg = null;
	/**
	 * Server rows as HashMaps: "Image" gives the stored file path and "Link" a URL without its
	 * scheme. Indexes match pics and gallery positions.
	 */
	private ArrayList<?> imagesData;
	private GoogleAnalyticsTracker tracker;
	/**
	 * One decoded bitmap per imagesData entry; a slot stays null when its file is missing or
	 * cannot be read.
	 */
	private Bitmap[] pics;

	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		tracker = GoogleAnalyticsTracker.getInstance();
		tracker.startNewSession("UA-XXXXXXXX-X", Constants.GOOGLE_ANALYTICS_SEESION_ARG, this);

		tracker.setReferrer("utm_campaign=AWSomeDirectory&utm_source=google&utm_medium=cpc");

		setContentView(R.layout.coupongalleria);
		mApplication=(AwsApplication) getApplication();
		context = this;
		didOnCreateExecute = true;
		imagescount = (TextView)findViewById(R.id.counterTxt);	
		tv = new TextView(context);
		sid = (getIntent()).getStringExtra("Sid");
		topbar = (LinearLayout)findViewById(R.id.topbar);
		detailBtn = (Button)findViewById(R.id.detailBack);
		// Must be set before getDataFrmServer, which queues the download on this pool.
		Globals.threadPool = ThreadPool.getThreadPoolObject();
		// The handler has to exist first because getDataFrmServer posts message 11 to it.
		intializeHandler();
		// With no connection only the dialog is shown and nothing is fetched; after Continue the
		// gallery stays empty.
		if(!Utility.IsInternetAvailable(context))
		{
			noNetworkDlg = new AlertDialog.Builder(context)
			.setIcon(R.drawable.icon)
			.setTitle("No Network Connection")
			.setMessage("Cannot connect to Internet. Please check your connection settings and try again.")
			.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					isSettingsClicked = true;
					noNetworkDlg.dismiss();
					Intent myIntent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
					context.startActivity(myIntent);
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
			getDataFrmServer();
		}
		try{
			mCursor=mApplication.getDatabaseResult(Constants.QUERY_GET_LOGIN, null);
			// Walks to the final row so username ends up as column 1 of the last login record;
			// with no rows it stays null.
			if (mCursor != null&&mCursor.moveToFirst()) {
				do {
					if(mCursor.isLast())
						username=mCursor.getString(1);
				} while (mCursor.moveToNext());
			}
			// Any failure here, whether database or analytics, is swallowed so the screen still
			// opens.
			tracker.trackEvent("Coupons",getIntent().getStringExtra("supplierNm"),username,-1);
			tracker.trackPageView("/Coupons Images Screen");
		}catch (Exception e) {
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// A pause caused by anything other than a tapped coupon link makes the next onResume redo
		// the connection check.
		if(!isForGalleriaInternalFlow){
			didOnCreateExecute = false;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		isForGalleriaInternalFlow = false;
		// Skipped on the first resume after onCreate, which has already checked the network.
		if(!didOnCreateExecute){
			if(! Utility.IsInternetAvailable(context))
			{
				noNetworkDlg = new AlertDialog.Builder(context)
				.setIcon(R.drawable.icon)
				.setTitle("No Network Connection")
				.setMessage("Cannot connect to Internet. Please check your connection settings and try again.")
				.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						isSettingsClicked = true;
						noNetworkDlg.dismiss();
						Intent intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
						context.startActivity(intent);
					}
				})
				.setNegativeButton("Continue", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						noNetworkDlg.dismiss();
					}
				})
				.create();
				noNetworkDlg.show();

				// show() does not block, so this reads the flag as it was when onResume began. It
				// is true only when coming back from the settings screen opened earlier.
				if(isSettingsClicked){
					isSettingsClicked = false;
					if(Globals.isNetworkAvailable){
						getDataFrmServer();
					}
				}
			}
			else if(isSettingsClicked) {
				isSettingsClicked = false;
				if(Globals.isNetworkAvailable){
					getDataFrmServer();
				}
			}
		}
	}

	private void getDataFrmServer() {

		DownloadData data = new DownloadData(context);
		// The list is returned directly, so the request runs on the calling thread; a null result
		// skips the gallery setup.
		imagesData = data.getDataFromServer("http://coupons.example/SupplierOffer.do;?suppID="+sid);
		supplier = (TextView)findViewById(R.id.supplierNmTxt);
		// Replaces the button found in onCreate with the detailBtn view, whose clicks reach
		// onClick.
		detailBtn = (Button)findViewById(R.id.detailBtn);
		detailBtn.setOnClickListener(this);
		// Concatenating with "" turns a missing extra into the text "null" rather than throwing.
		supplier.setText(""+getIntent().getStringExtra("supplierNm"));

		if (imagesData != null) {
			DownloadImages downloadImages = new DownloadImages(
					CouponGalleriaActivity.this,
					imagesData.size(),
					context,2);
			Globals.threadPool.runTask(downloadImages);
			// Builds the gallery at once from whatever files are already on disk; images not saved
			// yet show as empty slots over the loading background.
			handler.sendEmptyMessage(11);
		}
	}

	private void intializeHandler() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 11 : 
					
					// Message 11: reload every bitmap from disk and replace the adapter, so
					// repeated posts refresh the whole gallery.
					Gallery gallery = (Gallery) findViewById(R.id.gallery);
					imageView = (ImageView) findViewById(R.id.imageView);
					pics = getGelleriaImages();
					gallery.setAdapter(new ImageAdapter(CouponGalleriaActivity.this));
					
					gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
							// Must be set before startActivity so that the onPause it triggers
							// sees it.
							isForGalleriaInternalFlow = true;
							// A gallery position equals the imagesData index because the adapter's
							// count is pics.length, one per entry.
							HashMap hm = (HashMap) imagesData.get(position);
							String url = "http://"+ (String) hm.get("Link");
							Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
							startActivity(i); }
					});

					break;

				case Constants.START_PROGRESS_DIALOG : 
					// getProgressDialogBox may return null, in which case nothing is shown; a null
					// progressDialogMsg uses the default text.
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
				}
				super.handleMessage(msg);
			}};
	}

	public class ImageAdapter extends BaseAdapter 
	{    
		private int mGalleryItemBackground;         
		private Context mContext;    

		public ImageAdapter(Context c) 
		{ 
			mContext = c; 
			// Reads the theme's gallery item background, defaulting to 0, then recycles the
			// TypedArray as the API requires.
			TypedArray attr = mContext.obtainStyledAttributes(R.styleable.GalleriaActivity); 
			mGalleryItemBackground = attr.getResourceId(R.styleable.GalleriaActivity_android_galleryItemBackground, 0); 
			attr.recycle(); 
		}    

		public int getCount() 
		{ 
			return pics.length; 
		}

		public Object getItem(int position) 
		{ 
			return position;
		}    

		public long getItemId(int position) 
		{ 
			return position; 
		}    

		public View getView(int index, View convertView, ViewGroup parent) 
		{
			// A new view is made on every call and convertView is ignored; the loading drawable
			// shows through where pics[index] is null.
			ImageView i = new ImageView(mContext);

			i.setImageBitmap(pics[index]);    
			i.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT));  
			i.setScaleType(ImageView.ScaleType.FIT_CENTER);
			i.setBackgroundResource(R.drawable.loading);
			// Shows the total number of images, not the current position.
			imagescount.setText(""+pics.length);
			tv.setTextSize(20);
			tv.setTextColor(Color.WHITE);
			return i;
		} 
	}

	private Bitmap[] getGelleriaImages() {


		// Sized to the server list so that indexes stay aligned even when some files fail.
		Bitmap[] bitmap = new Bitmap[imagesData.size()];
		String fileName = null ;
		for(int i = 0;i<imagesData.size();i++)
		{
			HashMap map = (HashMap) imagesData.get(i);
			String imgName = (String) map.get("Image");
			if(imgName!=null)
				fileName = imgName.substring(imgName.lastIndexOf('/'), imgName.length());
			String imagesFolderPath = "/data/data/com.aws.webview";

			String imageFilePath = imagesFolderPath + fileName;
			FileInputStream is;
			try {
				is = new FileInputStream(imageFilePath);

				// decodeStream returns null for undecodable data. A missing file is caught below,
				// and in both cases the slot stays null.
				bitmap[i] = BitmapFactory.decodeStream(is);
				is.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}

		return bitmap;
	}

	/**
	 * Returns the "Image" value at selPosition, or null when there is no data or the index or cast
	 * fails, since all exceptions are caught.
	 */
	public String getImageUrlFromListForObjectAtIndex(int selPosition) {
		String imageUrl = null;
		ArrayList<String> listImageUrls = new ArrayList<String>();
		try {
			if(imagesData!=null){
				try
			{
				HashMap map = (HashMap) imagesData.get(selPosition);
				imageUrl = (String) map.get("Image");
				listImageUrls.add(imageUrl);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
	}catch (Throwable t) {
	}
	return imageUrl;
}

/**
 * clickedIndex is not used; any call rebuilds the whole gallery through message 11.
 */
public void imageCacheCallback(int clickedIndex) { 
	if (imagesData != null) {
		handler.sendEmptyMessage(11);
	}
}

public void onClick(View v) {
	// Handles the detail button, switching the app to the supplier detail screen for this sid.
	mApplication.changeState(Constants.SCREEN_SUPPLIER_DETAIL, sid,"NOT_FOR_FINDIT");
}

public static final int SCREEN_STATE_SUPPLIER = 1;
public static final int SCREEN_STATE_STATE = 2;
public static final int SCREEN_STATE_MLR = 3;
}
