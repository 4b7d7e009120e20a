package com.aws.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Test;

public class LoginDetailTest extends AppTestBase {

	@Test
	public void launcherOpensSignInWithItsFieldsAndButtons() {
		Activity screen = launch();

		assertTrue(screen instanceof LoginDetail);
		for (int id : new int[] { R.id.edt_username, R.id.edt_password }) {
			assertTrue(screen.findViewById(id) instanceof EditText);
		}
		for (int id : new int[] { R.id.btn_signin, R.id.btnRegister }) {
			assertTrue(screen.findViewById(id) instanceof ImageButton);
			assertEquals(View.VISIBLE, screen.findViewById(id).getVisibility());
		}
		for (int id : new int[] { R.id.privacyPolicyTxt, R.id.termsOfServiceTxt, R.id.clickHereTxt }) {
			assertTrue(((TextView) screen.findViewById(id)).getText().length() > 0);
		}
	}
}
