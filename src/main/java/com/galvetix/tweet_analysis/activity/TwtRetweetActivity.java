/*
 * Shows the signed-in user's retweet statistics for the last month: a profile header from
 * UserData, the top tweet, a retweet total, a bar chart of counts per name in a WebView, and a
 * share button. On the first visit setUpView runs a RetweetLastMonthData task, and that task's
 * getEnd callback fills the views through dataSetter. Later visits find FlagGetSet's retweet flag
 * set, skip the task and call dataSetter straight away with the counts already held in
 * UserMonthData. If the task reports failure through RetweetLastMonthData.flagNet, the activity
 * closes and opens NoInternetConnection. Back asks for confirmation in a dialog before finishing.
 */
package com.galvetix.tweet_analysis.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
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
import com.galvetix.tweet_analysis.datafetcher.RetweetLastMonthData;
import com.galvetix.tweet_analysis.getset.UserData;
import com.galvetix.tweet_analysis.getset.UserMonthData;

import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * Implements the task's callback interface, because the task's constructor casts its context to
 * GetInterRetweet.
 */
public class TwtRetweetActivity extends BaseActivity implements
		RetweetLastMonthData.GetInterRetweet {

	private ImageView imageProfile, imgRetweet;
	private TextView txtUserName, txtFollowersCount, txtFollowingCount,
			txtDotted;
	private TextView txtTopTweetText, txtTopTweetDate, txtTopTweetCount,
			txtLMRetweetCount;
	private WebView webTopRetweetedUser;
	private Button btnRetweetShare;

	/**
	 * Local copy of FlagGetSet's retweet flag, taken in setUpView to choose between fetching and
	 * reusing cached counts.
	 */
	private boolean flag = false;
	/**
	 * Built with this activity as both the dialog context and the callback. An AsyncTask runs only
	 * once, so each instance of this activity can fetch at most once.
	 */
	private RetweetLastMonthData rlmd = new RetweetLastMonthData(this);

	/**
	 * Both lists hold (name, count) pairs sorted by descending count: the first feeds the chart,
	 * the second the share text.
	 */
	private ArrayList<Map.Entry<String, Integer>> retweetSortedList = new ArrayList<>(),
			screenNameSortedList = new ArrayList<>();

	/**
	 * resultSourceString collects the chart's table rows; barSourceString is the complete page
	 * handed to the WebView.
	 */
	private String highTweetText = "", tweetDate = "", highTweetCount = "",
			highTweetDate = "", resultSourceString = "", barSourceString = "";
	/**
	 * Asset image that is stretched to each row's computed width to draw that row's bar.
	 */
	private String barImagePath = "file:///android_asset/bar.png";

	private SimpleDateFormat day = new SimpleDateFormat("dd-MMM-yyyy");
	private Date created_date;
	private SimpleDateFormat sdf;
	/**
	 * Sum of all counts, treated as 100% when sizing bars; a float, so the division keeps its
	 * fraction until the cast.
	 */
	private float totalPrcntgSrc = 0;

	public static URL url1 = null;

	/**
	 * The views at 68–76 are looked up before the fetch-or-fill branch because on the cached path
	 * dataSetter writes to them at once.
	 */
	@Override
	protected void setUpView() {
		setContentView(R.layout.retweet_xml);

		btnRetweetShare = (Button) findViewById(R.id.btnRetweetShare);

		txtTopTweetText = (TextView) findViewById(R.id.txtTopTweetText);
		txtTopTweetDate = (TextView) findViewById(R.id.txtRetweetHighDate);
		txtTopTweetCount = (TextView) findViewById(R.id.txtRetweetHighCount);
		txtLMRetweetCount = (TextView) findViewById(R.id.txtLMRetweetCount);
		webTopRetweetedUser = (WebView) findViewById(R.id.webTopRetweetedUser);
		imgRetweet = (ImageView) findViewById(R.id.imgRetweet);
		txtDotted = (TextView) findViewById(R.id.txtDotted);

		flag = FlagGetSet.getInstance().getFlagRetweet();
		// False before any successful run in this process, so the counts must be computed first;
		// otherwise the cached results are shown straight away.
		if (flag == false) {
			try {
				// If execute throws, flagNet is cleared; the progress dialog and getEnd come only
				// from a task that actually starts.
				rlmd.execute();
			} catch (Exception e) {
				e.printStackTrace();
				RetweetLastMonthData.flagNet = false;
			}

		} else {
			dataSetter();
		}

		txtUserName = (TextView) findViewById(R.id.txtUserName);
		imageProfile = (ImageView) findViewById(R.id.imgUserPic);
		txtFollowersCount = (TextView) findViewById(R.id.txtFollowersCount);
		txtFollowingCount = (TextView) findViewById(R.id.txtFollowingCount);

		// The header comes from the UserData singleton and does not depend on the retweet task.
		txtUserName.setText(UserData.getInstance().getUserName());
		txtFollowersCount.setText(UserData.getInstance().getFollowersCount());
		txtFollowingCount.setText(UserData.getInstance().getFollowingCount());

		// Loads the profile picture in the background into imageProfile, from the URL string held
		// by UserData.
		AsyncFetchImage fetchImage = new AsyncFetchImage(imageProfile);
		fetchImage.execute(UserData.getInstance().getStrProfileImage());

	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * Called by the task before its progress dialog appears; nothing needs preparing here.
	 */
	@Override
	public void getStart() {

	}

	@Override
	public void getEnd() {
		// On success the views are filled and the shared flag is set, so re-entering this screen
		// reuses the counts instead of recomputing them.
		if (RetweetLastMonthData.flagNet == true) {
			dataSetter();
			FlagGetSet.getInstance().setFlagRetweet(true);
		}else{
			// On failure the activity closes and hands over to NoInternetConnection, passing extra
			// "value" as "R".
			this.finish();
			Toast.makeText(getApplicationContext(),
					"Seems like you lost your Internet connection ..!!", Toast.LENGTH_LONG).show();
			Intent i = new Intent(this, NoInternetConnection.class);
			i.putExtra("value", "R");
			startActivity(i);
		}
	}

	/**
	 * Reads the top tweet, the retweet total and both sorted lists from UserMonthData, then fills
	 * the views. Called from getEnd or from the cached path in setUpView. A read error is printed,
	 * and the fields keep their previous values, which are "" at first.
	 */
	public void dataSetter() {
		try {
			highTweetCount = UserMonthData.getInstance().getHighTweetCount();
			tweetDate = UserMonthData.getInstance().getHighTweetDate();
			highTweetText = UserMonthData.getInstance().getHighTweetText();
			txtLMRetweetCount.setText(UserMonthData.getInstance()
					.getRetweetCount());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Parses dates such as "Mon Jun 3 14:05:09 +0000 2013", which Twitter writes in English
		// whatever the device's language, and which are then shown as "03-Jun-2013".
		sdf = new SimpleDateFormat("EEE MMM d HH:mm:ss Z yyyy", Locale.ENGLISH);

		try {
			// If parsing fails, created_date keeps its previous value.
			created_date = sdf.parse(tweetDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// An empty top-tweet text means nothing was found: a placeholder is shown and the retweet
		// icon and dotted divider are hidden.
		if (highTweetText.equals("")) {
			txtTopTweetText.setText("  No Tweet Found !!");
			imgRetweet.setVisibility(View.INVISIBLE);
			txtDotted.setVisibility(View.INVISIBLE);

		} else {
			txtTopTweetText.setText("  " + highTweetText);
			txtTopTweetCount.setText(highTweetCount);
			highTweetDate = day.format(created_date);
			txtTopTweetDate.setText(highTweetDate);
			// Tapping the shortened tweet opens a dialog with the full text, its links made
			// tappable.
			txtTopTweetText.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					SpannableString sp = new SpannableString(highTweetText);
					// Wraps web URLs, e-mail addresses, phone numbers and map addresses in the
					// text as link spans.
					Linkify.addLinks(sp, Linkify.ALL);
					AlertDialog alertDialog = new AlertDialog.Builder(
							TwtRetweetActivity.this).create();
					alertDialog.setMessage(sp);
					alertDialog.setTitle("Top Tweet");
					alertDialog.setIcon(R.drawable.tweet);
					// Showing the dialog creates its message view, which the next statement looks
					// up to make the link spans respond to taps.
					alertDialog.show();
					((TextView) alertDialog.findViewById(android.R.id.message))
							.setMovementMethod(LinkMovementMethod.getInstance());
					alertDialog.setCancelable(true);
				}
			});

		}

		retweetSortedList = UserMonthData.getInstance().getRetweetSortedList();

		if (!retweetSortedList.isEmpty()) {
			for (int i = 0; i < retweetSortedList.size(); i++) {
				// Example: counts 3 and 1 give a total of 4.
				totalPrcntgSrc = totalPrcntgSrc
						+ retweetSortedList.get(i).getValue();
			}

			for (int j = 0; j < retweetSortedList.size(); j++) {
				// Each row holds the HTML-escaped name, a bar whose pixel width is
				// value*100/total, and the count; 3 of 4 gives 75, and 1 of 3 gives 33 after the
				// int cast drops the fraction.
				resultSourceString = resultSourceString + "<tr>"
						+ "<td class=\"first\" width=\"50%\">"
						+ TextUtils.htmlEncode(retweetSortedList.get(j).getKey()) + "</td>"
						+ "<td class=\"value first last\" width=\"50%\"><img src="
						+ barImagePath
						+ " alt=\"\" width=\""
						+ (int) ((retweetSortedList.get(j).getValue() * 100)
						/ totalPrcntgSrc) + "\" height=\"16\" />"
						+ retweetSortedList.get(j).getValue() + "</td>"
						+ "</tr>";
			}
			// Wraps the rows in a full-width styled table page.
			barSourceString = "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\"><html xmlns=\"http://www.w3.org/1999/xhtml\"><head><title>An accessible bar chart</title><meta name=\"description\" content=\"Accessible bar chart using HTML and CSS\" /><meta name=\"keywords\" content=\"bar chart, chart, graph, accessible, statistics, chart component, charting\" /><meta http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\" /><style type=\"text/css\"><!--"
					+ "td.value {background-image: url(gridline58.gif);background-repeat: repeat-x;background-position: left top;border-left: 1px solid #e5e5e5;border-right: 1px solid #e5e5e5;padding:0;border-bottom: none;background-color:transparent;}"
					+ "td {padding: 4px 6px;border-bottom:1px solid #e5e5e5;border-left:1px solid #e5e5e5;background-color:#fff;}"
					+ "body {font-family: Verdana, Arial, Helvetica, sans-serif;font-size: 80%;}"
					+ "td.value img {vertical-align: middle;margin: 5px 5px 5px 0;}"
					+ "th {text-align: left;vertical-align:top;}"
					+ "td.last {border-bottom:1px solid #e5e5e5;}"
					+ "td.first {border-top:1px solid #e5e5e5;}"

					+ ".auraltext {\t"
					+ "position: absolute;"
					+ "font-size: 0;"
					+ "left: -1000px;" + "}"

					+ "table {background-image:url(bg_fade.png);background-repeat:repeat-x;background-position:left top;width: 100%;}"
					+ "caption {font-size:90%;font-style:italic;}-->" + "</style>"
					+ "</head>"
					+ "<body>"
					+ "<table cellspacing=\"0\" cellpadding=\"0\" \" width=\"100%\">"
					+ resultSourceString + "</table></body></html>";

		} else {
			// With no counts, the chart area shows a "No Data Available" message and the share
			// button is hidden.
			barSourceString = "<html><head></head>"
					+ "<body>"
					+ "<table><tr><td width=\"260px\" height=\"50px\" valign=\"middle\" align=\"center\"><span style=\"color:#085d7b; font-size:15px; font-weight:bold;\">No Data Available..!!</span></td></tr></table>"
					+ "</body>";
			btnRetweetShare.setVisibility(View.GONE);
		}

		// Loads the generated page directly from the string rather than from a URL.
		webTopRetweetedUser.loadDataWithBaseURL(null, barSourceString,
				"text/html", "UTF-8", null);
		webTopRetweetedUser.getSettings().setJavaScriptEnabled(true);
		webTopRetweetedUser.setScrollbarFadingEnabled(false);

		// Kept in a field, so the share listener reads the list when it is clicked.
		screenNameSortedList = UserMonthData.getInstance()
				.getScreenNameSortedList();

		btnRetweetShare.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String retweetsshare = "My Lastmonth Retweets :";
				int k = 0;
				// Add up to five screen names while the text stays within 119 characters
				while (k < 5 && k < screenNameSortedList.size()) {

					// The start text is 23 characters; "@bob 3 " adds 7, making 30. Keeping the
					// body at no more than 119 characters plus the 21-character suffix caps the
					// whole message at 140. The loop stops at the first name that does not fit,
					// even if a later one would.
					if ((retweetsshare
							+ screenNameSortedList.get(k).getKey() + " "
							+ screenNameSortedList.get(k).getValue() + " ")
							.length() <= 119) {
						retweetsshare += screenNameSortedList.get(k).getKey()
								+ " " + screenNameSortedList.get(k).getValue()
								+ " ";

					} else {
						break;
					}

					k++;
				}

				// Offers the plain-text message to any app that accepts ACTION_SEND, through a
				// chooser.
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_TEXT, retweetsshare
						+ "..via @tweet_analysis");
				startActivity(Intent.createChooser(intent, "Share using..."));

			}
		});

	}

	/**
	 * Replaces the default back behaviour: the activity finishes only when Yes is pressed, while
	 * No or cancelling the dialog leaves it open.
	 */
	@Override
	public void onBackPressed() {
		// A translucent, untitled theme, so the activity stays visible behind the dialog.
		final Dialog dialog = new Dialog(this,
				android.R.style.Theme_Translucent_NoTitleBar);

		// Setting dialogview
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_dialog_exit);
		dialog.setCancelable(true);
		dialog.show();
		// The buttons belong to the dialog's layout, so they are looked up on the dialog after
		// setContentView.
		Button btnExitNo = (Button) dialog.findViewById(R.id.btnDialogNo);
		Button btnExitYes = (Button) dialog.findViewById(R.id.btnDialogYes);

		btnExitNo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		btnExitYes.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				TwtRetweetActivity.this.finish();
			}
		});
	}

}
