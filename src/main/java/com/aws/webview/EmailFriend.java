/*
 * Shows the email form with submit and back buttons, and drives a shared progress dialog through
 * messages posted to a Handler on the main thread. onCreate must create the handler before posting
 * to it. The posted messages run after onCreate returns, in the order sent: show the dialog, then
 * message 11, for which this handler has no case, then hide it.
 */
package com.aws.webview;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import com.aws.utility.Constants;

public class EmailFriend extends Activity implements View.OnClickListener{
	// Variable declaration
	private Button submitBtn;
	private Button backBtn;
	private Context context;

	public Handler handler = null;
	public String progressDialogMsg = null;
	public void onCreate(Bundle mBundle){
		super.onCreate(mBundle);
		setContentView(R.layout.email_form);
		context=this;
		intializeHandler();
		// 13 shows the progress dialog
		handler.sendEmptyMessage(Constants.START_PROGRESS_DIALOG);
		submitBtn=(Button)findViewById(R.id.submitBtn);
		backBtn=(Button)findViewById(R.id.backBtn);
		submitBtn.setOnClickListener(this);
		backBtn.setOnClickListener(this);
		handler.sendEmptyMessage(11);
		// 14 dismisses the progress dialog
		handler.sendEmptyMessage(Constants.STOP_PROGRESS_DIALOG);
		
	}
	 private void intializeHandler() {
			handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
					case Constants.START_PROGRESS_DIALOG: {
						ProgressDialogBox mProgressDialogBox = ProgressDialogBox
								.getProgressDialogBox(context);
						if (mProgressDialogBox != null) {
							// A null progressDialogMsg starts the dialog with its default text;
							// any other value replaces that text.
							if (progressDialogMsg == null)
								mProgressDialogBox.start();
							else
								mProgressDialogBox.start(progressDialogMsg);
						}
					}break;
					case Constants.STOP_PROGRESS_DIALOG: {
						ProgressDialogBox mProgressDialogBox = ProgressDialogBox
								.getProgressDialogBox(context);
						if (mProgressDialogBox != null)
							mProgressDialogBox.stop();
					}
						break;
					
					}
					super.handleMessage(msg);
				}
			};
		}	
	 /**
	  * Any view other than the submit button, which here means the back button, closes the
	  * activity.
	  */
	 public void onClick(View v) {
			if (v.getId() == submitBtn.getId()) {
				
			} else {
				finish();
			}
		}
}
