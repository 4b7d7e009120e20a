/*
 * Keeps one shared instance that shows at most one non-cancelable spinner dialog at a time, built
 * on the context from the latest getProgressDialogBox call.
 */
package com.aws.utility;

import android.app.ProgressDialog;
import android.content.Context;

public class ProgressDialogBox {

	private static ProgressDialogBox progressDialogBox;
	private static ProgressDialog progressDialog;
	private static Context context;
	private boolean isProgressDialogRunning = false;

	private ProgressDialogBox() {
	}

	private void showProgressDialog(String text) {
		// A second start before stop() is ignored and keeps the first message.
		if (!isProgressDialogRunning) {
			isProgressDialogRunning = true;
			progressDialog = new ProgressDialog(context);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage(text);
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

	}

	public static synchronized ProgressDialogBox getProgressDialogBox(
			Context callingActivityContext) {
		if (null == progressDialogBox) {
			progressDialogBox = new ProgressDialogBox();
		}
		// The context is replaced on every call, and stop() sets it to null. Fetch the instance
		// again with a live context before each start.
		context = callingActivityContext;
		return progressDialogBox;
	}

	public void start() {
		showProgressDialog("Please Wait...");
	}

	public void start(String text) {
		showProgressDialog(text);
	}

	/**
	 * This method will stop the progress dialog animation and close the dialog.
	 */
	public void stop() {
		isProgressDialogRunning = true;
		isProgressDialogRunning = false;
		if (null != progressDialog)
			progressDialog.dismiss();
		progressDialog = null;
		context = null;
	}

}
