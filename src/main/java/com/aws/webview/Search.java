package com.aws.webview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.aws.controller.AwsApplication;

/**
 * Shows the site's search page in a WebView when online, or a notice dialog when offline.
 */
public class Search extends Activity {

	AwsApplication mApplication;

	WebView mWebView;

	AlertDialog mAlertDialog;

	@Override
	public void onCreate(Bundle mBundle) {
		super.onCreate(mBundle);

		setContentView(R.layout.search);

		mApplication = (AwsApplication) getApplication();

		mWebView = (WebView) findViewById(R.id.webview);

		loadPage();
	}

	public void loadPage() {

		// The page is loaded only when the application reports connectivity. Otherwise the
		// WebView stays empty behind the dialog.
		if (mApplication.getConnectivityStatus()) {
			mWebView.setWebViewClient(new searchWebviewClient());
			mWebView.getSettings().setJavaScriptEnabled(true);
			mWebView.loadUrl("http://www.deals-portal.example/supplierListing.do;?pageFlag=search&requestFlag=appRequest");
		} else {
			AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
			mBuilder.setTitle("Sorry !")
					.setMessage("This feature is not available offline. \n\n You need an internet connectivity to use this feature")
					.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			mAlertDialog = mBuilder.show();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through the WebView history first, then closes the activity.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private class searchWebviewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Every link loads in this same view.
			view.loadUrl(url);
			return true;
		}
	}
}
