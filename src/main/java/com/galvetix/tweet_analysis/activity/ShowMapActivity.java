/*
 * Shows a map with one star marker per country for the keyword results held by the KeywordGetSet
 * singleton, plus a heading, a back button and an info popup. onCreate reads the sorted country
 * counts and the matching latitude and longitude lists, then walks them together by index, placing
 * each marker and choosing its colour by rank. Errors while placing markers are caught, logged and
 * reported in a toast, so the heading and buttons are still set up afterwards.
 */
package com.galvetix.tweet_analysis.activity;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.galvetix.tweet_analysis.R;
import com.galvetix.tweet_analysis.getset.HelloItemizedOverlay;
import com.galvetix.tweet_analysis.getset.KeywordGetSet;

import java.util.ArrayList;
import java.util.Map;

/*
 * This class display the map view in the application
 * */
public class ShowMapActivity extends FragmentActivity 
{
	private String keywordName;
	/**
	 * Countries paired with their tweet counts. Position j sets the marker's rank and pairs with
	 * position j of arrayLat and arrayLong, so all three lists must stay in the same order.
	 */
	private ArrayList<Map.Entry<String, Integer>> countrySortedList;
	private ArrayList<Double> arrayLat;
	private ArrayList<Double> arrayLong;
	private TextView txtKeywordHead;
	private Button btnBack;
	private Button btnInfo;
	
	GoogleMap map;
	/**
	 * One overlay per star colour, each built from its own drawable; markers are registered with
	 * an overlay through addOverlay.
	 */
	private HelloItemizedOverlay itemizedoverlay1 = null;
	private HelloItemizedOverlay itemizedoverlay2 = null;
	private HelloItemizedOverlay itemizedoverlay3 = null;
	private HelloItemizedOverlay itemizedoverlay4 = null;
	private HelloItemizedOverlay itemizedoverlay5 = null;

	@Override
	protected void onCreate(Bundle icicle) 
	{
		super.onCreate(icicle);
		setContentView(R.layout.keyword_map_display);
		
		countrySortedList = KeywordGetSet.getInstance().getCountrySortedList();
		
		//Getting the latitude and longitude array from the keyword set class
		arrayLat = KeywordGetSet.getInstance().getArrayLat();
		arrayLong = KeywordGetSet.getInstance().getArrayLong();
				
		//Initialising the drawable icons for different markers in map
		Drawable drawable1 = getResources().getDrawable(R.drawable.star_red);
		itemizedoverlay1 = new HelloItemizedOverlay(drawable1, ShowMapActivity.this);
		
		
		Drawable drawable2 = getResources().getDrawable(R.drawable.star_green);
		itemizedoverlay2 = new HelloItemizedOverlay(drawable2, ShowMapActivity.this);
		
		Drawable drawable3 = getResources().getDrawable(R.drawable.star_yellow);
		itemizedoverlay3 = new HelloItemizedOverlay(drawable3, ShowMapActivity.this);
			
		Drawable drawable4 = getResources().getDrawable(R.drawable.star_orange);
		itemizedoverlay4 = new HelloItemizedOverlay(drawable4, ShowMapActivity.this);
		
		Drawable drawable5 = getResources().getDrawable(R.drawable.star_blue);
		itemizedoverlay5 = new HelloItemizedOverlay(drawable5, ShowMapActivity.this);
				
		//Initialising the map view using google map
		map = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
		// The map lookup and the cast sit outside this try, so only failures from here on are
		// caught. A null map makes the first addMarker throw, and the catch turns that into the
		// toast; an empty country list places nothing and raises no error.
		try
		{
			// Example with six countries: j=0 is red, 1 green, 2 yellow, 3 orange, and 4 and 5 are
			// blue. If arrayLat or arrayLong is shorter than the country list, get(j) throws
			// IndexOutOfBoundsException; markers already placed stay on the map and the toast is
			// shown.
			for (int j = 0; j < countrySortedList.size(); j++) 
			{
				
				//The first four countries get their own marker icon, all the rest share the blue one
				if (j == 0) 
				{							
					// The key is prefixed with "" to make it a string, so a null key shows as
					// "null". A count of 42 gives the snippet "Tweet Count :42".
					Marker startMarker = map.addMarker(new MarkerOptions().position(new LatLng(arrayLat.get(j), arrayLong.get(j))).
							title("" + countrySortedList.get(j).getKey()).snippet("Tweet Count :"+String.valueOf(countrySortedList.get(j).getValue())));
				
					BitmapDescriptor b = BitmapDescriptorFactory.fromResource(R.drawable.star_red);
					startMarker.setIcon(b);
					// Every branch registers its marker with itemizedoverlay1, whatever its
					// colour.
					itemizedoverlay1.addOverlay(startMarker);
				} 
				else if (j == 1)
				{
					Marker startMarker = map.addMarker(new MarkerOptions().position(new LatLng(arrayLat.get(j), arrayLong.get(j))).
							title("" + countrySortedList.get(j).getKey()).snippet("Tweet Count :"+String.valueOf(countrySortedList.get(j).getValue())));
					BitmapDescriptor b = BitmapDescriptorFactory.fromResource(R.drawable.star_green);
					startMarker.setIcon(b);
					itemizedoverlay1.addOverlay(startMarker);
				}
				else if (j == 2)
				{
					Marker startMarker = map.addMarker(new MarkerOptions().position(new LatLng(arrayLat.get(j), arrayLong.get(j))).
							title("" + countrySortedList.get(j).getKey()).snippet("Tweet Count :"+String.valueOf(countrySortedList.get(j).getValue())));
					BitmapDescriptor b = BitmapDescriptorFactory.fromResource(R.drawable.star_yellow);
					startMarker.setIcon(b);
					itemizedoverlay1.addOverlay(startMarker);
				}
				else if (j == 3) 
				{							
					Marker startMarker = map.addMarker(new MarkerOptions().position(new LatLng(arrayLat.get(j), arrayLong.get(j))).
							title("" + countrySortedList.get(j).getKey()).snippet("Tweet Count :"+String.valueOf(countrySortedList.get(j).getValue())));
				
					BitmapDescriptor b = BitmapDescriptorFactory.fromResource(R.drawable.star_orange);
					startMarker.setIcon(b);
					itemizedoverlay1.addOverlay(startMarker);
				} 
				else if (j > 3)
				{
					Marker startMarker = map.addMarker(new MarkerOptions().position(new LatLng(arrayLat.get(j), arrayLong.get(j))).
							title("" + countrySortedList.get(j).getKey()).snippet("Tweet Count :"+String.valueOf(countrySortedList.get(j).getValue())));
					BitmapDescriptor b = BitmapDescriptorFactory.fromResource(R.drawable.star_blue);
					startMarker.setIcon(b);
					itemizedoverlay1.addOverlay(startMarker);
				}	
			}
		}
		catch (Exception exception) 
		{
			// Any exception ends the loop at the first failing country; no later markers are
			// added.
			exception.printStackTrace();
			Toast.makeText(getApplicationContext(),
					"Somthing went wrong..Try again later..!!", Toast.LENGTH_LONG).show();
		}
		
		//Getting the keyword name from the set class and displaying in the heading
		keywordName = KeywordGetSet.getInstance().getKeywordName();
		txtKeywordHead = (TextView) findViewById(R.id.txtKeywordHead);
		// A keyword of rain is shown as "rain" Results, and a null keyword is shown as "null".
		txtKeywordHead.setText("\"" + keywordName + "\" Results");
		
		btnBack = (Button) findViewById(R.id.btnMapBack);
		btnBack.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				// Closing the activity returns the user to the screen that started the map.
				finish();
			}
		});
		
		//Creating a popup dialog showing the info layout
		btnInfo = (Button) findViewById(R.id.btnInfo);
		btnInfo.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				// A new dialog is built on every click. The translucent, title-less theme lets the
				// map show behind the info layout, and setCancelable(true) lets the back key
				// dismiss it.
				Dialog myDialog = new Dialog(ShowMapActivity.this,android.R.style.Theme_Translucent_NoTitleBar);
				myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				myDialog.setContentView(R.layout.info);
				myDialog.setCancelable(true);
				myDialog.show();
			}
		});
		
	}
	
	protected boolean isRouteDisplayed() 
	{
		return false;
	}
}
