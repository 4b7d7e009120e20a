/*
 * Shows a splash screen with a 15-second countdown, then moves the app to its login screen or main
 * panel depending on the stored "firstLaunch" preference. On creation it queues three messages on
 * the splashScreen handler in order: show a progress dialog, fetch the daily-deal response, and
 * hide the dialog. The fetch step either keeps the bundled splash drawable or starts a deal-image
 * download on the thread pool, whose completion callback posts a message that shows the saved
 * file. The countdown's finish, a delayed navigation message and a touch on the directory button
 * all run the same navigation, guarded by a non-null countDownTimer, so only the first of them
 * acts.
 */
package com.aws.webview;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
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
import com.aws.model.IOManager;
import com.aws.utility.Constants;
import com.aws.utility.Globals;
import com.aws.utility.ImageCacheCallback;
import com.aws.utility.ThreadPool;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.io.File;
import java.io.FileInputStream;

public class SplashActivity  extends Activity  implements View.OnTouchListener,ImageCacheCallback{

	String url;

	/**
	 * Countdown length in milliseconds: 15 * 1000 gives 15000, so the label starts at 15 and
	 * onFinish fires about 15 seconds after start().
	 */
	private final long startTime = 15 * 1000;
	/**
	 * Tick period, so onTick rewrites the label once a second.
	 */
	private final long interval = 1 * 1000;

    /**
     * Read only by the progress-dialog message. While it is null the dialog starts with its
     * default text and the database copy runs; otherwise the dialog shows this text and the copy
     * is skipped.
     */
    public String progressDialogMsg = null;
    
    /* Malibu Count Down Timer Object */  
    private MalibuCountDownTimer countDownTimer;  
	Context context;
	/**
	 * Reloaded from the "awsPref" preferences before each navigation. False, which is also the
	 * default when the key is absent, leads to the login screen; true leads to the main panel.
	 */
	boolean mFirstLanch;

	AwsApplication mApplication;
	ImageButton btnGoToDirectory;
	TextView textViewTimer;
	ImageView mSplashImage;
	/**
	 * Passed to the internal web view when a view other than the directory button is touched.
	 */
	String urlForDailyDeal;
	
	ProgressDialog mProgressDialog;

	GoogleAnalyticsTracker tracker;
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		tracker = GoogleAnalyticsTracker.getInstance();
		tracker.startNewSession("UA-XXXXXXXX-X", Constants.GOOGLE_ANALYTICS_SEESION_ARG,this);
		tracker.setReferrer("");
		setContentView(R.layout.splashscreen);
		context = this;
		mApplication = (AwsApplication) getApplication();
        IOManager.iOManager.getConnectivityStatus();
		btnGoToDirectory = (ImageButton)findViewById(R.id.btnGoToDirectory);
		btnGoToDirectory.setOnTouchListener(this);
		textViewTimer = (TextView) findViewById(R.id.textViewTimer);
		textViewTimer.setTextColor(Color.BLACK);
		countDownTimer = new MalibuCountDownTimer(startTime, interval);
		// Appends the starting seconds to the label's layout text; 15000 / 1000 appends "15".
		textViewTimer.setText(textViewTimer.getText() + String.valueOf(startTime / 1000));

		// Loads the timer font from assets. The later WHITE color replaces the BLACK set above.
		Typeface faceTimer = Typeface.createFromAsset(getAssets(),"fonts/digital.ttf");
		textViewTimer.setTypeface(faceTimer);
		textViewTimer.setTextSize(40);

		textViewTimer.setTextColor(Color.WHITE);

	    mSplashImage = (ImageView)findViewById(R.id.splashImage);
	    // The handler runs these messages on the main thread after onCreate returns, so
	    // Globals.threadPool, assigned below, is already set when the fetch step submits its
	    // download task.
	    callForSplashScreen();
	    Globals.threadPool = ThreadPool.getThreadPoolObject();
	    tracker.trackPageView("/SplashActivity");

	}

	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes only pending fetch messages; delayed navigation and dialog messages stay queued.
		splashScreen.removeMessages(Constants.SPLASHSCREEN_HANDLER);
	}


	/**
	 * Messages are handled in send order, so the dialog shows first, the blocking web service call
	 * runs next, and the dialog hides last.
	 */
	public void callForSplashScreen() {
		// 13 shows the progress dialog, 1 loads the daily deal, 14 hides the progress dialog
		splashScreen.sendEmptyMessage(Constants.START_PROGRESS_DIALOG);
		splashScreen.sendEmptyMessage(Constants.SPLASHSCREEN_HANDLER);
		splashScreen.sendEmptyMessage(Constants.STOP_PROGRESS_DIALOG);
	}
	
	/**
	 * Messages: 13 shows the progress dialog, 14 hides it, 1 loads the daily deal, 11 shows the
	 * downloaded deal image, 3 leaves the splash screen.
	 */
	Handler splashScreen = new Handler() {
		public void  handleMessage(Message msg) {
			switch (msg.what) {
			case Constants.START_PROGRESS_DIALOG:
				ProgressDialogBox  	loadingProgress = ProgressDialogBox.getProgressDialogBox(context);
				if(loadingProgress != null) {
					if(progressDialogMsg == null) {
						loadingProgress.start();
						IOManager.iOManager.copyDatabaseFromAssetsToEMF();
					} else {
						loadingProgress.start(progressDialogMsg);
					}
				}
				break;
			case Constants.STOP_PROGRESS_DIALOG:
				loadingProgress = ProgressDialogBox.getProgressDialogBox(context);
				if(loadingProgress != null) {
					loadingProgress.stop();
				}
				break;
				
			case Constants.SPLASHSCREEN_HANDLER:
				// Synchronous call on the main thread. A null or empty reply takes the same path
				// as "NOUPDATES": default splash drawable, countdown, delayed navigation.
				String responce = mApplication.webServiceCall("http://dailydeal.example/DailyDeal.do;?requestFlag=appRequest");
				if(responce != null && !"".equalsIgnoreCase(responce))
				{
					if(responce.equalsIgnoreCase("NOUPDATES")) {
						mSplashImage.setBackgroundResource(R.drawable.splashscreen);
						splashScreen.sendEmptyMessage(Constants.STOP_PROGRESS_DIALOG);
						countDownTimer.start();
						// Fallback navigation after 25000 ms. The 15-second timer normally
						// finishes first and nulls countDownTimer, so this message then finds it
						// null and does nothing.
						Message message = Message.obtain();
						message.what = Constants.NEW_ACTIVITY_CALL;
						splashScreen.sendMessageDelayed(message,25000);
					} else {
						// Only the first "~"-separated field is used, as the image url; for
						// example "a/b/deal.png~rest" gives url "a/b/deal.png".
						String[] responceDetails = responce.split("\\~");
						url = responceDetails[0];
						// Downloading images
                        DownloadImages loadImage = new DownloadImages(SplashActivity.this, 1, context, 2);
                        Globals.threadPool.runTask(loadImage);
						String imageName = null;
						
						if(url != null)
						imageName = url.substring(url.lastIndexOf('/'), url.length());
						String folderpath = "/data/data/com.aws.webview";
						String filepath = folderpath + imageName;
						File file = new File(filepath);
						try {
							FileInputStream is = new FileInputStream(filepath);
							Bitmap bmpImageIcon = BitmapFactory.decodeStream(is);				
							mSplashImage.setImageBitmap(bmpImageIcon);
							splashScreen.sendEmptyMessage(Constants.STOP_PROGRESS_DIALOG);
						} catch (Exception e) {
							e.printStackTrace();
						}
						countDownTimer.start();
						Message message = Message.obtain();
						message.what = Constants.NEW_ACTIVITY_CALL;
						splashScreen.sendMessageDelayed(message,25000);
					}	
				}
				else 
				{
					mSplashImage.setBackgroundResource(R.drawable.splashscreen);
					splashScreen.sendEmptyMessage(Constants.STOP_PROGRESS_DIALOG);
					countDownTimer.start();
					Message message = Message.obtain();
					message.what = Constants.NEW_ACTIVITY_CALL;
					splashScreen.sendMessageDelayed(message,25000);
				}	
				break;
			case 11:
				// Rebuilds the same path from url as the fetch step. decodeFile returns null for a
				// missing or undecodable file, so the current image is kept.
				Bitmap downloaded = BitmapFactory.decodeFile("/data/data/com.aws.webview" + url.substring(url.lastIndexOf('/')));
				if (downloaded != null)
					mSplashImage.setImageBitmap(downloaded);
				break;
			case Constants.NEW_ACTIVITY_CALL:
				mFirstLanch = getSharedPreferences("awsPref", MODE_PRIVATE).getBoolean("firstLaunch", false);
				if (!mFirstLanch) {
					// A non-null countDownTimer means no navigation has happened yet. Cancelling
					// it and setting it to null makes every later trigger a no-op.
					if (countDownTimer != null) {
						countDownTimer.cancel();
						countDownTimer = null;
						mApplication.changeState(Constants.SCREEN_LOGIN, "");
						// Closing splash Activity
						finish();
					}
				} else {
					if (countDownTimer != null) {
						countDownTimer.cancel();
						countDownTimer = null;
						mApplication.changeState(Constants.SCREEN_MAINPANEL, "");
						// Closing splash Activity
						finish();
					}
				}
				break;
			}
		}
	};
	
	/**
     * Called on the download thread when the image download has finished; message 11 shows it.
     */
    public void imageCacheCallback(int loadSize) {
		// Posting to the handler moves the ImageView update onto the main thread.
		splashScreen.sendEmptyMessage(11);
	}

    /**
     * Returns the splash image url, whatever the index.
     */
	@Override
	public String getImageUrlFromListForObjectAtIndex(int index) {
		// The index is ignored because the splash screen has a single image.
		return url;
	}


	/* Malibu Count Down Timer Class */  
 public class MalibuCountDownTimer extends CountDownTimer {  

        public MalibuCountDownTimer(long startTime, long interval) {  
            super(startTime, interval);  
        }  

        @Override  
        public void onFinish() {
        	// onFinish and the other two navigation paths share this same null check, so a timer
        	// finish after a touch or after the delayed message does nothing.
        	if (countDownTimer != null) {
                mFirstLanch = getSharedPreferences("awsPref", MODE_PRIVATE).getBoolean("firstLaunch", false);
                if (!mFirstLanch) {
                	if (countDownTimer != null) {
    					countDownTimer.cancel();
    					countDownTimer = null;
    					mApplication.changeState(Constants.SCREEN_LOGIN, "");
    					// Closing splash Activity
    					finish();
    				}
                }else {
                	if (countDownTimer != null) {
    					countDownTimer.cancel();
    					countDownTimer = null;
    					mApplication.changeState(Constants.SCREEN_MAINPANEL, "");
    					// Closing splash Activity
    					finish();
    				}
                }
                isLogin = true;
                
			}
        }  

        @Override  
        public void onTick(long millisUntilFinished) {  
        	// Integer division truncates: 14999 ms left shows "14".
        	textViewTimer.setText(""+millisUntilFinished / 1000);
        }  
    }

	public boolean onTouch(View view, MotionEvent motionEvent) {
		// The listener is attached only to btnGoToDirectory in onCreate, so the first branch is
		// the one expected.
		if(view.getId() == btnGoToDirectory.getId())
		{
			mFirstLanch = getSharedPreferences("awsPref", MODE_PRIVATE).getBoolean("firstLaunch", false);
			if (!mFirstLanch) {
				if (countDownTimer != null) {
					countDownTimer.cancel();
					countDownTimer = null;
					mApplication.changeState(Constants.SCREEN_LOGIN, "");
					// Closing splash Activity
					finish();
				}
			} else {
				if (countDownTimer != null) {
					countDownTimer.cancel();
					countDownTimer = null;
					mApplication.changeState(Constants.SCREEN_MAINPANEL, "");
					// Closing splash Activity
					finish();
				}
			}
			isLogin = true;
		}
		else if(urlForDailyDeal != null || urlForDailyDeal.equalsIgnoreCase("")){
			if (countDownTimer != null) {
				countDownTimer.cancel();
				countDownTimer = null;
				mApplication.changeState(Constants.SCREEN_INTERNAL_WEBVIEW, urlForDailyDeal);	
				finish();
			}
		}
		
		// Returning false leaves the touch event unconsumed, so the button still receives it.
		return false;
	}

		private boolean isLogin = false;
          
}
