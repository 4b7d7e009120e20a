/*
 * Plain stand-in for the Google Maps add-on library for Android (maps.jar, package
 * com.google.android.maps), which is not available from a package registry. A point given
 * in micro-degrees (degrees x 1E6).
 */
package com.google.android.maps;

public class GeoPoint {

	private int latitudeE6;
	private int longitudeE6;

	public GeoPoint(int latitudeE6, int longitudeE6) {
		this.latitudeE6 = latitudeE6;
		this.longitudeE6 = longitudeE6;
	}

	public int getLatitudeE6() {
		return latitudeE6;
	}

	public int getLongitudeE6() {
		return longitudeE6;
	}
}
