/*
 * Covers the catalog screens, from the Products tab's supplier list through categories, product
 * lists, sorting and searches to the product details and image saving. Helpers build the path step
 * by step: productsTab opens the tab, catalog opens one supplier's catalog, and canvasToteBag
 * opens one product's details directly. sort picks a dialog choice and waits for the list's
 * adapter to be replaced, since each sort reloads the list. BackEnd edits change what the stub
 * server answers between steps, which lets tests reach search matches, a failed reload and details
 * text that holds markup or characters beyond ASCII.
 */
package com.aws.webview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.aws.controller.AwsApplication;
import com.aws.utility.Constants;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import stubs.server.BackEnd;

/** Catalogs, their categories and products, product search, details and images. */
public class ProductJobsTest extends AppTestBase {

	/**
	 * Base address of the Lone Star catalog, used to build the product image address and the site
	 * that canvasToteBag passes on.
	 */
	static final String LONE_STAR = "http://catalog.lonestar-promo.example/store";

	@Test
	public void productsTabListsTheSuppliersWithCatalogsAndOpensTheTappedOnesCatalog() {
		ListView suppliers = (ListView) productsTab().findViewById(R.id.listview);
		// Only the suppliers with a catalog are listed, so two of the directory's suppliers
		// appear.
		assertEquals(List.of("Lone Star Promotions", "Prairie Pen Company"), column(suppliers, R.id.supplierName));

		tap(suppliers, 1);
		Activity catalog = next();
		assertTrue(catalog instanceof AllCategoriesActivity);
		assertEquals("Prairie Pen Company", text(catalog, R.id.suppName));
		assertEquals(List.of("Pens", "Notebooks"),
				column((ListView) catalog.findViewById(R.id.listCategories), R.id.txtMainName));
	}

	@Test
	public void aCategoryShowsItsSubCategoriesAndALeafOpensItsProducts() {
		Activity catalog = catalog(0);
		ListView categories = (ListView) catalog.findViewById(R.id.listCategories);
		assertEquals(List.of("Bags", "Drinkware"), column(categories, R.id.txtMainName));
		ListAdapter top = categories.getAdapter();
		tap(categories, 0);
		// A category with sub-categories replaces the adapter in the same screen and opens no new
		// activity. The new adapter marks the switch.
		waitFor(() -> categories.getAdapter() != top);
		assertEquals(List.of("Totes", "Backpacks"), column(categories, R.id.txtMainName));

		tap(categories, 0);
		// Totes has no sub-categories, so tapping it opens a product list headed by its name.
		Activity products = next();
		assertEquals("Totes", text(products, R.id.searchTxt));
		assertEquals(List.of("Canvas Tote Bag", "Jute Market Tote"),
				column((ListView) products.findViewById(R.id.listCategories), R.id.prodNameTxtView));

		// The supplier strip of the catalog opens ContactsDetail for supplier 1, Lone Star
		// Promotions.
		catalog.findViewById(R.id.suppLay).performClick();
		Intent details = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ContactsDetail.class.getName(), details.getComponent().getClassName());
		assertEquals("1", details.getStringExtra("supplierId"));
	}

	@Test
	public void productListShowsEachProductAndSortsInTheChosenOrder() {
		Activity catalog = catalog(0);
		tap((ListView) catalog.findViewById(R.id.listCategories), 1);
		Activity products = next();
		ListView list = (ListView) products.findViewById(R.id.listCategories);
		assertEquals(List.of("Ceramic Mug 11 oz", "Steel Tumbler 16 oz"), column(list, R.id.prodNameTxtView));
		assertEquals(List.of("LS-D310", "LS-D300"), column(list, R.id.prodCodeTxtView));
		assertEquals(List.of("$3.40", "$8.75"), column(list, R.id.prodPriceTxtView));
		ImageView thumbnail = (ImageView) list.getAdapter().getView(0, null, list).findViewById(R.id.prodIconImage);
		// Thumbnails load asynchronously, so the test waits until the first row's image is set.
		waitFor(() -> thumbnail.getDrawable() != null);

		// Choice 1 is "Price: High to Low", so the $8.75 tumbler moves above the $3.40 mug. Choice
		// 3 sorts by name, which restores the first order.
		assertEquals("Price: High to Low", sort(products, 1));
		assertEquals(List.of("Steel Tumbler 16 oz", "Ceramic Mug 11 oz"), column(list, R.id.prodNameTxtView));
		assertEquals("Product Name", sort(products, 3));
		assertEquals(List.of("Ceramic Mug 11 oz", "Steel Tumbler 16 oz"), column(list, R.id.prodNameTxtView));
	}

	@Test
	public void keywordSearchListsTheMatchingProductsAndAnUnknownWordNone() {
		Activity catalog = catalog(0);
		// btnSearch reveals the search fields that the following lines fill.
		catalog.findViewById(R.id.btnSearch).performClick();
		((EditText) catalog.findViewById(R.id.searchEditTxt)).setText("tote");
		catalog.findViewById(R.id.searchBtn).performClick();
		Activity found = next();
		assertTrue(found instanceof SearchResult);
		assertEquals("Search Result for \"tote\"", text(found, R.id.searchTxt));
		assertEquals(List.of("Canvas Tote Bag", "Jute Market Tote"),
				column((ListView) found.findViewById(R.id.listCategories), R.id.prodNameTxtView));

		((EditText) catalog.findViewById(R.id.searchEditTxt)).setText("zebra");
		catalog.findViewById(R.id.searchBtn).performClick();
		ListView none = (ListView) next().findViewById(R.id.listCategories);
		waitFor(() -> none.getAdapter() != null);
		// An unknown word still opens a result screen, whose adapter has no rows.
		assertEquals(0, none.getAdapter().getCount());

		// Product 1's description is given the phrase "100% cotton", so only the Canvas Tote Bag
		// should match the phrase with its percent sign and space.
		BackEnd.put("products", Map.of("sid", "1", "description", "Sturdy 100% cotton canvas tote."));
		((EditText) catalog.findViewById(R.id.searchEditTxt)).setText("100% cotton");
		catalog.findViewById(R.id.searchBtn).performClick();
		assertEquals(List.of("Canvas Tote Bag"),
				column((ListView) next().findViewById(R.id.listCategories), R.id.prodNameTxtView));
	}

	@Test
	public void aFailedReloadEmptiesTheProductListsAndSaysSo() {
		Activity catalog = catalog(0);
		tap((ListView) catalog.findViewById(R.id.listCategories), 1);
		Activity products = next();
		catalog.findViewById(R.id.btnSearch).performClick();
		((EditText) catalog.findViewById(R.id.searchEditTxt)).setText("tote");
		catalog.findViewById(R.id.searchBtn).performClick();
		Activity found = next();
		for (Activity screen : List.of(products, found)) {
			// Both lists are read once, so they hold products before the catalog is removed.
			column((ListView) screen.findViewById(R.id.listCategories), R.id.prodNameTxtView);
		}

		// Each sort reloads from the back end, so the next sort on either screen fails.
		BackEnd.delete("catalogs", "1"); // the back-end no longer answers for this catalog
		for (Activity screen : List.of(products, found)) {
			// The toast log is cleared for each screen, so the toast read belongs to that screen's
			// failed sort.
			ShadowToast.reset();
			sort(screen, 1);
			// On failure the list loses its adapter and shows no stale rows.
			assertNull(((ListView) screen.findViewById(R.id.listCategories)).getAdapter());
			assertEquals("Network connection is not available. Data cannot be retrieved at this time. Please try again later..",
					ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void priceRangeSearchListsTheProductsInRangeAndSortsThem() {
		Activity catalog = catalog(0);
		catalog.findViewById(R.id.btnSearch).performClick();
		((EditText) catalog.findViewById(R.id.frmEditTxt)).setText("3");
		((EditText) catalog.findViewById(R.id.toEditTxt)).setText("9");
		catalog.findViewById(R.id.goBtn).performClick();
		Activity found = next();
		ListView list = (ListView) found.findViewById(R.id.listCategories);
		assertEquals("Search Result for \"3 - 9\"", text(found, R.id.searchTxt));
		// All four products cost between $3 and $9, so all of them are listed, in name order.
		assertEquals(List.of("Canvas Tote Bag", "Ceramic Mug 11 oz", "Jute Market Tote", "Steel Tumbler 16 oz"),
				column(list, R.id.prodNameTxtView));

		sort(found, 1);
		// Choice 1 sorts by price from high to low, and choice 2 sorts by product code in
		// ascending order.
		assertEquals(List.of("$8.75", "$6.10", "$4.25", "$3.40"), column(list, R.id.prodPriceTxtView));
		sort(found, 2);
		assertEquals(List.of("LS-D300", "LS-D310", "LS-T100", "LS-T110"), column(list, R.id.prodCodeTxtView));
	}

	@Test
	public void productDetailsShowTheProductAndOpenARelatedOne() {
		Activity product = canvasToteBag();
		Gallery related = (Gallery) product.findViewById(R.id.gallery);
		waitFor(() -> related.getAdapter() != null);
		assertEquals("Sturdy 12 oz canvas tote with long handles.", text(product, R.id.descriptionTxtView));
		assertEquals("Imprint area 10 x 10 inches.Colors: [Natural, Navy, Red]",
				text(product, R.id.furtherDescrTxtdescriptionTxtView));
		// Each spec row pairs a label with a value. Here Size reads "15 x 16 in" and Material is
		// shown under the weight label.
		assertEquals("Size :- 15 x 16 in", text(product, R.id.size) + " " + text(product, R.id.sizeTxtView));
		assertEquals("Material :- Cotton canvas", text(product, R.id.weight) + " " + text(product, R.id.weightTxtView));
		assertEquals("100 :- $4.25", text(product, R.id.price1) + " " + text(product, R.id.price1TxtView));
		assertEquals("500 :- $3.60", text(product, R.id.price3) + " " + text(product, R.id.price3TxtView));
		assertEquals("5R", text(product, R.id.priceDiscCodeTxtView));
		assertEquals("8005550111", text(product, R.id.supplierContactNumberTxtView));
		assertTrue(((ImageView) product.findViewById(R.id.prodIconImage)).getDrawable() != null);
		assertEquals(List.of("Jute Market Tote", "Laptop Backpack"), column(related, R.id.prodNameTxtView));
		waitFor(() -> related.getChildCount() == 2);
		// The two related items must not overlap: the first one's right edge lies left of the
		// second one's left edge.
		assertTrue(related.getChildAt(0).getRight() < related.getChildAt(1).getLeft()); // the names do not run together

		// The second related item is product 1003, Laptop Backpack, so its details open with that
		// id.
		related.performItemClick(null, 1, 1);
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ProductDetailScreen.class.getName(), next.getComponent().getClassName());
		assertEquals("1003", next.getStringExtra("PRODUCTID"));
	}

	@Test
	public void detailsShowEachTextWholeWhenItArrivesInPiecesAndWithoutHtmlTags() {
		// The description has an en dash, the size has a multiplication sign and the material
		// holds <b> tags. The specs use name=value pairs split by ';'.
		BackEnd.put("products", Map.of("sid", "1", "description", "Sturdy canvas tote \u2013 long handles.",
				"specs", "Size=15 \u00d7 16 in;Material=Cotton <b>canvas</b>"));
		Activity product = canvasToteBag();
		// The text is filled after the details load, so the test waits for a non-empty
		// description.
		waitFor(() -> !text(product, R.id.descriptionTxtView).isEmpty());
		assertEquals("Sturdy canvas tote \u2013 long handles.", text(product, R.id.descriptionTxtView));
		// "Size=15 × 16 in" becomes "Size :- 15 × 16 in", and "Cotton <b>canvas</b>" is shown with
		// its tags removed.
		assertEquals("Size :- 15 \u00d7 16 in", text(product, R.id.size) + " " + text(product, R.id.sizeTxtView));
		assertEquals("Material :- Cotton canvas", text(product, R.id.weight) + " " + text(product, R.id.weightTxtView));
	}

	@Test
	public void theProductImageIsSavedIntoTheAlbumFromTheDetailsAndFromTheImageScreen() {
		// External storage is reported as mounted so the image can be saved.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Activity product = canvasToteBag();
		ImageView image = (ImageView) product.findViewById(R.id.prodIconImage);
		waitFor(() -> image.getDrawable() != null);
		// The first save is made from the details screen and the second from the large image
		// screen. Each one needs the confirm dialog's Ok.
		saveImage(product, R.id.saveImageLay);

		image.performClick();
		Activity large = next();
		assertTrue(large instanceof ProductImage);
		waitFor(() -> ((ImageView) large.findViewById(R.id.product_image)).getDrawable() != null);
		saveImage(large, R.id.saveImageTxt);

		File album = new File(Environment.getExternalStorageDirectory(), "AWSomeDirectoryAlbum");
		String[] saved = album.list();
		Arrays.sort(saved);
		// The two saves are numbered 1 and 2. The listing is sorted so the check does not depend
		// on the file system's order.
		assertArrayEquals(new String[] { "AwsomeAppImage1.jpg", "AwsomeAppImage2.jpg" }, saved);
		// The second save, made from the large image screen, must keep the displayed image's full
		// width.
		assertEquals(image.getDrawable().getIntrinsicWidth(),
				BitmapFactory.decodeFile(new File(album, saved[1]).getPath()).getWidth());
	}

	/** The Products tab as ControlPanel hosts it, once the directory is updated. */
	private static Activity productsTab() {
		launch();
		updateDirectory();
		tap(menu(), 2);
		// The Products cell opens the tab host, and the catalog list is started with it as
		// context.
		return start(new Intent(next(), SupplierCatlog.class));
	}

	/** The catalog of the supplier at that row of the Products tab. */
	private static Activity catalog(int row) {
		ListView suppliers = (ListView) productsTab().findViewById(R.id.listview);
		// The supplier list is filled asynchronously, so the test waits for its adapter before
		// tapping.
		waitFor(() -> suppliers.getAdapter() != null);
		tap(suppliers, row);
		Activity catalog = next();
		waitFor(() -> ((ListView) catalog.findViewById(R.id.listCategories)).getAdapter() != null);
		return catalog;
	}

	/** Sort, the choice, Ok; returns the choice's label once the list is reloaded. */
	private static String sort(Activity products, int choice) {
		ListView list = (ListView) products.findViewById(R.id.listCategories);
		ListAdapter before = list.getAdapter();
		products.findViewById(R.id.sortBtn).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// The choice is clicked in the dialog's list before Ok confirms it.
		dialog.getListView().performItemClick(null, choice, choice);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Every sort replaces the adapter, so a new adapter object marks the finished reload. On
		// failure the adapter becomes null, which also ends the wait.
		waitFor(() -> list.getAdapter() != before);
		// The label is read from the dialog's own adapter, so callers check which sort they chose.
		return dialog.getListView().getAdapter().getItem(choice).toString();
	}

	/** The details of product 1001 as its product list opens them. */
	private static Activity canvasToteBag() {
		launch();
		updateDirectory();
		((AwsApplication) RuntimeEnvironment.getApplication()).changeState(Constants.SCREEN_PRODUCT_DETAIL, "1001", "Canvas Tote Bag", "LS-T100",
				"$4.25", LONE_STAR + "/images/p1001.png", LONE_STAR, "1", "Lone Star Promotions", "Bags -> Totes -> ");
		return next();
	}

	private static void saveImage(Activity screen, int save) {
		screen.findViewById(save).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("Image saved successfully.", ShadowToast.getTextOfLatestToast());
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}
}
