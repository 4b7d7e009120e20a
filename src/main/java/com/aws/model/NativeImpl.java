package com.aws.model;

import android.content.Context;

import com.aws.utility.Utility;

import java.sql.Timestamp;

/**
 * Device services behind IOManager. It is built while the Application is being constructed,
 * before that context can reach any system service, so the context is only stored here and used
 * by the calls.
 */
public class NativeImpl {

	private Context mContext;

	public NativeImpl(Context context) {
		this.mContext = context;
	}

	/**
	 * Get Current network connectivity status of device.[online/offline]. Also caches it in
	 * Globals.isNetworkAvailable (through Utility.IsInternetAvailable).
	 * 
	 * @return true when any network is connected
	 */
	public boolean getConnectivtyStatus() {
		return Utility.IsInternetAvailable(mContext);
	}

	/**
	 * The current local time in the form of the stored update dates ("2011-01-12 00:00:00.0"),
	 * with the space already written as %20 so it can go straight into a ?date= query.
	 * 
	 * @return for example "2011-01-12%2016:05:09.37"
	 */
	public String getCurrentTime() {
		return new Timestamp(System.currentTimeMillis()).toString().replace(" ", "%20");
	}
}
