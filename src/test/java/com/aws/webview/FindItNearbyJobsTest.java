/*
 * Drives the Find It and Nearby screens end to end on Robolectric. Each test launches the app,
 * updates the directory and taps a menu cell, then reads the lists the opened screens build. Find
 * It is started directly, with the activity the menu opened as its context, and a category is
 * tapped to reach its suppliers. The Nearby tests set the phone's location, its network state or a
 * typed place before they read names and distances. changeLocation fills and confirms the place
 * dialog for them. A tapped supplier row is checked through the intent it starts, which must name
 * ContactsDetail and carry the supplier id.
 */
package com.aws.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Find It by category, suppliers near the phone and near a place. */
public class FindItNearbyJobsTest extends AppTestBase {

	@Test
	public void findItCountsEachCategorysSuppliersAndListsFeaturedOnesFirst() {
		launch();
		updateDirectory();
		tap(menu(), 3);
		// The menu cell opens a host screen, and Find It is started with that host as its context
		// so its category list can be read.
		Activity findIt = start(new Intent(next(), FindItActivity.class));
		ListView categories = (ListView) findIt.findViewById(R.id.listCategory);
		assertEquals(List.of("Bags", "Writing Instruments", "Drinkware", "Apparel", "Notebooks"),
				column(categories, R.id.txtMainName));
		// Writing Instruments: supplier 2, paid 1 and 6
		assertEquals(List.of("5", "3", "3", "2", "2"), column(categories, R.id.txtSubName));

		// The row at position 1 is Writing Instruments, whose three suppliers are checked below.
		tap(categories, 1);
		Activity category = next();
		ListView suppliers = (ListView) category.findViewById(R.id.listCategoryWiseSupplier);
		assertEquals(List.of("Lone Star Promotions", "Pacific Imprints", "Prairie Pen Company"),
				column(suppliers, R.id.supplierName));
		// the featured header above the first paid row, a blank one above the first other row
		List<Integer> headers = new ArrayList<>();
		// getView is given a null convertView, so each row is built fresh and its header
		// visibility is read without any reuse.
		for (int i = 0; i < 3; i++) {
			headers.add(suppliers.getAdapter().getView(i, null, suppliers).findViewById(R.id.supplierType1).getVisibility());
		}
		// Two paid suppliers share one featured header, so the second paid row hides its header
		// (GONE). The third row shows the blank header that starts the other suppliers.
		assertEquals(List.of(View.VISIBLE, View.GONE, View.VISIBLE), headers);
		// the blank header's row view, scrolled back up to the first row
		View recycled = suppliers.getAdapter().getView(2, null, suppliers);
		// Reusing the blank header's view for row 0 checks that the adapter writes the header text
		// on every bind. If it kept the old view's text, the first row would show a blank header
		// instead of "Featured Suppliers".
		suppliers.getAdapter().getView(0, recycled, suppliers);
		assertEquals("Featured Suppliers", ((TextView) recycled.findViewById(R.id.supplierType)).getText().toString());
		tap(suppliers, 2);
		// getNextStartedActivity takes the intent the tap queued, without running ContactsDetail.
		Intent details = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ContactsDetail.class.getName(), details.getComponent().getClassName());
		assertEquals("2", details.getStringExtra("supplierId"));
	}

	@Test
	public void nearbyListsTheSuppliersNearestThePhoneWithTheirDistance() {
		launch();
		updateDirectory();
		// A GPS fix at Dallas is simulated before Nearby opens, so the screen measures distances
		// from this point.
		Location dallas = new Location(LocationManager.GPS_PROVIDER);
		dallas.setLatitude(32.7767);
		dallas.setLongitude(-96.7970);
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
				.simulateLocation(dallas);
		tap(menu(), 10);
		Activity nearby = next();
		ListView list = (ListView) nearby.findViewById(R.id.listview);
		// The six suppliers are ordered by distance from the simulated fix, nearest first.
		assertEquals(List.of("Lone Star Promotions", "Gulf Coast Apparel", "Lincoln Bag Works", "Prairie Pen Company",
				"Pacific Imprints", "Golden Gate Drinkware"), column(list, R.id.supplierName));
		// Lone Star Promotions shows 0.0 miles, so it sits at the simulated point; the second
		// distance belongs to Gulf Coast Apparel.
		assertEquals(List.of("0.0 miles", "224.9 miles"), column(list, R.id.distance).subList(0, 2));

		// Row 1 is Gulf Coast Apparel, and its details must open with supplier id 3.
		tap(list, 1);
		Intent details = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ContactsDetail.class.getName(), details.getComponent().getClassName());
		assertEquals("3", details.getStringExtra("supplierId"));
	}

	@Test
	public void nearbyOpenedOfflineListsTheSuppliersWhenTheUserComesBackFromTheSettings() {
		launch();
		updateDirectory();
		tap(menu(), 10);
		// The tap's intent is taken off the queue but not started, so the test can build
		// NearbyActivity itself after cutting the network.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		NetworkInfo[] networks = ((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo();
		// Every network the ConnectivityManager reports is marked DISCONNECTED, so the screen
		// starts offline and shows its dialog.
		for (NetworkInfo network : networks) {
			shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
		}
		ActivityController<NearbyActivity> nearby = Robolectric.buildActivity(NearbyActivity.class, intent).setup();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// The networks are reconnected before the lifecycle is replayed, so the returning screen
		// finds a connection.
		for (NetworkInfo network : networks) {
			shadowOf(network).setConnectionStatus(NetworkInfo.State.CONNECTED);
		}
		// Replaying pause, stop, restart, start and resume stands for the user's return from the
		// settings. The list must then be filled with all six suppliers.
		nearby.pause().stop().restart().start().resume();
		assertEquals(6, column((ListView) nearby.get().findViewById(R.id.listview), R.id.supplierName).size());
	}

	@Test
	public void changeLocationListsTheSuppliersNearestThePlaceAndWantsAState() {
		launch();
		updateDirectory();
		tap(menu(), 10);
		Activity nearby = next();
		ListView list = (ListView) nearby.findViewById(R.id.listview);
		// The list is filled after a load, so the test waits for an adapter before keeping it as
		// the baseline.
		waitFor(() -> list.getAdapter() != null);
		ListAdapter before = list.getAdapter();

		changeLocation(nearby, "Chicago", "");
		AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(error.isShowing());
		assertEquals("Enter Valid Location", shadowOf(error).getTitle());
		assertEquals("Please Enter State.", shadowOf(error).getMessage());
		// A missing state shows the error dialog and leaves the list with the same adapter object,
		// so no reload took place.
		assertSame(before, list.getAdapter());

		changeLocation(nearby, "Springfield", "IL");
		// A valid place makes the screen set a new adapter, which marks the end of the reload.
		waitFor(() -> list.getAdapter() != before);
		assertEquals(List.of("Lincoln Bag Works", "Prairie Pen Company"), column(list, R.id.supplierName).subList(0, 2));
		// The list is now measured from Springfield, IL, so Lincoln Bag Works reads 0.0 miles.
		assertEquals(List.of("0.0 miles", "178.6 miles"), column(list, R.id.distance).subList(0, 2));
	}

	/** Change Location, then the city and state of the USA, then Ok. */
	private static void changeLocation(Activity nearby, String city, String state) {
		// Each click opens a new dialog, so getLatestDialog returns the one this click just
		// showed.
		nearby.findViewById(R.id.changeLocBtn).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.city_edit)).setText(city);
		((EditText) dialog.findViewById(R.id.state_edit)).setText(state);
		// radioButton1 is clicked so the typed city and state are taken as a place in the USA, as
		// the method's comment describes.
		dialog.findViewById(R.id.radioButton1).performClick();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Queued work runs before the caller reads the error dialog or the list.
		idle();
	}
}
