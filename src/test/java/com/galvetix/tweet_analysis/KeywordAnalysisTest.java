/*
 * Tests the hashtag flow from the category screen through the tweet list to the map, using the
 * local Twitter server's search data. It also covers a hashtag with no results and a failed
 * search. AppTestBase runs background tasks inline, so every screen has its data as soon as setup
 * returns.
 */
package com.galvetix.tweet_analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galvetix.tweet_analysis.activity.KeywordAnalysisActivity;
import com.galvetix.tweet_analysis.activity.MainActivity;
import com.galvetix.tweet_analysis.activity.NoInternetConnection;
import com.galvetix.tweet_analysis.activity.ShowMapActivity;
import com.galvetix.tweet_analysis.getset.KeywordGetSet;
import com.galvetix.tweet_analysis.getset.SentimentGetSet;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class KeywordAnalysisTest extends AppTestBase {

	@Test
	public void hashtagLookupListsItsTweetsAndMapsTheirCountries() throws Exception {
		signIn();
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		// Clearing the queue here lets next() find the activity started by the lookup and not one
		// started earlier.
		shadowOf(main).clearNextStartedActivities();
		// lookUp comes from UserAnalysisTest: it enters the hashtag in the keyword button's dialog
		// and returns that dialog.
		UserAnalysisTest.lookUp(main, R.id.imageButtonKeyWord, "#droid");
		KeywordAnalysisActivity keyword = next(main, KeywordAnalysisActivity.class);

		ListView list = keyword.findViewById(R.id.listKeyword);
		List<String> tweets = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			SentimentGetSet tweet = (SentimentGetSet) list.getAdapter().getItem(i);
			tweets.add(tweet.tweetName + ": " + tweet.tweetText);
		}
		// The list keeps the reply order and also includes the retweets and the tweet without a
		// place, none of which count toward the map.
		assertEquals("[Ben Fox: #droid news from Paris, Ann Lee: RT @ben: #droid news from Paris, "
				+ "Ben Fox: #droid without a place, Cat Ray: #droid in Lyon, Ann Lee: RT @cat: #droid in Lyon, "
				+ "Dan Cole: #droid from Rome, Ann Lee: RT @ben: #droid news from Paris]", tweets.toString());
		// Row 3 is Cat Ray's tweet, and its share button sends just the tweet text.
		list.getAdapter().getView(3, null, list).findViewById(R.id.btnrtshare).performClick();
		assertEquals("#droid in Lyon", shared(keyword));

		keyword.findViewById(R.id.btnShowMap).performClick();
		ShowMapActivity map = next(keyword, ShowMapActivity.class);
		assertEquals("\"#droid\" Results", ((TextView) map.findViewById(R.id.txtKeywordHead)).getText().toString());
		List<Marker> markers = ((SupportMapFragment) map.getSupportFragmentManager()
				.findFragmentById(R.id.map)).getMap().getMarkers();
		// Only two markers appear, since just the tweets that carry both a place and a point are
		// counted per country.
		assertEquals(2, markers.size());
		// Markers follow the count order, highest first, with a different icon per rank. France is
		// placed at the point of its first tweet, even though it has two.
		assertMarker(markers.get(0), "France", "Tweet Count :2", 48.85, 2.35, R.drawable.star_red);
		assertMarker(markers.get(1), "Italy", "Tweet Count :1", 41.9, 12.5, R.drawable.star_green);

		map.findViewById(R.id.btnInfo).performClick();
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.txtInfo));
		map.findViewById(R.id.btnMapBack).performClick();
		assertTrue(map.isFinishing());
	}

	private static void assertMarker(Marker marker, String title, String snippet, double lat, double lng, int icon) {
		assertEquals(title, marker.getTitle());
		assertEquals(snippet, marker.getSnippet());
		// A delta of 0 requires exact equality; this holds because the coordinates reach the
		// marker as unchanged doubles.
		assertEquals(lat, marker.getPosition().latitude, 0);
		assertEquals(lng, marker.getPosition().longitude, 0);
		assertEquals(icon, marker.getIcon().resourceId);
	}

	@Test
	public void hashtagWithoutTweetsIsRefusedWithTheShake() throws Exception {
		signIn();
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		shadowOf(main).clearNextStartedActivities();
		// A hashtag with no results never leaves the category screen: a toast is shown, the
		// dialog's layout plays one animation, and no activity is started.
		Dialog dialog = UserAnalysisTest.lookUp(main, R.id.imageButtonKeyWord, "#nothing");
		assertEquals("Oops...We can't find this hashtag result on twitter..!!", ShadowToast.getTextOfLatestToast());
		assertEquals(1, shadowOf((View) dialog.findViewById(R.id.relativeCustom)).getAnimations().size());
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void failedSearchOpensNoInternetConnectionK() {
		// No sign-in is needed here, because the keyword is set directly and the search fails
		// before any reply arrives, which leads to NoInternetConnection with "K".
		KeywordGetSet.getInstance().setKeywordName("#droid");
		offline();
		KeywordAnalysisActivity keyword = Robolectric.setupActivity(KeywordAnalysisActivity.class);
		assertTrue(keyword.isFinishing());
		assertEquals("K", next(keyword, NoInternetConnection.class).getIntent().getStringExtra("value"));
	}
}
