/*
 * Login screen that checks email and password against a web service and, on success, saves them,
 * marks the app as logged in and moves to the splash screen. After a success, the saved
 * "firstLaunch" preference makes onCreate skip straight to the splash screen. Sign In shows a
 * progress dialog and queues a message. The loginPage Handler then makes the request and handles
 * each answer, dismissing the dialog on every path. The other buttons and links switch screens
 * through the application object or open the browser.
 */
package com.aws.webview;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.aws.controller.AwsApplication;
import com.aws.utility.Constants;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * This class is for the User to login into the community
 * OnClick listener for 
 * 1.Sign In Button
 * 2.Sign Up Button
 * 3.Terms of Service link
 * 4.Privacy Policy link
 * 5.Click here ( forgot password) link
 *
 */
public class LoginDetail extends Activity implements View.OnClickListener{
	
	private ImageButton btnSignIn,btnRegistration;
	private EditText txtUserName,txtPassword;
	private Context context;
	private AlertDialog alertDialog = null;
	public static String loginname = null;
	private AwsApplication mApplication;
	private String mUserName,mPassword;
	private Message msg;
	private ProgressDialog mProgressDialog;
	private TextView clickHere, privacyPolicyTxt, termsOfServiceTxt;
	private boolean mFirstLanch;
	private GoogleAnalyticsTracker tracker;

	@Override
	public void onCreate(Bundle mBundle) {
		super.onCreate(mBundle);
		//initialising Google Analytics 
		tracker = GoogleAnalyticsTracker.getInstance();
		tracker.startNewSession("UA-00000000-0", Constants.GOOGLE_ANALYTICS_SEESION_ARG, this);
		//Track referrers such as AWSomeDirectory, Google Organic, AdWords, etc.
		tracker.setReferrer("utm_campaign=AWSomeDirectory&utm_source=google&utm_medium=cpc");
		
		setContentView(R.layout.loginpage);
		 //Track page views
        tracker.trackPageView("/Login Screen");  
       
		mApplication = (AwsApplication) this.getApplication();
		txtUserName = (EditText)findViewById(R.id.edt_username);
		txtPassword = (EditText)findViewById(R.id.edt_password);
		context = this;


		// Defaults to false and is set to true only after a valid login, so later launches go
		// straight to the splash screen.
		mFirstLanch = getSharedPreferences("awsPref", MODE_PRIVATE).getBoolean("firstLaunch", false);

		System.out.println("mFirstLanch=== "+mFirstLanch);

		if(mFirstLanch)
		{
			mApplication.changeState(Constants.SCREEN_SPLASH,"");
			// finish() does not return, so the listeners below are still set up on a closing
			// screen.
			finish();
		}
		btnSignIn = (ImageButton)findViewById(R.id.btn_signin);
		btnSignIn.setOnClickListener(this);

		btnRegistration = (ImageButton)findViewById(R.id.btnRegister);
		btnRegistration.setOnClickListener(this);

		privacyPolicyTxt = (TextView) findViewById(R.id.privacyPolicyTxt);
		privacyPolicyTxt.setOnClickListener(this);

		termsOfServiceTxt = (TextView) findViewById(R.id.termsOfServiceTxt);
		termsOfServiceTxt.setOnClickListener(this);

		clickHere = (TextView) findViewById(R.id.clickHereTxt);
		clickHere.setOnClickListener(this);

	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onDestroy()
	 */
	public void onDestroy()
	{
		super.onDestroy();
		
		// Drops a queued login message so no request runs after the screen is gone.
		loginPage.removeMessages(Constants.LOGINPAGE_HANDLER);
	}

	/*
	 * Performs the login request and handles the server's answer.
	 */
	private Handler loginPage = new Handler()
	{

		public void handleMessage(Message msg){

			switch (msg.what) {
			case Constants.LOGINPAGE_HANDLER:

				try{
					// Both fields are URL-encoded as UTF-8, so an email "a b@x" is sent as
					// "a+b%40x".
					String mUrl = "http://www.directory.example/login.do;"+"?&email="+URLEncoder.encode(mUserName, "UTF-8")+"&password="+URLEncoder.encode(mPassword, "UTF-8")+"&requestFlag=appRequest";
					String responce = mApplication.webServiceCall(mUrl);
					System.out.println("responce... "+responce);
					// All checks ignore case; a null or empty reply is treated as a network
					// problem, and "inactive" and "invalidlogin" each get their own message.
					if(responce != null && !"".equalsIgnoreCase(responce))
					{
						if(!responce.equalsIgnoreCase("inactive"))
						{

							if(!responce.equalsIgnoreCase("invalidlogin"))
							{
								// A valid reply has fields separated by "~", for example "VALID~x"
								// gives "VALID" as its first part; any other first part is
								// reported as a network problem.
								String[] responseParts = responce.split("\\~");
								if(responseParts[0].equalsIgnoreCase("VALID"))
								{

									ArrayList<String> loginDtls = new ArrayList<String>();
									loginDtls.add(txtUserName.getText().toString());
									loginDtls.add(txtPassword.getText().toString());
									// Saves the current text of the two fields, which was read
									// again here rather than taken from mUserName and mPassword.
									mApplication.addDatabaseRecords(Constants.QUERY_ADD_LOGIN_DETAILS,loginDtls);

									getSharedPreferences("awsPref", MODE_PRIVATE).edit()
									.putBoolean("firstLaunch", true)
									.commit();

									mApplication.changeState(Constants.SCREEN_SPLASH,"");
									mProgressDialog.dismiss();
									finish();
								}
								else
								{
									mProgressDialog.dismiss();
									Toast.makeText(LoginDetail.this, "Network Problem. Try again later.", Toast.LENGTH_SHORT).show();
								}

							}
							else
							{
								mProgressDialog.dismiss();
								Toast.makeText(LoginDetail.this, "Please check your login details.", Toast.LENGTH_SHORT).show();
							}

						}
						else
						{
							mProgressDialog.dismiss();
							// Offers the SMS screen or cancel; both buttons dismiss the dialog.
							alertDialog = new AlertDialog.Builder(context)
							.setIcon(R.drawable.icon)
							.setTitle("Inactive User")
							.setMessage("You are registered but not activated. Activation link has been sent to your e-mail. Please activate your account via that link.  Trouble getting activation link via email ? Click SMS button to get link via SMS")
							.setPositiveButton("SMS", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
									mProgressDialog.dismiss();
									alertDialog.dismiss();
									Intent intent = new Intent(context,TextLinkScreen.class);
									startActivity(intent);	

								}
							})
							.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
									mProgressDialog.dismiss();
									alertDialog.dismiss();

								}
							})
							.create();
							alertDialog.show();
						}

					}

					else
					{
						mProgressDialog.dismiss();
						Toast.makeText(LoginDetail.this, "Network Problem. Try again later.", Toast.LENGTH_SHORT).show();

					}

				}
				catch (Exception e) {
					System.out.println("in catch....login screen..");
					mProgressDialog.dismiss();
					Toast.makeText(LoginDetail.this, "Network Problem. Try again later.", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}



				break;

			default:
				break;
			}

		}
	};

	/*
	 * Performs the action for the clicked button or link.
	 */
	public void onClick(View v) {


		if(v.getId() == btnSignIn.getId())
		{
			// The dialog must exist before the message is handled, because each branch of the
			// handler dismisses it.
			mProgressDialog = ProgressDialog.show(this, "","Please Wait..");


			mUserName = txtUserName.getText().toString();
			mPassword = txtPassword.getText().toString();
			msg = Message.obtain();
			msg.what = Constants.LOGINPAGE_HANDLER;
			// A delay of 0 still queues the message, so onClick returns before the request starts.
			loginPage.sendMessageDelayed(msg, 0);
		}
		else if(v.getId() == btnRegistration.getId()){
			mApplication.changeState(Constants.SCREEN_REGISTRTION,"");
		}
		else if(v.getId() == privacyPolicyTxt.getId()){
			mApplication.changeState(Constants.SCREEN_PRIVCY_POLICIES,"");
		}
		else if(v.getId() == termsOfServiceTxt.getId()){
			mApplication.changeState(Constants.SCREEN_TERM_OF_USE,"");
		}
		else if(v.getId() == clickHere.getId()){
			// The forgot-password page opens in the browser, not in an app screen.
			String url = "http://www.directory.example/forgot.jsp";
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)); 
			startActivity(intent);
		}


	}
}
