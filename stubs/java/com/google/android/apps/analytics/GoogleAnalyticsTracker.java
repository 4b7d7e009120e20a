/*
 * Plain stand-in for GoogleAnalyticsTracker of the Google Analytics SDK for Android 1.x
 * (libGoogleAnalytics.jar), which is not available from a package registry. It has only the
 * members the app calls; every call is accepted and nothing is recorded or sent.
 */
package com.google.android.apps.analytics;

import android.content.Context;

public class GoogleAnalyticsTracker {

	private static GoogleAnalyticsTracker instance = new GoogleAnalyticsTracker();

	private GoogleAnalyticsTracker() {
	}

	public static GoogleAnalyticsTracker getInstance() {
		return instance;
	}

	public void startNewSession(String accountId, int dispatchPeriod, Context context) {
	}

	public void setReferrer(String referrer) {
	}

	public void trackPageView(String pageUrl) {
	}

	public void trackEvent(String category, String action, String label, int value) {
	}

	public void setCustomVar(int index, String name, String value, int scope) {
	}
}
