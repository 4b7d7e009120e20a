/*
 * Keeps one process-wide progress spinner behind a lazily created singleton. Each
 * getProgressDialogBox call rebinds the static context to the caller, so start must follow a get
 * from a live activity. start shows a new non-cancelable spinner only when none is marked running,
 * and stop dismisses it and drops both static references.
 */
package com.aws.webview;

import android.app.ProgressDialog;
import android.content.Context;

public class ProgressDialogBox {

	private static ProgressDialog progressDialog;
	private boolean isProgressDialogRunning;
	private static Context context;
	private static ProgressDialogBox progressDialogBox = null;

	private ProgressDialogBox() {
		isProgressDialogRunning = false;
	}

	private void showProgressDialog(String message) {
		// A start while one is running is ignored, so the first message stays on screen.
		if (!isProgressDialogRunning) {
			isProgressDialogRunning = true;

			progressDialog = new ProgressDialog(context);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage(message);
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
	}

	public synchronized static ProgressDialogBox getProgressDialogBox(
			Context callingActivityContext) {
		if (progressDialogBox == null) {
			progressDialogBox = new ProgressDialogBox();
		}
		context = callingActivityContext;
		return progressDialogBox;
	}

	public void start() {
		showProgressDialog("Please Wait...");
	}

	public void start(String message) {
		showProgressDialog(message);
	}

	public void stop() {
		isProgressDialogRunning = true;
		isProgressDialogRunning = false;

		if (progressDialog != null) {
			progressDialog.dismiss();
		}

		progressDialog = null;
		// After stop the context is null, so a fresh getProgressDialogBox call is needed before
		// the next start.
		context = null;
	}
}
