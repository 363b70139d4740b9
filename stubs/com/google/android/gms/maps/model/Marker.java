// Stand-in for Google Maps' Marker (Google Play services is not served): what a marker was added
// with, and its icon.
package com.google.android.gms.maps.model;

public final class Marker {

	private final MarkerOptions options;
	private BitmapDescriptor icon;

	public Marker(MarkerOptions options) {
		this.options = options;
	}

	public void setIcon(BitmapDescriptor icon) {
		this.icon = icon;
	}

	public BitmapDescriptor getIcon() {
		return icon;
	}

	public LatLng getPosition() {
		return options.position;
	}

	public String getTitle() {
		return options.title;
	}

	public String getSnippet() {
		return options.snippet;
	}
}
