/*
 * Collects an e-mail address and a cell number and asks the directory server to text an activation
 * link to that phone. A button click only posts message code 2 to the loginPage handler. The
 * handler then checks both fields, sends an HTTP GET with the two values URL-encoded, and turns
 * the plain-text reply into a toast. A reply of "Send" closes the screen, while every other
 * outcome leaves it open so the user can correct the input and press again. onDestroy drops any
 * click message still queued.
 */
package com.aws.webview;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.aws.controller.AwsApplication;
import com.aws.utility.Constants;
import com.aws.utility.NetworkConnection;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import org.apache.http.HttpResponse;

import java.net.URLEncoder;

/**
 * Layout class for Text the link screen. User can get the link for Smart phone.
 * 
 */
public class TextLinkScreen extends Activity implements View.OnClickListener {

    private TextView email_editTxt;

    private AwsApplication mApplication;

    private ProgressDialog mProgressDialog;

    private Context context;

    private Message msg;

    private TextView cellNumber_editTxt;

    /**
     * Reset to false at the start of each handled click and set by either empty-field check, so
     * both fields get their error marks in one pass.
     */
    private boolean hasEmptyField = false;

    private AlertDialog alertDialog = null;

    private Button textLinkBtn;

    private GoogleAnalyticsTracker tracker;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle mBundle) {
        super.onCreate(mBundle);
        // Starts an analytics session and records this screen's page view; none of this affects
        // the link request.
        tracker = GoogleAnalyticsTracker.getInstance();
        tracker.startNewSession("UA-00000000-0", Constants.GOOGLE_ANALYTICS_SEESION_ARG, this);
        tracker.setReferrer("utm_campaign=AWSomeDirectory&utm_source=google&utm_medium=cpc");
        setContentView(R.layout.sendemailnsmsscreen);
        tracker.trackPageView("/Text the link screen");
        mApplication = (AwsApplication) getApplication();
        context = this;

        // The button is kept in a field so onClick can tell it apart from any other view routed to
        // this listener.
        textLinkBtn = (Button) findViewById(R.id.textLinkBtn);
        textLinkBtn.setOnClickListener(this);

        email_editTxt = (TextView) findViewById(R.id.email_edit);
        cellNumber_editTxt = (TextView) findViewById(R.id.cellNumber_edit);

    }

    /*************************************************************************************************
     * Function to activate the application.
     *************************************************************************************************/
    Handler loginPage = new Handler() {

        // The handler was created on the activity's main thread, so this method and the network
        // call inside it run there, and the progress dialog stays up until the call returns. Only
        // code 2 is handled; any other code falls through the switch.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    try {

                        hasEmptyField = false;
                        // The raw text is compared with the empty string, so a field holding only
                        // spaces passes this check and is sent as an empty value after trim().
                        if (email_editTxt.getText().toString().equalsIgnoreCase("")) {
                            email_editTxt.setError("Please Enter Your Email Id");
                            hasEmptyField = true;
                        }
                        if (cellNumber_editTxt.getText().toString().equalsIgnoreCase("")) {
                            cellNumber_editTxt.setError("Please Enter Cell Numbere");
                            hasEmptyField = true;
                        }
                        if (!hasEmptyField) {
                            try {
                                mProgressDialog = ProgressDialog.show(TextLinkScreen.this, "", "Please Wait..");
                                // Each value is trimmed and URL-encoded as UTF-8 so characters
                                // such as '@', '+' or spaces survive in the query string; for
                                // example "a b@x" is sent as "a+b%40x" and "+1 555" as "%2B1+555".
                                String url = "http://directory.example/smsactivationlink.do?email="
                                        + URLEncoder.encode(email_editTxt.getText().toString().trim(), "UTF-8")
                                        + "&phone="
                                        + URLEncoder.encode(cellNumber_editTxt.getText().toString().trim(), "UTF-8")
                                        + "&requestFlag=appRequest";
                                NetworkConnection netConn = new NetworkConnection();
                                String responce = null;
                                HttpResponse httpResp = netConn.executeHttpGet(url);
                                responce = netConn.getResponseAsString(httpResp);
                                System.out.println("responce== "+responce);
                                // Dismissed before the reply is examined, so each branch below,
                                // including finish(), starts with no dialog on screen.
                                mProgressDialog.dismiss();

                                // A null or empty body is reported as a network problem. Otherwise
                                // the body is matched case-insensitively against the four known
                                // replies, and anything else is reported as invalid input.
                                if (responce != null && !"".equalsIgnoreCase(responce)) {
                                    if (responce.equalsIgnoreCase("InvalidMail")) {
                                        Toast.makeText(TextLinkScreen.this,
                                                "Given Email Address is invalid.", Toast.LENGTH_LONG)
                                                .show();
                                    } else if (responce.equalsIgnoreCase("InvalidPhone")) {
                                        Toast.makeText(TextLinkScreen.this,
                                                "Given Cell Number is invalid.",
                                                Toast.LENGTH_LONG).show();
                                    } else if (responce.equalsIgnoreCase("Active")) {
                                        Toast.makeText(TextLinkScreen.this,
                                                "You are allready active user.", Toast.LENGTH_LONG)
                                                .show();
                                    } else if (responce.equalsIgnoreCase("Send")) {
                                        Toast.makeText(TextLinkScreen.this, "SMS send successfully", Toast.LENGTH_LONG)
                                                .show();
                                        // Only a successful send closes the screen; the other
                                        // replies keep the entered values for another try.
                                        finish();
                                    } else {
                                        Toast.makeText(TextLinkScreen.this, "Sorry Invalid Input !", Toast.LENGTH_LONG)
                                                .show();
                                    }
                                } else {
                                    Toast.makeText(TextLinkScreen.this,
                                            "Network Problem. Try again later", Toast.LENGTH_LONG)
                                            .show();
                                }
                            } catch (Exception e) {
                                // Catches failures from encoding, the request or reading the body.
                                // The dialog is dismissed only if it is still showing, because the
                                // failure may come after the dismiss above.
                                System.out.println("in catch....text link screen..");
                                if (mProgressDialog.isShowing()) {
                                    mProgressDialog.dismiss();
                                }
                                e.printStackTrace();

                                Toast.makeText(TextLinkScreen.this,
                                        "Network Problem. Try again later", Toast.LENGTH_LONG)
                                        .show();
                            }
                        }
                    } catch (Exception e) {
                        // Any failure outside the request block gets the same network message.
                        if (mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                        e.printStackTrace();
                        Toast.makeText(TextLinkScreen.this, "Network Problem. Try again later",
                                Toast.LENGTH_LONG).show();
                    }
            }
        }
    };

    public void onDestroy() {
        super.onDestroy();
        // Removes a click message that is still queued, so the handler does not touch the views of
        // a destroyed activity.
        loginPage.removeMessages(2);
    }

    public void onClick(View v) {
        if (v.getId() == textLinkBtn.getId()) {
            // Message.obtain reuses a pooled message, and posting it with zero delay defers the
            // work until the current click callback has returned.
            msg = Message.obtain();
            msg.what = 2;
            loginPage.sendMessageDelayed(msg, 0);
        }
    }

}
