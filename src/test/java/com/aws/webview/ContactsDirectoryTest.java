/*
 * Drives the supplier directory screens through the app's own entry points: the Contacts tab with
 * its State and MLR lists, supplier details, notes, coupons, favourites and the map. Most tests
 * first run updateDirectory so the local database holds the back-end's six suppliers, while one
 * test skips it to check what a fresh install already lists. Each screen is reached by a click or
 * changeState and then next, which starts the activity the app asked for last, so steps must
 * follow the order in which the app raises those requests. AppTestBase wipes the app data after
 * each test, so every test starts from a fresh install.
 */
package com.aws.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.TextView;

import com.aws.controller.AwsApplication;
import com.aws.utility.Constants;
import com.google.android.maps.MapView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import stubs.server.BackEnd;

public class ContactsDirectoryTest extends AppTestBase {

	@Test
	public void suppliersShowStateMobileSiteAndDealTextAndTypingNarrowsThemByName() {
		// The update fills the database first; without it only the two shipped suppliers appear,
		// as the next test shows.
		updateDirectory();
		ContactActivity tab = contacts();
		ListView list = tab.findViewById(R.id.listSupplier);
		// The expected order is not alphabetical, so this also pins the order in which the tab
		// lists suppliers; names, states and deal texts line up by row index.
		assertEquals(Arrays.asList("Lone Star Promotions", "Prairie Pen Company", "Golden Gate Drinkware",
				"Pacific Imprints", "Gulf Coast Apparel", "Lincoln Bag Works"), rows(list, R.id.supplierName));
		assertEquals(Arrays.asList("Texas", "Illinois", "California", "California", "Texas", "Illinois"),
				rows(list, R.id.stateName));
		assertEquals("Free setup on all totes this month", rows(list, R.id.blueLine).get(0));
		List<Integer> icons = new ArrayList<>();
		// getView gets a null convertView, so each row is built fresh and its icon state belongs
		// to that row alone.
		for (int i = 0; i < list.getCount(); i++) {
			icons.add(list.getAdapter().getView(i, null, list).findViewById(R.id.mobileWebsite).getVisibility());
		}
		// The last two suppliers hide the mobile-site icon with GONE, so the row collapses rather
		// than keeping the icon's space.
		assertEquals(Arrays.asList(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE, View.GONE), icons);

		EditText search = tab.findViewById(R.id.searchTxt);
		// No idle follows setText, so the assertions rely on the list being narrowed within
		// setText itself.
		search.setText("Zz");
		assertEquals(Collections.emptyList(), rows(list, R.id.supplierName));
		// "P" keeps Pacific Imprints and Prairie Pen Company but not Lone Star Promotions, so the
		// match is on the start of the whole name; the result also comes out A to Z, though the
		// full list had Prairie first.
		search.setText("P");
		assertEquals(Arrays.asList("Pacific Imprints", "Prairie Pen Company"), rows(list, R.id.supplierName));
		tap(list, 1);
		assertEquals("Prairie Pen Company", text(next(), R.id.supplierName));
	}

	@Test
	public void theShippedDirectoryShowsItsSuppliersAndTheirDetailsBeforeAnyUpdate() {
		// Without an update, only the directory a fresh install holds is listed: two suppliers.
		ListView list = contacts().findViewById(R.id.listSupplier);
		assertEquals(Arrays.asList("Lone Star Promotions", "Prairie Pen Company"), rows(list, R.id.supplierName));
		assertEquals(Arrays.asList("Texas", "Illinois"), rows(list, R.id.stateName));
		tap(list, 1);
		Activity details = next();
		assertEquals("55 East Wacker Drive", text(details, R.id.supplierAddress));
		assertEquals("8005550121", text(details, R.id.supplierTollfree));
	}

	@Test
	public void stateButtonListsStatesTypingNarrowsThemAndAStateListsItsSuppliers() {
		updateDirectory();
		ContactActivity tab = contacts();
		ListView list = tab.findViewById(R.id.listSupplier);
		// The State button reuses the same ListView for states, shown in txtMainName as "State,
		// USA" and sorted A to Z.
		tab.findViewById(R.id.btnState).performClick();
		assertEquals(Arrays.asList("California, USA", "Illinois, USA", "Texas, USA"), rows(list, R.id.txtMainName));
		EditText search = tab.findViewById(R.id.searchTxt);
		search.setText("zz");
		assertEquals(0, list.getCount());
		// "EX" finds "Texas, USA" mid-word and in another case, so state search matches anywhere
		// in the text, ignoring case.
		search.setText("EX");
		assertEquals(Arrays.asList("Texas, USA"), rows(list, R.id.txtMainName));
		// Deleting the first character leaves "X", which still matches only Texas; edits through
		// the Editable must narrow the list just as setText does.
		search.getText().delete(0, 1);
		assertEquals(Arrays.asList("Texas, USA"), rows(list, R.id.txtMainName));
		tap(list, 0);

		Activity state = next();
		assertTrue(state instanceof StateWiseContacts);
		ListView suppliers = state.findViewById(R.id.listStateWiseSupplier);
		// Within a state the suppliers come sorted by name, so Gulf Coast Apparel precedes Lone
		// Star Promotions although it comes later in the main list.
		assertEquals(Arrays.asList("Gulf Coast Apparel", "Lone Star Promotions"), rows(suppliers, R.id.supplierName));
		tap(suppliers, 1);
		assertEquals("Lone Star Promotions", text(next(), R.id.supplierName));
	}

	@Test
	public void mlrButtonListsUntiedMlrsTypingNarrowsThemAndAnMlrShowsItsLines() {
		updateDirectory();
		ContactActivity tab = contacts();
		ListView list = tab.findViewById(R.id.listSupplier);
		tab.findViewById(R.id.btnMlr).performClick();
		// Dana Reyes, who is shown later as supplier 1's MLR, is missing from this list, which is
		// why typing "Dana" below finds nothing.
		assertEquals(Arrays.asList("Chris Novak", "Jordan Blake"), rows(list, R.id.txtMainName));
		assertEquals(Arrays.asList("Novak Associates", "Blake Rep Group"), rows(list, R.id.txtSubName));
		EditText search = tab.findViewById(R.id.searchTxt);
		search.setText("Dana");
		assertEquals(0, list.getCount());
		search.setText("jor");
		// Lowercase "jor" finds Jordan Blake, so MLR search ignores case.
		assertEquals(Arrays.asList("Jordan Blake"), rows(list, R.id.txtMainName));
		tap(list, 0);

		Activity mlr = next();
		assertTrue(mlr instanceof MlrDetails);
		assertEquals("Jordan Blake", text(mlr, R.id.mlrName));
		assertEquals("4155550231", text(mlr, R.id.mlrPhone));
		// texts walks the line layout depth-first and keeps only visible text views, giving label
		// and value pairs in order.
		assertEquals(Arrays.asList("Line 1", "Drinkware", "Line 2", "Apparel"), texts(mlr.findViewById(R.id.linearMlrLine)));
	}

	@Test
	public void detailsShowNumbersAddressDepartmentMailsContactPersonsAndMlrs() {
		updateDirectory();
		Activity details = details("1");
		// City and state are joined as "Dallas , Texas", with a space before the comma.
		assertEquals(Arrays.asList("8005550111", "2145550110", "2145550112", "www.lonestar-promo.example",
				"sales@lonestar-promo.example", "1200 Main Street", "Dallas , Texas", "USA", "75201"),
				Arrays.asList(text(details, R.id.supplierTollfree), text(details, R.id.supplierContactNumber),
						text(details, R.id.supplierFax), text(details, R.id.supplierWebsite), text(details, R.id.supplierEmail),
						text(details, R.id.supplierAddress), text(details, R.id.supplierAddressState),
						text(details, R.id.supplierAddressCountry), text(details, R.id.supplierZipcode)));

		ListView mails = details.findViewById(R.id.deptEmailList);
		// The department mail list toggles: the first click shows it, the second hides it again
		// with GONE.
		details.findViewById(R.id.expandDeptEmail).performClick();
		assertEquals(View.VISIBLE, mails.getVisibility());
		assertEquals(Arrays.asList("Customer Service", "Sales"), rows(mails, R.id.deptEmailHead));
		assertEquals(Arrays.asList("service@lonestar-promo.example", "sales@lonestar-promo.example"), rows(mails, R.id.deptEmail));
		details.findViewById(R.id.expandDeptEmail).performClick();
		assertEquals(View.GONE, mails.getVisibility());

		details.findViewById(R.id.btnContact).performClick();
		Activity persons = next();
		ListView personList = persons.findViewById(R.id.listCommon);
		assertEquals(Arrays.asList("Maria Lopez", "Tom Baker"), rows(personList, R.id.txtMainName));
		tap(personList, 1);
		Activity person = next();
		assertEquals(Arrays.asList("Tom Baker", "2145550302", "tom@lonestar-promo.example"), Arrays.asList(
				text(person, R.id.personName), text(person, R.id.personPhone), text(person, R.id.personEmail)));

		// The same details screen is used again; its MLR list holds only the MLR tied to supplier
		// 1.
		details.findViewById(R.id.btnMlr).performClick();
		ListView mlrList = next().findViewById(R.id.listCommon);
		assertEquals(Arrays.asList("Dana Reyes"), rows(mlrList, R.id.txtMainName));
		tap(mlrList, 0);
		Activity mlr = next();
		assertEquals("Dana Reyes", text(mlr, R.id.mlrName));
		assertEquals(Arrays.asList("Line 1", "Bags", "Line 2", "Drinkware"), texts(mlr.findViewById(R.id.linearMlrLine)));
	}

	@Test
	public void noteIsAddedThenEditedAndAnEmptyNoteLeavesNone() {
		updateDirectory();
		// Each note is read back from a freshly opened details screen, so it must come from
		// storage rather than the dialog.
		writeNote(details("2"), "Ask for Nina");
		Activity details = details("2");
		assertEquals("Ask for Nina", text(details, R.id.noteTxt));
		// Writing again on the same screen replaces the note instead of adding another.
		writeNote(details, "Ask for Nina or Tom");
		assertEquals("Ask for Nina or Tom", text(details("2"), R.id.noteTxt));
		// Text of spaces alone leaves no note, and supplier 1 never got one, so notes are kept per
		// supplier.
		writeNote(details("2"), "   ");
		assertEquals("", text(details("2"), R.id.noteTxt));
		assertEquals("", text(details("1"), R.id.noteTxt));
	}

	@Test
	public void couponStripOfACurrentDealOpensTheTappedOffer() {
		updateDirectory();
		Gallery strip = details("1").findViewById(R.id.gallery);
		// The adapter arrives only after other threads have run, so the test waits for it before
		// counting offers.
		waitFor(() -> strip.getAdapter() != null);
		assertEquals(2, strip.getAdapter().getCount());
		// Each tap starts an ACTION_VIEW intent for that offer's link; position 1 is tumblers and
		// 0 is totes, so the strip's order is fixed.
		strip.performItemClick(null, 1, 1);
		assertEquals("http://www.lonestar-promo.example/offers/tumblers", opened().getDataString());
		strip.performItemClick(null, 0, 0);
		assertEquals("http://www.lonestar-promo.example/offers/totes", opened().getDataString());
		// A download still writing its image may hold a file a moment; a decoded image must not.
		waitFor(() -> openImageFiles().isEmpty());

		// Supplier 4 has no current deal, so its strip never gets an adapter.
		assertNull(((Gallery) details("4").findViewById(R.id.gallery)).getAdapter());
	}

	@Test
	public void starMarksAndUnmarksFavouritesThatTheFavouritesScreenLists() throws Exception {
		// Favourites go to a file on external storage, so it must be mounted before any star is
		// clicked.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		updateDirectory();
		details("1").findViewById(R.id.favIcon).performClick();
		details("4").findViewById(R.id.favIcon).performClick();
		File file = new File(Environment.getExternalStorageDirectory(), "AWSomeFavSuppDontChangeAnything.txt");
		// After marking 1 and then 4, the file ends with ",4,1".
		assertTrue(Files.readString(file.toPath()).endsWith(",4,1"));

		// Cell 11 of the menu grid opens the favourites screen.
		tap(menu(), 11);
		ListView favourites = next().findViewById(R.id.listMyfav);
		assertEquals(Arrays.asList("Golden Gate Drinkware", "Lone Star Promotions"), rows(favourites, R.id.supplierName));
		tap(favourites, 1);
		Activity details = next();
		assertEquals("Lone Star Promotions", text(details, R.id.supplierName));
		// Clicking the star of a supplier already marked unmarks it, and its id leaves the file.
		details.findViewById(R.id.favIcon).performClick();

		tap(menu(), 11);
		assertEquals(Arrays.asList("Golden Gate Drinkware"), rows(next().findViewById(R.id.listMyfav), R.id.supplierName));
		assertTrue(Files.readString(file.toPath()).endsWith(",4"));
	}

	@Test
	public void mapButtonOfACurrentListingCentresTheMapOnItsAddress() {
		// Supplier 6's listing end is set in the past, so after the update it counts as ended,
		// while supplier 1 stays current.
		BackEnd.put("suppliers", Map.of("S_id", "6", "S_listingend", "2010/12/31"));
		updateDirectory();
		Activity details = details("1");
		assertEquals(View.VISIBLE, details.findViewById(R.id.mapBtn).getVisibility());
		details.findViewById(R.id.mapBtn).performClick();
		Activity map = next();
		assertTrue(map instanceof SupplierAddrMap);
		MapView view = map.findViewById(R.id.map_view);
		// Map coordinates are in millionths of a degree, checked within 10, so 32776700 is 32.7767
		// degrees north and -96797000 is 96.797 degrees west.
		assertEquals(32776700, view.getMapCenter().getLatitudeE6(), 10);
		assertEquals(-96797000, view.getMapCenter().getLongitudeE6(), 10);
		assertEquals(6, view.getZoomLevel());
		// The marker's snippet joins address, the "City , State" line and country with commas.
		assertEquals("1200 Main Street,Dallas , Texas,USA",
				((CustomItemizedOverlay) view.getOverlays().get(0)).getItem(0).getSnippet());

		Activity ended = details("6");
		// An ended listing hides the map button with INVISIBLE, keeping its space, while the paid
		// parts, the mail block and the address use GONE.
		assertEquals(View.INVISIBLE, ended.findViewById(R.id.mapBtn).getVisibility());
		assertEquals(Arrays.asList(View.GONE, View.GONE, View.GONE), Arrays.asList(ended.findViewById(R.id.paidSuppier)
				.getVisibility(), ended.findViewById(R.id.linearEmailDetail).getVisibility(),
				ended.findViewById(R.id.supplierAddress).getVisibility()));

		// Supplier 9 is given a state but no city, and its snippet then has an empty middle part:
		// "1 Market Street,,USA".
		BackEnd.put("suppliers", Map.of("S_id", "9", "S_name", "Bay Caps", "S_address", "1 Market Street",
				"S_state", "California", "S_country", "USA", "S_pincode", "94105", "S_listingend", "2099/12/31"));
		updateDirectory();
		details("9").findViewById(R.id.mapBtn).performClick();
		MapView blankCity = next().findViewById(R.id.map_view);
		assertEquals(37789800, blankCity.getMapCenter().getLatitudeE6(), 10);
		assertEquals("1 Market Street,,USA",
				((CustomItemizedOverlay) blankCity.getOverlays().get(0)).getItem(0).getSnippet());
	}

	/** Opens a supplier's details as the lists do, through state 4. */
	private static Activity details(String sid) {
		((AwsApplication) RuntimeEnvironment.getApplication()).changeState(Constants.SCREEN_SUPPLIER_DETAIL, sid, "NOT_FOR_FINDIT");
		return next();
	}

	private static void writeNote(Activity details, String note) {
		details.findViewById(R.id.noteBtn).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.note_edit)).setText(note);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	/**
	 * Takes the next intent the app started and checks it is a VIEW action, so the caller can read
	 * the offer's link from its data.
	 */
	private static Intent opened() {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		return intent;
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The texts of the shown text views under a view, in order. */
	private static List<String> texts(View view) {
		List<String> texts = new ArrayList<>();
		// A hidden view adds nothing, and neither do its children, even those set visible
		// themselves.
		if (view.getVisibility() != View.VISIBLE) {
			return texts;
		} else if (view instanceof TextView) {
			texts.add(((TextView) view).getText().toString());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts;
	}
}
