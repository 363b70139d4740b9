/*
 * Robolectric tests of looking up a Twitter user and of the three analysis tabs that follow, built
 * on AppTestBase. lookUp drives the category screen's input dialog. analyse adds sign-in, the
 * choice of period and the move to the tab screen. tab builds one tab's activity from the intent
 * its TabSpec holds. The screens read fetched data from shared singletons such as UserData and
 * UserMonthData, which the tests read too, so the order of steps within a test matters. Failures
 * are checked through toasts, the dialog's shake and vibration, and the NoInternetConnection
 * screen.
 */
package com.galvetix.tweet_analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.galvetix.tweet_analysis.activity.MainActivity;
import com.galvetix.tweet_analysis.activity.NoInternetConnection;
import com.galvetix.tweet_analysis.activity.TweetAnalysisActivity;
import com.galvetix.tweet_analysis.activity.TwtFlwrChartActivity;
import com.galvetix.tweet_analysis.activity.TwtRetweetActivity;
import com.galvetix.tweet_analysis.activity.TwtTabActivity;
import com.galvetix.tweet_analysis.datafetcher.FlagGetSet;
import com.galvetix.tweet_analysis.getset.UserData;
import com.galvetix.tweet_analysis.getset.UserMonthData;
import com.galvetix.tweet_analysis.getset.UserSentimentGetSet;

import org.apache.commons.io.IOUtils;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class UserAnalysisTest extends AppTestBase {

	/** Opens the category screen's dialog with the given button, types the text and presses OK. */
	static Dialog lookUp(MainActivity main, int button, String text) {
		main.findViewById(button).performClick();
		// The dialog the click opened is the latest one Robolectric recorded.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.editUrl)).setText(text);
		dialog.findViewById(R.id.btnOk).performClick();
		// Runs what the OK click posted to the main looper, so toasts and started screens are in
		// place when this returns.
		shadowOf(Looper.getMainLooper()).idle();
		return dialog;
	}

	/** Signs in, looks up the user with the given period button and opens the tab screen. */
	static TwtTabActivity analyse(String user, int period) throws Exception {
		signIn();
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		lookUp(main, R.id.imageButtonTweet, user);
		// The period buttons belong to the dialog shown after a user is found; weekly lists fewer
		// tweets than monthly in the tests below.
		ShadowDialog.getLatestDialog().findViewById(period).performClick();
		return next(main, TwtTabActivity.class);
	}

	/** Creates the activity of the tab screen's tab with the given tag. */
	static <T extends Activity> T tab(TwtTabActivity tabs, String tag, Class<T> type) {
		TabHost.TabSpec spec = shadowOf(tabs.getTabHost()).getSpecByTag(tag);
		// Checks that the tab's intent names the expected class before building it, so a wrong tab
		// fails here rather than in setup.
		assertEquals(type.getName(), shadowOf(spec).getContentAsIntent().getComponent().getClassName());
		return Robolectric.buildActivity(type, shadowOf(spec).getContentAsIntent()).setup().get();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Reads each row's item from the adapter, not from drawn views, as name, text and retweet
	 * count, e.g. "Ann Lee: Weekly tweet 5".
	 */
	private static String[] listed(TweetAnalysisActivity tweets) {
		ListView list = tweets.findViewById(R.id.listTweets);
		String[] texts = new String[list.getAdapter().getCount()];
		for (int i = 0; i < texts.length; i++) {
			UserSentimentGetSet tweet = (UserSentimentGetSet) list.getAdapter().getItem(i);
			texts[i] = tweet.tweetUserName + ": " + tweet.tweetUserText + " " + tweet.rtCount;
		}
		return texts;
	}

	@Test
	public void weeklyLookupShowsTheThreeTabsAndThePeriodsTweetsAndRetweets() throws Exception {
		TwtTabActivity tabs = analyse("ann", R.id.btnWeeklyAnalysis);
		// The lookup fills the UserData singleton, which keeps the counts as strings.
		assertEquals("Ann Lee", UserData.getInstance().getUserName());
		assertEquals("4", UserData.getInstance().getFollowersCount());
		assertEquals("1", UserData.getInstance().getFollowingCount());

		TweetAnalysisActivity tweets = tab(tabs, "Tweets", TweetAnalysisActivity.class);
		assertEquals("[Ann Lee: Weekly tweet 5, Ann Lee: Best of the week 9]",
				Arrays.toString(listed(tweets)));
		assertEquals("Tweets in this period : 2", text(tweets, R.id.txtTweetCount));
		// One entry per retweet, in the order fetched, so Ben Fox, who retweeted twice, appears
		// twice.
		assertEquals(Arrays.asList("Ben Fox", "Cat Ray", "Ben Fox"), UserMonthData.getInstance().getArrayRTName());
		assertEquals(Arrays.asList("ben", "cat", "ben"), UserMonthData.getInstance().getArrayRTScreenName());
		// The row's share button sends the tweet's text.
		ListView list = tweets.findViewById(R.id.listTweets);
		list.getAdapter().getView(1, null, list).findViewById(R.id.btnrtretweet1).performClick();
		assertEquals("Best of the week", shared(tweets));

		TwtRetweetActivity retweets = tab(tabs, "Retweets", TwtRetweetActivity.class);
		// 3 is the number of retweet entries above, not the sum 5 + 9 of the listed retweet
		// counts.
		assertEquals("3", text(retweets, R.id.txtLMRetweetCount));
		assertEquals("  Best of the week", text(retweets, R.id.txtTopTweetText));
		assertEquals("9", text(retweets, R.id.txtRetweetHighCount));
		// The top tweet (9 retweets) is 4 days old; the expected date is computed the same way, so
		// it matches on any run date.
		assertEquals(new SimpleDateFormat("dd-MMM-yyyy").format(new Date(System.currentTimeMillis() - 4 * 86400000L)),
				text(retweets, R.id.txtRetweetHighDate));
		String chart = web(retweets, R.id.webTopRetweetedUser);
		// Ben Fox has 2 of the 3 retweets and Cat Ray 1, so their bars are 2*100/3 = 66 and 100/3
		// = 33 pixels wide.
		assertTrue(chart, chart.contains("Ben Fox</td><td class=\"value first last\" width=\"50%\"><img src=file:///android_asset/bar.png alt=\"\" width=\"66\" height=\"16\" />2"));
		assertTrue(chart, chart.contains("Cat Ray</td><td class=\"value first last\" width=\"50%\"><img src=file:///android_asset/bar.png alt=\"\" width=\"33\" height=\"16\" />1"));
		retweets.findViewById(R.id.btnRetweetShare).performClick();
		// The share text lists each retweeter's screen name with their count, in the chart's
		// order.
		assertEquals("My Lastmonth Retweets :@ben 2 @cat 1 ..via @tweet_analysis", shared(retweets));
		// The profile picture that the stand-in serves (48 px) is shown.
		assertEquals(48, ((BitmapDrawable) ((ImageView) retweets.findViewById(R.id.imgUserPic)).getDrawable())
				.getBitmap().getWidth());

		// Only checks that the followers tab's intent names its class and that its activity
		// builds.
		tab(tabs, "Followers", TwtFlwrChartActivity.class);

		// A tab screen reopened after the fetch shows the stored tweets without fetching again.
		offline();
		assertEquals(2, listed(tab(tabs, "Tweets", TweetAnalysisActivity.class)).length);
	}

	@Test
	public void monthlyLookupCoversTheLast30DaysInAnyLanguage() throws Exception {
		Locale before = Locale.getDefault();
		// French month and day names differ from Twitter's English ones, so this shows whether
		// dates are parsed with a fixed locale; finally restores the default for the tests that
		// follow.
		Locale.setDefault(Locale.FRANCE);
		try {
			TwtTabActivity tabs = analyse("ann", R.id.btnMonthlyAnalysis);
			assertEquals("[Ann Lee: Weekly tweet 5, Ann Lee: Best of the week 9, Ann Lee: Monthly top 30]",
					Arrays.toString(listed(tab(tabs, "Tweets", TweetAnalysisActivity.class))));
			TwtRetweetActivity retweets = tab(tabs, "Retweets", TwtRetweetActivity.class);
			// The 30-day window takes in one more retweet than the weekly 3.
			assertEquals("4", text(retweets, R.id.txtLMRetweetCount));
			assertEquals("  Monthly top", text(retweets, R.id.txtTopTweetText));
			// Twitter's English dates are read whatever the device's language.
			assertEquals(new SimpleDateFormat("dd-MMM-yyyy").format(new Date(System.currentTimeMillis() - 20 * 86400000L)),
					text(retweets, R.id.txtRetweetHighDate));
		} finally {
			Locale.setDefault(before);
		}
	}

	@Test
	public void userWithoutTweetsShowsNoTopTweetAndNoChart() throws Exception {
		// zed has no tweets in the period, so each retweet figure takes its empty form and the
		// share button is hidden.
		TwtTabActivity tabs = analyse("zed", R.id.btnWeeklyAnalysis);
		assertEquals(0, listed(tab(tabs, "Tweets", TweetAnalysisActivity.class)).length);
		TwtRetweetActivity retweets = tab(tabs, "Retweets", TwtRetweetActivity.class);
		assertEquals("0", text(retweets, R.id.txtLMRetweetCount));
		assertEquals("  No Tweet Found !!", text(retweets, R.id.txtTopTweetText));
		assertTrue(web(retweets, R.id.webTopRetweetedUser).contains("No Data Available..!!"));
		assertEquals(View.GONE, retweets.findViewById(R.id.btnRetweetShare).getVisibility());
	}

	@Test
	public void lookupRefusesEmptyUnknownSignedOutAndOffline() throws Exception {
		// Before sign-in the request is refused, which shows the generic failure toast.
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		lookUp(main, R.id.imageButtonTweet, "ann");
		assertEquals("Somthing went wrong..Try again later..!!", ShadowToast.getTextOfLatestToast());

		signIn();
		// Drops the starts queued so far, so the final null check sees only what later lookups
		// started.
		shadowOf(main).clearNextStartedActivities();
		lookUp(main, R.id.imageButtonTweet, "");
		assertEquals("Please enter some input..!!", ShadowToast.getTextOfLatestToast());

		Dialog dialog = lookUp(main, R.id.imageButtonTweet, "nobody");
		assertEquals("Oops...We can't find you on twitter..!!", ShadowToast.getTextOfLatestToast());
		// An unknown user shakes the dialog (one animation on its layout) and vibrates for 300 ms.
		assertEquals(1, shadowOf((View) dialog.findViewById(R.id.relativeCustom)).getAnimations().size());
		assertEquals(300, shadowOf((Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

		// A failed request after a found user is not taken for that user.
		lookUp(main, R.id.imageButtonTweet, "ann");
		offline();
		lookUp(main, R.id.imageButtonTweet, "ann");
		// The device still reports a network here, so the failed request gives the generic toast;
		// only the null active network below gives the connection toast.
		assertEquals("Somthing went wrong..Try again later..!!", ShadowToast.getTextOfLatestToast());

		shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		lookUp(main, R.id.imageButtonTweet, "ann");
		assertEquals("We can't work without Internet Connection..!!", ShadowToast.getTextOfLatestToast());
		// None of the failed lookups opens the tab screen.
		assertEquals(null, shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void lookupOnAStalledConnectionLeavesTheScreenFree() throws Exception {
		signIn();
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		// Takes the connection into its backlog and never answers; closing it resets the connection.
		ServerSocket stalled = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		// Points the app's API base at the silent socket.
		System.setProperty("twitter.api.url", "http://127.0.0.1:" + stalled.getLocalPort());
		// AsyncTasks run on the real thread pool, so the blocked request waits on a worker thread
		// and not inside the click.
		ShadowPausedAsyncTask.overrideExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		// A daemon timer cannot keep the JVM alive; it closes the socket after 6 s even if the
		// timing assertion fails first.
		new Timer(true).schedule(new TimerTask() {
			public void run() {
				IOUtils.closeQuietly(stalled);
			}
		}, 6000);
		// A click that waited for the reply would take until the timer closes the socket.
		long start = System.currentTimeMillis();
		lookUp(main, R.id.imageButtonTweet, "ann");
		assertTrue(System.currentTimeMillis() - start < 3000);
		stalled.close();
		// Polls up to 100 times 50 ms, about 5 s, idling the main looper each time so that the
		// result posted from the worker can show its toast.
		for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("Somthing went wrong..Try again later..!!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void failedTimelineFetchOpensNoInternetConnectionT() throws Exception {
		// Sets the shared state the tweet tab reads directly, with no lookup, so that its setup
		// fetches the timeline and fails.
		FlagGetSet.getInstance().setFlagTweets(false);
		UserData.getInstance().setUserId("ann");
		offline();
		TweetAnalysisActivity tweets = Robolectric.setupActivity(TweetAnalysisActivity.class);
		assertTrue(tweets.isFinishing());
		// The failing tab finishes and passes code T, which the refresh button of
		// NoInternetConnection maps back to TweetAnalysisActivity.
		assertEquals("T", next(tweets, NoInternetConnection.class).getIntent().getStringExtra("value"));
	}
}
