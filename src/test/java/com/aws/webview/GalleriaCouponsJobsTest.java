/*
 * Drives the Galleria and Coupons screens from the menu and checks their slides, images and the
 * addresses they open. Images arrive asynchronously, so each test waits until the adapters are
 * filled and the bitmaps are loaded before it asserts. A tap's effect is read as the next started
 * intent: browsed() returns the intent's data string as the opened address, and the coupons test
 * also reaches ContactsDetail. After leaving, the tests wait for the image files to be closed, and
 * the galleria test also waits for its timer threads to end.
 */
package com.aws.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class GalleriaCouponsJobsTest extends AppTestBase {

	@Test
	public void galleriaShowsEachFeaturedSupplierAndOpensItsSite() {
		launch();
		updateDirectory();
		tap(menu(), 5);
		Activity galleria = next();
		assertTrue(galleria instanceof GalleriaActivity);
		Gallery gallery = galleria.findViewById(R.id.gallery);
		// The waits cover three slides and loaded images on the first and last of them, so none of
		// the later checks race the image loading.
		waitFor(() -> gallery.getAdapter() != null && gallery.getAdapter().getCount() == 3
				&& hasImage(slide(gallery, 0).getChildAt(1)) && hasImage(slide(gallery, 2).getChildAt(1)));
		String[] names = {"Lone Star Promotions", "Prairie Pen Company", "Golden Gate Drinkware"};
		for (int i = 0; i < 3; i++) {
			ViewGroup slide = slide(gallery, i);
			// Each caption is the supplier name followed by its position out of three, such as
			// "Prairie Pen Company 2/3". replaceAll collapses runs of spaces, so the caption's
			// padding does not matter.
			assertEquals(names[i] + " " + (i + 1) + "/3",
					((TextView) ((ViewGroup) slide.getChildAt(0)).getChildAt(0)).getText().toString().replaceAll(" +", " "));
			assertTrue(hasImage(slide.getChildAt(1)));
		}
		tap(gallery, 2);
		// Tapping the third slide opens that supplier's site in the browser.
		assertEquals("http://www.goldengate-drinkware.example", browsed());
		// openImageFiles must empty, so the image streams the gallery opened are all closed.
		waitFor(() -> openImageFiles().isEmpty());
		// java.util.Timer threads are named "Timer-" plus a number by default. The test waits
		// until none is left, so the gallery's timer must stop once the site is opened.
		waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().startsWith("Timer-")));
	}

	@Test
	public void couponsListSuppliersWithOffersWhoseImagesOpenTheOfferOrTheSupplier() {
		launch();
		updateDirectory();
		tap(menu(), 4);
		Activity coupons = next();
		assertTrue(coupons instanceof CouponsActivity);
		ListView suppliers = coupons.findViewById(R.id.listview);
		waitFor(() -> suppliers.getAdapter() != null);
		// Only two suppliers have offers, so only two rows are listed.
		assertEquals(2, suppliers.getCount());
		assertEquals("Lone Star Promotions", text(suppliers.getChildAt(0), R.id.supplierName));
		assertEquals("Prairie Pen Company", text(suppliers.getChildAt(1), R.id.supplierName));

		tap(suppliers, 1);
		Activity offers = next();
		assertTrue(offers instanceof CouponGalleriaActivity);
		// The offers screen is headed by the name of the supplier that was tapped.
		assertEquals("Prairie Pen Company", text(offers.getWindow().getDecorView(), R.id.supplierNmTxt));
		Gallery gallery = offers.findViewById(R.id.gallery);
		waitFor(() -> gallery.getAdapter() != null && gallery.getAdapter().getCount() == 2
				&& hasImage(gallery.getAdapter().getView(0, null, gallery))
				&& hasImage(gallery.getAdapter().getView(1, null, gallery)));
		// Tapping the second offer opens that offer's own address.
		tap(gallery, 1);
		assertEquals("http://www.prairiepen.example/offers/shipping", browsed());
		waitFor(() -> openImageFiles().isEmpty());

		// The details button opens ContactsDetail for the same supplier.
		offers.findViewById(R.id.detailBtn).performClick();
		Activity details = next();
		assertTrue(details instanceof ContactsDetail);
		assertEquals("Prairie Pen Company", text(details.getWindow().getDecorView(), R.id.supplierName));
	}

	private static ViewGroup slide(Gallery gallery, int position) {
		// A null convertView makes the adapter build a fresh slide each time it is called.
		return (ViewGroup) gallery.getAdapter().getView(position, null, gallery);
	}

	private static boolean hasImage(View view) {
		// Only a BitmapDrawable holding a non-null bitmap counts as a loaded image, so a
		// placeholder of any other drawable type fails.
		return ((ImageView) view).getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap() != null;
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** The address the browser was asked to open last. */
	private static String browsed() {
		// getNextStartedActivity removes the intent it returns, so each call reads a different
		// started activity.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString();
	}
}
