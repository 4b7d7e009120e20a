/*
 * Downloads one product image from the URL passed in the "IMGURL" intent extra, shows it, and lets
 * the user save it to the image cache folder. onCreate checks connectivity and, when both checks
 * pass, runs RetriveDataTask, which shows a spinner, fetches into the shared bitmap field off the
 * main thread, then displays it or a placeholder. onCreate sets didOnCreateExecute and onPause
 * clears it, so onResume checks again only after a pause. It also reads the static Constants
 * settings flags to decide whether to fetch again after a return from system settings.
 */
package com.aws.webview;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.aws.controller.AwsApplication;
import com.aws.utility.Constants;
import com.aws.utility.Globals;
import com.aws.utility.ImageCacheUtil;
import com.aws.utility.Utility;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ProductImage extends Activity {

	private ImageView productImage;
	private ImageView prodImage;
	private ProgressBar myprogressBar;
	private String prodId, prodImageURL;
	private Context context;
	private AlertDialog noNetworkDlg = null;
	private boolean didOnCreateExecute = false;
	private AwsApplication mApplication;
	/**
	 * Written by doInBackground and read by setCtegoriesData and the save handler; it stays null
	 * until a download decodes.
	 */
	Bitmap bitmap;
	ImageView saveImageTxt;
	ProgressDialog pDialog;

	@Override
	public void onCreate(Bundle mBundle) {
		super.onCreate(mBundle);
		context = this;
		setContentView(R.layout.product_image_screen);
		productImage = (ImageView) findViewById(R.id.product_image);
		// Null when the extra is absent; getBitmapFromURL then returns null and the placeholder is
		// shown.
		prodImageURL = getIntent().getStringExtra("IMGURL");
		saveImageTxt = (ImageView) findViewById(R.id.saveImageTxt);
		
		saveImageTxt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				saveImageInSDCard();				
			}
		});
		
		// Marks that onCreate just ran, so the onResume that directly follows skips its own check.
		didOnCreateExecute = true;
		if (!Utility.IsInternetAvailable(context)) {
			noNetworkDlg = new AlertDialog.Builder(ProductImage.this)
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
											Settings.ACTION_WIRELESS_SETTINGS);
									context.startActivity(myIntent);
									// Kept in the static Constants flag rather than a field, so
									// onResume can see it after the return from settings.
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
		} else if(Globals.isNetworkAvailable){
			// show loading...
			new RetriveDataTask().execute();
		}
	}
	
	/**
	 * Asks before writing. On Yes the cache folder path is recomputed, the name is
	 * Globals.fileName plus a number from the folder's file count, and the bitmap is written.
	 * Example: a folder with 4 files gives count 5 and a name ending in "5.jpg"; an empty folder
	 * gives 1, and a folder that cannot be listed gives 0.
	 */
	private void saveImageInSDCard() {
		
		Dialog alert = new AlertDialog.Builder(context)
				.setTitle("Do you want to save image in SD Card?")
				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								try {
									Globals.imageCacheFolderPath = ImageCacheUtil.createImageCacheFolderPath(context);

									File qpImageCacheDir = new File(
											Globals.imageCacheFolderPath);
									File[] files = qpImageCacheDir.listFiles();
									int count = 0;
									if (files != null) {
										count = files.length + 1;
									}
									System.out.println("count===" + count);
									String filePath = Globals.imageCacheFolderPath
											+ "/"
											+ Globals.fileName
											+ count + ".jpg";
									
									System.out.println("filePath==" + filePath);
									File f = new File(filePath);
									BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(filePath));
									// Any exception, including a null bitmap when nothing was
									// downloaded, lands in the catch below and is only printed.
									bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
									Toast.makeText(context,
											"Image saved successfully.", 4000).show();

								    bos.flush();
								    bos.close();
									
								} catch (Exception e) {
									try {
										e.printStackTrace();
									} catch (Exception e1) {
										e1.printStackTrace();
									}
								}
							}
						})
				.setNegativeButton("No",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
							}
						}).create();

		alert.show();
	}
	
	/**
	 * Shows the downloaded bitmap, or the splash drawable plus a short toast when the download
	 * produced none.
	 */
	private void setCtegoriesData() {
		if (bitmap != null) {
			productImage.setImageBitmap(bitmap);
		} else {
			productImage.setImageResource(R.drawable.splashscreen);
			Toast.makeText(this, "No image available.", Toast.LENGTH_SHORT)
					.show();
		}
	}

	public void onPause() {
		super.onPause();
		didOnCreateExecute = false;
	}

	public void onResume() {
		super.onResume();
		// Each branch builds a new noNetworkDlg; unlike onCreate, Cancel here only closes the
		// dialog and leaves the screen open. When Constants.isSettingsClicked is set it is cleared
		// and, if Globals.isNetworkAvailable, the image is fetched again.
		if (!didOnCreateExecute) {
			if (!Utility.IsInternetAvailable(context)) {
				noNetworkDlg = new AlertDialog.Builder(ProductImage.this)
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
												Settings.ACTION_WIRELESS_SETTINGS);
										context.startActivity(myIntent);
										Constants.isSettingsClicked = true;
									}
								})
						.setNegativeButton("Cancel",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
									}
								}).create();
				noNetworkDlg.show();
				if (Constants.isSettingsClicked) {
					Constants.isSettingsClicked = false;
					if (Globals.isNetworkAvailable) {
						new RetriveDataTask().execute();
					}

				}

			} else if (Constants.isSettingsClicked
					|| Constants.galleriaIsSettingsClicked) {
				Constants.isSettingsClicked = false;
				if (Globals.isNetworkAvailable) {
					new RetriveDataTask().execute();
				}
			}
		}
	}
	
	/**
	 * Opens an HttpURLConnection and decodes the response stream with BitmapFactory; returns null
	 * for a null src, on IOException, or when the stream cannot be decoded. Called from
	 * doInBackground because it blocks on the network.
	 */
	private Bitmap getBitmapFromURL(String src) {
		Bitmap bitmap = null;
	    if(src != null){
	    	try {
		        System.out.println("src... "+src);
		        URL url = new URL(src);
		        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		        connection.setDoInput(true);
		        connection.connect();
		        InputStream input = connection.getInputStream();
		        bitmap = BitmapFactory.decodeStream(input);
		    } catch (IOException e) {
		        e.printStackTrace();
		    }
	    }
	    return bitmap;
	}
	
	/**
	 * Same three steps as elsewhere: a non-cancelable spinner in onPreExecute, the download into
	 * the bitmap field in doInBackground, and the view update plus dismiss in onPostExecute on the
	 * main thread.
	 */
	class RetriveDataTask extends AsyncTask<Void, Integer, Void> {

		@Override
		protected void onPreExecute() {
			pDialog = ProgressDialog.show(ProductImage.this, "Please wait...",
					"Retrieving data ...", true);
			pDialog.setMessage("Retrieving data ...");
			pDialog.setIndeterminate(true);
			pDialog.setIcon(R.drawable.icon);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			bitmap = getBitmapFromURL(prodImageURL);
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... unused) {
		}

		@Override
		protected void onPostExecute(Void params) {
			
			// The image or placeholder is set before the spinner is dismissed, so it is already in
			// place when the spinner goes away.
			setCtegoriesData();
			pDialog.dismiss();
		}
	}
}
