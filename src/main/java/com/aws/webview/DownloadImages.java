/*
 * Downloads a list of images, whose URLs the callback supplies by index, into the app's data
 * folder as PNG files, skipping any file that already exists and is larger than 100 bytes. run()
 * walks indices 0 to imagesToDownload-1, fetches each missing image through getBitmapFromUrl and
 * re-encodes it. It counts every index that finishes without an exception, whether the image was
 * downloaded or skipped. checkForUpdatatingList reports that count to the callback at each
 * multiple of updateInterval, and run() reports the final count once more at the end, while
 * failures are logged per image and the loop moves on.
 */
package com.aws.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.aws.utility.ImageCacheCallback;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Timer;

/**
 * Downloads the images and stores them in the application's data folder. This
 * class implements Runnable so that it can be run asynchronously.
 * 
 * Notifies the callback each time the configured number of images has been
 * processed.
 * 
 */
public class DownloadImages implements Runnable {

	/**
	 * Images processed so far without an exception; this is the number passed to every callback.
	 */
	private int updateImageCount = 0;

	/**
	 * Stays 1, a report after every image, unless the constructor accepts the caller's interval.
	 */
	private int updateInterval = 1;

	private int imagesToDownload = 0;

	private String imagesFolderPath = null;

	private ImageCacheCallback imageCacheCallback = null;

	private boolean shouldDownLoadImageIcons = true;

	int imageDownloadCount = 0;

	public DownloadImages(ImageCacheCallback imageCacheCallback,
			int imagesToDownload, Context context, int updateInterval) {
		this.imageCacheCallback = imageCacheCallback;
		this.imagesToDownload = imagesToDownload;

		// The caller's interval is kept only when it does not exceed the image count; for example
		// 3 images with interval 5 keeps 1.
		if (this.imagesToDownload >= updateInterval)
			this.updateInterval = updateInterval;

		imagesFolderPath = "/data/data/com.aws.webview";
		shouldDownLoadImageIcons = true;

	}

	public DownloadImages(ImageCacheCallback imageCacheCallback,
			int imagesToDownload, Context context, int updateInterval,
			boolean shouldDownLoadImageIcons) {
		this.imageCacheCallback = imageCacheCallback;
		this.imagesToDownload = imagesToDownload;

		if (this.imagesToDownload >= updateInterval)
			this.updateInterval = updateInterval;

		imagesFolderPath = "/data/data/com.aws.webview";
		this.shouldDownLoadImageIcons = shouldDownLoadImageIcons;
	}

	public void run() {
		try {
			FileOutputStream outStream = null;
			Timer mDownLoadTimer = null;

			if (imagesToDownload > 0) {
				// initializing Timer.
				mDownLoadTimer = new Timer();

				for (int currentDownLoad = 0; currentDownLoad < imagesToDownload; currentDownLoad++) {
					try {
						String imageUrl = imageCacheCallback
								.getImageUrlFromListForObjectAtIndex(currentDownLoad);
						URL iconUrl = new URL(imageUrl);

						// The name keeps its leading slash, so a URL ending in /img/logo.png gives
						// /logo.png and the path /data/data/com.aws.webview/logo.png.
						String objectImgName = imageUrl.substring(
								imageUrl.lastIndexOf('/'), imageUrl.length());
						String imageFilepath = "/data/data/com.aws.webview"
								+ objectImgName;

						File imageFile = new File(imageFilepath);

						System.out.println("MO: Image :" + imageFilepath
								+ " size : " + imageFile.length());

						// Files of 100 bytes or less are treated as incomplete and fetched again.
						if (!imageFile.exists() || imageFile.length() <= 100) {
							InputStream iconStream = iconUrl.openConnection()
									.getInputStream();
							outStream = new FileOutputStream(imageFilepath);

							Bitmap logoImage = null;

							System.out.println("MO : Before Attempt Image "
									+ imageFilepath);
							imageDownloadCount = 0;
							// A null bitmap, from a failed read or undecodable data, leaves the
							// output file created but empty, so it falls under the size check and
							// is retried on the next run.
							logoImage=getBitmapFromUrl(iconUrl);
							imageDownloadCount++;

							if (logoImage != null) {

								logoImage.compress(Bitmap.CompressFormat.PNG, 100,
										outStream);
								System.out.println("Image " + imageFilepath
										+ " : Attemping Again ...." + "== "
										+ imageDownloadCount);

							} else {
								System.out.println("MO :  Image ... == "
										+ imageFile + " bitmap " + logoImage
										+ "InputStream " + iconStream);
							}
							closeStream(iconStream);
							closeStream(outStream);
						}

						// Reached for skipped files as well as fetched ones; an exception above
						// skips the count, so the final total can fall short of imagesToDownload.
						updateImageCount++;
						checkForUpdatatingList();
					} catch (Exception e) {
						Log.e(this.getClass().getSimpleName(),
								" :raised in run()...:" + e.toString());
						e.printStackTrace();
					}
				}
				mDownLoadTimer.cancel();
			}
			// Sent even when imagesToDownload is 0, with a count of 0.
			imageCacheCallback.imageCacheCallback(updateImageCount);
		} finally {
		}
	}
	/**
	 * Reads the whole response into memory in 4096-byte chunks, then decodes it; returns null on
	 * an IOException or when BitmapFactory cannot decode the bytes.
	 */
	public static Bitmap getBitmapFromUrl(URL url) {
		Bitmap bitmap = null;
		InputStream in = null;
		OutputStream out = null;

		try {
			in = new BufferedInputStream(url.openStream(), 4096);
			final ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
			out = new BufferedOutputStream(dataStream, 4096);
			copy(in, out);
			out.flush();

			final byte[] data = dataStream.toByteArray();
			bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);

		} catch (IOException e) {
			closeStream(in);
			closeStream(out);
			return null;
			
		}
		finally {
			closeStream(in);
			closeStream(out);
		}
		return bitmap;
	}
	 private static void copy(InputStream in, OutputStream out) throws IOException {
	
	        byte[] b = new byte[4096];
	        int read;
	        while ((read = in.read(b)) != -1) {
	            out.write(b, 0, read);
	        }
	        
	    }	 
	 /**
	  * Ignores null and swallows close failures, which lets getBitmapFromUrl close the same
	  * streams in both its catch and finally blocks.
	  */
	 private static void closeStream(Closeable stream) {
	        if (stream != null) {
	            try {
	                stream.close();
	            } catch (final IOException e) { }
	        }
	    }
	/**
	 * This function checks for Updation of the list .
	 * 
	 */
	public void checkForUpdatatingList() {

		// With interval 4 and 10 images, callbacks fire at counts 4 and 8; run() then sends 10
		// after the loop.
		if ((updateImageCount % updateInterval) == 0)
			imageCacheCallback.imageCacheCallback(updateImageCount);
	}

	/**
	 * Creates a 60x60 scaled copy of the image for icon use; the scaled copy
	 * is not kept.
	 * 
	 * @param logoImage
	 */
	private void scaleBitmapForIconImage(Bitmap logoImage) {

		if (shouldDownLoadImageIcons) {

			Bitmap.createScaledBitmap(logoImage, 60,
					60, true);

		}

	}

}
