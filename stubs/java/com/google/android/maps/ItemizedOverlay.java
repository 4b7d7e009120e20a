/*
 * Plain stand-in for the Google Maps add-on library for Android (maps.jar, package
 * com.google.android.maps), which is not available from a package registry. A layer of
 * items with a default marker: populate() takes the items from createItem(0..size()-1) and
 * getItem reads them back. Nothing is drawn and no tap is dispatched.
 */
package com.google.android.maps;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay {

	private Drawable defaultMarker;
	private List<Item> items = new ArrayList<Item>();

	public ItemizedOverlay(Drawable defaultMarker) {
		this.defaultMarker = defaultMarker;
	}

	/**
	 * Sets the marker's bounds so that its bottom centre is at the point.
	 */
	protected static Drawable boundCenterBottom(Drawable marker) {
		int width = marker.getIntrinsicWidth();
		marker.setBounds(-width / 2, -marker.getIntrinsicHeight(), width - width / 2, 0);
		return marker;
	}

	protected abstract Item createItem(int i);

	public abstract int size();

	protected final void populate() {
		items.clear();
		for (int i = 0; i < size(); i++) {
			items.add(createItem(i));
		}
	}

	public final Item getItem(int position) {
		return items.get(position);
	}

	/**
	 * Called when the item at index is tapped; true when the tap was handled.
	 */
	protected boolean onTap(int index) {
		return false;
	}
}
