/*
 * Drives the sign-in screen and the screens it opens through Robolectric by clicking views and
 * setting field text, then checks toasts, field errors, dialogs, started intents, the stored login
 * row and the shared preferences. Sign-in, registration and SMS link requests run as network
 * calls, so each step idles or waits before reading its result. Toasts are read through a helper
 * that waits for one, takes its text and resets ShadowToast, so each check sees only the toast
 * raised by the action just before it.
 */
package com.aws.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.aws.controller.AwsApplication;
import com.aws.utility.Constants;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


/** The sign-in screen's jobs: sign in, forgotten password, register, activation link by SMS, policy and terms. */
public class AccountJobsTest extends AppTestBase {

	@Test
	public void activatedUserSignsInOnceAndLaterStartsGoStraightToTheDailyDeal() {
		// Correct credentials for an activated account must open MyActivity and finish the login
		// screen.
		Activity login = signIn("buyer@directory.example", "secret1");

		assertTrue(next() instanceof MyActivity);
		assertTrue(login.isFinishing());
		// QUERY_GET_LOGIN must return a row holding exactly the typed username and password, read
		// by column name.
		Cursor row = ((AwsApplication) RuntimeEnvironment.getApplication()).getDatabaseResult(Constants.QUERY_GET_LOGIN, null);
		assertTrue(row.moveToFirst());
		assertEquals("buyer@directory.example", row.getString(row.getColumnIndex("username")));
		assertEquals("secret1", row.getString(row.getColumnIndex("password")));
		row.close();
		assertTrue(preferences().getBoolean("firstLaunch", false));

		// Once firstLaunch is true, a fresh launch must finish straight away and go to MyActivity
		// without asking for credentials again.
		assertTrue(launch().isFinishing());
		assertTrue(next() instanceof MyActivity);
	}

	@Test
	public void wrongPasswordIsRefused() {
		Activity login = signIn("buyer@directory.example", "wrong");

		assertEquals("Please check your login details.", toast());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertFalse(login.isFinishing());
		// A refused sign-in must not write the firstLaunch key at all, so contains() is checked
		// rather than its value.
		assertFalse(preferences().contains("firstLaunch"));
	}

	@Test
	public void signInWithTheNetworkGoneAfterARefusalIsToldOfTheNetworkProblem() {
		Activity login = signIn("buyer@directory.example", "wrong");
		assertEquals("Please check your login details.", toast());

		// Requests go to a proxy port where nothing listens, so each one fails as with no network.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "9");
		// The proxy properties are cleared in finally, so a failed assertion cannot leave later
		// tests without a working network.
		try {
			((EditText) login.findViewById(R.id.edt_password)).setText("secret1");
			login.findViewById(R.id.btn_signin).performClick();
			// The right password fails this time because the request itself fails, so the message
			// must differ from the earlier refusal.
			assertEquals("Network Problem. Try again later.", toast());
		} finally {
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
		}
	}

	@Test
	public void userNotYetActivatedGetsTheActivationLinkBySms() {
		Activity login = signIn("newbie@directory.example", "secret2");
		// Back on the Inactive User dialog leaves no dialog over the screen; signing in again shows it again.
		ShadowDialog.getLatestDialog().cancel();
		// Every dialog shown so far must now be closed, not merely hidden behind a newer one.
		for (Dialog shown : ShadowDialog.getShownDialogs()) {
			assertFalse(shown.isShowing());
		}
		login.findViewById(R.id.btn_signin).performClick();
		idle();
		// The second click must raise a new Inactive User dialog, whose positive button leads to
		// TextLinkScreen.
		AlertDialog inactive = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Inactive User", shadowOf(inactive).getTitle().toString());
		inactive.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Activity sms = next();
		assertTrue(sms instanceof TextLinkScreen);

		sms.findViewById(R.id.textLinkBtn).performClick();
		idle();
		// An empty submission sets errors on both fields and shows no toast; the texts must match
		// the screen's strings letter for letter.
		assertEquals("Please Enter Your Email Id", ((TextView) sms.findViewById(R.id.email_edit)).getError().toString());
		assertEquals("Please Enter Cell Numbere", ((TextView) sms.findViewById(R.id.cellNumber_edit)).getError().toString());
		assertNull(ShadowToast.getLatestToast());

		// Each row is email, cell number and the expected toast. 2145550101 is refused for newbie
		// but accepted for the already active buyer's check, and newbie's formatted (312) 555-0102
		// succeeds.
		String[][] tries = { { "someone@directory.example", "3125550102", "Given Email Address is invalid." },
				{ "newbie@directory.example", "2145550101", "Given Cell Number is invalid." },
				{ "buyer@directory.example", "2145550101", "You are allready active user." },
				{ "newbie@directory.example", "(312) 555-0102", "SMS send successfully" } };
		for (String[] t : tries) {
			// The screen must stay open after each refusal; only the final successful send
			// finishes it.
			assertFalse(sms.isFinishing());
			type(sms, R.id.email_edit, t[0]);
			type(sms, R.id.cellNumber_edit, t[1]);
			sms.findViewById(R.id.textLinkBtn).performClick();
			assertEquals(t[2], toast());
		}
		assertTrue(sms.isFinishing());
	}

	@Test
	public void forgottenPasswordOpensTheSitesForgotPage() {
		Activity login = launch();
		login.findViewById(R.id.clickHereTxt).performClick();

		Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://www.directory.example/forgot.jsp", browser.getDataString());
	}

	@Test
	public void newUserRegistersIsToldToActivateAndIsSentBackToSignIn() {
		Activity form = registration(launch());
		// Submitting the empty form must flag the four required fields checked below; newUserPhone
		// is not among them.
		form.findViewById(R.id.newUserDone).performClick();
		String[] errors = { "Please Enter Your name", "Please Enter Your Email Address", "Please Enter Your Password",
				"Please Enter Your Number" };
		int[] fields = { R.id.newUserName, R.id.newUserEmail, R.id.newUserPassword, R.id.newUserNumber };
		for (int i = 0; i < fields.length; i++) {
			assertEquals(errors[i], ((EditText) form.findViewById(fields[i])).getError().toString());
		}
		assertEquals("Deatils Provided by you is not as per the requirement.", toast());

		// An address with no dot after the @ gets its own field error, the same toast, and nothing
		// is started.
		fill(form, "Lee Maker", "lee.maker@directory", "secret3");
		assertEquals("Please Enter Correct Email Address", ((EditText) form.findViewById(R.id.newUserEmail)).getError().toString());
		assertEquals("Deatils Provided by you is not as per the requirement.", toast());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		// The trailing space and the &, # and % in the password matter: the later duplicate check
		// with other letter case and the sign-in with the trimmed address pass only if the address
		// is matched that way and the password is sent and stored intact.
		fill(form, "Lee Maker", "lee.maker@directory.test ", "s&cret#3%");
		Activity sent = next();
		assertTrue(sent instanceof ActivationLinkMsgScreen);
		assertTrue(form.isFinishing());
		sent.findViewById(R.id.openAWSappBtn).performClick();
		Activity login = next();
		assertTrue(login instanceof LoginDetail);
		assertTrue(sent.isFinishing());

		fill(registration(login), "Lee Maker", "Lee.Maker@directory.test", "other");
		assertEquals("Given Email Address already Exist", toast());
		// The new account is not activated yet, so signing in must give the Inactive User dialog.
		signIn("lee.maker@directory.test", "s&cret#3%");
		assertEquals("Inactive User", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString());
	}

	@Test
	public void policyAndTermsListTheirHeadingsEachOpeningItsText() {
		Activity login = launch();
		// Each row: the login screen's link, the activity it must open, then the string arrays of
		// headings and of texts that screen shows.
		Object[][] screens = { { R.id.privacyPolicyTxt, PrivacyPolicy.class, R.array.privacy_array, R.array.privacy_detail },
				{ R.id.termsOfServiceTxt, TermsOfService.class, R.array.terms_array, R.array.terms_detail } };
		for (Object[] s : screens) {
			login.findViewById((Integer) s[0]).performClick();
			Activity screen = next();
			assertEquals(s[1], screen.getClass());
			String[] headings = screen.getResources().getStringArray((Integer) s[2]);
			String[] texts = screen.getResources().getStringArray((Integer) s[3]);
			ExpandableListView list = screen.findViewById(android.R.id.list);
			assertEquals(Arrays.asList(headings), rows(list));

			// Clicking heading 2 expands it, so its text is inserted as row 3. For headings h0..h3
			// the rows become h0, h1, h2, text2, h3.
			list.performItemClick(list.getChildAt(2), 2, 2);
			idle();
			List<String> expected = new ArrayList<>(Arrays.asList(headings));
			expected.add(3, texts[2]);
			assertEquals(expected, rows(list));
		}
	}

	/**
	 * Opens the registration form from the given login screen and returns it after checking its
	 * type.
	 */
	private static Activity registration(Activity login) {
		login.findViewById(R.id.btnRegister).performClick();
		Activity form = next();
		assertTrue(form instanceof NewUserRegistration);
		return form;
	}

	/**
	 * Fills name, email and password, uses fixed phone and number values, submits, and idles so
	 * the resulting toast or next screen is in place.
	 */
	private static void fill(Activity form, String name, String email, String password) {
		type(form, R.id.newUserName, name);
		type(form, R.id.newUserEmail, email);
		type(form, R.id.newUserPassword, password);
		type(form, R.id.newUserPhone, "4155550103");
		type(form, R.id.newUserNumber, "12345");
		form.findViewById(R.id.newUserDone).performClick();
		idle();
	}

	private static void type(Activity screen, int id, String text) {
		((TextView) screen.findViewById(id)).setText(text);
	}

	/**
	 * Resetting after reading keeps a later call from returning this same toast again.
	 */
	private static String toast() {
		waitFor(() -> ShadowToast.getLatestToast() != null);
		String text = ShadowToast.getTextOfLatestToast();
		ShadowToast.reset();
		return text;
	}

	private static SharedPreferences preferences() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("awsPref", Context.MODE_PRIVATE);
	}

	/**
	 * Reads only the children currently laid out, so every row checked must be on screen.
	 */
	private static List<String> rows(ExpandableListView list) {
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			rows.add(((TextView) list.getChildAt(i)).getText().toString());
		}
		return rows;
	}
}
