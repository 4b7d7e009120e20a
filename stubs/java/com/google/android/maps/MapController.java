/*
 * Plain stand-in for the Google Maps add-on library for Android (maps.jar, package
 * com.google.android.maps), which is not available from a package registry. It moves no
 * map: it keeps the centre and zoom it is given, read back through MapView.getMapCenter() and
 * MapView.getZoomLevel().
 */
package com.google.android.maps;

public class MapController {

	GeoPoint center;
	int zoom;

	MapController() {
	}

	public void animateTo(GeoPoint point) {
		center = point;
	}

	public int setZoom(int zoomLevel) {
		zoom = zoomLevel;
		return zoom;
	}
}
