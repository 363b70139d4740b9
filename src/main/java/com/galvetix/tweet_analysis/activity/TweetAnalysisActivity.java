package com.galvetix.tweet_analysis.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galvetix.tweet_analysis.BaseActivity;
import com.galvetix.tweet_analysis.R;
import com.galvetix.tweet_analysis.datafetcher.DataFetcher;
import com.galvetix.tweet_analysis.datafetcher.FlagGetSet;
import com.galvetix.tweet_analysis.datafetcher.ReaderINstanceFetcher;
import com.galvetix.tweet_analysis.getset.UserCustomListAdapter;
import com.galvetix.tweet_analysis.getset.UserData;
import com.galvetix.tweet_analysis.getset.UserMonthData;
import com.galvetix.tweet_analysis.getset.UserSentimentGetSet;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Tweets tab: the user's own tweets of the chosen period (last 7 or 30 days). It also stores in
 * UserMonthData the top tweet and the retweeted authors that the retweet tab reads.
 */
public class TweetAnalysisActivity extends BaseActivity {

	/** Outcome of the last timeline fetch: true once it returned and its data is stored. */
	public static boolean flagReturn = false;

	// The tweets of the last fetch, shown again when FlagGetSet says they are computed.
	private static ArrayList<UserSentimentGetSet> arrayTweets = new ArrayList<>();

	@Override
	protected void setUpView() {
		setContentView(R.layout.tweet_analysis);
		if (FlagGetSet.getInstance().getFlagTweets()) {
			showTweets();
			return;
		}
		// The timeline is fetched in the background. The spinner, which can't be cancelled, keeps
		// the other tabs closed until the data that the retweet tab reads is stored.
		final ProgressDialog pd = ProgressDialog.show(this, null,
				"Wait...We are digging your tweets.", true, false);
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				getTweetData();
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				pd.dismiss();
				showTweets();
			}
		}.execute();
	}

	private void showTweets() {
		if (!flagReturn) {
			openNoInternetConnection("T");
			return;
		}
		FlagGetSet.getInstance().setFlagTweets(true);
		((TextView) findViewById(R.id.txtTweetCount)).setText("Tweets in this period : "
				+ UserMonthData.getInstance().getTweetCount());
		((ListView) findViewById(R.id.listTweets)).setAdapter(new UserCustomListAdapter(this,
				R.layout.user_sentiment_separate, arrayTweets));
	}

	private void getTweetData() {
		flagReturn = false;
		ArrayList<UserSentimentGetSet> tweets = new ArrayList<>();
		ArrayList<String> arrayRTName = new ArrayList<>(), arrayRTScreenName = new ArrayList<>(),
				arrayRTCreatedAt = new ArrayList<>();
		String highTweetText = "", highTweetDate = "";
		int highTweetCount = 0;
		// Analysis choice 0 is weekly, 1 monthly.
		long since = System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS
				* (UserData.getInstance().getAnalysisChoice() == 0 ? 7 : 30);
		SimpleDateFormat sdf = new SimpleDateFormat("EEE MMM d HH:mm:ss Z yyyy", Locale.ENGLISH);
		try {
			JSONArray timeline = new JSONArray(ReaderINstanceFetcher.getJsonReaderIns().readJson(
					DataFetcher.getApiUrl() + "/1.1/statuses/user_timeline.json?screen_name="
							+ UserData.getInstance().getUserId() + "&count=200&include_rts=true",
					this));
			for (int i = 0; i < timeline.length(); i++) {
				JSONObject tweet = timeline.getJSONObject(i);
				String createdAt = tweet.getString("created_at");
				if (sdf.parse(createdAt).getTime() < since) {
					continue;
				}
				JSONObject retweeted = tweet.optJSONObject("retweeted_status");
				if (retweeted != null) {
					arrayRTName.add(retweeted.getJSONObject("user").getString("name"));
					arrayRTScreenName.add(retweeted.getJSONObject("user").getString("screen_name"));
					arrayRTCreatedAt.add(createdAt);
				} else {
					int rtCount = tweet.getInt("retweet_count");
					tweets.add(new UserSentimentGetSet(tweet.getString("text"), rtCount,
							tweet.getJSONObject("user").getString("name")));
					// The most retweeted own tweet; the newest wins a tie.
					if (rtCount > highTweetCount) {
						highTweetCount = rtCount;
						highTweetText = tweet.getString("text");
						highTweetDate = createdAt;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		arrayTweets = tweets;
		UserMonthData.getInstance().setTweetCount(String.valueOf(tweets.size()));
		UserMonthData.getInstance().setHighTweetText(highTweetText);
		UserMonthData.getInstance().setHighTweetCount(String.valueOf(highTweetCount));
		UserMonthData.getInstance().setHighTweetDate(highTweetDate);
		UserMonthData.getInstance().setArrayRTName(arrayRTName);
		UserMonthData.getInstance().setArrayRTScreenName(arrayRTScreenName);
		UserMonthData.getInstance().setArrayRTCreatedAt(arrayRTCreatedAt);
		flagReturn = true;
	}

	@Override
	public void onClick(View v) {

	}
}
