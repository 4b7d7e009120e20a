/*
 * Plain stand-in for the Google Maps add-on library for Android (maps.jar, package
 * com.google.android.maps), which is not available from a package registry. It is the
 * Activity base class that map screens extend; it adds nothing but the abstract
 * isRouteDisplayed().
 */
package com.google.android.maps;

import android.app.Activity;

public abstract class MapActivity extends Activity {

	protected abstract boolean isRouteDisplayed();
}
