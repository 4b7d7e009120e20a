/*
 * Shows one supplier's location on a Google map, marked by a pin labelled with its address.
 * onCreate reads longitude, latitude and address strings from the intent, converts the coordinates
 * to microdegrees and calls showMap. showMap adds a one-item overlay at that point and centres the
 * map on it at a fixed zoom. If either coordinate is missing or is not a number, parsing throws,
 * the error is logged and the map is shown without a pin.
 */
package com.aws.webview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.aws.utility.Constants;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;

import java.util.List;

public class SupplierAddrMap extends MapActivity
{
	private Context context;

	private AlertDialog noNetworkDlg = null; 
	private MapView mapView;
	private String address=null;
	/**
	 * Static fields, so these coordinates in microdegrees are shared by all instances and keep the
	 * last parsed values.
	 */
	private static int longitudeE6 = 0;
	private static int latitudeE6 = 0;


	private GoogleAnalyticsTracker tracker;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		tracker = GoogleAnalyticsTracker.getInstance();
		tracker.startNewSession("UA-XXXXXXXX-X", Constants.GOOGLE_ANALYTICS_SEESION_ARG,this);
		tracker.setReferrer("utm_campaign=AWSomeDirectory&utm_source=google&utm_medium=cpc");
		setContentView(R.layout.mapview);
		tracker.trackPageView("/MapView Screen");
		mapView = (MapView) findViewById(R.id.map_view);
		mapView.setBuiltInZoomControls(true);
		mapView.setStreetView(true);
		context = this;
		Intent mIntent = getIntent();
		String longi = mIntent.getStringExtra("longitude");
		// The extra key is spelled "lattitude", and the sender must use the same spelling.
		String lat = mIntent.getStringExtra("lattitude");
		address =mIntent.getStringExtra("supplierMapAddress"); 
		System.out.println("address== "+address);
		try {
			// Float.parseFloat throws NullPointerException for a null extra and
			// NumberFormatException for unparsable text. Either way the exception skips showMap.
			float longitude = Float.parseFloat(longi);
			float latitude = Float.parseFloat(lat);

			// Converts degrees to integer microdegrees: 34.0522 gives about 34052200. The cast
			// truncates toward zero, and float precision can shift the lowest digits.
			longitudeE6 = (int)(longitude * 1E6);
			latitudeE6 = (int)(latitude * 1E6);
			showMap();
		
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showMap() {

		List<Overlay> mapOverlays = mapView.getOverlays();
		Drawable drawable = this.getResources().getDrawable(R.drawable.store_pin);
		CustomItemizedOverlay itemizedOverlay = new CustomItemizedOverlay(drawable, this);


		// GeoPoint takes latitude first, then longitude.
		GeoPoint point = new GeoPoint(latitudeE6, longitudeE6);
		// String concatenation turns a null address into the text "null".
		OverlayItem overlayitem = new OverlayItem(point, "", "" +address);

		itemizedOverlay.addOverlay(overlayitem);
		mapOverlays.add(itemizedOverlay);
		MapController mapController = mapView.getController();
		mapController.animateTo(point);
		mapController.setZoom(6); //Fixed Zoom Level
	}

	protected boolean isRouteDisplayed()
	{
		// MapActivity requires this method; false reports that no route is drawn.
		return false;
	}
}
