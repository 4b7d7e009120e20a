/*
 * Drives the screens reached after sign-in with Robolectric: the daily deal screen with its
 * countdown and update offer, the menu grid, the control panel tabs with their More grid, inviting
 * a friend by share or SMS, and Search. Time is moved forward with idleFor on the main looper, so
 * countdown and delay checks assert just before and just after each deadline. A started screen is
 * identified by the intent the application shadow records. For cells that open ControlPanel, the
 * content intent of its current tab is checked instead. One test removes the day's deal through
 * BackEnd before the deal screen opens.
 */
package com.aws.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.aws.controller.AwsApplication;
import com.aws.utility.Constants;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import stubs.server.BackEnd;

/** What follows sign-in: the daily deal, the menu with its tabs and More grid, inviting a friend, Search. */
public class AfterSignInJobsTest extends AppTestBase {

	/**
	 * Must equal the URL Search loads when online; assertOpens compares it with the WebView's last
	 * loaded URL.
	 */
	static final String SEARCH_PAGE = "http://www.deals-portal.example/supplierListing.do;?pageFlag=search&requestFlag=appRequest";

	@Test
	public void dealShowsWithItsCountdownAndItsButtonOffersTheDirectoryUpdate() {
		Activity deal = signedIn();
		ImageView image = deal.findViewById(R.id.splashImage);
		assertEquals(40, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth()); // deal1.png, not the 160 px placeholder
		TextView timer = deal.findViewById(R.id.textViewTimer);
		// After three seconds of looper time the timer must be visible and read 13.
		idle(Duration.ofSeconds(3));
		assertEquals(View.VISIBLE, timer.getVisibility());
		assertEquals("13", timer.getText().toString());

		deal.findViewById(R.id.btnGoToDirectory).performClick();
		// The negative button declines the update offer: the menu must open and the deal screen
		// finish.
		press(updateOffer(), DialogInterface.BUTTON_NEGATIVE);
		assertTrue(next() instanceof MenuScreen);
		assertTrue(deal.isFinishing());

		// The first deal screen has finished, so a new one is opened; the positive button must
		// start UpdateDatabase with the FromSplashScreen extra holding that same string.
		deal = dealScreen();
		deal.findViewById(R.id.btnGoToDirectory).performClick();
		press(updateOffer(), DialogInterface.BUTTON_POSITIVE);
		Intent update = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(UpdateDatabase.class.getName(), update.getComponent().getClassName());
		assertEquals("FromSplashScreen", update.getStringExtra("FromSplashScreen"));
		assertTrue(deal.isFinishing());
	}

	@Test
	public void tappingTheDealOpensItsLink() {
		Activity deal = signedIn();
		View image = deal.findViewById(R.id.splashImage);
		// A down and up pair at (5,5) acts as a tap: the deal's link opens in a browser and the
		// deal screen finishes.
		image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));

		Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://www.deals-directory.example/deal.do?id=1", browser.getDataString());
		assertTrue(deal.isFinishing());
	}

	@Test
	public void countdownEndGoesStraightToTheMenuWhenTheDirectoryIsCurrent() {
		// After updateDirectory, the end of the countdown must start the menu on its own: nothing
		// is started at 15 s, and MenuScreen is started by 17 s.
		updateDirectory();
		Activity deal = dealScreen();
		idle(Duration.ofSeconds(15));
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		idle(Duration.ofSeconds(2));
		assertTrue(next() instanceof MenuScreen);
		assertTrue(deal.isFinishing());
	}

	@Test
	public void withNoDealTodayTheMenuFollowsAfterTwoSeconds() {
		// With deal 1 deleted there is no deal for today; changeState with SCREEN_SPLASH reopens
		// the deal screen.
		BackEnd.delete("deals", "1");
		((AwsApplication) RuntimeEnvironment.getApplication()).changeState(Constants.SCREEN_SPLASH, "");
		Activity deal = next();
		// At 1.9 s the button is still invisible and nothing has started. At 2.1 s the menu must
		// be up, so the delay lies between the two.
		idle(Duration.ofMillis(1900));
		assertEquals(View.INVISIBLE, deal.findViewById(R.id.btnGoToDirectory).getVisibility());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		idle(Duration.ofMillis(200));
		assertTrue(next() instanceof MenuScreen);
	}

	@Test
	public void menuCellsOpenWhatTheyName() {
		GridView grid = menu();
		// What each grid cell must open, in cell order: a screen class, the ACTION_SEND chooser,
		// or the title of a dialog.
		Object[] opens = { ContactActivity.class, NewsFeedScreen.class, SupplierCatlog.class, FindItActivity.class,
				CouponsActivity.class, GalleriaActivity.class, Search.class, Intent.ACTION_SEND, "Enter Cellphone Number",
				"Database Update", NearbyActivity.class, MyFavActivity.class };
		for (int cell = 0; cell < opens.length; cell++) {
			tap(grid, cell);
			Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			// The first four cells must open ControlPanel. The screen they name is that panel's
			// current tab, so the panel is started and its tab intent is checked.
			if (cell < 4) {
				assertEquals(ControlPanel.class.getName(), intent.getComponent().getClassName());
				intent = shadowOf(shadowOf(tabs(start(intent))).getCurrentTabSpec()).getContentAsIntent();
			}
			assertOpens(opens[cell], intent);
		}
	}

	@Test
	public void moreTabCellsOpenWhatTheyNameAndHomeComesBackToTheMenu() {
		tap(menu(), 0);
		TabHost tabs = tabs(next());
		// The More tab's content is started on its own to reach its grid, whose cell order differs
		// from the menu's.
		Activity more = start(shadowOf(shadowOf(tabs).getSpecByTag("more")).getContentAsIntent());
		GridView grid = more.findViewById(R.id.myGrid);
		Object[] opens = { Intent.ACTION_SEND, "Enter Cellphone Number", GalleriaActivity.class, "Database Update",
				NewsFeedScreen.class, Search.class, CouponsActivity.class, MyFavActivity.class };
		for (int cell = 0; cell < opens.length; cell++) {
			tap(grid, cell);
			assertOpens(opens[cell], shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		}

		// The news and find_it tab screens each need a home button that starts MenuScreen and
		// finishes that screen.
		for (String tab : new String[] { "news", "find_it" }) {
			Activity screen = start(shadowOf(shadowOf(tabs).getSpecByTag(tab)).getContentAsIntent());
			screen.findViewById(R.id.homeBtn).performClick();
			assertTrue(next() instanceof MenuScreen);
			assertTrue(screen.isFinishing());
		}
	}

	@Test
	public void friendIsInvitedByShareOrSmsFromEitherGrid() {
		GridView menu = menu();
		// Share and SMS are cells 7 and 8 in the menu but 0 and 1 in the More grid, and each grid
		// shows its own success text, so each call passes its own.
		invite(menu, 7, 8, "Text sent successfully.");
		tap(menu, 0);
		Activity more = start(shadowOf(shadowOf(tabs(next())).getSpecByTag("more")).getContentAsIntent());
		invite((GridView) more.findViewById(R.id.myGrid), 0, 1, "Text send successfully.");
	}

	@Test
	public void searchNeedsTheNetwork() {
		GridView grid = menu();
		// With no active default network, Search must show the offline dialog and load no URL.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setDefaultNetworkActive(false);
		tap(grid, 6);
		Activity search = next();
		assertTrue(search instanceof Search);
		assertEquals("Sorry !", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString());
		assertNull(shadowOf((WebView) search.findViewById(R.id.webview)).getLastLoadedUrl());
	}

	/** Share offers the app's link; SMS checks the number, posts number and name, and takes a number from Contacts. */
	private static void invite(GridView grid, int share, int sms, String sent) {
		tap(grid, share);
		Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// The shared text must start with the store link for package com.aws.webview.
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("https://market.android.com/details?id=com.aws.webview"));

		tap(grid, sms);
		// 12345 is refused with an Invalid Number! dialog and no toast. Ok on it must bring the
		// SMS dialog back with the typed name kept.
		smsDialog("12345", "Pat");
		assertNull(ShadowToast.getLatestToast());
		assertEquals("Invalid Number!", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString());
		press((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Pat", ((EditText) dialog.findViewById(R.id.name_edit)).getText().toString());
		// A ten-digit number is accepted and the grid's own success toast is shown.
		smsDialog("2145550101", "Pat");
		assertEquals(sent, ShadowToast.getTextOfLatestToast());

		tap(grid, sms);
		// The neutral button must start the contacts picker for phone numbers. The result is faked
		// by giving the content resolver a cursor for the picked URI and delivering RESULT_OK with
		// that URI.
		press((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEUTRAL);
		Activity screen = (Activity) grid.getContext();
		IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(Phone.CONTENT_ITEM_TYPE, picker.intent.getType());
		Uri picked = Uri.parse("content://com.android.contacts/data/7");
		RoboCursor contact = new RoboCursor();
		contact.setColumnNames(Arrays.asList(Phone.NUMBER, Phone.TYPE));
		contact.setResults(new Object[][] { { "3125550102", Phone.TYPE_MOBILE } });
		shadowOf(screen.getContentResolver()).setCursor(picked, contact);
		shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(picked));
		idle();
		dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// The SMS dialog must be showing again with the picked number filled in. It is then
		// dismissed so later steps do not read it as the latest dialog.
		assertTrue(dialog.isShowing());
		assertEquals("3125550102", ((EditText) dialog.findViewById(R.id.username_edit)).getText().toString());
		dialog.dismiss();
	}

	/** Types into the shown SMS dialog and presses Ok. */
	private static void smsDialog(String number, String name) {
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Enter Cellphone Number", shadowOf(dialog).getTitle().toString());
		((EditText) dialog.findViewById(R.id.username_edit)).setText(number);
		((EditText) dialog.findViewById(R.id.name_edit)).setText(name);
		// Reset first, so a toast from an earlier step cannot pass the caller's check.
		ShadowToast.reset();
		press(dialog, DialogInterface.BUTTON_POSITIVE);
	}

	/**
	 * The cell opened the screen of that class (Search: showing the site's search page), sent
	 * that action through a chooser, or showed the dialog of that title.
	 */
	private static void assertOpens(Object what, Intent intent) {
		if (what instanceof Class) {
			assertEquals(((Class<?>) what).getName(), intent.getComponent().getClassName());
			// Search is also started to prove it loads SEARCH_PAGE, which holds only while the
			// network is up.
			if (what == Search.class) {
				Activity search = start(intent);
				assertEquals(SEARCH_PAGE, shadowOf((WebView) search.findViewById(R.id.webview)).getLastLoadedUrl());
			}
		} else if (what.equals(Intent.ACTION_SEND)) {
			assertEquals(what, ((Intent) intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
		} else {
			// A dialog cell starts nothing. Its dialog is dismissed so the next cell's dialog
			// becomes the latest.
			assertNull(intent);
			AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
			assertEquals(what, shadowOf(dialog).getTitle().toString());
			dialog.dismiss();
		}
	}

	/** Signs in and waits until the deal is shown. */
	private static Activity signedIn() {
		signIn("buyer@directory.example", "secret1");
		return shown(next());
	}

	/** Opens the daily deal again (state 16) and waits until the deal is shown. */
	private static Activity dealScreen() {
		((AwsApplication) RuntimeEnvironment.getApplication()).changeState(Constants.SCREEN_SPLASH, "");
		return shown(next());
	}

	private static Activity shown(Activity deal) {
		assertTrue(deal instanceof MyActivity);
		// The go-to-directory button turns visible once the deal is shown, so this waits for it
		// before any check.
		waitFor(() -> deal.findViewById(R.id.btnGoToDirectory).getVisibility() == View.VISIBLE);
		return deal;
	}

	private static AlertDialog updateOffer() {
		// Idles first so the dialog raised by the click is shown before it is read.
		idle();
		AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Database Update", shadowOf(offer).getTitle().toString());
		return offer;
	}

	/**
	 * Clicks, then idles so whatever the click posted has run before the caller checks.
	 */
	private static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		idle();
	}

	private static TabHost tabs(Activity controlPanel) {
		// The control panel is a TabActivity; its TabHost gives the tab specs and their content
		// intents.
		return ((TabActivity) controlPanel).getTabHost();
	}

	private static void idle(Duration time) {
		// Moves the main looper's clock forward by time, running every task due within it.
		shadowOf(Looper.getMainLooper()).idleFor(time);
	}
}
