package com.aws.utility;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * A utility class which aggregates all the utilties for the whole application.
 */
public class Utility {
	/**
	 * This will return whether the latest recorded data is available in File or
	 * not.
	 */
	private static boolean isLatestDataAvailableInFile = false;

	/**
	 * This will terminate the thread pool and kill the process of the
	 * application.
	 * 
	 */
	public static void exitApplication() {
		// Releases the pool first. killProcess on the own pid ends the process, so nothing after
		// it runs.
		Globals.threadPool.destoryThreadPoolObject();
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * The tasks which should get executed at the time of Application Start.
	 * 
	 */
	public static void onApplicationStart(Context context) {
		// exitApplication dereferences Globals.threadPool, so this must run first.
		Globals.threadPool = ThreadPool.getThreadPoolObject();
	}

	/**
	 * This will check whether data should be read from file or not.
	 * 
	 * @return true if data is available for the current latitude and longitude
	 *         in the file.
	 */
	public static boolean shouldReadFromFileIfAvailable(Context context) {

		// previousRadius 0 means no radius is recorded yet. On a radius change, false is returned
		// and startDeletingFiles called only when both latitude and longitude differ. The previous
		// position is not updated here.
		if (Globals.previousRadius != 0
				&& Globals.currentRadius != Globals.previousRadius) {
			Globals.previousRadius = Globals.currentRadius;
			if (Globals.currentLatitude != Globals.previousLatitude
					&& Globals.currentLongitude != Globals.previousLongitude) {
				startDeletingFiles(context);
				return false;
			}
			return true;
		}

		if (Globals.currentLatitude == 0 && Globals.currentLongitude == 0) {
			return false; // Latitude and longitude are still not available.
							// Should read from server.
		}

		// -1 marks that no previous location has been recorded yet
		if (Globals.previousLatitude == -1.0
				&& Globals.previousLongitude == -1.0) {
			return true;
		} else {
			// Doubles are compared exactly, so any change in the reported fix counts as a move.
			if (Globals.currentLatitude == Globals.previousLatitude
					&& Globals.currentLongitude == Globals.previousLongitude) {
				return true;
			} else {
				// Records the new fix before startDeletingFiles, so the next call with the same
				// fix returns true.
				Globals.previousLatitude = Globals.currentLatitude;
				Globals.previousLongitude = Globals.currentLongitude;
				startDeletingFiles(context);
				return false;
			}
		}
	}

	/**
	 * Captures a screenshot of the layout and saves it as PNG to the given
	 * file path.
	 * 
	 * @param layout
	 *            the layout whose screenshot has to be captured.
	 * @param fromXCoordinate
	 *            the x coordinate from where the layout will be cropped.
	 * @param fromYCoordinate
	 *            the y coordinate from where the layout will be cropped.
	 * @param width
	 *            the width of the image to be croped.
	 * @param height
	 *            the height of the image to be croped.
	 */
	public static boolean captureScreenShot(View layout, int fromXCoordinate,
			int fromYCoordinate, int width, int height, String filePath) {
		boolean result = true;

		try {
			layout.setDrawingCacheEnabled(true);
			Bitmap bitmap = layout.getDrawingCache();
			File file = new File(filePath);

			// The file is opened before cropping, so a failed crop still leaves it created.
			BufferedOutputStream outputSteam = new BufferedOutputStream(
					new FileOutputStream(file));

			// The rectangle must lie inside the drawing cache, or createBitmap throws
			// IllegalArgumentException, and only IO errors are caught.
			bitmap = Bitmap.createBitmap(bitmap, fromXCoordinate,
					fromYCoordinate, width, height);

			// Quality is ignored for PNG, which is lossless.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputSteam);

			outputSteam.flush();

			outputSteam.close();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		return result;

	}
	/**
	 * The MediaStore entry is inserted before writing, so the returned Uri exists even when
	 * writing fails, and that failure is only logged. If insert returns null, null is returned.
	 */
	public static Uri captureScreenShot(View layout, int fromXCoordinate,
			int fromYCoordinate, int width, int height,Context context) {
		

		layout.setDrawingCacheEnabled(true);
		Bitmap bitmap = layout.getDrawingCache();
	
		bitmap = Bitmap.createBitmap(bitmap, fromXCoordinate,
					fromYCoordinate, width, height);
		
		ContentValues values = new ContentValues(3);
		values.put( MediaStore.Images.Media.MIME_TYPE, "image/jpeg" );
		Uri imageURI =  context.getContentResolver().insert( MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values );
		try {
			OutputStream outStream = context.getContentResolver().openOutputStream(imageURI);
			bitmap.compress( Bitmap.CompressFormat.JPEG, 50, outStream);
		    outStream.close();
		}catch (Exception e) {
		    Log.e("ERRRROOOORRRR", "exception while writing image", e);
		}
     return imageURI;
	}

	/**
	 * This will check for internet connectivity
	 * 
	 * @param context
	 *            Context This will return boolean value according to the
	 *            connectivity status
	 * */

	public static boolean IsInternetAvailable(Context context) {
		boolean status = false;
		try {
			ConnectivityManager connectivity = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// Side effect: sets Wi-Fi as the preferred network on every check.
			connectivity.setNetworkPreference(ConnectivityManager.TYPE_WIFI);
			NetworkInfo[] info = connectivity.getAllNetworkInfo();

			// Any connected network counts, and the loop stops at the first one.
			for (int i = 0; info != null && i < info.length && !status; i++) {
				if (info[i].isConnected()) {
					status = true;
				}
			}

		} catch (Exception exception) {
			exception.printStackTrace();
		}
		// The result is cached for other code. It is also false when the check threw.
		Globals.isNetworkAvailable = status;
		return status;
	}

	/**
	 * This will indicate whether data should be fetched from GPS databse or not
	 * based on the recorded locations.
	 * 
	 * @return true if data is need to be fetched from GPS database.
	 */
	public static boolean shouldUseGPSCoordinates() {
		return isLatestDataAvailableInFile;
	}

	private static void startDeletingFiles(Context context) {

	}

	
	/**
	 * To Share content over FaceBook,Twitter,.. social networks
	 * */
	public static void shareContentOverSocialNetwork(Context context,String mailSubject,String mailBody,Uri data) {

		Intent i = new Intent(android.content.Intent.ACTION_SEND);

		i.putExtra(android.content.Intent.EXTRA_SUBJECT, mailSubject);
		i.putExtra(android.content.Intent.EXTRA_TEXT, mailBody);
		i.putExtra(Intent.EXTRA_STREAM, data);
		i.setType("image/*");
		// startActivity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, which is not set
		// here.
		context.startActivity(Intent.createChooser(i, "MySendMail"));

	}
	public static void initlaizeCaptureAppDownLoadStatus(Context context){
		
	}
	
	
	/**
	 * Checking external storage availblity and write access
	 * */
	public static boolean checkSDCardAvailabiltyAndWriteAccess() {

		boolean mExternalStorageWriteable = false;
		boolean mExternalStorageAvailable = false;

		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {

			// We can read and write the media
			mExternalStorageAvailable = mExternalStorageWriteable = true;
		} else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
			// We can only read the media
			mExternalStorageAvailable = true;
			mExternalStorageWriteable = false;
		} else {
			// Something else is wrong. It may be one of many other states,
			// but all we need to know is we can neither read nor write.
			mExternalStorageAvailable = mExternalStorageWriteable = false;
		}

		// A read-only mount counts as unavailable.
		return mExternalStorageAvailable && mExternalStorageWriteable;

	}
	/**
	 * Gives the same result as checkSDCardAvailabiltyAndWriteAccess, with console output.
	 */
	public static boolean checkExternalStorageAvailability() {

		boolean mExternalStorageWriteable = false;
		boolean mExternalStorageAvailable = false;

		String state = Environment.getExternalStorageState();
		System.out.println("i am in true... ) ) "+0);
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			System.out.println("i am in true... ) ) "+1);
			// We can read and write the media
			mExternalStorageAvailable = mExternalStorageWriteable = true;
		} else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
			System.out.println("i am in true... ) ) "+2);
			// We can only read the media
			mExternalStorageAvailable = true;
			mExternalStorageWriteable = false;
		} else {
			System.out.println("i am in true... ) ) "+3);
			// Something else is wrong. It may be one of many other states,
			// but all we need to know is we can neither read nor write.
			mExternalStorageAvailable = mExternalStorageWriteable = false;
		}
		if(mExternalStorageAvailable && mExternalStorageWriteable){
			System.out.println("i am in true... ) ) ");
			return true;
		}
		else{
			System.out.println("i am in flase... ) ) "); 
			return false;
		}
		
	}

	
	/*
	 * gives the bitmap from url 
	 *  @params 
	 *  URL of image
	 * */


	public static Bitmap getBitmapFromUrl(URL url) {
		Bitmap bitmap = null;
		InputStream in = null;           
		OutputStream out = null;

		try {
			in = new BufferedInputStream(url.openStream(), 4096);
			// The whole body is buffered in memory before decoding.
			final ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
			out = new BufferedOutputStream(dataStream, 4096);
			copy(in,out);
			// Flushes so bytes still held in the 4096-byte buffer reach dataStream before
			// toByteArray.
			out.flush();
			final byte[] data = dataStream.toByteArray();                          
			// decodeByteArray returns null for data it cannot decode, so null means either an IO
			// failure or an unreadable image.
			bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
		} catch (final IOException e) {
			return null;
		} finally {
			closeStream(in);
			closeStream(out);
		}
		return bitmap;
	}

	/**
	 * Neither stream is closed here, since the caller owns both.
	 */
	private static void copy(InputStream in, OutputStream out) throws IOException {
		final byte[] b = new byte[4096];
		int read;
		while ((read = in.read(b)) != -1) {
			out.write(b, 0, read);
		}
	}

	/*
	 * closes stream if it is not null 
	 * @params 
	 * stream as Closeable
	 * */

	private static void closeStream(Closeable stream) {
		// Accepts null, and close errors are ignored.
		if (stream != null) {
			try {
				stream.close();  
			} catch (final IOException e) {
			}
		}
	}

}
