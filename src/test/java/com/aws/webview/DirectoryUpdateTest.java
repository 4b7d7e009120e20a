/*
 * Checks how the app's local directory follows the back-end: a first update bringing everything, a
 * later one bringing just the changes, deletions across several tables at once, the update offered
 * from the daily deal screen, and the deal texts that the Contacts tab refreshes each time it
 * opens. Tests edit the back-end's tables with BackEnd.put and BackEnd.delete between runs, then
 * read the outcome through the screens a user sees, and storedDate reads a feed's kept date
 * through the app's own query.
 */
package com.aws.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.aws.controller.AwsApplication;
import com.aws.utility.Constants;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import stubs.server.BackEnd;

public class DirectoryUpdateTest extends AppTestBase {

	@Test
	public void firstUpdateBringsTheDirectoryAndTheNextJustTheServersChange() {
		updateDirectory();
		ListView list = (ListView) contacts().findViewById(R.id.listSupplier);
		assertEquals(Arrays.asList("Lone Star Promotions", "Prairie Pen Company", "Golden Gate Drinkware",
				"Pacific Imprints", "Gulf Coast Apparel", "Lincoln Bag Works"), rows(list, R.id.supplierName));
		ContactActivity tab = contacts();
		tab.findViewById(R.id.btnMlr).performClick();
		assertEquals(Arrays.asList("Chris Novak", "Jordan Blake"),
				rows((ListView) tab.findViewById(R.id.listSupplier), R.id.txtMainName));

		// A new supplier, a rename and a removal are queued together, and one update must apply
		// all three.
		BackEnd.put("suppliers", Map.of("S_id", "8", "S_name", "Windy City Caps", "S_state", "Illinois", "S_country", "USA"));
		BackEnd.put("suppliers", Map.of("S_id", "2", "S_name", "Prairie Pens Inc"));
		BackEnd.delete("suppliers", "5");
		updateDirectory();

		list = (ListView) contacts().findViewById(R.id.listSupplier);
		// Lincoln Bag Works is gone, so it was supplier 5; the renamed supplier 2 keeps its place
		// and new supplier 8 comes last.
		assertEquals(Arrays.asList("Lone Star Promotions", "Prairie Pens Inc", "Golden Gate Drinkware",
				"Pacific Imprints", "Gulf Coast Apparel", "Windy City Caps"), rows(list, R.id.supplierName));
	}

	@Test
	public void mailsAndContactPersonsDeletedTogetherOnTheServerAreAllRemoved() {
		updateDirectory();
		// Two mails and two persons are deleted before a single update, so all four must go, not
		// only the first of each table.
		BackEnd.delete("mails", "1");
		BackEnd.delete("mails", "3");
		BackEnd.delete("contacts", "1");
		BackEnd.delete("contacts", "3");
		updateDirectory();

		((AwsApplication) RuntimeEnvironment.getApplication()).changeState(Constants.SCREEN_SUPPLIER_DETAIL, "1", "NOT_FOR_FINDIT");
		Activity details = next();
		details.findViewById(R.id.expandDeptEmail).performClick();
		// Of supplier 1's two mails and two persons, only Customer Service and Tom Baker remain.
		assertEquals(Arrays.asList("Customer Service"), rows((ListView) details.findViewById(R.id.deptEmailList), R.id.deptEmailHead));
		details.findViewById(R.id.btnContact).performClick();
		assertEquals(Arrays.asList("Tom Baker"), rows((ListView) next().findViewById(R.id.listCommon), R.id.txtMainName));
	}

	@Test
	public void dailyDealOffersTheUpdateAndTheMoreTabThenFindsTheDirectoryUpToDate() {
		Activity login = launch();
		((EditText) login.findViewById(R.id.edt_username)).setText("buyer@directory.example");
		((EditText) login.findViewById(R.id.edt_password)).setText("secret1");
		login.findViewById(R.id.btn_signin).performClick();
		Activity deal = next();
		// The button only shows up once other threads have run, hence the wait before clicking it.
		waitFor(() -> deal.findViewById(R.id.btnGoToDirectory).getVisibility() == View.VISIBLE);
		deal.findViewById(R.id.btnGoToDirectory).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Activity update = next();
		assertTrue(update instanceof UpdateDatabase);
		waitFor(update::isFinishing);
		assertEquals("Database Updated Successfully.", ShadowToast.getTextOfLatestToast());
		// A successful update ends by returning to the menu.
		assertTrue(next() instanceof MenuScreen);

		Activity more = start(new Intent(RuntimeEnvironment.getApplication(), MoreGridTab.class));
		// Cell 3 of the More grid checks for updates; straight after one, the dialog reports the
		// data current.
		tap((GridView) more.findViewById(R.id.myGrid), 3);
		assertEquals("Your contacts data is up to date.",
				shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
		assertEquals(6, ((ListView) contacts().findViewById(R.id.listSupplier)).getAdapter().getCount());
	}

	@Test
	public void contactsTabSetsListedDealTextsClearsTheOthersAndKeepsTheDate() {
		updateDirectory();
		ListView list = (ListView) contacts().findViewById(R.id.listSupplier);
		// Only the first three suppliers have deal texts; the other rows show empty strings.
		assertEquals(Arrays.asList("Free setup on all totes this month", "Buy 500 pens and get 100 free",
				"New insulated tumblers in stock", "", "", ""), rows(list, R.id.blueLine));
		assertEquals("2011-02-01 08:00:00.0", storedDate("Blueline"));

		// No update runs here: opening the tab again alone must clear the deleted text, show the
		// added one and move the stored date forward.
		BackEnd.delete("bluelines", "4");
		BackEnd.put("bluelines", Map.of("sid", "6", "BlueLine", "Free embroidery on caps"));
		list = (ListView) contacts().findViewById(R.id.listSupplier);
		assertEquals(Arrays.asList("Free setup on all totes this month", "Buy 500 pens and get 100 free",
				"", "Free embroidery on caps", "", ""), rows(list, R.id.blueLine));
		// Dates in this fixed format compare in time order as strings, so a greater string is a
		// later date.
		assertTrue(storedDate("Blueline").compareTo("2011-02-01 08:00:00.0") > 0);

		BackEnd.delete("bluelines", "1");
		BackEnd.delete("bluelines", "2");
		BackEnd.delete("bluelines", "6");
		list = (ListView) contacts().findViewById(R.id.listSupplier);
		// With every listed text deleted, every row shows an empty string.
		assertEquals(Arrays.asList("", "", "", "", "", ""), rows(list, R.id.blueLine));
	}

	/** The date the app keeps for a feed, read with the app's own query. */
	private static String storedDate(String feed) {
		Cursor cursor = ((AwsApplication) RuntimeEnvironment.getApplication())
				.getDatabaseResult(Constants.QUERY_GETLASTUPFATE, new ArrayList<>(List.of(feed)));
		// The date is the first column of the first row; the cursor is closed before the value is
		// returned.
		cursor.moveToFirst();
		String date = cursor.getString(0);
		cursor.close();
		return date;
	}
}
