/*
 * Shows an order-sample form with submit and back buttons, and drives the shared ProgressDialogBox
 * through a Handler. onCreate builds the handler first, posts a start message, wires the buttons,
 * then posts a stop. Both messages are handled on the main thread in posting order after onCreate
 * returns, so the spinner shows and hides right away. Any other what value, such as 11, falls
 * through the switch to super.handleMessage only.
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

public class OrderSampleForm extends Activity implements View.OnClickListener {

	private Button submitBtn;
	private Button backBtn;
	private Context context;

	public Handler handler = null;
	/**
	 * While null the handler starts the dialog with its default text; otherwise this message is
	 * shown.
	 */
	public String progressDialogMsg = null;
	
	@Override
	public void onCreate(Bundle mBundle) {
		super.onCreate(mBundle);
		setContentView(R.layout.ordersample_form);
		context = this;
		
		intializeHandler();
		handler.sendEmptyMessage(Constants.START_PROGRESS_DIALOG);
		
		submitBtn = (Button) findViewById(R.id.submitBtn);
		backBtn = (Button) findViewById(R.id.backBtn);

		submitBtn.setOnClickListener(this);
		backBtn.setOnClickListener(this);
		handler.sendEmptyMessage(11);
		handler.sendEmptyMessage(Constants.STOP_PROGRESS_DIALOG);
	}

	/**
	 * Must run before any sendEmptyMessage call, since handler stays null until then.
	 */
	private void intializeHandler() {

		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				ProgressDialogBox progressDialogBox;
				switch (msg.what) {
				case Constants.START_PROGRESS_DIALOG:
					progressDialogBox = ProgressDialogBox
							.getProgressDialogBox(context);

					if (progressDialogBox != null) {
						if (progressDialogMsg == null) {
							progressDialogBox.start();
						} else {
							progressDialogBox.start(progressDialogMsg);
						}
					}
					break;
				case Constants.STOP_PROGRESS_DIALOG:
					progressDialogBox = ProgressDialogBox
							.getProgressDialogBox(context);

					if (progressDialogBox != null) {
						progressDialogBox.stop();
					}
					break;
				}
				super.handleMessage(msg);
			}
		};
	}
	
	
	
	@Override
	public void onClick(View v) {
		
		// Any click other than submit, which here is the back button, closes the form; submit does
		// nothing in this method.
		if(v.getId() != submitBtn.getId())
		{
			finish();
		}

	}

}
