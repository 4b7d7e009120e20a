/*
 * Shows a splash image during a 25 second countdown, then opens the login or main panel state
 * depending on the firstLaunch preference. onCreate queues two messages to the handler: one starts
 * the progress box, the other asks the web service for the day's image. A NOUPDATES, empty or null
 * reply shows the bundled splash. Any other reply names an image that DownloadImages fetches on
 * Globals.threadPool, which reports back through imageCacheCallback. The timer's onFinish, the
 * delayed NEW_ACTIVITY_CALL message and the directory button each attempt the same switch, and
 * whichever nulls countDownTimer first is the only one that acts.
 */
package com.aws.webview;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.aws.controller.AwsApplication;
import com.aws.utility.Constants;
import com.aws.utility.Globals;
import com.aws.utility.ImageCacheCallback;
import com.aws.utility.ThreadPool;

import java.io.File;
import java.io.FileInputStream;

public class SecondSplashActivity extends Activity implements View.OnTouchListener,
		ImageCacheCallback {
	ImageView mSplashImage;
	ImageButton btnGoToDirectory;
	TextView textViewTimer;

	boolean mFirstLanch;
	ProgressDialog mProgressDialog;
	/**
	 * 25000 ms countdown with a tick every 1000 ms; the same 25000 ms also delays
	 * NEW_ACTIVITY_CALL.
	 */
	private final long startTime = 25000;
	private final long interval = 1 * 1000;
	String url;
	String urlForDailyDeal;
	Context context;
	AwsApplication mApplication;
	public Handler handler = null;
	public String progressDialogMsg = null;
	Message msg;
	private boolean isLogin = false;
	private MalibuCountDownTimer countDownTimer;

	public class MalibuCountDownTimer extends CountDownTimer {

		public MalibuCountDownTimer(long startTime, long interval) {
			super(startTime, interval);
		}

		@Override
		public void onFinish() {
			if (countDownTimer != null) {
				// The preference is read when the timer ends; false, which is also the default
				// when it is unset, leads to SCREEN_LOGIN.
				mFirstLanch = getSharedPreferences("awsPref",
						Context.MODE_PRIVATE).getBoolean("firstLaunch", false);
				if (!mFirstLanch) {
					if (countDownTimer != null) {
						countDownTimer.cancel();
						countDownTimer = null;
						mApplication.changeState(Constants.SCREEN_LOGIN, "");
						finish();
					}
				} else {
					if (countDownTimer != null) {
						countDownTimer.cancel();
						countDownTimer = null;
						mApplication.changeState(Constants.SCREEN_MAINPANEL, "");
						finish();
					}
				}
				isLogin = true;

			}
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division shows whole seconds left, e.g. 24500 ms shows 24.
			textViewTimer.setText("" + millisUntilFinished / 1000);

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splashscreen);
		context = this;
		mApplication = (AwsApplication) getApplication();

		btnGoToDirectory = (ImageButton) findViewById(R.id.btnGoToDirectory);
		btnGoToDirectory.setOnTouchListener(this);

		// Timer
		textViewTimer = (TextView) findViewById(R.id.textViewTimer);
		textViewTimer.setTextColor(Color.BLACK);

		countDownTimer = new MalibuCountDownTimer(startTime, interval);
		// Appends 25 to any text the layout already gives the view; the first tick replaces it.
		textViewTimer.setText(textViewTimer.getText()
				+ String.valueOf(startTime / 1000));
		Typeface face = Typeface.createFromAsset(getAssets(),
				"fonts/digital.ttf");
		textViewTimer.setTypeface(face);
		textViewTimer.setTextSize(40);
		textViewTimer.setTextColor(Color.WHITE);

		mSplashImage = (ImageView) findViewById(R.id.splashImage);
		intializeHandler();
		callForSplashScreen();
		// The queued messages are handled only after onCreate returns, so the pool is set before
		// SPLASHSCREEN_HANDLER uses it.
		Globals.threadPool = ThreadPool.getThreadPoolObject();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public void callForSplashScreen() {
		handler.sendEmptyMessage(Constants.START_PROGRESS_DIALOG);

		handler.sendEmptyMessage(Constants.SPLASHSCREEN_HANDLER);

	}

	public boolean onTouch(View view, MotionEvent arg1) {
		if (view.getId() == btnGoToDirectory.getId()) {
			mFirstLanch = getSharedPreferences("awsPref", Context.MODE_PRIVATE).getBoolean("firstLaunch", false);
			if (!mFirstLanch) {
				if (countDownTimer != null) {
					countDownTimer.cancel();
					countDownTimer = null;
					mApplication.changeState(Constants.SCREEN_LOGIN, "");
					finish();
				}
			} else {
				if (countDownTimer != null) {
					countDownTimer.cancel();
					countDownTimer = null;
					mApplication.changeState(Constants.SCREEN_MAINPANEL, "");
					finish();
				} 
			}
			isLogin = true;
		} else {
			// For any other view this opens SCREEN_INTERNAL_WEBVIEW with urlForDailyDeal and stops
			// the countdown, so the delayed switch later finds the timer null; this screen is not
			// finished.
			if (urlForDailyDeal != null
					|| urlForDailyDeal.equalsIgnoreCase("")) {
				if (countDownTimer != null) {
					countDownTimer.cancel();
					countDownTimer = null;
					mApplication.changeState(Constants.SCREEN_INTERNAL_WEBVIEW, urlForDailyDeal);
				}
			}
		}
		// Returning false leaves the touch unconsumed.
		return false;
	}

	private void intializeHandler() {
		// Created in onCreate, so it handles messages on the UI thread, including message 11 sent
		// from the download thread.
		handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case Constants.SPLASHSCREEN_HANDLER:
					// The call runs inside handleMessage on the UI thread, and nothing else on
					// this screen proceeds until it returns.
					String responce = mApplication
							.webServiceCall("http://www.dealfeed.example/DailyDeal.do;?requestFlag=appRequest");
					if (responce != null && !"".equalsIgnoreCase(responce)) {
						if (responce.equalsIgnoreCase("NOUPDATES")) {
							mSplashImage
									.setBackgroundResource(R.drawable.splashscreen);
							handler.sendEmptyMessage(Constants.STOP_PROGRESS_DIALOG);
							countDownTimer.start();
							msg = Message.obtain();
							msg.what = Constants.NEW_ACTIVITY_CALL;
							handler.sendMessageDelayed(msg, startTime);

						} else {
							String[] responceDetails = responce
									.split("\\~");
							url = responceDetails[0];
							DownloadImages downloadImages = new DownloadImages(
									SecondSplashActivity.this, 1, context, 2);
							Globals.threadPool.runTask(downloadImages);

							String fileName = null;
							if (url != null) {
								fileName = url.substring(
										url.lastIndexOf('/'), url.length());

							}
							String imagesFolderPath = "/data/data/com.aws.webview";
							String imageFilePath = imagesFolderPath + fileName;
							File imgFile = new File(imageFilePath);

							// If the file cannot be read yet, the error is only printed and the
							// countdown below still starts; message 11 shows it once downloaded.
							try {
								FileInputStream fis = new FileInputStream(
										imageFilePath);
								Bitmap bmpImageIcon = BitmapFactory
										.decodeStream(fis);
								mSplashImage.setImageBitmap(bmpImageIcon);
								// The progress box is stopped here only when the file opens;
								// otherwise it stays until message 11.
								handler.sendEmptyMessage(Constants.STOP_PROGRESS_DIALOG);
							} catch (Exception e) {
								e.printStackTrace();
							}
							countDownTimer.start();
							msg = Message.obtain();
							msg.what = Constants.NEW_ACTIVITY_CALL;
							handler.sendMessageDelayed(msg, startTime);
						}

					} else {
						mSplashImage.setBackgroundResource(R.drawable.splashscreen);
						handler.sendEmptyMessage(Constants.STOP_PROGRESS_DIALOG);
						countDownTimer.start();
						msg = Message.obtain();
						msg.what = Constants.NEW_ACTIVITY_CALL;
						handler.sendMessageDelayed(msg, startTime);
					}
					break;
				case Constants.NEW_ACTIVITY_CALL:
					mFirstLanch = getSharedPreferences("awsPref", Context.MODE_PRIVATE).getBoolean("firstLaunch", false);
					if (!mFirstLanch) {
						if (countDownTimer != null) {
							countDownTimer.cancel();
							countDownTimer = null;
							mApplication.changeState(Constants.SCREEN_LOGIN, "");
							finish();
						}
					} else {
						if (countDownTimer != null) {
							countDownTimer.cancel();
							countDownTimer = null;
							mApplication.changeState(Constants.SCREEN_MAINPANEL, "");
							finish();
						}
					}
					break;
				case 11:
					// Decodes the same path as the reply branch; a failed decode returns null and
					// keeps the current image, but the progress box is stopped either way.
					Bitmap downloaded = BitmapFactory.decodeFile("/data/data/com.aws.webview" + url.substring(url.lastIndexOf('/')));
					if (downloaded != null)
						mSplashImage.setImageBitmap(downloaded);
					handler.sendEmptyMessage(Constants.STOP_PROGRESS_DIALOG);
					break;
				case Constants.START_PROGRESS_DIALOG:
					ProgressDialogBox progressDialogBox = ProgressDialogBox
							.getProgressDialogBox(context);
					if (progressDialogBox != null) {
						// A null progressDialogMsg uses the box's default text.
						if (progressDialogMsg == null)
							progressDialogBox.start();
						else
							progressDialogBox.start(progressDialogMsg);
					}

					break;

				case Constants.STOP_PROGRESS_DIALOG:
					ProgressDialogBox progressDialogBox1 = ProgressDialogBox.getProgressDialogBox(context);
					if (progressDialogBox1 != null)
						progressDialogBox1.stop();
					break;
				case Constants.DATA_NOT_AVAILABLE:
				      AlertDialog alert = new AlertDialog.Builder(context)
				      .setIcon(R.drawable.icon)
				      .setTitle("Coupon data not available.")
				      .setPositiveButton("Ok",
				            new DialogInterface.OnClickListener() 
				      {
				              public void onClick(DialogInterface dialog, int whichButton) 
				              {
	
				              }
				            }).create();
				      alert.show();
				      break;
				default:
					break;
				}
				super.handleMessage(msg);
			}
		};
	}

	/**
	 * Called on the download thread when the image download has finished; message 11 shows it
	 * and removes the progress box.
	 */
	@Override
	public void imageCacheCallback(int noOfImagesToDownload) {
		handler.sendEmptyMessage(11);
	}

	public String getImageUrlFromListForObjectAtIndex(int index) {
		// Every index returns the same url, the first part of the service reply, or null before
		// such a reply is parsed.
		return url;
	}

}
