/*
 * Runs a splash screen that fetches a daily-deal image and counts down before handing control to
 * the application's screen switcher. onCreate wires the views and a main-thread Handler, then
 * picks one of three paths: a settings-or-continue dialog, a deal request, or the no-data path. A
 * deal response gives an image URL and a deal URL, and the image download runs on the shared
 * thread pool. imageCacheCallback posts message 11, which shows the saved image and starts a
 * 16-second countdown. The countdown's end or the button leads to callNewActivity, while tapping
 * the image opens the deal URL.
 */
package com.aws.webview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.aws.controller.AwsApplication;
import com.aws.model.IOManager;
import com.aws.utility.Constants;
import com.aws.utility.Globals;
import com.aws.utility.ImageCacheCallback;
import com.aws.utility.ProxyCallback;
import com.aws.utility.ThreadPool;
import com.aws.utility.Utility;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.io.FileInputStream;
import java.util.ArrayList;

/**
 * Splash screen that shows the daily deal with a countdown before moving on.
 */
public class MyActivity extends Activity implements ProxyCallback,
		ImageCacheCallback, View.OnTouchListener {
	/**
	 * Read from the "firstLaunch" preference, default false, just before each use in
	 * callNewActivity and the no-data timer.
	 */
	private boolean mFirstLanch;
	private AwsApplication mApplication;
	private String progressDialogMsg;
	private Context context;
	private ProxyCallback proxyCallback;
	private ArrayList splashScreenData;
	private ImageView mSplashImage;
	private String url = null;
	private TextView textViewTimer, textViewDaily;
	private CountDownTimer countDownTimer;
	AlertDialog noNetworkDlg = null;
	private AlertDialog databaseUpdateDlg;
	private boolean didOnCreateExecute = false;
	private Handler handler = null;
	private GoogleAnalyticsTracker tracker;
	/**
	 * Countdown of 16000 ms ticking every 1000 ms; onTick uses integer division, so 15999 ms left
	 * shows as 15.
	 */
	private final long startTime = 16 * 1000;
	private final long interval = 1 * 1000;
	private ImageButton btnGoToDirectory;
	/**
	 * Retry budget for getLastUpdatedDateFrmDB: starting at 1, one failed read is retried after
	 * the database is recopied, and later failures are not retried for the rest of this activity's
	 * life.
	 */
	int count = 1;

	/**
	 * Second '~'-separated field of the deal response, opened in the internal web view when the
	 * splash image is tapped.
	 */
	String urlForDailyDeal;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tracker = GoogleAnalyticsTracker.getInstance();
		tracker.startNewSession("UA-00000000-0", Constants.GOOGLE_ANALYTICS_SEESION_ARG, this);
		tracker.setReferrer("utm_campaign=AWSomeDirectory&utm_source=google&utm_medium=cpc");
		setContentView(R.layout.splashscreen);
		tracker.trackPageView("/Splash Screen");
		// initialise and intializeHandler must run before the branch below, which uses context and
		// may post to handler.
		initialise();
		intializeHandler();

		// With no connection, Settings opens wireless settings and Continue takes the no-data
		// path. With a connection, the server is asked only when Globals.isNetworkAvailable is
		// set; otherwise the no-data path runs.
		if (Utility.IsInternetAvailable(this.context) == false) {
			this.noNetworkDlg = new AlertDialog.Builder(this.context)
					.setIcon(R.drawable.icon)
					.setTitle("No Network Connection")
					.setMessage(
							"Cannot connect to Internet. " + "Please check your connection settings and try again.")
					.setPositiveButton("Settings", new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int whichButton) {
							MyActivity.this.noNetworkDlg.dismiss();
							Intent myIntent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
							MyActivity.this.context.startActivity(myIntent);
						}

					})
					.setNegativeButton("Continue", new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int whichButton) {
							MyActivity.this.noNetworkDlg.dismiss();
							setGalleryImageFound();

						}

					}).create();
			this.noNetworkDlg.show();
		} else if (Globals.isNetworkAvailable) {
			this.getDataFromServer();
		} else {
			this.setGalleryImageFound();
		}
	}

	/**
	 * Creates the shared thread pool only if no earlier screen did. It also hides the caption,
	 * timer and button until message 11 reveals them.
	 */
	private void initialise() {
		this.context = this;
		this.proxyCallback = this;
		didOnCreateExecute = true;

		mApplication = (AwsApplication) getApplication();

		if (Globals.threadPool == null)
			Globals.threadPool = ThreadPool.getThreadPoolObject();

		mSplashImage = (ImageView) findViewById(R.id.splashImage);

		btnGoToDirectory = (ImageButton) findViewById(R.id.btnGoToDirectory);

		btnGoToDirectory.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				btnGoToDirectory.setBackgroundResource(R.drawable.goto_directory);
				callNewActivity();

			}
		});
		textViewTimer = (TextView) findViewById(R.id.textViewTimer);
		textViewDaily = (TextView) findViewById(R.id.textViewDaily);

		textViewDaily.setVisibility(android.view.View.INVISIBLE);
		textViewTimer.setVisibility(android.view.View.INVISIBLE);
		btnGoToDirectory.setVisibility(android.view.View.INVISIBLE);

		final Typeface face = Typeface.createFromAsset(getAssets(), "fonts/digital.ttf");
		textViewTimer.setTypeface(face);
		textViewTimer.setTextSize(40);
	}

	/**
	 * The response is fetched synchronously and expected as "imageUrl~dealUrl", e.g.
	 * "a/b.png~page" gives url "a/b.png" and urlForDailyDeal "page". Null, empty or "NOUPDATES" in
	 * any case takes the no-data path, and exceptions are only printed.
	 */
	private void getDataFromServer() {

		String responce = null;
		responce = mApplication.webServiceCall("http://www.deals-directory.example/DailyDeal.do;?requestFlag=appRequest");

		try {
			if (responce != null && !"".equalsIgnoreCase(responce)) {
				if (!responce.equalsIgnoreCase("NOUPDATES")) {
					String[] responceDetails = responce.split("\\~");
					this.url = responceDetails[0];
					this.urlForDailyDeal = responceDetails[1];
					// The image reacts to touch only once a deal URL is known.
					mSplashImage.setOnTouchListener(this);

					DownloadImages downloadImages = new DownloadImages(this, 1, this.context, 1);
					// Add task to the threadpool to execute
					Globals.threadPool.runTask(downloadImages);

				} else
					setGalleryImageFound();
			} else
				setGalleryImageFound();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Drops any deal data; the handler then waits two seconds and opens the menu.
	 */
	private void setGalleryImageFound() {
		this.splashScreenData = null;
		handler.sendEmptyMessage(Constants.DATA_NOT_AVAILABLE);
	}

	/**
	 * Ignores the count and posts message 11, so the countdown and image load run on the handler's
	 * thread.
	 */
	public void imageCacheCallback(int noOfImagesDownloaded) {
		System.out.println("noOfImagesDownloaded== " + noOfImagesDownloaded);

		handler.sendEmptyMessage(11);
	}

	/**
	 * The index is ignored, so every index maps to the single deal image URL.
	 */
	public String getImageUrlFromListForObjectAtIndex(int index) {

		return this.url;
	}

	public void responseFromWebService(Object responseArrayList) {

	}

	/**
	 * Acts only while a countdown is running. It cancels and nulls the timer first, so a later
	 * call from the button, the timer's end or onTouch does nothing. It then asks the server
	 * whether a database update exists; if so, a dialog offers the update screen or the menu,
	 * otherwise it goes straight to the menu, finishing the activity either way. Both preference
	 * branches behave alike apart from dialog wording.
	 */
	private void callNewActivity() {
		mFirstLanch = getSharedPreferences("awsPref", MODE_PRIVATE).getBoolean("firstLaunch", false);
		if (!mFirstLanch) {
			if (countDownTimer != null) {
				countDownTimer.cancel();
				countDownTimer = null;

				if (isDatabaseUpdateAvailable()) {
					this.databaseUpdateDlg = new AlertDialog.Builder(this.context).setIcon(R.drawable.icon)
							.setTitle("Database Update")
							.setMessage("Database update available. Update will take some time. Do you want to update now?")
							.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog, int whichButton) {

									mApplication.changeState(Constants.SCREEN_UPDATE_DB_ACTIVITY, "FromSplashScreen");
									finish();
								}

							}).setNegativeButton("No", new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog, int whichButton) {
									MyActivity.this.databaseUpdateDlg.dismiss();
									mApplication.changeState(Constants.SCREEN_MENU, "");
									finish();
								}

							}).create();
					this.databaseUpdateDlg.show();
				} else {
					mApplication.changeState(Constants.SCREEN_MENU, "");
					finish();
				}
			}
		} else {
			if (countDownTimer != null) {
				countDownTimer.cancel();
				countDownTimer = null;
				if (isDatabaseUpdateAvailable()) {

					this.databaseUpdateDlg = new AlertDialog.Builder(this.context).setIcon(R.drawable.icon)
							.setTitle("Database Update")
							.setMessage("Database update is available. Update will take some time. Do you want to update now?")
							.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog, int whichButton) {

									mApplication.changeState(Constants.SCREEN_UPDATE_DB_ACTIVITY, "FromSplashScreen");
									finish();
								}

							}).setNegativeButton("No", new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog, int whichButton) {
									MyActivity.this.databaseUpdateDlg.dismiss();
									mApplication.changeState(Constants.SCREEN_MENU, "");
									finish();
								}

							}).create();
					this.databaseUpdateDlg.show();

				} else {
					mApplication.changeState(Constants.SCREEN_MENU, "");
					finish();
				}
			}
		}
	}

	/**
	 * Returns column 0 of the last row found for updateField, with spaces turned into %20 for use
	 * in a URL, e.g. "x y" becomes "x%20y"; returns null when there are no rows. On any failure it
	 * recopies the database from assets and retries while count allows.
	 */
	private String getLastUpdatedDateFrmDB(String updateField) {
		String updateDate = null;

		try {

			ArrayList<String> updateReference = new ArrayList<String>();
			updateReference.add(updateField);

			Cursor mCursor = mApplication.getDatabaseResult(Constants.QUERY_GETLASTUPFATE, updateReference);

			if (mCursor != null && mCursor.moveToFirst()) {
				do {

					updateDate = mCursor.getString(0);
					
					updateDate = updateDate.replace(" ", "%20");

				} while (mCursor.moveToNext());
			}
			mCursor.close();
			mApplication.closeDatabase();

		} catch (Exception e) {
			mApplication = (AwsApplication) getApplication();
			IOManager.copyDatabaseFromAssetsToEMF();
			// Reads the same field once more from the fresh copy; count is the retries left.
			if (count-- > 0)
				updateDate = getLastUpdatedDateFrmDB(updateField);
			e.printStackTrace();
		}
		return updateDate;
	}

	/**
	 * Sends the last auto-update value to the update service and expects "flag,value". "true,X"
	 * stores X in Constants.autoUpdatedDate and returns true, and any other flag stores X but
	 * returns false. A reply that is null, empty or has no comma returns false, as does an
	 * exception.
	 */
	private boolean isDatabaseUpdateAvailable() {
		boolean responceIsValid = false;
		String lastUpdatedDate;

		try {

			lastUpdatedDate = getLastUpdatedDateFrmDB("autoupdate");
			String responce = mApplication.webServiceCall(("http://deals-directory.example/webserviceupdateV2.do?date=" + lastUpdatedDate));

			System.out.println("my activity responce == " + responce);

			if (responce != null && !"".equalsIgnoreCase(responce) && responce.contains(",")) {
				String[] lastUpdate = responce.split(",");
				Constants.autoUpdatedDate = lastUpdate[1];
				if (lastUpdate[0].equalsIgnoreCase("true"))
					responceIsValid = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return responceIsValid;
	}

	private void intializeHandler() {

		// Created on the main thread in onCreate, so message 11 can change views even when
		// imageCacheCallback runs on a pool thread.
		handler = new Handler() {

			public void handleMessage(android.os.Message msg) {

				switch (msg.what) {

				case 11: // Show the downloaded image and start the countdown
					textViewDaily.setVisibility(android.view.View.VISIBLE);
					textViewTimer.setVisibility(android.view.View.VISIBLE);
					btnGoToDirectory.setVisibility(android.view.View.VISIBLE);
					// Being non-null is what callNewActivity and onTouch test before they act.
					countDownTimer = new CountDownTimer(startTime, interval) {

						@Override
						public void onTick(long millisUntilFinished) {
							textViewTimer.setText("" + millisUntilFinished / 1000);
						}

						@Override
						public void onFinish() {
							textViewTimer.setText("0");
							callNewActivity();
						}
					}.start();

					try {
						String fileName = null;
						// fileName keeps the last '/', e.g. url "a/b.png" gives "/b.png" and the
						// path "/data/data/com.aws.webview/b.png", which is read for the image; a
						// read failure is only printed.
						if (MyActivity.this.url != null && MyActivity.this.url.lastIndexOf('/') != -1)
							fileName = MyActivity.this.url.substring(MyActivity.this.url.lastIndexOf('/'),
									MyActivity.this.url.length());
						String imagesFolderPath = "/data/data/com.aws.webview";
						String imageFilePath = imagesFolderPath + fileName;
						try {
							FileInputStream fileInputStream = new FileInputStream(imageFilePath);
							Bitmap bmpImageIcon = BitmapFactory.decodeStream(fileInputStream);
							mSplashImage.setImageBitmap(bmpImageIcon);

						} catch (Exception e) {

							e.printStackTrace();
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
					break;

				case Constants.START_PROGRESS_DIALOG: // Display Progress Dialog
					final ProgressDialogBox progressDialogBox = ProgressDialogBox.getProgressDialogBox(context);
					if (progressDialogBox != null) {
						if (progressDialogMsg == null)
							progressDialogBox.start();
						else
							progressDialogBox.start(progressDialogMsg);
					}
					break;

				case Constants.STOP_PROGRESS_DIALOG: // Remove Progress Dialog
					final ProgressDialogBox pd = ProgressDialogBox.getProgressDialogBox(context);
					if (pd != null)
						pd.stop();
					break;

				// No-data path: waits 2000 ms, then opens the menu and finishes, whatever the
				// first-launch flag holds.
				case Constants.DATA_NOT_AVAILABLE:

					final CountDownTimer myTimer = new CountDownTimer(2000, 1000) {

						@Override
						public void onTick(long millisUntilFinished) {

						}

						@Override
						public void onFinish() {
							mFirstLanch = getSharedPreferences("awsPref", MODE_PRIVATE).getBoolean(
									"firstLaunch", false);
							if (!mFirstLanch) {
								mApplication.changeState(Constants.SCREEN_MENU, "");
								finish();

							} else {
								mApplication.changeState(Constants.SCREEN_MENU, "");
								finish();
							}

						}

					}.start();

					break;

				}
				super.handleMessage(msg);
			}
		};

	}

	/**
	 * Returns true, so every touch is consumed. ACTION_UP on the splash image while a countdown
	 * runs cancels it and opens urlForDailyDeal in the internal web view.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		

		if (v.getId() == R.id.btnGoToDirectory) {
			btnGoToDirectory.setBackgroundResource(R.drawable.goto_directory);
			callNewActivity();
		} else if (v.getId() == R.id.splashImage) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				break;
			case MotionEvent.ACTION_MOVE:
				break;
			case MotionEvent.ACTION_UP:
				if ((urlForDailyDeal == null && !urlForDailyDeal.equalsIgnoreCase(""))
						|| countDownTimer == null) {
					// do nothing
				} else {
					countDownTimer.cancel();
					countDownTimer = null;
					mApplication.changeState(Constants.SCREEN_INTERNAL_WEBVIEW, urlForDailyDeal);
					finish();
				}
				break;
			}
		}
		return true;
	}
}
