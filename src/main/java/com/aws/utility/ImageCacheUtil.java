/*
 * Chooses where cached images live. A fixed folder under external storage is used when storage is
 * mounted writable and the folder exists or can be made; otherwise
 * Globals.internalAppImageCachePath is used. createImageCacheFolderPath drives this through the
 * availability check, the existence check and the mkdir. deleteFileFrmSDCard empties whatever
 * folder Globals.imageCacheFolderPath names, so that global must be set first.
 */
package com.aws.utility;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class ImageCacheUtil {

	public static String createImgCacheDirPathInSdCard()
	{
		String imageCacheFolderName = "AWSomeDirectoryAlbum";

		String sdCardpath = Environment.getExternalStorageDirectory()
				.toString();
		String imgCacheDirPath = sdCardpath + "/" + imageCacheFolderName;
		return imgCacheDirPath;
	}

	public static boolean checkIfImageCacheDirExistsInSdCard()
	{
		String imgCacheDirPath = createImgCacheDirPathInSdCard();
		File qpImgCacheDir = new File(imgCacheDirPath);
		if(qpImgCacheDir.exists() && qpImgCacheDir.isDirectory())
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	public static boolean createImageCacheDirectoryInSdCard()
	{
		boolean cacheDirCreated = false;
		boolean sdCardAvailbilty = ImageCacheUtil.checkSDCardAvailabiltyAndWriteAccess();	

		if(sdCardAvailbilty)
		{
			if(!ImageCacheUtil.checkIfImageCacheDirExistsInSdCard())
			{
				String imgCacheDirectoryPath = ImageCacheUtil.createImgCacheDirPathInSdCard();

				try
				{
					File qpImageCacheDir = new File(imgCacheDirectoryPath);
					// cacheDirCreated keeps only mkdir's result, so even when the mkdirs retry
					// succeeds this method still returns false.
					cacheDirCreated = qpImageCacheDir.mkdir();
					if(!cacheDirCreated)
					{
						qpImageCacheDir.mkdirs();
					}
				}
				catch(Exception e)
				{
					cacheDirCreated = false;
				}
			}
			else
			{
				cacheDirCreated = true;
			}
		}
		else
		{
			cacheDirCreated = false;
		}
		return cacheDirCreated;
	}

	/**
	 * Only MEDIA_MOUNTED gives true; read-only media gives false because write access is also
	 * required.
	 */
	public static boolean checkSDCardAvailabiltyAndWriteAccess()
	{
		boolean mExternalStorageAvailable = false;
		boolean mExternalStorageWriteable = false;
		String state = Environment.getExternalStorageState();

		if (Environment.MEDIA_MOUNTED.equals(state)) {
			// We can read and write the media
			mExternalStorageAvailable = mExternalStorageWriteable = true;
		} else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state) ){
			// We can only read the media
			mExternalStorageAvailable = true;
			mExternalStorageWriteable = false;
		} else {
			// Something else is wrong. It may be one of many other states, but all we need
			// to know is we can neither read nor write
			mExternalStorageAvailable = mExternalStorageWriteable = false;
		}
		return (mExternalStorageAvailable && mExternalStorageWriteable );
	}

	/**
	 * Deletes only the folder's direct entries; a non-empty subdirectory stays, since File.delete
	 * fails on it. listFiles returns null when the path is not a directory, and that case is
	 * skipped.
	 */
	public static void deleteFileFrmSDCard() {
		try {
			File qpImageCacheDir = new File(Globals.imageCacheFolderPath);
			File[] imageFiles = qpImageCacheDir.listFiles();

			if(imageFiles != null)
			{
				for(File imageFile : imageFiles)
				{
					imageFile.delete();
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * mContext is not read. Calling this creates the external folder as a side effect when storage
	 * allows it.
	 */
	public static String createImageCacheFolderPath(Context mContext){

		boolean isImageCacheFolderCreated = createImageCacheDirectoryInSdCard();
		String imagesFolderPath;
		if(isImageCacheFolderCreated)
			imagesFolderPath = createImgCacheDirPathInSdCard();
		else
			imagesFolderPath=Globals.internalAppImageCachePath;
		return imagesFolderPath;
	}


}
