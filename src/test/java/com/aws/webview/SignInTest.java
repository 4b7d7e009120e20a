package com.aws.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SignInTest extends AppTestBase {

	@Test
	public void knownUserSignsInAndGoesOnToTheDailyDeal() {
		Activity login = launch();
		((EditText) login.findViewById(R.id.edt_username)).setText("buyer@directory.example");
		((EditText) login.findViewById(R.id.edt_password)).setText("secret1");
		login.findViewById(R.id.btn_signin).performClick();

		Activity deal = next();
		assertTrue(deal instanceof MyActivity);
		assertTrue(login.isFinishing());
	}

	@Test
	public void wrongPasswordIsRefused() {
		Activity login = launch();
		((EditText) login.findViewById(R.id.edt_username)).setText("buyer@directory.example");
		((EditText) login.findViewById(R.id.edt_password)).setText("wrong");
		login.findViewById(R.id.btn_signin).performClick();
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("Please check your login details.", ShadowToast.getTextOfLatestToast());
	}
}
