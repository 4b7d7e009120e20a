/*
 * Shows the activation-link message screen, starts a Google Analytics session and records one page
 * view for it, and offers a single button that asks the application's state switch for the login
 * screen and then closes this activity.
 */
package com.aws.webview;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.aws.controller.AwsApplication;
import com.aws.utility.Constants;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

public class ActivationLinkMsgScreen extends Activity implements View.OnClickListener {

	private ImageButton openAWSappBtn;
	private AwsApplication mApplication;
	private GoogleAnalyticsTracker tracker;

	public void onCreate(Bundle mBundle) {
		super.onCreate(mBundle);
		tracker = GoogleAnalyticsTracker.getInstance();
		// A new analytics session is started on every creation, before the referrer is set and the
		// page view is tracked.
		tracker.startNewSession("UA-00000000-0", Constants.GOOGLE_ANALYTICS_SEESION_ARG, this);
		tracker
				.setReferrer("utm_campaign=AWSomeDirectory&utm_source=google&utm_medium=cpc");
		setContentView(R.layout.activationlinkscreen);
		tracker.trackPageView("/Activation Link Message Screen");
		mApplication = ((AwsApplication) getApplication());
		openAWSappBtn = (ImageButton) findViewById(R.id.openAWSappBtn);
		openAWSappBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == openAWSappBtn.getId()) {
			// Login is requested first and this screen then finishes, so it is not left on the
			// back stack behind login.
			mApplication.changeState(Constants.SCREEN_LOGIN, "");
			this.finish();
		}
	}

}
