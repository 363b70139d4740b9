package com.galvetix.tweet_analysis;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import standin.TwitterStandIn;

/**
 * The app's start here (README): the Twitter stand-in with the sample data, the API setting
 * pointed at it, LauncherActivity launched in Robolectric, and what its screen shows printed.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		TwitterStandIn twitter = TwitterStandIn.start(
				FileUtils.readFileToString(new File("stubs/sample-data.json"), "UTF-8"));
		System.setProperty("twitter.api.url", twitter.url());
		System.out.println("Twitter stand-in at " + twitter.url());
		print(Robolectric.buildActivity(LauncherActivity.class).setup().get().getWindow()
				.getDecorView(), "");
		twitter.stop();
	}

	/** Prints the view tree: each view's class and id, and the text it shows. */
	public static void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
		System.out.println(indent + view.getClass().getSimpleName() + " " + id
				+ (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : ""));
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
