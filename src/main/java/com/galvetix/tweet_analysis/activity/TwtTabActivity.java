/*
 * Each tab's content is an intent, so every tab runs as its own activity. All of them read the
 * user fields written here into UserData, which means the parsing has to come before the tabs are
 * added.
 */
package com.galvetix.tweet_analysis.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

import com.galvetix.tweet_analysis.getset.UserData;

import org.json.JSONObject;

/**
 * Tab screen of a user analysis: fills UserData from the users/show reply that the category
 * screen stored, then shows the tweet, retweet and follower tabs.
 */
public class TwtTabActivity extends TabActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A reply that is missing or malformed is only logged. The tabs are still built, and
		// UserData keeps whatever it held before.
		try {
			JSONObject user = new JSONObject(UserData.getInstance().getUserString());
			UserData.getInstance().setUserName(user.getString("name"));
			UserData.getInstance().setFollowersCount(user.getString("followers_count"));
			UserData.getInstance().setFollowingCount(user.getString("friends_count"));
			UserData.getInstance().setStrProfileImage(user.getString("profile_image_url"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		TabHost tabHost = getTabHost();
		// Tweets is added first, so it is the tab shown on opening; that is the tab which fetches
		// the timeline the retweet tab depends on.
		tabHost.addTab(tabHost.newTabSpec("Tweets").setIndicator("Tweets")
				.setContent(new Intent(this, TweetAnalysisActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("Retweets").setIndicator("Retweets")
				.setContent(new Intent(this, TwtRetweetActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("Followers").setIndicator("Followers")
				.setContent(new Intent(this, TwtFlwrChartActivity.class)));
	}
}
