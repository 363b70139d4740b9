/*
 * Robolectric tests of Twitter sign-in, of a start that is already signed in, and of logout, using
 * the signIn, offline and next helpers of AppTestBase. Sign-in state is read straight from the
 * "MyPrefe" shared preferences. A real API call shows whether the stored token is accepted.
 */
package com.galvetix.tweet_analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;

import com.galvetix.tweet_analysis.activity.MainActivity;
import com.galvetix.tweet_analysis.datafetcher.DataFetcher;
import com.galvetix.tweet_analysis.datafetcher.ReaderINstanceFetcher;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

public class SignInTest extends AppTestBase {

	/**
	 * User lookup for screen name ann, appended to the configured API base URL.
	 */
	private static final String USER_URL = "/1.1/users/show.json?screen_name=ann";

	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefe", 0);
	}

	/**
	 * Goes through the app's own JSON reader, so the answer shows whether the app sends an
	 * accepted token: an authentication error before sign-in, ann's user data after it.
	 */
	private static String lookUpAnn() throws Exception {
		return ReaderINstanceFetcher.getJsonReaderIns().readJson(DataFetcher.getApiUrl() + USER_URL,
				RuntimeEnvironment.getApplication());
	}

	@Test
	public void signInStoresTheIssuedTokenAndOpensCategories() throws Exception {
		assertTrue(lookUpAnn().contains("Could not authenticate you"));

		LauncherActivity callback = signIn();

		assertTrue(callback.isFinishing());
		next(callback, MainActivity.class);
		assertTrue(prefs().getBoolean("isTwitterLogedIn", false));
		assertFalse(prefs().getString("oauth_token", "").isEmpty());
		assertTrue(lookUpAnn().contains("\"screen_name\":\"ann\""));
	}

	@Test
	public void signedInStartGoesStraightToCategories() {
		prefs().edit().putBoolean("isTwitterLogedIn", true).commit();
		// With the login flag already set, the launcher finishes during setup and starts the
		// category screen with no click.
		LauncherActivity launcher = Robolectric.setupActivity(LauncherActivity.class);
		assertTrue(launcher.isFinishing());
		next(launcher, MainActivity.class);
	}

	@Test
	public void signInWithoutTwitterShowsToastAndStays() {
		offline();
		LauncherActivity launcher = Robolectric.setupActivity(LauncherActivity.class);
		launcher.findViewById(R.id.btnLogin).performClick();
		// Idling the main looper runs the work posted after the click, so the failure toast exists
		// before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("We can't reach Twitter..Try again later..!!", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(launcher).getNextStartedActivity());
	}

	@Test
	public void logoutClearsTheLoginKeysAndOpensLauncher() throws Exception {
		signIn();
		// An unrelated key, to show that logout removes only the three login keys.
		prefs().edit().putString("other", "kept").commit();
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.onOptionsItemSelected(new RoboMenuItem(R.id.logout));
		assertFalse(prefs().contains("oauth_token") || prefs().contains("oauth_token_secret")
				|| prefs().contains("isTwitterLogedIn"));
		assertEquals("kept", prefs().getString("other", ""));
		assertTrue(main.isFinishing());
		next(main, LauncherActivity.class);
	}
}
