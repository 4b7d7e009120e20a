/*
 * Shows one product's details. Product name, code, price and image address come from the launching
 * Intent, and the supplier's contact number comes from the application database. When the network
 * is up, DownloadWebPageTask fetches the related-products list in the background. Then, on the UI
 * thread, it parses the product-detail XML into the text rows, loads the main image and starts
 * ImageLoadingTask. ImageLoadingTask downloads every related image into imageData, which
 * ImageAdapter serves to the Gallery by position, aligned with similarproductData. The
 * didOnCreateExecute and isForNextFlow flags decide whether onResume repeats the network check and
 * restarts the download.
 */
package com.aws.webview;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aws.controller.AwsApplication;
import com.aws.lazyloadinglist.MemoryCache;
import com.aws.parsers.ProductDetailParsing;
import com.aws.parsers.ProductDetailSet;
import com.aws.utility.Constants;
import com.aws.utility.DownloadData;
import com.aws.utility.Globals;
import com.aws.utility.ImageCacheUtil;
import com.aws.utility.NetworkConnection;
import com.aws.utility.Utility;
import com.aws.webview.list.ListViewAdapter;
import com.aws.webview.list.ProductListNodeWrapper;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.HttpResponse;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Acts as its own click listener: onClick dispatches on the clicked view's id, while the
 * activity-level onItemClick does nothing and the gallery uses its own listener.
 */
public class CopyOfProductDetailScreen extends Activity implements
		OnItemClickListener, OnClickListener {

	/**
	 * Kept in a field because the dialog's own button handlers dismiss it through this reference;
	 * each network check overwrites it with a new dialog.
	 */
	private AlertDialog noNetworkDlg = null;
	/**
	 * sid is the key for the supplier database lookup and is passed on to the supplier screen and
	 * to related product screens; sName is passed on the same way.
	 */
	private String prodId, sid, sName;
	/**
	 * Downloaded into bitmap after the detail fetch and sent to ProductImage when the main image
	 * is tapped.
	 */
	private String prodImageURL;
	private AwsApplication mApplication;
	private Button homeBtn;
	
	private TextView colors, colorsTxtView, materials, materialsTxtView, leatherProd,
			leatherProdTxtView, personalCharges, personalChargesTxtView, price1,
			price1TxtView, price2, price2TxtView, price3, price3TxtView, price4,
			price4TxtView, descriptionTxtView, furDescTitleTxtView, 
			furtherDescrTxtdescriptionTxtView, size, sizeTxtView,
			weight, weightTxtView, prodCodeTxt, prodPriceTxt, prodNameTxt;

	private ImageView prodImage;
	ProgressDialog pDialog;
	/**
	 * onCreate sets this to true; onPause clears it unless a click has set isForNextFlow, and
	 * onResume repeats the network check only when it is false.
	 */
	private boolean didOnCreateExecute = false;
	/**
	 * Set by onClick and cleared again in onResume and when a related product is chosen, so only
	 * the click handler's own navigation keeps didOnCreateExecute true across the pause.
	 */
	private boolean isForNextFlow = false;
	MemoryCache memoryCache = new MemoryCache();
	LinearLayout suppLay;
	private Context context;
	private RelativeLayout pricingLay;
	/**
	 * Each element is a HashMap with the keys PRODUCTID, PRODUCTNAME, PRODUCTCODE, PRICE and
	 * IMGURL; index i matches imageURLCache, imageData and the gallery position.
	 */
	private ArrayList similarproductData;
	/**
	 * Base for both service requests, the detail XML and the related-products listing.
	 */
	String urlPrefix;

	ProductDetailParsing mProductDetailParsing;
	private Button contactBtn;
	private Gallery galleryView;
	private ProgressBar myprogressBar;
	/**
	 * Filled by ImageLoadingTask; its length is the gallery's item count, and a null entry leaves
	 * that item's image empty.
	 */
	public Bitmap[] imageData = null;
	/**
	 * IMGURL of every related product, in the same order as similarproductData.
	 */
	private ArrayList imageURLCache;
	ProductListNodeWrapper productListNodeWrapper;
	ListViewAdapter listViewAdapter;
	private LinearLayout saveImageLay;
	/**
	 * Main product image, set in onPostExecute and written out by saveImageInSDCard.
	 */
	Bitmap bitmap;
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle mBundle) {
		// The layout must be set before any findViewById call below.
		super.onCreate(mBundle);
		setContentView(R.layout.product_detail);
		
		context = this;
		mApplication = (AwsApplication)getApplication();
		
		Intent intent = getIntent();
		// These extras keys must match what the launching screen puts in; a missing extra yields
		// null.
		prodId = intent.getStringExtra("PRODUCTID");
		sid = intent.getStringExtra("SID");
		sName = intent.getStringExtra("SUPNAME");
		// ....Product details....
		String prodName = intent.getStringExtra("PRODUCTNAME");
		String prodCode = intent.getStringExtra("PRODUCTCODE");
		String prodPrice = intent.getStringExtra("PRICE");
		prodImageURL = intent.getStringExtra("IMGURL");
		urlPrefix = intent.getStringExtra("urlPrefix");

		homeBtn = (Button)findViewById(R.id.homeBtn);
		homeBtn.setOnClickListener(this);
		
		prodImage = (ImageView) findViewById(R.id.prodIconImage);
		prodImage.setOnClickListener(this);
		saveImageLay=(LinearLayout) findViewById(R.id.saveImageLay);
		saveImageLay.setOnClickListener(this);
		prodNameTxt = (TextView) findViewById(R.id.productNmTxt);
		prodCodeTxt = (TextView) findViewById(R.id.prodCodeTxtView);
		prodPriceTxt = (TextView) findViewById(R.id.prodPriceTxtView);

		// Intent Data
		TextView tv1 = (TextView) findViewById(R.id.prodNameTxtView);
		tv1.setText(prodName);

		
		suppLay = (LinearLayout) findViewById(R.id.suppLay);
		suppLay.setOnClickListener(this);

		prodNameTxt.setText(prodName);
		prodCodeTxt.setText(prodCode);
		// With no PRICE extra the view keeps the text from the layout.
		if (prodPrice != null) {
			prodPriceTxt.setText(prodPrice);
		}

		// Depends on mApplication and sid, which are both assigned above.
		String number = getSupplierContactNumber(); // ..Get Supplier Contact
													// Number from DB....
		
		TextView suppContactTxt = (TextView) findViewById(R.id.supplierContactNumberTxtView);
		suppContactTxt.setText(number);

		TextView suppContactImg = (TextView) findViewById(R.id.supplierContactNumberImg);
		suppContactImg.setText(number);

		System.out.println("sName== " + sName);
		TextView suppNmTxt = (TextView) findViewById(R.id.suppName);
		suppNmTxt.setText(sName);

		System.out.println("prodId== " + prodId);
		System.out.println("prodName== " + prodName);
		System.out.println("prodCode== " + prodCode);
		
		galleryView = (Gallery) findViewById(R.id.gallery);
		myprogressBar = (ProgressBar) findViewById(R.id.progress_large);
		myprogressBar.setVisibility(View.VISIBLE);
		
		

		descriptionTxtView = (TextView) findViewById(R.id.descriptionTxtView);
		furDescTitleTxtView = (TextView) findViewById(R.id.furDescTitleTxtView);
		furtherDescrTxtdescriptionTxtView = (TextView) findViewById(R.id.furtherDescrTxtdescriptionTxtView);

		size = (TextView) findViewById(R.id.size);
		sizeTxtView = (TextView) findViewById(R.id.sizeTxtView);
		weight = (TextView) findViewById(R.id.weight);
		weightTxtView = (TextView) findViewById(R.id.weightTxtView);

		colors = (TextView) findViewById(R.id.colors);
		colorsTxtView = (TextView) findViewById(R.id.colorsTxtView);
		materials = (TextView) findViewById(R.id.materials);
		materialsTxtView = (TextView) findViewById(R.id.materialsTxtView);
		leatherProd = (TextView) findViewById(R.id.leatherProd);
		leatherProdTxtView = (TextView) findViewById(R.id.leatherProdTxtView);
		personalCharges = (TextView) findViewById(R.id.personalCharges);
		personalChargesTxtView = (TextView) findViewById(R.id.personalChargesTxtView);
		price1 = (TextView) findViewById(R.id.price1);
		price1TxtView = (TextView) findViewById(R.id.price1TxtView);
		price2 = (TextView) findViewById(R.id.price2);
		price2TxtView = (TextView) findViewById(R.id.price2TxtView);
		price3 = (TextView) findViewById(R.id.price3);
		price3TxtView = (TextView) findViewById(R.id.price3TxtView);
		price4 = (TextView) findViewById(R.id.price4);
		price4TxtView = (TextView) findViewById(R.id.price4TxtView);
		pricingLay = (RelativeLayout) findViewById(R.id.pricingLay);
		

		// Set before the network check, so the onResume that follows onCreate skips a second check
		// and a second download.
		didOnCreateExecute = true;
		// Offline: the Settings button opens the wireless settings and raises
		// Constants.isSettingsClicked so the later onResume can start the download, while Cancel
		// closes this screen.
		if (!Utility.IsInternetAvailable(context)) {
			noNetworkDlg = new AlertDialog.Builder(context)
					.setIcon(R.drawable.icon)
					.setTitle("No Network Connection")
					.setMessage(
							"Cannot connect to Internet. Please check your connection settings and try again.")
					.setPositiveButton("Settings",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									noNetworkDlg.dismiss();

									Intent myIntent = new Intent(
											android.provider.Settings.ACTION_WIRELESS_SETTINGS);
									context.startActivity(myIntent);
									Constants.isSettingsClicked = true;
								}
							})
					.setNegativeButton("Cancel",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									noNetworkDlg.dismiss();
									finish();
								}
							}).create();
			noNetworkDlg.show();
		} else if (Globals.isNetworkAvailable) {
			new DownloadWebPageTask().execute("Hi", "Hello");
		}
		
		
		
		
		

	}

	/**
	 * Runs the supplier query with sid as its single argument. It walks every row but keeps only
	 * column 14 of the last one: with three rows, the third row's value is returned. A null or
	 * empty cursor returns null, which leaves both contact TextViews blank.
	 */
	private String getSupplierContactNumber() {
		String contactNumber = null;
		ArrayList<String> suppData = new ArrayList<String>();
		suppData.add(sid);
		Cursor mCursor = mApplication.getDatabaseResult(Constants.QUERY_SUPPLIER_BY_SID_FOR_NEARBY, suppData);
		if (mCursor != null && mCursor.moveToFirst()) {
			do {
				if (mCursor.isLast()) {
					contactNumber = mCursor.getString(14);
				}
			} while (mCursor.moveToNext());
		}
		return contactNumber;
	}

	@Override
	public void onPause() {
		super.onPause();
		if (!isForNextFlow) {
			didOnCreateExecute = false;
		}
	}

	@Override
	public void onDestroy() {
		// A task still running would dismiss this dialog after its window is gone.
		if (pDialog != null)
			pDialog.dismiss();
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();

		isForNextFlow = false;
		if (didOnCreateExecute == false) {
			if (!Utility.IsInternetAvailable(context)) {
				noNetworkDlg = new AlertDialog.Builder(context)
						.setIcon(R.drawable.icon)
						.setTitle("No Network Connection")
						.setMessage(
								"Cannot connect to Internet. Please check your connection settings and try again.")
						.setPositiveButton("Settings",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										noNetworkDlg.dismiss();

										Intent myIntent = new Intent(
												android.provider.Settings.ACTION_WIRELESS_SETTINGS);
										context.startActivity(myIntent);
										Constants.isSettingsClicked = true;
									}
								})
						.setNegativeButton("Cancel",
								new DialogInterface.OnClickListener() {
									// Unlike the dialog in onCreate, Cancel here leaves the screen
									// open.
									public void onClick(DialogInterface dialog,
											int whichButton) {
									}
								}).create();
				noNetworkDlg.show();
				// Even while the check above reports no internet, a raised settings flag is
				// consumed here and the download still starts if Globals.isNetworkAvailable is
				// true.
				if (Constants.isSettingsClicked == true) {
					Constants.isSettingsClicked = false;
					if (Globals.isNetworkAvailable) {
						new DownloadWebPageTask().execute("Hi", "Hello");
					}
				}
			} else {
				if (Constants.isSettingsClicked == true
						|| Constants.galleriaIsSettingsClicked == true) {
					Constants.isSettingsClicked = false;
					if (Globals.isNetworkAvailable) {
						new DownloadWebPageTask().execute("Hi", "Hello");
					}
				}
				
			}
		}
	}

	/**
	 * Returns null for a null src, an IOException, or a stream BitmapFactory cannot decode.
	 */
	private Bitmap getBitmapFromURL(String src) {
		Bitmap myBitmap = null;
		if (src != null) {
			try {
				System.out.println("src... " + src);
				URL url = new URL(src);
				HttpURLConnection connection = (HttpURLConnection) url
						.openConnection();
				connection.setDoInput(true);
				connection.connect();
				InputStream input = connection.getInputStream();
				myBitmap = BitmapFactory.decodeStream(input);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return myBitmap;
	}

	/**
	 * Fetches and parses the detail XML synchronously with ProductDetailParsing as the SAX
	 * handler, then fills the description, specification and pricing views. Any exception is only
	 * logged, so views not reached keep their layout text.
	 */
	private void setProductDetail() {
		try {
			/** Handling XML */
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			// Do not resolve external entities from the downloaded XML
			try {
				xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
				xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (Exception e) {
				e.printStackTrace();
			}
			String url = urlPrefix + "/productdetails.do?ProductId="+ prodId;
			URL sourceUrl = new URL(url);
			System.out.println("webUrl == " + url);
			/** Create handler to handle XML Tags */
			mProductDetailParsing = new ProductDetailParsing();
			xr.setContentHandler(mProductDetailParsing);
			InputSource is = new InputSource(sourceUrl.openStream());
			xr.parse(is);
			
			ProductDetailSet productDetailSet = mProductDetailParsing.getParsedData();

			System.out.println("mCategortDataSet==1 "+ productDetailSet.getDescription());
			System.out.println("mCategortDataSet==2 "+ productDetailSet.getFurtherDescription());
			System.out.println("mCategortDataSet==3 "+ productDetailSet.getproductPrice());
			System.out.println("mCategortDataSet==4 "+ productDetailSet.getproductQty());
			System.out.println("mCategortDataSet==5 "+ productDetailSet.getSpecificationName());
			System.out.println("mCategortDataSet==6 "+ productDetailSet.getSpecificationValue());

			descriptionTxtView.setText(productDetailSet.getDescription());

			// Without a further description, its title, divider and text are all hidden.
			if (productDetailSet.getFurtherDescription() != null) {
				furtherDescrTxtdescriptionTxtView.setText(productDetailSet
						.getFurtherDescription());
			} else {

				View tv = findViewById(R.id.furtherDesNmTx);
				tv.setVisibility(View.GONE);
				View v = (View) findViewById(R.id.furtherDesViewLine);
				v.setVisibility(View.GONE);
				furtherDescrTxtdescriptionTxtView.setVisibility(View.GONE);
			}

			// The six specification rows (size, weight, colors, materials, leather, personal
			// charges) take name/value pairs in that fixed order, each shown row advancing
			// specIndex. Once specIndex reaches the name list's size, every remaining row is
			// hidden. Example: three names fill size, weight and colors and hide the last three
			// rows.
			int specIndex = 0;
			if (productDetailSet.getSpecificationName() == null
					|| productDetailSet.getSpecificationName().isEmpty()) {
				View tv = findViewById(R.id.prodDtlsTxtView);
				tv.setVisibility(View.GONE);
			}

			if (productDetailSet.getSpecificationName() == null
					|| productDetailSet.getSpecificationName().isEmpty()) {

				View v = (View) findViewById(R.id.leatherProdLine);
				v.setVisibility(View.GONE);
				size.setVisibility(View.GONE);
				sizeTxtView.setVisibility(View.GONE);
			} else {
				String s = null;
				// Only the first row guards against an empty value list; it then shows a null
				// value, while later rows read the value list at the same index as the name.
				if (!productDetailSet.getSpecificationValue().isEmpty()) {
					s = productDetailSet.getSpecificationValue().get(specIndex);
				}

				size.setText(productDetailSet.getSpecificationName().get(specIndex)
						+ " :-");
				sizeTxtView.setText(s);
				specIndex++;
			}

			if (productDetailSet.getSpecificationName() == null
					|| productDetailSet.getSpecificationName().isEmpty()
					|| productDetailSet.getSpecificationName().size() <= specIndex) {
				View v = (View) findViewById(R.id.weightLine);
				v.setVisibility(View.GONE);

				weight.setVisibility(View.GONE);
				weightTxtView.setVisibility(View.GONE);
			} else {
				weight.setText(productDetailSet.getSpecificationName().get(specIndex)
						+ " :-");
				weightTxtView.setText(productDetailSet.getSpecificationValue()
						.get(specIndex));
				specIndex++;
			}

			if (productDetailSet.getSpecificationName() == null
					|| productDetailSet.getSpecificationName().isEmpty()
					|| productDetailSet.getSpecificationName().size() <= specIndex) {

				View v = (View) findViewById(R.id.colorsLine);
				v.setVisibility(View.GONE);

				colors.setVisibility(View.GONE);
				colorsTxtView.setVisibility(View.GONE);
			} else {
				colors.setText(productDetailSet.getSpecificationName().get(specIndex)
						+ " :-");
				colorsTxtView.setText(productDetailSet.getSpecificationValue()
						.get(specIndex));
				specIndex++;
			}

			if (productDetailSet.getSpecificationName() == null
					|| productDetailSet.getSpecificationName().isEmpty()
					|| productDetailSet.getSpecificationName().size() <= specIndex) {
				View v = (View) findViewById(R.id.materialsLine);
				v.setVisibility(View.GONE);

				materials.setVisibility(View.GONE);
				materialsTxtView.setVisibility(View.GONE);
			} else {
				materials.setText(productDetailSet.getSpecificationName().get(specIndex)
						+ " :-");
				materialsTxtView.setText(productDetailSet.getSpecificationValue()
						.get(specIndex));
				specIndex++;
			}

			if (productDetailSet.getSpecificationName() == null
					|| productDetailSet.getSpecificationName().isEmpty()
					|| productDetailSet.getSpecificationName().size() <= specIndex) {
				View v = (View) findViewById(R.id.leatherProdLine);
				v.setVisibility(View.GONE);

				leatherProd.setVisibility(View.GONE);
				leatherProdTxtView.setVisibility(View.GONE);
			} else {
				leatherProd.setText(productDetailSet.getSpecificationName().get(specIndex)
						+ " :-");
				leatherProdTxtView.setText(productDetailSet
						.getSpecificationValue().get(specIndex));
				specIndex++;
			}

			if (productDetailSet.getSpecificationName() == null
					|| productDetailSet.getSpecificationName().isEmpty()
					|| productDetailSet.getSpecificationName().size() <= specIndex) {
				View v = (View) findViewById(R.id.personalChanresLine);
				v.setVisibility(View.GONE);

				personalCharges.setVisibility(View.GONE);
				personalChargesTxtView.setVisibility(View.GONE);
			} else {
				personalCharges.setText(productDetailSet.getSpecificationName()
						.get(specIndex) + " :-");
				personalChargesTxtView.setText(productDetailSet
						.getSpecificationValue().get(specIndex));
				specIndex++;
			}

			// An empty price list hides the whole pricing section. Otherwise four quantity/price
			// tiers are read from indexes 0 to 3, and a price without a "." gets ".00" appended:
			// "12" shows as "12.00" and "12.5" stays "12.5".
			if (productDetailSet.getproductPrice().size() == 0) {
				View v = (View) findViewById(R.id.priceViewLine);
				v.setVisibility(View.GONE);

				TextView tv = (TextView) findViewById(R.id.pricingNmTx);
				tv.setVisibility(View.GONE);
				pricingLay.setVisibility(View.GONE);
			} else {
				price1.setText(productDetailSet.getproductQty().get(0) + " :-");
				if (productDetailSet.getproductPrice().get(0).contains(".")) {
					price1TxtView.setText(productDetailSet.getproductPrice()
							.get(0));
				} else {
					price1TxtView.setText(productDetailSet.getproductPrice()
							.get(0) + ".00");
				}

				price2.setText(productDetailSet.getproductQty().get(1) + " :-");
				if (productDetailSet.getproductPrice().get(1).contains(".")) {
					price2TxtView.setText(productDetailSet.getproductPrice()
							.get(1));
				} else {
					price2TxtView.setText(productDetailSet.getproductPrice()
							.get(1) + ".00");
				}

				price3.setText(productDetailSet.getproductQty().get(2) + " :-");
				if (productDetailSet.getproductPrice().get(2).contains(".")) {
					price3TxtView.setText(productDetailSet.getproductPrice()
							.get(2));
				} else {
					price3TxtView.setText(productDetailSet.getproductPrice()
							.get(2) + ".00");
				}

				price4.setText(productDetailSet.getproductQty().get(3) + " :-");
				if (productDetailSet.getproductPrice().get(3).contains(".")) {
					price4TxtView.setText(productDetailSet.getproductPrice()
							.get(3));
				} else {
					price4TxtView.setText(productDetailSet.getproductPrice()
							.get(3) + ".00");
				}
			}

			System.out.println("mCategortDataSet.getproductDiscountPriceCode()== "+ productDetailSet.getproductDiscountPriceCode());
			// The discount code view keeps its layout text when no code was parsed.
			if (productDetailSet.getproductDiscountPriceCode() != null) {
				TextView tv = (TextView) findViewById(R.id.priceDiscCodeTxtView);
				tv.setText(productDetailSet.getproductDiscountPriceCode());
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
	}

	@Override
	public void onClick(View v) {
		isForNextFlow = true;
		if (v.getId() == prodImage.getId()) {
			isForNextFlow = true;

			Intent intent = new Intent(CopyOfProductDetailScreen.this, ProductImage.class);
			intent.putExtra("IMGURL", prodImageURL);

			startActivity(intent);
		} else if (v.getId() == homeBtn.getId()) {
			// The screen is closed before the application switches to the menu state.
			finish();
			mApplication.changeState(Constants.SCREEN_MENU, "");
		} else if (v.getId() == suppLay.getId()) {
			// launch supplier detail when user selects
			mApplication.changeState(Constants.SCREEN_SUPPLIER_DETAIL, sid, "NOT_FOR_FINDIT");
		} else if (v.getId() ==saveImageLay.getId()) {
			saveImageInSDCard(); 
		}
	}
	

/**
 * Asks for confirmation, then writes the main image bitmap into the image cache folder. The name
 * is Globals.fileName plus a number: the folder's file count plus one, or 0 when listFiles returns
 * null. Example: three existing files give count 4 and the name ending "4.jpg". All failures are
 * only logged.
 */
private void saveImageInSDCard() {

	Dialog alert = new AlertDialog.Builder(context)
			.setTitle("Do you want to save image in SD Card?")
			.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					
					try {
						Globals.imageCacheFolderPath = ImageCacheUtil.createImageCacheFolderPath(context);
						
						   File qpImageCacheDir = new File(Globals.imageCacheFolderPath);
						   
						    File[] files = qpImageCacheDir.listFiles();
						    int count=0;
						    if(files!=null){
             	              count=files.length+1;
						    }

						 System.out.println("count==="+count);
				        String filePath=Globals.imageCacheFolderPath+"/"+Globals.fileName+count+".jpg";
				        System.out.println("filePath=="+filePath);
				          File file = new File(filePath);
				          BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(filePath));
				          // Quality 100 is the highest setting for compress.
				          bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				  Toast.makeText(context, "Image saved successfully.", 4000)
				  .show();
						          out.flush();
						          out.close();  
				  
						
					} catch (Exception e) {
						try {
							e.printStackTrace();
						} catch (Exception e1) {
							e1.printStackTrace();
						}
					}
				}
			})
			.setNegativeButton("No", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
				}
			}).create();
	alert.show();
}
	
	
	/**
	 * Runs the whole load. onPreExecute shows a blocking dialog, doInBackground fetches the
	 * related list, and onPostExecute does the detail parse and main image on the UI thread before
	 * starting the gallery image downloads.
	 */
	private class DownloadWebPageTask extends AsyncTask<String, Integer, String> {
		Bitmap bmImg;
		ImageAdapter imageAdapter;
		int myProgress;
		int i=0,id=0;

		@Override
		protected void onPreExecute() {
			// Stored in the activity field so onDestroy can dismiss it; it cannot be cancelled by
			// the user.
			pDialog = ProgressDialog.show(CopyOfProductDetailScreen.this, "Please wait...", "Retrieving data ...", true);
			pDialog.setMessage("Retrieving data ...");
			pDialog.setIndeterminate(true);
			pDialog.setIcon(R.drawable.icon);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... urls) {
			try {
				getSimilarProductData();
			} catch (Exception e) {
				e.printStackTrace();
			}
			if(i!=0){
     			myProgress  += 10;		
				publishProgress(myProgress);
			}

			// Exceptions are caught above, so the result is "Valid" even when the related list
			// could not be fetched.
			return "Valid";
		}

		

		@Override
		protected void onProgressUpdate(Integer... progress) {
			
		}

		@Override
		protected void onPostExecute(String result) {
			
			// Runs before the dismiss, so the wait dialog also covers the detail XML download and
			// parse.
			setProductDetail(); // Set product detail....
			pDialog.dismiss();
			if (result.equalsIgnoreCase("Valid")) {
				bitmap=getBitmapFromURL(prodImageURL);
				prodImage.setImageBitmap(bitmap);
				// imageURLCache is non-null once getSimilarProductData has reached its assignment,
				// even with zero entries, so the gallery task usually runs.
				if (imageURLCache != null) {
					new ImageLoadingTask().execute();
				}
			}
			
		}

	

		/**
		 * Fills similarproductData through DownloadData and copies each entry's IMGURL into
		 * imageURLCache in the same order. If the list comes back null, the related-products
		 * layout is set to GONE and the size() call ends in the catch, leaving imageURLCache empty
		 * but non-null.
		 */
		private void getSimilarProductData() {
			try {
				DownloadData downloadData = new DownloadData(context);
				String url = urlPrefix+ "/relatedproductlisting.do?ProductId=" + prodId;
				System.out.println("similarproductData url = " + url);
				similarproductData = downloadData.getDataFromServer(url);

				if(similarproductData==null){
					findViewById(R.id.similarProdLay).setVisibility(View.GONE);
				}

				imageURLCache = new ArrayList();
				for (int i = 0; i < similarproductData.size(); i++) {
					HashMap data_items = (HashMap) similarproductData.get(i);
					imageURLCache.add(((HashMap)similarproductData.get(i)).get("IMGURL"));
				}
				System.out.println("suppData== " + String.valueOf(similarproductData));
				System.out.println("suppData size== " + similarproductData.size());
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		

		/**
		 * bmImg is a field of the task, cleared first, so a failed or empty download returns null.
		 * Building the URL first makes a malformed address fail before any request is sent.
		 */
		private Bitmap downloadFile(String fileUrl) {
			bmImg = null;
			   try {
			 URL myFileUrl = new URL (fileUrl.trim());
                 NetworkConnection connection = new NetworkConnection();
                 // The request goes through NetworkConnection with the untrimmed address; a null
                 // response leaves bmImg null.
                 HttpResponse response = connection.executeHttpGet(fileUrl);
                 if (response != null) {
                         bmImg = BitmapFactory.decodeStream(connection.getResponseAsInputStream(response));
                         
                 }
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return bmImg;
		}


		/**
		 * Downloads related images one by one, in list order, into imageData at matching indexes,
		 * then attaches the adapter and hides the progress bar. A failed download stores null for
		 * that slot.
		 */
		public class ImageLoadingTask extends AsyncTask<Void, Void, Drawable[]> {

		     protected void onPreExecute() {

		        }

		     @Override
		    protected Drawable [] doInBackground(Void... params) {
		    	 // Sized to the URL count before any download, so the adapter count always matches
		    	 // the number of related products.
		    	 imageData = new Bitmap [imageURLCache.size()];
		    	 Drawable[] imageDrawable =null;
		    	 
		    	 if (imageData != null) {
		    		 if(imageURLCache!= null){
		    			 System.out.println("hi i m in do background...");
		    			 imageAdapter = new ImageAdapter(CopyOfProductDetailScreen.this);
		    			 Bitmap bitmapImage = null;

		    			 imageDrawable = new Drawable[imageURLCache.size()];
		    			 for(int i = 0; i <imageURLCache.size();i++){
		    				 try{
		    					 bitmapImage = downloadFile((String) imageURLCache.get(i));
		    				 }catch(Exception e){
		    					 e.printStackTrace();
		    				 }

		    				 System.out.println("imageData.length=="+ imageData.length + "i=== " + i);
		    				 // The index is the only link between an image and its product data,
		    				 // so the order must follow imageURLCache.
		    				 imageData[i] = bitmapImage;

		    			 }
		    			 publishProgress();

		    		 }
		    	 }
		    	 return imageDrawable;
		     }

		     @Override
		     protected void onProgressUpdate(Void... values) {
		      
		     }

		     @Override
		     protected void onPostExecute(Drawable [] result)
		     {
		            displayImage(result);
			        myprogressBar.setVisibility(View.GONE);
		     }

			private void displayImage(Drawable[] result) {

				// The adapter is attached only after all downloads finish, so the gallery never
				// reads a partially filled array. setSelection(1) starts on the second item.
				galleryView.setAdapter(imageAdapter);
		    	galleryView.setSelection(1);
				galleryView.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView parent, View v,
							int position, long id) {

						// Cleared so the pause caused by opening another product clears
						// didOnCreateExecute and returns here through a fresh network check.
						isForNextFlow = false;

			            // Gallery positions index similarproductData directly, because imageData
			            // was built in the same order.
			            String prodId = (String) ((HashMap) similarproductData.get(position)).get("PRODUCTID");
			            String prodName = (String) ((HashMap) similarproductData.get(position)).get("PRODUCTNAME");
			            String prodCode = (String) ((HashMap) similarproductData.get(position)).get("PRODUCTCODE");
			            String prodPrice = (String) ((HashMap) similarproductData.get(position)).get("PRICE");
			            String prodURL = (String) ((HashMap) similarproductData.get(position)).get("IMGURL");

			            // Arguments follow the order of the new screen's extras, and the current
			            // sid, sName and urlPrefix are carried along.
			            mApplication.changeState(Constants.SCREEN_PRODUCT_DETAIL, prodId, prodName, prodCode, prodPrice, prodURL, urlPrefix, sid, sName);

					}
				});

		     }

		}   

	}
	
	/**
	 * Serves one gallery item per imageData entry, taking the item's image from imageData and its
	 * texts from similarproductData at the same position.
	 */
	public class ImageAdapter extends BaseAdapter {
		int mGalleryItemBackground;
		private Context mContext;
		private LayoutInflater inflater=null;
		private Activity activity;
	    public ImageAdapter(Activity a) {
	        activity = a;
	        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	     }

	    public int getCount() {
	        	// imageData is assigned at the start of ImageLoadingTask.doInBackground, before
	        	// this adapter is attached to the gallery.
	        	return imageData.length;
	    }

	    public Object getItem(int position) 
	    {
	        return position;
	    }

	    public long getItemId(int position) 
	    {
	        return position;
	    }

	    public View getView(int position, View convertView, ViewGroup parent) 
	    {
	        View vi = convertView;
	    	try {
	        	
	        	 ViewHolder holder;
	  	        // A new row is inflated and its child views cached in a ViewHolder tag; a recycled
	  	        // row reuses the tag and skips the lookups.
	  	        if (convertView == null) {
	  	        	
	  	        	vi = inflater.inflate(R.layout.gallary_item, null);
	  	        	
	  	        	
	  	        	holder = new ViewHolder();
	  	        	holder.textProdName = (TextView) vi.findViewById(R.id.prodNameTxtView);
	  	        	holder.textProdCode = (TextView) vi.findViewById(R.id.prodCodeTxtView);
	  	        	holder.textProdPrice = (TextView) vi.findViewById(R.id.prodPriceTxtView);
	  	        	holder.image = (ImageView)vi.findViewById(R.id.prodIconImage);

	  	        	vi.setTag(holder);
	  	        } else {
	  	        	holder = ( ViewHolder ) vi.getTag();
	  	        }
	  	        
	  	        String prodName = (String) ((HashMap) similarproductData.get(position)).get("PRODUCTNAME");
	  	        String prodCode = (String) ((HashMap) similarproductData.get(position)).get("PRODUCTCODE");
	  	        String prodPrice = (String) ((HashMap) similarproductData.get(position)).get("PRICE");
	  	        

	  	        holder.textProdName.setText(prodName);
	  	        holder.textProdCode.setText(prodCode);
	  	        // A missing price is set to "" so a recycled row does not keep the previous item's
	  	        // price.
	  	        if(prodPrice != null){
	  	        	holder.textProdPrice.setText(prodPrice);
	  	        }
	  	        else{
	  	        	holder.textProdPrice.setText("");
	  	        }
	  	        // A null bitmap from a failed download clears the image.
	  	        holder.image.setImageBitmap(imageData[position]);
				
			} catch (Exception e) {
				e.printStackTrace();
			} catch (Throwable e) {
			}

	        return vi;
	    }
	    
	    /**
	     * Holds the four child views of one gallery row so they are looked up only once per
	     * inflated view.
	     */
	    public class ViewHolder {
	    	public TextView textProdName;
	        public TextView textProdCode;
	        public TextView textProdPrice;
	    	public ImageView image;
	    }

	}
}
