package com.aws.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.aws.controller.AwsApplication;
import com.aws.utility.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.BackEnd;

/**
 * The host's part for the app's tests: the back-end stand-in is up, each test begins on a phone
 * whose app data folder is as a fresh install leaves it, and screens are started the way the
 * app starts them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	static final File APP_DATA = new File("/data/data/com.aws.webview");

	@Before
	public void startBackEnd() {
		BackEnd.start();
	}

	/**
	 * Leaves the app data folder as a fresh install has it, and the back-end's data as its files
	 * hold it, for the next test.
	 */
	@After
	public void wipeAppData() {
		idle();
		BackEnd.reset();
		wipe(APP_DATA);
		new File(APP_DATA, "databases").mkdirs();
	}

	private static void wipe(File dir) {
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {
				wipe(file);
				file.delete();
			}
		}
	}

	/** Starts the launcher activity, as the phone does when the user taps the app's icon. */
	static Activity launch() {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.aws.webview");
		return start(intent);
	}

	/** Creates, starts and resumes the activity that the intent names. */
	@SuppressWarnings("unchecked")
	static Activity start(Intent intent) {
		try {
			Class<? extends Activity> screen =
					(Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
			idle();
			return activity;
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Starts the screen that the app asked for last, waiting for the request if it is not made yet. */
	static Activity next() {
		Intent[] intent = new Intent[1];
		waitFor(() -> (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		assertNotNull(intent[0]);
		return start(intent[0]);
	}

	/** Starts the launcher, types the e-mail and password into the sign-in screen and taps Sign In. */
	static Activity signIn(String email, String password) {
		Activity login = launch();
		assertTrue(login instanceof LoginDetail);
		((EditText) login.findViewById(R.id.edt_username)).setText(email);
		((EditText) login.findViewById(R.id.edt_password)).setText(password);
		login.findViewById(R.id.btn_signin).performClick();
		idle();
		return login;
	}

	/** Opens the menu, as the Home buttons do, and waits until its grid is filled. */
	static GridView menu() {
		((AwsApplication) RuntimeEnvironment.getApplication()).changeState(Constants.SCREEN_MENU, "");
		Activity menu = next();
		waitFor(() -> menu.findViewById(R.id.myGrid) instanceof GridView
				&& ((GridView) menu.findViewById(R.id.myGrid)).getAdapter() != null);
		return (GridView) menu.findViewById(R.id.myGrid);
	}

	/**
	 * Opens the Contacts tab with the intent that ControlPanel gives its first tab, and waits until
	 * the tab has refreshed the deal texts and filled its list.
	 */
	static ContactActivity contacts() {
		Activity tab = start(new Intent(RuntimeEnvironment.getApplication(), ContactActivity.class));
		waitFor(() -> ((ListView) tab.findViewById(R.id.listSupplier)).getAdapter() != null);
		return (ContactActivity) tab;
	}

	/** The text of the view with that id in each row of a list. */
	static List<String> rows(AdapterView<?> list, int id) {
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString());
		}
		return texts;
	}

	/** Taps the cell at the position of a grid. */
	static void tap(AdapterView<?> grid, int position) {
		grid.performItemClick(null, position, position);
		idle();
	}

	/**
	 * Updates the local directory from the back-end as a user does: the menu's Update cell, Yes in
	 * its dialog, then the update screen runs until it returns to the menu.
	 */
	static void updateDirectory() {
		tap(menu(), 9);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Activity update = next();
		assertTrue(update instanceof UpdateDatabase);
		waitFor(update::isFinishing);
		assertEquals("Database Updated Successfully.", ShadowToast.getTextOfLatestToast());
		shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** The text that the view with this id shows in each row of a list, waiting until the list has rows. */
	static List<String> column(AdapterView<?> list, int id) {
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		return rows(list, id);
	}

	/** The files directly in the app data folder (the saved images) that the app holds open. */
	static List<String> openImageFiles() {
		List<String> open = new ArrayList<>();
		for (File fd : new File("/proc/self/fd").listFiles()) {
			try {
				File file = Files.readSymbolicLink(fd.toPath()).toFile();
				if (APP_DATA.equals(file.getParentFile()) && file.isFile()) {
					open.add(file.getName());
				}
			} catch (IOException e) {
				// closed while listing
			}
		}
		return open;
	}

	/** Runs what is queued on the UI thread. */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Lets the UI thread and the app's worker threads run until the condition holds (20 s at most);
	 * the UI thread's clock moves on as real time passes.
	 */
	static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
