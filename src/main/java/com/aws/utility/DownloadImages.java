/*
 * Downloads a list of images into a fixed folder as a Runnable and reports progress through
 * ImageCacheCallback. For each index, run asks the callback for the URL, fetches and decodes the
 * image with getBitmapFromUrl, and writes it to a file as PNG. It skips files that already exist
 * and are larger than 100 bytes. Every updateInterval completed indices, and once more after the
 * loop, it passes the running count back to the callback.
 */
package com.aws.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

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

public class DownloadImages implements Runnable {

	private int updateImageCount = 0;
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
		// updateInterval stays 1 unless the batch holds at least that many images; e.g. 2 images
		// with interval 5 keep interval 1, so progress is reported after every image.
		if ((imagesToDownload >= updateInterval)) {
			this.updateInterval = updateInterval;
		}

		imagesFolderPath = "/data/data/com.aws.webview";
		shouldDownLoadImageIcons = true;
	}

	
	public DownloadImages(ImageCacheCallback imageCacheCallback, int imagesToDownload, Context context, int updateInterval, boolean shouldDownLoadImageIcons) {

		this.imageCacheCallback = imageCacheCallback;
		this.imagesToDownload = imagesToDownload;
		if ((imagesToDownload >= updateInterval)) {
			this.updateInterval = updateInterval;
		}

		imagesFolderPath = "/data/data/com.aws.webview";
		this.shouldDownLoadImageIcons = shouldDownLoadImageIcons;
	}
	
	public void run() {

		if (imagesToDownload > 0) {
			
			Timer timer = new Timer();
			 
			for (int index = 0; index < imagesToDownload; index++) {
				try {
					

				String imageUrl = imageCacheCallback
						.getImageUrlFromListForObjectAtIndex(index);
				URL url = new URL(imageUrl);
				
				// lastIndexOf keeps the slash, so ".../a/logo.png" yields "/logo.png", which joins
				// the folder path without an added separator.
				String imageFileName = imageUrl.substring(imageUrl.lastIndexOf('/'), imageUrl.length());
				String imageFilepath = imagesFolderPath + imageFileName;
				File imageFile = new File(imageFilepath);
									
				System.out.println("MO: Image :" + imageFilepath + " size : " + imageFile.length());
				
				
				// Files of 100 bytes or fewer are treated as incomplete and downloaded again;
				// larger existing files are counted without any network access.
				if(!imageFile.exists() || imageFile.length() <= 100) {
					InputStream inputStream = url.openConnection().getInputStream();
					FileOutputStream fileOutputStream = new FileOutputStream(imageFilepath);
					System.out.println("MO : Before Attempt Image " + imageFilepath);
					
					imageDownloadCount = 0;
					
					// The image is fetched through its own stream here; the file gets data only
					// when decoding succeeds, otherwise it stays as the empty file opened above.
					Bitmap bmpLogoImage = getBitmapFromUrl(url);
					imageDownloadCount++;
					if (bmpLogoImage != null) {
						bmpLogoImage.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
						System.out.println("Image " + imageFilepath + " : Attemping Again ....== " + imageDownloadCount);
					} else {
						System.out.println("MO :  Image ... == " + imageFile + " bitmap " +  bmpLogoImage +  "InputStream " + inputStream);
					}
					closeStream(inputStream);
					closeStream(fileOutputStream);
				}
					
				// An exception in any step for this index skips this increment, so the final count
				// can be below imagesToDownload.
				updateImageCount++;
				checkForUpdatatingList();
			}

			catch (Exception e) {
				Log.e(getClass().getSimpleName()," :raised in run()...:"+ e.toString());
				e.printStackTrace();
			}
		}
			timer.cancel();
	}

		// Runs even when imagesToDownload is zero, reporting a count of 0, so the callback always
		// receives a final total.
		imageCacheCallback.imageCacheCallback(updateImageCount);

	}

	public static Bitmap getBitmapFromUrl(URL url)
	{
	    InputStream in = null;
	    OutputStream out = null;
	    
	    
	    try
	    {
	        in = new BufferedInputStream(url.openStream(), 4096);
	        final ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
	        out = new BufferedOutputStream(dataStream, 4096);
	        copy(in, out);
	        // flush moves bytes still held in the 4096-byte buffer into dataStream before
	        // toByteArray; an IOException yields null, and decodeByteArray also gives null for
	        // bytes that are not an image.
	        out.flush();

	        final byte[] data = dataStream.toByteArray();
	        return BitmapFactory.decodeByteArray(data, 0, data.length);
	    }
	    catch (IOException e)
	    {
	        closeStream(in);
	        closeStream(out);
	        return null;
	    }
	    finally
	    {
	        closeStream(in);
	        closeStream(out);
	    }
	}

	private static void copy(InputStream in, OutputStream out) throws IOException
	{
	    final byte[] b = new byte[4096];
	    
	    int read;
	    while ((read = in.read(b)) != -1)
	    {
	        out.write(b, 0, read);
	    }
	}

	/**
	 * Ignores null streams and close failures, so the catch and finally blocks can both close the
	 * same streams.
	 */
	private static void closeStream(Closeable stream)
	{
	    if (stream != null)
	    {
	        try
	        {
	            stream.close();
	        }
	        catch (IOException e)
	        {
	            // Do nothing
	        }
	    }
	}
	public void checkForUpdatatingList() {

		// With 10 images and interval 3, the callback fires at counts 3, 6 and 9, then once more
		// with 10 from the end of run.
		if (((updateImageCount % updateInterval) == 0)) {

			imageCacheCallback.imageCacheCallback(updateImageCount);
		}

	}

	private void scaleBitmapForIconImage(Bitmap bmpLogoImage) {

		if (shouldDownLoadImageIcons) {
		Bitmap.createScaledBitmap(bmpLogoImage, 60, 60, true);
		}
	}
}
