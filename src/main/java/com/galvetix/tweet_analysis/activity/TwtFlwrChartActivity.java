/*
 * Shows statistics about the signed-in user's followers on three WebViews: a bar table of the top
 * countries or regions, a bar table of the top hashtags, and a table of other figures such as bio
 * URL and hashtag percentages, average tweets, inactive users, and the oldest and most-listed
 * profiles. setUpView reads the shared FlagGetSet flag. If the data has not been fetched yet, it
 * starts the FlwrsDataFetcher task. Otherwise it calls dataSetter at once to render what
 * FlwrsGetSetData already holds. The getStop callback of the fetcher's getInterData interface
 * either renders the data and sets the flag, or leaves for the NoInternetConnection screen. The
 * header views are filled from the UserData singleton either way.
 */
package com.galvetix.tweet_analysis.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galvetix.tweet_analysis.BaseActivity;
import com.galvetix.tweet_analysis.R;
import com.galvetix.tweet_analysis.datafetcher.AsyncFetchImage;
import com.galvetix.tweet_analysis.datafetcher.FlagGetSet;
import com.galvetix.tweet_analysis.datafetcher.FlwrsDataFetcher;
import com.galvetix.tweet_analysis.getset.FlwrsGetSetData;
import com.galvetix.tweet_analysis.getset.UserData;

import java.net.URL;
import java.util.ArrayList;
import java.util.Map;

public class TwtFlwrChartActivity extends BaseActivity implements
		FlwrsDataFetcher.getInterData {

	// for overall HTML data

	private WebView webFlwrOthrInfo;

	public static URL url1 = null;

	/**
	 * Looked up in dataSetter, not in setUpView, so both stay null and have no listeners until
	 * dataSetter has run at least once.
	 */
	private Button btnFollowersShare, btnFollowersHashShare;

	/**
	 * Text forms of the FlwrsGetSetData figures, set in dataSetter and inserted unescaped into the
	 * other-info table.
	 */
	private String percentageUrlCount, percentageHashCount, averageTweetCount;
	/**
	 * User-supplied strings and their companion values; dataSetter swaps in a placeholder when a
	 * name comes back empty, and HTML-encodes all four before they reach the page.
	 */
	private String oldestUserName, oldestUserProfileDate, highListedUser,
			highListedUserCount, inActiveUserCount;
	/**
	 * Running sums of every count in each sorted list, added to in dataSetter and used as the
	 * divisor for each bar width.
	 */
	private float totalPrcntgCntry = 0, totalPrcntgHash = 0;

	// Async Call for Twitter Data objects
	public FlwrsDataFetcher fdf = new FlwrsDataFetcher(this);
	// for TextView
	private TextView txtUserName, txtFollowersCount, txtFollowingCount;
	// for ImageView
	private ImageView imageProfile;
	// for webView Object
	private WebView webTopFollowersLoc, webTopFollowersHash;

	// ArrayList to Hold Sorted Data
	private ArrayList<Map.Entry<String, Integer>> countrySortedList = new ArrayList<Map.Entry<String, Integer>>();
	/**
	 * Replaced in dataSetter by the list held in FlwrsGetSetData; the share listeners read this
	 * field when clicked, not when they are attached.
	 */
	private ArrayList<Map.Entry<String, Integer>> hashSortedList = new ArrayList<Map.Entry<String, Integer>>();

	// for non-referesing the page
	private boolean flag;

	// String Declarations
	private String barCountryString = "";
	/**
	 * Asset image used as the src of every bar; only the width attribute changes, so the bar
	 * length in pixels equals the entry's percentage.
	 */
	private String barImagePath = "file:///android_asset/bar.png";
	/**
	 * Table rows appended one by one in dataSetter, then wrapped in a full page to make
	 * barCountryString.
	 */
	private String resultCountryString = "";
	private String resultHashString = "";
	private String barHashString = "";

	/**
	 * Builds the screen and chooses between a network fetch and cached data.
	 */
	@Override
	protected void setUpView() {
		// The layout must be set before any findViewById call below, or every lookup returns null.
		setContentView(R.layout.followers_xml);

		webFlwrOthrInfo = (WebView) findViewById(R.id.webFlwrOtherInfo);
		webTopFollowersLoc = (WebView) findViewById(R.id.webTopFollowersLoc);
		webTopFollowersHash = (WebView) findViewById(R.id.webTopFollowersHash);

		// The flag lives in a singleton, so it survives this activity being finished and
		// recreated.
		flag = FlagGetSet.getInstance().getFlagFollowers();

		// On a first visit the async fetch runs and rendering waits for getStop; later visits
		// render straight from the stored data with no network call.
		if (!flag) {
			// fdf is created with each activity instance, so every new instance has its own task
			// to execute.
			fdf.execute();
		} else {
			dataSetter();
		}

		// code for TextView and ImageView
		txtUserName = (TextView) findViewById(R.id.txtUserName);
		imageProfile = (ImageView) findViewById(R.id.imgUserPic);

		txtFollowersCount = (TextView) findViewById(R.id.txtFollowersCount);
		txtFollowingCount = (TextView) findViewById(R.id.txtFollowingCount);

		// Header values come from UserData whichever branch ran above, so they show even while the
		// fetch is still running.
		txtUserName.setText(UserData.getInstance().getUserName());
		txtFollowersCount.setText(UserData.getInstance().getFollowersCount());
		txtFollowingCount.setText(UserData.getInstance().getFollowingCount());

		// Loads the profile image off the UI thread and sets it on imageProfile when done.
		AsyncFetchImage fetchImage = new AsyncFetchImage(imageProfile);
		fetchImage.execute(UserData.getInstance().getStrProfileImage());

	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void getStart() {

	}

	/**
	 * Reached through the getInterData interface. The static FlwrsDataFetcher.flag decides whether
	 * the fetched data can be shown.
	 */
	@Override
	public void getStop() {
		if (FlwrsDataFetcher.flag == true) {
			dataSetter();
			// Recording success here lets the next setUpView skip the fetch and call dataSetter
			// directly.
			FlagGetSet.getInstance().setFlagFollowers(true);
		} else {
			// This screen is finished before the no-connection screen opens, so it is not left
			// underneath on the back stack.
			this.finish();
			Intent i = new Intent(TwtFlwrChartActivity.this,
					NoInternetConnection.class);
			Toast.makeText(
					getApplicationContext(),
					"Seems like you lost your Internet connection ..!!",
					Toast.LENGTH_LONG).show();
			i.putExtra("value", "F");
			// Clearing the flag makes the next visit try the fetch again rather than render data
			// that was never stored.
			FlagGetSet.getInstance().setFlagFollowers(false);
			startActivity(i);
		}
	}

	/**
	 * Copies the FlwrsGetSetData figures into fields, builds three HTML pages from them, loads
	 * each into its WebView and attaches the share listeners. It needs the three WebViews that
	 * setUpView looks up before it can run.
	 */
	public void dataSetter() {

		// PEICE of code for other josn data

		percentageUrlCount = Float.toString(FlwrsGetSetData.getInstance()
				.getPercentageUrlCount());
		percentageHashCount = Float.toString(FlwrsGetSetData.getInstance()
				.getPercentageHashCount());
		averageTweetCount = Float.toString(FlwrsGetSetData.getInstance()
				.getAverageTweetCount());
		oldestUserName = FlwrsGetSetData.getInstance().getOldestUserName();
		oldestUserProfileDate = FlwrsGetSetData.getInstance()
				.getOldestUserProfileDate();
		highListedUser = FlwrsGetSetData.getInstance().getHighListedUser();
		highListedUserCount = Long.toString(FlwrsGetSetData.getInstance()
				.getHighListedCount());
		inActiveUserCount = Integer.toString(FlwrsGetSetData.getInstance()
				.getInActiveUserCount());

		// An empty oldest name means no such profile was found. The placeholder takes its place
		// and the date cell is blanked so the row does not pair a date with no name.
		if (oldestUserName.equals("")) {
			oldestUserName = "No Data Found !!";
			oldestUserProfileDate = "";
		}

		// Same rule for the most-listed profile: placeholder name, empty count.
		if (highListedUser.equals("")) {
			highListedUser = "No Data Found !!";
			highListedUserCount = "";
		}

		// Already sorted Country and Hash data

		countrySortedList = FlwrsGetSetData.getInstance()
				.getCountrySortedList();

		hashSortedList = FlwrsGetSetData.getInstance().getHashSortedList();

		// -------------------- For Sorted list of Country/Region -----------------

		if (!countrySortedList.isEmpty()) {
			// The total covers every entry, not just the five shown, so each bar is that entry's
			// share of all counted followers. For counts 30, 20 and 10 the total is 60, and the
			// widths are 3000/60=50, 2000/60=33.3 and 1000/60=16.7, which the cast truncates to
			// 50, 33 and 16.
			for (int i = 0; i < countrySortedList.size(); i++) {
				totalPrcntgCntry = totalPrcntgCntry
						+ countrySortedList.get(i).getValue();
			}

			// At most five rows are built. The key is HTML-encoded because it is user text, while
			// the count is a number and is appended as is.
			for (int j = 0; j < countrySortedList.size() && j < 5; j++) {
				resultCountryString += "<tr>"
						+ "<td class=\"first\" width=\"50%\">"
						+ TextUtils.htmlEncode(countrySortedList.get(j).getKey())
						+ "</td>"
						+ "<td class=\"value first last\" width=\"50%\"><img src="
						+ barImagePath
						+ " alt=\"\" width=\""
						+ (int) ((countrySortedList.get(j).getValue() * 100) / totalPrcntgCntry)
						+ "\" height=\"16\" />"
						+ countrySortedList.get(j).getValue() + "</td>"
						+ "</tr>";
			}
			// Wraps the rows in a full page that carries its own CSS, since the WebView is given
			// no stylesheet.
			barCountryString = "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\"><html xmlns=\"http://www.w3.org/1999/xhtml\"><head><title>An accessible bar chart</title><meta name=\"description\" content=\"Accessible bar chart using HTML and CSS\" /><meta name=\"keywords\" content=\"bar chart, chart, graph, accessible, statistics, chart component, charting\" /><meta http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\" /><style type=\"text/css\"><!--td.value {background-image: url(gridline58.gif);background-repeat: repeat-x;background-position: left top;border-left: 1px solid #e5e5e5;border-right: 1px solid #e5e5e5;padding:0;border-bottom: none;background-color:transparent;}td {padding: 4px 6px;border-bottom:1px solid #e5e5e5;border-left:1px solid #e5e5e5;background-color:#fff;}body {font-family: Verdana, Arial, Helvetica, sans-serif;font-size: 80%;}td.value img {vertical-align: middle;margin: 5px 5px 5px 0;}th {text-align: left;vertical-align:top;}td.last {border-bottom:1px solid #e5e5e5;}td.first {border-top:1px solid #e5e5e5;}.auraltext {\tposition: absolute;font-size: 0;left: -1000px;}table {background-image:url(bg_fade.png);background-repeat:repeat-x;background-position:left top;width: 100%;}caption {font-size:90%;font-style:italic;}--></style></head><body><table cellspacing=\"0\" cellpadding=\"0\" \" width=\"100%\">"
					+ resultCountryString + "</table></body></html>";
		}

		else {
			// Shown when there are no country entries at all.
			barCountryString = "<html><head></head><body><table><tr><td width=\"260px\" height=\"50px\" valign=\"middle\" align=\"center\"><span style=\"color:#085d7b; font-size:15px; font-weight:bold;\">No Data Available..!!</span></td></tr></table></body>";
		}

		// With a null base URL the page is loaded as inline data with the given MIME type and
		// encoding.
		webTopFollowersLoc.loadDataWithBaseURL(null, barCountryString,
				"text/html", "UTF-8", null);
		webTopFollowersLoc.getSettings().setJavaScriptEnabled(true);
		webTopFollowersLoc.setScrollbarFadingEnabled(false);

		// ----------------------for Sorted list of Hash -------------------

		if (!hashSortedList.isEmpty()) {
			for (int i = 0; i < hashSortedList.size(); i++) {
				totalPrcntgHash = totalPrcntgHash
						+ hashSortedList.get(i).getValue();
			}

			// Same five-row bar construction as the country table, using totalPrcntgHash as the
			// divisor.
			for (int j = 0; j < hashSortedList.size() && j < 5; j++) {
				resultHashString += "<tr>"
						+ "<td class=\"first\" width=\"50%\">"
						+ TextUtils.htmlEncode(hashSortedList.get(j).getKey())
						+ "</td>"
						+ "<td class=\"value first last\" width=\"50%\"><img src="
						+ barImagePath
						+ " alt=\"\" width=\""
						+ (int) ((hashSortedList.get(j).getValue() * 100) / totalPrcntgHash)
						+ "\" height=\"16\" />" + hashSortedList.get(j)
								.getValue() + "</td>" + "</tr>";
			}
			barHashString = "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\"><html xmlns=\"http://www.w3.org/1999/xhtml\"><head><title>An accessible bar chart</title><meta name=\"description\" content=\"Accessible bar chart using HTML and CSS\" /><meta name=\"keywords\" content=\"bar chart, chart, graph, accessible, statistics, chart component, charting\" /><meta http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\" /><style type=\"text/css\"><!--td.value {background-image: url(gridline58.gif);background-repeat: repeat-x;background-position: left top;border-left: 1px solid #e5e5e5;border-right: 1px solid #e5e5e5;padding:0;border-bottom: none;background-color:transparent;}td {padding: 4px 6px;border-bottom:1px solid #e5e5e5;border-left:1px solid #e5e5e5;background-color:#fff;}body {font-family: Verdana, Arial, Helvetica, sans-serif;font-size: 80%;}td.value img {vertical-align: middle;margin: 5px 5px 5px 0;}th {text-align: left;vertical-align:top;}td.last {border-bottom:1px solid #e5e5e5;}td.first {border-top:1px solid #e5e5e5;}.auraltext {\tposition: absolute;font-size: 0;left: -1000px;}table {background-image:url(bg_fade.png);background-repeat:repeat-x;background-position:left top;width: 100%;}caption {font-size:90%;font-style:italic;}--></style></head><body><table cellspacing=\"0\" cellpadding=\"0\" \" width=\"100%\">"
					+ resultHashString + "</table></body></html>";

			webTopFollowersHash.loadDataWithBaseURL(null, barHashString,
					"text/html", "UTF-8", null);
			webTopFollowersHash.getSettings().setJavaScriptEnabled(true);
			webTopFollowersHash.setScrollbarFadingEnabled(false);
		} else {
			// Only the hashtag view gets the placeholder. The share buttons and the other-info
			// table below are set up either way.
			barHashString = "<html><head></head><body><table><tr><td width=\"260px\" height=\"50px\" valign=\"middle\" align=\"center\"><span style=\"color:#085d7b; font-size:15px; font-weight:bold;\">No Data Available..!!</span></td></tr></table></body>";
			webTopFollowersHash.loadDataWithBaseURL(null, barHashString,
					"text/html", "UTF-8", null);
		}

		// Code for Share

		btnFollowersShare = (Button) findViewById(R.id.btnFollowersShare);
		// These lookups run on every dataSetter call, and each call attaches new listeners in
		// place of the old ones.
		btnFollowersHashShare = (Button) findViewById(R.id.btnFollowersHashShare);

		btnFollowersShare.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// "My Top Followers : " is 19 characters, so an entry "India 40 " brings the text
				// to 28.
				String strFollowersShare = "My Top Followers : ";
				// at most 5 entries, keeping the text within tweet length
				for (int k = 0; k < 5
						&& k < countrySortedList.size()
						&& ((strFollowersShare + countrySortedList.get(k)
								.getKey() + " " + countrySortedList.get(k)
								.getValue() + " ").length()) <= 119; k++)

				{
					// The loop stops at the first entry that would push the text past 119
					// characters, and later, shorter entries are not tried. The 21-character
					// "..via @example_handle" suffix then brings the maximum to 140.
					strFollowersShare += countrySortedList.get(k).getKey()
							+ " " + countrySortedList.get(k).getValue()
							+ " ";
				}
				{
					// Plain-text ACTION_SEND sent through a chooser, so the user picks the app to
					// share with. This block runs once, after the loop.
					Intent intent = new Intent(Intent.ACTION_SEND);
					intent.setType("text/plain");
					intent.putExtra(Intent.EXTRA_TEXT, strFollowersShare
							+ "..via @example_handle");
					startActivity(Intent.createChooser(intent,
							"Share using..."));
				}
			}
		});
		btnFollowersHashShare.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The 21-character prefix leaves 98 characters for hashtag entries before the 119
				// limit.
				String strHashShare = "My Followers Top # : ";
				for (int k = 0; k < 5
						&& k < hashSortedList.size()
						&& (strHashShare + hashSortedList.get(k).getKey()
								+ " " + hashSortedList.get(k).getValue()
								+ " ").length() <= 119; k++)
					strHashShare += hashSortedList.get(k).getKey() + " "
							+ hashSortedList.get(k).getValue() + " ";
				{
					// Same plain-text share as the country button, carrying the hashtag text.
					Intent intent = new Intent(Intent.ACTION_SEND);
					intent.setType("text/plain");
					intent.putExtra(Intent.EXTRA_TEXT, strHashShare
							+ "..via @example_handle");
					startActivity(Intent.createChooser(intent,
							"Share using..."));
				}
			}
		});

		// Builds the other-info table. The four numeric strings are inserted unescaped, and the
		// two name and two value strings are HTML-encoded.
		String otherInfoString = "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\"><html xmlns=\"http://www.w3.org/1999/xhtml\"><head><title>An accessible bar chart</title><meta name=\"description\" content=\"Accessible bar chart using HTML and CSS\" /><meta name=\"keywords\" content=\"bar chart, chart, graph, accessible, statistics, chart component, charting\" /><meta http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\" /><style type=\"text/css\"><!--td.value {background-image: url(gridline58.gif);background-repeat: repeat-x;background-position: left top;border-left: 1px solid #e5e5e5;border-right: 1px solid #e5e5e5;padding:0;border-bottom: none;background-color:transparent;}td {padding: 4px 6px;border-bottom:1px solid #e5e5e5;border-left:1px solid #e5e5e5;background-color:#fff;}body {font-family: Verdana, Arial, Helvetica, sans-serif;font-size: 80%;}td.value img {vertical-align: middle;margin: 5px 5px 5px 0;}th {text-align: left;vertical-align:top;}td.last {border-bottom:1px solid #e5e5e5;}td.first {border-top:1px solid #e5e5e5;}.auraltext {position: absolute;font-size: 0;left: -1000px;}table {background-image:url(bg_fade.png);background-repeat:repeat-x;background-position:left top;width: 100%;}caption {font-size:90%;font-style:italic;}--></style></head><body><table cellspacing=\"0\" cellpadding=\"0\" valign=\"center\" \"><tr><td class=\"first\" width=\"50%\">% Url Used in Bio</td><td class=\"value first last\" width=\"50%\" align=\"right\">"
				+ percentageUrlCount
				+ "</td></tr><tr><td class=\"first\" width=\"50%\">% # Used in Bio</td><td class=\"value first last\" width=\"50%\" align=\"right\">"
				+ percentageHashCount
				+ "</td></tr><tr><td class=\"first\" width=\"50%\">Average Tweets</td><td class=\"value first last\" width=\"50%\" align=\"right\">"
				+ averageTweetCount
				+ "</td></tr><tr><td class=\"first\" width=\"50%\">Inactive User Count</td><td class=\"value first last\" width=\"50%\" align=\"right\">"
				+ inActiveUserCount
				+ "</td></tr><tr><td style=\"border-left:1px solid #e5e5e5; border-top:1px solid #e5e5e5; border-right:1px solid #e5e5e5; \" colspan=\"2\" ><b style=\"color:#085d7b;\"> Oldest Twitter Profile :</b></td></tr><tr><td class=\"first\" width=\"50%\">"
				+ TextUtils.htmlEncode(oldestUserName)
				+ "</td><td class=\"value first last\" width=\"50%\" align=\"right\">"
				+ TextUtils.htmlEncode(oldestUserProfileDate)
				+ "</td></tr><tr><td style=\"border-left:1px solid #e5e5e5; border-top:1px solid #e5e5e5; border-right:1px solid #e5e5e5; \" colspan=\"2\" ><b style=\"color:#085d7b;\"> Most Listed Profile :</b></td></tr><tr><td class=\"first\" width=\"50%\">"
				+ TextUtils.htmlEncode(highListedUser)
				+ "</td><td class=\"value first last\" width=\"50%\" align=\"right\">"
				+ TextUtils.htmlEncode(highListedUserCount)
				+ "</td></tr></table></body></html>";

		// Loaded last, after both bar pages and the share buttons, and in every case, including
		// when both lists are empty.
		webFlwrOthrInfo.loadDataWithBaseURL(null, otherInfoString,
				"text/html", "UTF-8", null);
		webFlwrOthrInfo.getSettings().setJavaScriptEnabled(true);
		webFlwrOthrInfo.setScrollbarFadingEnabled(false);

	}

	// Custom Dialog Exit
	@Override
	public void onBackPressed() {
		// Replaces the default back action with a confirmation dialog, so the activity only closes
		// when the user taps Yes.
		final Dialog dialog = new Dialog(TwtFlwrChartActivity.this,
				android.R.style.Theme_Translucent_NoTitleBar);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_dialog_exit);
		// Cancelable, so pressing back again closes the dialog and leaves the activity open.
		dialog.setCancelable(true);
		dialog.show();
		// Looked up on the dialog rather than the activity, because the buttons belong to the
		// dialog's own layout set just above.
		Button btnExitNo = (Button) dialog.findViewById(R.id.btnDialogNo);
		Button btnExitYes = (Button) dialog.findViewById(R.id.btnDialogYes);

		btnExitNo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// No just closes the dialog and leaves this screen open.
				dialog.dismiss();
			}
		});
		btnExitYes.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// The dialog is dismissed first so its window is closed before the activity that
				// owns it finishes.
				TwtFlwrChartActivity.this.finish();

			}
		});

	}
}
