/*
 * Plain stand-in for the Google Maps add-on library for Android (maps.jar, package
 * com.google.android.maps), which is not available from a package registry. A ViewGroup
 * that can be inflated from a layout; it keeps its overlays and its controller's centre and zoom
 * so they can be read back, and draws no map.
 */
package com.google.android.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class MapView extends ViewGroup {

	private List<Overlay> overlays = new ArrayList<Overlay>();
	private MapController controller = new MapController();

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
	}

	public void setBuiltInZoomControls(boolean on) {
	}

	public void setStreetView(boolean on) {
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public MapController getController() {
		return controller;
	}

	/**
	 * The point last given to the controller's animateTo, or null.
	 */
	public GeoPoint getMapCenter() {
		return controller.center;
	}

	/**
	 * The level last given to the controller's setZoom, or 0.
	 */
	public int getZoomLevel() {
		return controller.zoom;
	}
}
