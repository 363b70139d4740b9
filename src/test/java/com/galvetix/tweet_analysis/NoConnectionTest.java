/*
 * Robolectric tests of the no-connection screen and of the help and contact screens it leads to.
 * Each test builds an activity, clicks its views, and then reads the intents, toasts and dialogs
 * that Robolectric's shadows record. Going offline means giving the activity's ConnectivityManager
 * shadow no active network, so one activity can be checked first connected and then offline.
 */
package com.galvetix.tweet_analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.galvetix.tweet_analysis.activity.ContactUsActivity;
import com.galvetix.tweet_analysis.activity.HelpActivity;
import com.galvetix.tweet_analysis.activity.KeywordAnalysisActivity;
import com.galvetix.tweet_analysis.activity.NoInternetConnection;
import com.galvetix.tweet_analysis.activity.TweetAnalysisActivity;
import com.galvetix.tweet_analysis.activity.TwtTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NoConnectionTest {

	/**
	 * Builds a NoInternetConnection screen and runs it through setup, with the given code under
	 * the "value" extra; that code decides which screen the refresh button reopens.
	 */
	private static NoInternetConnection noInternet(String value) {
		return Robolectric.buildActivity(NoInternetConnection.class,
				new Intent().putExtra("value", value)).setup().get();
	}

	/**
	 * With a null active network info, the app's connection check fails, which takes the offline
	 * branches.
	 */
	private static void disconnect(Activity activity) {
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
	}

	@Test
	public void refreshReopensTheScreenOfItsValueOnceConnected() {
		// Each pair holds a value code and the class that refresh must start for it; R and F both
		// lead to the tab screen.
		String[][] screens = {{"K", KeywordAnalysisActivity.class.getName()}, {"R", TwtTabActivity.class.getName()},
				{"F", TwtTabActivity.class.getName()}, {"T", TweetAnalysisActivity.class.getName()}};
		for (String[] screen : screens) {
			NoInternetConnection connected = noInternet(screen[0]);
			connected.findViewById(R.id.btnRefresh).performClick();
			assertTrue(connected.isFinishing());
			// getNextStartedActivity removes the intent it returns, so each loop round reads only
			// its own start.
			assertEquals(screen[1], shadowOf(connected).getNextStartedActivity().getComponent().getClassName());
		}

		// Offline, refresh only shows a toast: the screen stays open and starts nothing.
		NoInternetConnection offline = noInternet("K");
		disconnect(offline);
		offline.findViewById(R.id.btnRefresh).performClick();
		assertEquals("We can't work without Internet Connection..!!", ShadowToast.getTextOfLatestToast());
		assertFalse(offline.isFinishing());
		assertNull(shadowOf(offline).getNextStartedActivity());
	}

	@Test
	public void menuOpensHelpAndContactUs() {
		NoInternetConnection offline = noInternet("T");
		// A true result means the item was handled; a RoboMenuItem carrying only the id is enough,
		// with no inflated menu.
		assertTrue(offline.onOptionsItemSelected(new RoboMenuItem(R.id.help)));
		Intent help = shadowOf(offline).getNextStartedActivity();
		assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
		// The help intent is fed back to Robolectric to check that the screen it opens shows the
		// help text.
		HelpActivity helpScreen = Robolectric.buildActivity(HelpActivity.class, help).setup().get();
		assertTrue(((TextView) helpScreen.findViewById(R.id.txtHelp)).getText().toString().contains("Hashtag analysis"));

		assertTrue(offline.onOptionsItemSelected(new RoboMenuItem(R.id.contact_us)));
		assertEquals(ContactUsActivity.class.getName(),
				shadowOf(offline).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void contactUsOpensPagesWhenConnectedAndSkypeDialog() {
		// When connected, the Twitter and Facebook buttons start an intent whose data is the page
		// address, while Skype shows a dialog.
		ContactUsActivity contact = Robolectric.setupActivity(ContactUsActivity.class);
		contact.findViewById(R.id.btnTwitter).performClick();
		assertEquals("http://www.twitter.com/example_company", shadowOf(contact).getNextStartedActivity().getDataString());
		contact.findViewById(R.id.btnFacebook).performClick();
		assertEquals("http://www.facebook.com/example_company", shadowOf(contact).getNextStartedActivity().getDataString());

		contact.findViewById(R.id.btnSkype).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		disconnect(contact);
		contact.findViewById(R.id.btnTwitter).performClick();
		contact.findViewById(R.id.btnFacebook).performClick();
		// Each offline click shows one toast, so two clicks give 2; the earlier Skype click showed
		// a dialog, not a toast.
		assertEquals(2, ShadowToast.shownToastCount());
		assertNull(shadowOf(contact).getNextStartedActivity());
	}
}
