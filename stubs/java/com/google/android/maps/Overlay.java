/*
 * Plain stand-in for the Google Maps add-on library for Android (maps.jar, package
 * com.google.android.maps), which is not available from a package registry. The base
 * type of the layers a MapView keeps; it draws nothing.
 */
package com.google.android.maps;

public abstract class Overlay {
}
