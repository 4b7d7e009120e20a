package com.aws.utility;

import android.location.Location;

/**
 * Process-wide static state shared by the app; the fields are plain statics with no
 * synchronization.
 */
public class Globals {

	public static double currentLatitude = 0;
	public static double currentLongitude = 0;

	public static double previousLatitude = -1;
	public static double previousLongitude = -1;
	// this variable will hold gps location
	public static Location gpsLocation = null;

	public static int currentRadius = 50;
	public static int previousRadius = 0;

	public static String responseFormat = "json";

	public static String deviceId = null;
	public static String deviceOSVersion = null;
	public static String appVersion = null;

	// This is used to store dialog status
	public static boolean IS_DIALOG_ACTIVE = false;

	// Whether the app download location has been captured
	public static boolean isAppDownloadLocationCaptured = false;
	// Whether the network is available
	public static boolean isNetworkAvailable = true;
	public static boolean shouldRefreshScreen = true;
	
	public static int testingCount = 0;

	public static ThreadPool threadPool = null;
	
	// image cache
	public static int imageCacheLimit;
	/**
	 * ImageCacheUtil deletes from imageCacheFolderPath and falls back to internalAppImageCachePath
	 * when the external folder cannot be made.
	 */
	public static String imageCacheFolderPath;
	public static String internalAppImageCachePath;
	public static String fileName = "AwsomeAppImage";
	
	
}
