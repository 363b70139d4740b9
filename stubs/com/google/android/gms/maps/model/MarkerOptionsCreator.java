// Stand-in for Google Maps' MarkerOptionsCreator (Google Play services is not served); the app
// only extends it.
package com.google.android.gms.maps.model;

public class MarkerOptionsCreator {
}
