/*
 * Collects map markers in the order they are added and hands them back by index, with size giving
 * how many are held.
 */
package com.galvetix.tweet_analysis.getset;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptionsCreator;

import java.util.ArrayList;

public class HelloItemizedOverlay extends MarkerOptionsCreator {
	
	private ArrayList<Marker> mOverlays = new ArrayList<Marker>();
	private Context mContext;
	
	public HelloItemizedOverlay(Drawable defaultMarker, Context context) {
		mContext = context;
	}
	public void addOverlay(Marker overlay) {
	    mOverlays.add(overlay);
	}

	protected Marker createItem(int i) {
		// Throws IndexOutOfBoundsException for any i outside 0 to size() - 1.
		return mOverlays.get(i);
	}

	public int size() {
		return mOverlays.size();
	}

}
