/*
 * Registration screen: it collects the user's details and two spinner choices, checks the required
 * fields, and sends them to a registration service as query parameters of an HTTP GET.
 * onItemSelected stores the spinner labels in fields, and onClick reads them to build finalUrl.
 * onClick then posts REGISTER_USER to registrationHandle. The handler reads finalUrl, performs the
 * request and picks a toast or the next screen from the exact response text.
 */
package com.aws.webview;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.Toast;

import com.aws.controller.AwsApplication;
import com.aws.utility.Constants;
import com.aws.utility.NetworkConnection;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;

public class NewUserRegistration extends Activity implements View.OnClickListener,
		AdapterView.OnItemSelectedListener {
	private ImageButton btnRegister;
	private EditText mName, mEmail, mPassword, mPhone, mNumber,
			pramotionalCode;

	private Spinner mSpinnerType, mUserType;
	/**
	 * Message code for a registration request; registrationHandle acts only on this value and
	 * ignores others.
	 */
	public static final int REGISTER_USER = 1;
	/**
	 * Current labels of the two spinners. onItemSelected writes them and onClick copies them
	 * unencoded into the URL.
	 */
	private String userText, typeText;
	/**
	 * Built in onClick and read by the handler, so it must be assigned before the message is sent;
	 * the message itself carries no URL.
	 */
	private String finalUrl;
	/**
	 * Reset at the start of each button click and set by every failed check, so all checks run and
	 * every empty field gets its own error.
	 */
	private boolean hasInputError = false;
	private AwsApplication mApplication;
	private Message msg;
	private GoogleAnalyticsTracker tracker;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tracker = GoogleAnalyticsTracker.getInstance();
		tracker.startNewSession("UA-XXXXXXXX-X", Constants.GOOGLE_ANALYTICS_SEESION_ARG,this); 		
		tracker.setReferrer("utm_campaign=AWSomeDirectory&utm_source=google&utm_medium=cpc");
		setContentView(R.layout.newuser);
		tracker.trackPageView("/Registration Screen");
		mApplication = (AwsApplication) getApplication();

		// Find the spinner
		mSpinnerType = (Spinner) findViewById(R.id.newUserType);
		// Both spinners share this activity as listener; onItemSelected tells them apart by view
		// id.
		mSpinnerType.setOnItemSelectedListener(this);
		mUserType = (Spinner) findViewById(R.id.newType);
		mUserType.setOnItemSelectedListener(this);
		// find the button and the edit text fields
		btnRegister = (ImageButton) findViewById(R.id.newUserDone);
		btnRegister.setOnClickListener(this);
		mName = (EditText) findViewById(R.id.newUserName);
		mEmail = (EditText) findViewById(R.id.newUserEmail);
		mPassword = (EditText) findViewById(R.id.newUserPassword);
		mPhone = (EditText) findViewById(R.id.newUserPhone);
		mNumber = (EditText) findViewById(R.id.newUserNumber);
		pramotionalCode = (EditText) findViewById(R.id.pramotionalCode);
		mName.setFocusableInTouchMode(true);
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Keeps the soft keyboard hidden when the screen opens, although the name field can still
		// take focus by touch.
		imm.hideSoftInputFromWindow(mName.getWindowToken(), 0);
		// Must run after both spinners are looked up, because it sets adapters on them.
		loadSpinner();
	}

	/**
	 * Binds two string-array resources to the spinners using the platform's simple item layouts;
	 * the array entries become the labels sent to the server.
	 */
	public void loadSpinner() {

		ArrayAdapter<CharSequence> spinnerType = ArrayAdapter
				.createFromResource(this, R.array.registration_type,
						android.R.layout.simple_spinner_item);
		spinnerType
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mSpinnerType.setAdapter(spinnerType);

		ArrayAdapter<CharSequence> userType = ArrayAdapter.createFromResource(
				this, R.array.user_tyep, android.R.layout.simple_spinner_item);
		userType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mUserType
				.setAdapter(userType);
	}

	private boolean isEmailValid(String email) {
		boolean isValid = false;

		String expression = "^[\\w\\-]([\\.\\w])+[\\w]+@([\\w\\-]+\\.)+[A-Z]{2,4}$";
		Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(email);
		if (matcher.matches()) {
			isValid = true;
		}
		return isValid;
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == btnRegister.getId()){
			hasInputError=false;
			// Only emptiness is tested and the name is not trimmed, so a name of just spaces
			// passes. Phone and promotional code are not checked and may be empty.
			if(mName.getText().toString().equalsIgnoreCase("")){
				mName.setError("Please Enter Your name");
				hasInputError=true;
			}
			if(mEmail.getText().toString().equalsIgnoreCase("")){
				mEmail.setError("Please Enter Your Email Address");
				hasInputError=true;
			}else if(!isEmailValid(mEmail.getText().toString().trim())){
				mEmail.setError("Please Enter Correct Email Address");
				hasInputError=true;
			}
			if(mPassword.getText().toString().equalsIgnoreCase("")){
				mPassword.setError("Please Enter Your Password");
				hasInputError=true;
			}
			if(mNumber.getText().toString().equalsIgnoreCase("")){
				mNumber.setError("Please Enter Your Number");
				hasInputError=true;
			}
			if(!hasInputError){
				try {

					// This replaces spaces in the field itself, so a label like "A B" becomes
					// "A%20B". Other characters in the spinner labels are sent as they are.
					if(typeText.contains(" "))
						typeText = typeText.replace(" ", "%20");
					// URLEncoder turns spaces into "+" and escapes reserved characters, e.g. "a&b"
					// becomes "a%26b", so typed text cannot split the query.
					finalUrl = "http://registration.example/register.do;?name="
							+ URLEncoder.encode(mName.getText().toString(), "UTF-8") + "&email="
							+ URLEncoder.encode(mEmail.getText().toString().trim(), "UTF-8") + "&phone="
							+ URLEncoder.encode(mPhone.getText().toString(), "UTF-8") + "&asi="
							+ typeText + "&usertype="
							+ userText.replace(" ", "%20") + "&num="
							+ URLEncoder.encode(mNumber.getText().toString(), "UTF-8") + "&pwd="
							+ URLEncoder.encode(mPassword.getText().toString(), "UTF-8") + "&prcode="
							+ URLEncoder.encode(pramotionalCode.getText().toString(), "UTF-8")
							+ "&requestFlag=Android";

					msg = Message.obtain();
					msg.what = NewUserRegistration.REGISTER_USER;
					// The message is queued and handled after onClick returns, on the thread that
					// owns registrationHandle.
					registrationHandle.sendMessage(msg);
				} catch (Exception e) {
					// An exception while building or sending the request is only printed; the user
					// sees no message.
					e.printStackTrace();
				}

			}else{
				// Shown in addition to the per-field errors whenever any check failed.
				Toast.makeText(NewUserRegistration.this, "Deatils Provided by you is not as per the requirement.", Toast.LENGTH_LONG).show();
			}
			
		}
	}
	
	/**
	 * Created when the activity is constructed, so it is bound to the main looper and the HTTP
	 * request in handleMessage runs on the main thread.
	 */
	Handler registrationHandle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String responce;
			switch (msg.what) {
			case NewUserRegistration.REGISTER_USER:

				try {
					NetworkConnection netConn = new NetworkConnection();
					HttpResponse httpResp = netConn
							.executeHttpGet(finalUrl);
					responce = netConn.getResponseAsString(httpResp);
					// A null or empty response gives the user no feedback at all.
					if(responce != null && !"".equalsIgnoreCase(responce)){
						// Server replies are compared case-insensitively against fixed strings;
						// only "Mail Send" counts as success.
						if(responce.equalsIgnoreCase("Email Already Exist")){
							Toast.makeText(NewUserRegistration.this,"Given Email Address already Exist", Toast.LENGTH_LONG).show();
						}
						else if(responce.equalsIgnoreCase("Mail Not Send")){
							Toast.makeText(NewUserRegistration.this,"Sorry! Please try Again", Toast.LENGTH_LONG).show();
						}
						else if(responce.equalsIgnoreCase("Mail Send")){
							// Asks the application to switch to the activation screen, then closes
							// this one.
							mApplication.changeState(Constants.SCREEN_ACTIVATE_USER, "");
							finish();
						}
						else{
							// Any other non-empty reply gets a generic apology.
							Toast.makeText(NewUserRegistration.this,"Sorry !",Toast.LENGTH_LONG).show();
						}
					}

				} catch (Exception e) {
					// Any failure while requesting or reading the response is shown as a network
					// problem.
					System.out.println("in catch....regis screen..");
					Toast.makeText(NewUserRegistration.this,
							"Network Problem. Try again later.",
							Toast.LENGTH_LONG).show();
					e.printStackTrace();
				}

				break;

			default:
				break;
			}
		}
	};

	/**
	 * Stores the text of the chosen item. The listener is shared, so the parent's id decides which
	 * field is updated.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		if(parent.getId() == mSpinnerType.getId())
			 	typeText = parent.getItemAtPosition(position).toString();
		else if(parent.getId() == mUserType.getId()){
			userText = parent.getItemAtPosition(position).toString();
		}
		
	}

	/**
	 * With no selection the previous label is kept.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

}
