package com.galvetix.tweet_analysis;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import org.apache.commons.io.IOUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.net.HttpURLConnection;
import java.net.URL;

import standin.TwitterStandIn;

/** Runs each test against the Twitter stand-in, started with src/test/resources/twitter-data.json. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected TwitterStandIn twitter;

	@Before
	public void startTwitter() throws Exception {
		twitter = TwitterStandIn.start(
				IOUtils.toString(getClass().getResourceAsStream("/twitter-data.json"), "UTF-8"));
		System.setProperty("twitter.api.url", twitter.url());
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void stopTwitter() {
		twitter.stop();
	}

	/** Signs in as a person does: the button, the authorize page's redirect, then its callback. */
	protected static LauncherActivity signIn() throws Exception {
		LauncherActivity launcher = Robolectric.setupActivity(LauncherActivity.class);
		launcher.findViewById(R.id.btnLogin).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent browser = shadowOf(launcher).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		HttpURLConnection authorize = (HttpURLConnection) new URL(browser.getDataString()).openConnection();
		authorize.setInstanceFollowRedirects(false);
		return Robolectric.buildActivity(LauncherActivity.class, new Intent(Intent.ACTION_VIEW,
				Uri.parse(authorize.getHeaderField("Location")))).setup().get();
	}

	/** Points the app at a port where nothing answers. */
	protected static void offline() {
		System.setProperty("twitter.api.url", "http://127.0.0.1:1");
	}

	/** Checks that the activity started next is of the given type, and creates it from its intent. */
	protected static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	protected static String web(Activity activity, int id) {
		return shadowOf((WebView) activity.findViewById(id)).getLastLoadDataWithBaseURL().data;
	}

	/** The text that the activity's last share chooser sends. */
	protected static String shared(Activity activity) {
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		return share.getStringExtra(Intent.EXTRA_TEXT);
	}
}
