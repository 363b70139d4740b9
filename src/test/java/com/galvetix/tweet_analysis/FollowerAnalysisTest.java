/*
 * Drives the followers tab against the local Twitter server that AppTestBase starts, using the
 * followers of ann, zed and ben plus one offline case. Because AppTestBase runs AsyncTasks inline,
 * setupActivity returns only after the fetch has finished. The assertions read the HTML loaded
 * into each WebView and the text handed to the share chooser.
 */
package com.galvetix.tweet_analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galvetix.tweet_analysis.activity.NoInternetConnection;
import com.galvetix.tweet_analysis.activity.TwtFlwrChartActivity;
import com.galvetix.tweet_analysis.datafetcher.FlagGetSet;
import com.galvetix.tweet_analysis.getset.UserData;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FollowerAnalysisTest extends AppTestBase {

	/**
	 * This is the markup between a row's label cell and its value cell. Matching the label
	 * together with it ties each label to its own row.
	 */
	private static final String ROW = "</td><td class=\"value first last\" width=\"50%\"";

	private static TwtFlwrChartActivity followersOf(String user) {
		// Clearing the flag forces the tab to fetch again instead of reusing a previous test's
		// followers.
		FlagGetSet.getInstance().setFlagFollowers(false);
		UserData.getInstance().setUserId(user);
		return Robolectric.setupActivity(TwtFlwrChartActivity.class);
	}

	@Test
	public void followersTabShowsFiguresComputedFromTheFollowers() throws Exception {
		signIn();
		TwtFlwrChartActivity followers = followersOf("ann");
		assertTrue(FlagGetSet.getInstance().getFlagFollowers());

		String locations = web(followers, R.id.webTopFollowersLoc);
		// Each check covers both the bar width and the count that follows it, so a change in
		// scaling or in count order fails here.
		assertTrue(locations, locations.contains("Paris" + ROW + "><img src=file:///android_asset/bar.png alt=\"\" width=\"66\" height=\"16\" />2"));
		assertTrue(locations, locations.contains("Rome" + ROW + "><img src=file:///android_asset/bar.png alt=\"\" width=\"33\" height=\"16\" />1"));
		String hashtags = web(followers, R.id.webTopFollowersHash);
		// The higher count comes first, so #java must appear before #kotlin.
		assertTrue(hashtags, hashtags.indexOf("#java" + ROW) < hashtags.indexOf("#kotlin" + ROW));

		String other = web(followers, R.id.webFlwrOtherInfo);
		// The oldest profile's creation date lies 5000 days back in the test data.
		String oldest = new SimpleDateFormat("dd-MMM-yyyy").format(new Date(System.currentTimeMillis() - 5000 * 86400000L));
		for (String figure : new String[] {"% Url Used in Bio", "50.0", "% # Used in Bio", "50.0", "Average Tweets",
				"1.75", "Inactive User Count", "2", "Oldest Twitter Profile", "Cat Ray", oldest,
				"Most Listed Profile", "Ben Fox", "80"}) {
			// Cutting other after every match forces the figures to appear in this exact order,
			// each label followed by its value.
			assertTrue(figure + " in " + other, other.contains(figure));
			other = other.substring(other.indexOf(figure) + figure.length());
		}

		followers.findViewById(R.id.btnFollowersShare).performClick();
		assertEquals("My Top Followers : Paris 2 Rome 1 ..via @example_handle", shared(followers));
		followers.findViewById(R.id.btnFollowersHashShare).performClick();
		assertEquals("My Followers Top # : #java 2 #kotlin 1 ..via @example_handle", shared(followers));
	}

	@Test
	public void userWithoutFollowersShowsNoData() throws Exception {
		signIn();
		// A user without followers gets the empty-data text in both charts instead of a table.
		TwtFlwrChartActivity followers = followersOf("zed");
		assertTrue(web(followers, R.id.webTopFollowersLoc).contains("No Data Available..!!"));
		assertTrue(web(followers, R.id.webTopFollowersHash).contains("No Data Available..!!"));
	}

	@Test
	public void followersWithoutHashtagsStillGetTheirLocationShareAndFigures() throws Exception {
		signIn();
		// None of ben's followers has a bio hashtag, yet the location share and the other figures
		// are still filled in.
		TwtFlwrChartActivity followers = followersOf("ben");
		assertTrue(web(followers, R.id.webTopFollowersHash).contains("No Data Available..!!"));
		assertTrue(web(followers, R.id.webFlwrOtherInfo).contains("Ann Lee"));
		followers.findViewById(R.id.btnFollowersShare).performClick();
		assertEquals("My Top Followers : Oslo 1 ..via @example_handle", shared(followers));
	}

	@Test
	public void failedFetchOpensNoInternetConnectionF() throws Exception {
		signIn();
		// Going offline after sign-in keeps the stored tokens but makes the followers fetch fail.
		// As a result the flag stays false and the screen hands off to NoInternetConnection with
		// "F".
		offline();
		TwtFlwrChartActivity followers = followersOf("ann");
		assertTrue(followers.isFinishing());
		assertEquals("F", next(followers, NoInternetConnection.class).getIntent().getStringExtra("value"));
		assertEquals(false, FlagGetSet.getInstance().getFlagFollowers());
	}
}
