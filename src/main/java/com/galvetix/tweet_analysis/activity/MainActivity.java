/*
 * Category screen where the user picks either a Twitter user lookup or a hashtag search, each
 * typed into a dialog. The dialog's OK handler checks connectivity and non-empty input, then an
 * AsyncTask fetches a JSON reply off the main thread, and onPostExecute classifies that reply by
 * substring. A found user leads to a weekly or monthly choice, which stores the input, the raw
 * reply and the choice in the UserData singleton before opening TwtTabActivity. A found hashtag is
 * stored in KeywordGetSet before KeywordAnalysisActivity opens. Logout clears the stored login
 * keys and returns to LauncherActivity.
 */
package com.galvetix.tweet_analysis.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Vibrator;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.galvetix.tweet_analysis.BaseActivity;
import com.galvetix.tweet_analysis.LauncherActivity;
import com.galvetix.tweet_analysis.R;
import com.galvetix.tweet_analysis.datafetcher.DataFetcher;
import com.galvetix.tweet_analysis.datafetcher.FlagGetSet;
import com.galvetix.tweet_analysis.datafetcher.ReaderINstanceFetcher;
import com.galvetix.tweet_analysis.getset.KeywordGetSet;
import com.galvetix.tweet_analysis.getset.UserData;

public class MainActivity extends BaseActivity implements View.OnClickListener {

	private ImageButton imgBtnTweet, imgBtnKeyword;
	UserData ud;
	/**
	 * Raw reply of the latest user lookup. The worker thread writes it and onPostExecute reads it;
	 * AsyncTask makes the background write visible to onPostExecute.
	 */
	String userString = "";
	// Constant variables

	static final String PREF_KEY_OAUTH_TOKEN = "oauth_token";
	static final String PREF_KEY_OAUTH_SECRET = "oauth_token_secret";
	/**
	 * With the two keys above, these are the entries that logout removes from the "MyPrefe"
	 * preferences.
	 */
	public static final String PREF_KEY_TWITTER_LOGIN = "isTwitterLogedIn";

	public static final String URL_TWITTER_OAUTH_VERIFIER = "oauth_verifier";
	static final String URL_TWITTER_OAUTH_TOKEN = "oauth_token";

	public static final String TWITTER_CALLBACK_URL = "oauth://t4jnew";
	static final String URL_TWITTER_AUTH = "auth_url";

	// Shared Preferences Object
	private static SharedPreferences mSharedPreferences;
	
	@Override
	protected void setUpView() {	
		setContentView(R.layout.cat_selection_page);
		// Held in a static field so the logout menu handler can clear the login keys.
		mSharedPreferences = getApplicationContext().getSharedPreferences(
				"MyPrefe", Context.MODE_PRIVATE);
		imgBtnTweet = (ImageButton) findViewById(R.id.imageButtonTweet);
		imgBtnKeyword = (ImageButton) findViewById(R.id.imageButtonKeyWord);
		imgBtnTweet.setOnClickListener(this);
		imgBtnKeyword.setOnClickListener(this);

	}
	
	//Switch case for onclick listner
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageButtonKeyWord:
			btnKeyWordOp();
			break;

		case R.id.imageButtonTweet:
			btnTweetOp();
			break;
		}

	}

	//Sets the onclick listner of button tweet
	private void btnTweetOp() {
		// Builds the lookup dialog. The listeners below capture dialog and textUrl, so the later
		// classifier can shake the dialog and read the typed name after the network call.
		final Dialog dialog = new Dialog(MainActivity.this,
				android.R.style.Theme_Translucent_NoTitleBar);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_dialog);
		dialog.setCancelable(true);
		final EditText textUrl = (EditText) dialog
				.findViewById(R.id.editUrl);
		textUrl.setHintTextColor(Color.WHITE);
		textUrl.setHint("Enter User Name...");
		Button buttonOk = (Button) dialog.findViewById(R.id.btnOk);
		buttonOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Flags are reset before any check, so they are cleared even when the lookup is
				// refused for no connection or empty input.
				FlagGetSet.getInstance().setFlagTweets(false);
				TweetAnalysisActivity.flagReturn=false;
				ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Activity.CONNECTIVITY_SERVICE);

				if (conMgr.getActiveNetworkInfo() != null
						&& conMgr.getActiveNetworkInfo().isAvailable()
						&& conMgr.getActiveNetworkInfo().isConnected()) {

					// Only the exact empty string is refused; a name made of spaces is sent as
					// typed.
					if (textUrl.getText().toString().equals("")) {
						Toast.makeText(
								getApplicationContext(),
								"Please enter some input..!!",
								Toast.LENGTH_LONG).show();
					} else {
						// The request runs in the background behind a spinner that can't be
						// cancelled, so a slow connection doesn't hold the screen and the input
						// can't change before the reply is classified.
						final ProgressDialog pd = ProgressDialog.show(MainActivity.this, null,
								"Wait...We are looking it up.", true, false);
						new AsyncTask<Void, Void, Void>() {
							@Override
							protected Void doInBackground(Void... params) {
								// Cleared first so that a failed request is never taken for the
								// last user found.
								userString = "";
								try {
									// Any exception, including a failed read, leaves userString
									// empty, and the classifier below sends that to the generic
									// error toast.
									userString = ReaderINstanceFetcher
											.getJsonReaderIns()
											.readJson(
													DataFetcher.getApiUrl() + "/1.1/users/show.json?screen_name="
															+ DataFetcher.encodeQuery(textUrl.getText()
																	.toString())
															+ "&include_entities=true",
													MainActivity.this);

								} catch (Exception e) {
									e.printStackTrace();
								}
								return null;
							}

							@Override
							protected void onPostExecute(Void result) {
								pd.dismiss();
								// Checks run in order, so a not-found error wins even if the reply
								// also carries an "id" key. A reply with neither, such as "" after
								// a failed read, ends in the last branch.
								if (userString.contains("{\"errors\":[{\"message\":\"Sorry,")) {							
									Toast.makeText(
											getApplicationContext(),
											"Oops...We can't find you on twitter..!!",
											Toast.LENGTH_LONG).show();
									// The shake runs on the dialog's root layout and the device
									// vibrates for 300 ms. The dialog stays open so the user can
									// correct the name.
									Animation shake = AnimationUtils.loadAnimation(
											getApplicationContext(),
											R.anim.shake);
									dialog.findViewById(R.id.relativeCustom)
											.startAnimation(shake);
									((Vibrator) getSystemService(Context.VIBRATOR_SERVICE))
											.vibrate(300);
								}

								else if (userString.contains("\"id\":")) {

									// The period choice opens over the input dialog, which stays
									// shown until a period is picked.
									final Dialog dialogInner = new Dialog(
											MainActivity.this,
											android.R.style.Theme_Translucent_NoTitleBar);
									dialogInner
											.requestWindowFeature(Window.FEATURE_NO_TITLE);
									dialogInner.setContentView(R.layout.custom_choice_dialog);
									dialogInner.setCancelable(true);
									dialogInner.show();
									Button btnWeekly = (Button) dialogInner.findViewById(R.id.btnWeeklyAnalysis);
									Button btnMonthly = (Button) dialogInner.findViewById(R.id.btnMonthlyAnalysis);
							
									btnWeekly.setOnClickListener(new View.OnClickListener(){
										@Override
										public void onClick(View v) {
											// Weekly stores choice 0; the monthly handler below is
											// identical except for 1. The user id is the text as
											// typed, not a value parsed from the reply, and
											// userString is stored before the tab screen starts.
											UserData.getInstance().setAnalysisChoice(0);
											UserData.getInstance().setUserId(textUrl.getText().toString());
											FlagGetSet.getInstance().setFlagFollowers(false);
											FlagGetSet.getInstance().setFlagRetweet(false);
											Toast.makeText(getApplicationContext(), "Wait for a while..", Toast.LENGTH_LONG).show();
											Intent i=new Intent(MainActivity.this,TwtTabActivity.class);
											UserData.getInstance().setUserString(userString);
											startActivity(i);
											// Both dialogs close after the tab screen is started.
											dialogInner.dismiss();
											dialog.dismiss();
										}
									}); 
							
							
									btnMonthly.setOnClickListener(new View.OnClickListener(){

										@Override
										public void onClick(View v) {
									
											// Monthly choice; every other step matches the weekly
											// handler.
											UserData.getInstance().setAnalysisChoice(1);
											UserData.getInstance().setUserId(textUrl.getText().toString());
											FlagGetSet.getInstance().setFlagFollowers(false);
											FlagGetSet.getInstance().setFlagRetweet(false);
											Toast.makeText(getApplicationContext(), "Wait for a while..", Toast.LENGTH_LONG).show();
											Intent i=new Intent(MainActivity.this,TwtTabActivity.class);
											UserData.getInstance().setUserString(userString);
											startActivity(i);
											dialogInner.dismiss();
											dialog.dismiss();
										}
									});
							
							
								} else {
									// Reached for an empty reply or for one that matches neither
									// pattern.
									Toast.makeText(
											getApplicationContext(),
											"Somthing went wrong..Try again later..!!",
											Toast.LENGTH_LONG).show();
								}	
							}
						}.execute();
					}
				} else {
					// With no connection a toast is shown and the dialog stays open for another
					// try.
					Toast.makeText(
							getApplicationContext(),
							"We can't work without Internet Connection..!!",
							Toast.LENGTH_LONG).show();
				}

			}
		});
		Button buttonCancel = (Button) dialog.findViewById(R.id.btnCancel);
		buttonCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();

	}
	
	//Sets the onclick listner of button keyword
	private void btnKeyWordOp() {

		// Reuses the user lookup dialog's layout with a hashtag hint. The search flow below
		// mirrors btnTweetOp but needs no period choice.
		final Dialog dialog = new Dialog(MainActivity.this,
				android.R.style.Theme_Translucent_NoTitleBar);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_dialog);
		dialog.setCancelable(true);
		dialog.show();

		final EditText textUrl = (EditText) dialog
				.findViewById(R.id.editUrl);
		textUrl.setHint("Enter Hashtag Name...");
		textUrl.setHintTextColor(Color.WHITE);
		Button buttonOk = (Button) dialog.findViewById(R.id.btnOk);
		buttonOk.setOnClickListener(this);
		// A view keeps one click listener, so this one replaces the activity set just above and is
		// the one that runs.
		buttonOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Activity.CONNECTIVITY_SERVICE);
				if (conMgr.getActiveNetworkInfo() != null
						&& conMgr.getActiveNetworkInfo().isAvailable()
						&& conMgr.getActiveNetworkInfo().isConnected()) {

					if (textUrl.getText().toString().equals("")) {
						Toast.makeText(
								getApplicationContext(),
								"Please enter some input..!!",
								Toast.LENGTH_LONG).show();
					} else {
						
						// The search runs in the background, as the user lookup does.
						final ProgressDialog pd = ProgressDialog.show(MainActivity.this, null,
								"Wait...We are looking it up.", true, false);
						new AsyncTask<Void, Void, String>() {
							@Override
							protected String doInBackground(Void... params) {
								// Starts empty, so a thrown read hands "" to onPostExecute, which
								// sends it to the generic error toast.
								String checkString="";
								try
								{
									// "#my tag" is sent as "%23my%20tag". count=1 asks for one recent tweet,
									// which is enough to tell whether any exist.
									checkString = ReaderINstanceFetcher
											.getJsonReaderIns()
											.readJson(
													DataFetcher.getApiUrl() + "/1.1/search/tweets.json?q="
															+ DataFetcher.encodeQuery(textUrl.getText()
																	.toString())
															+ "&count=1&include_entities=true&result_type=recent",
													MainActivity.this);
							
								}
								catch (Exception e) 
								{
									e.printStackTrace();
								}
						
								return checkString;
							}

							@Override
							protected void onPostExecute(String checkString) {
								pd.dismiss();
								// No matching tweets, seen as an empty statuses array or a
								// not-found error text, shakes the dialog and vibrates for 300 ms.
								if (checkString
										.contains("\"statuses\":[]")
										|| checkString
										.contains("error: \"Not found\""))	
								{	
							
									Toast.makeText(
											getApplicationContext(),
											"Oops...We can't find this hashtag result on twitter..!!",
											Toast.LENGTH_LONG).show();
									Animation shake = AnimationUtils.loadAnimation(
											getApplicationContext(),
											R.anim.shake);
									dialog.findViewById(R.id.relativeCustom)
											.startAnimation(shake);
									((Vibrator) getSystemService(Context.VIBRATOR_SERVICE))
											.vibrate(300);
								}
								else if (checkString.contains("\"statuses\":[{"))
								{
									// A statuses array that opens with an object means at least
									// one tweet matched. The keyword is stored in KeywordGetSet
									// before the analysis screen starts.
									Toast.makeText(getApplicationContext(), 
											"Wait for a while...", Toast.LENGTH_LONG).show();
									Intent i = new Intent(MainActivity.this, 
											KeywordAnalysisActivity.class);
									KeywordGetSet.getInstance().setKeywordName(
											textUrl.getText().toString());
									dialog.dismiss();
									startActivity(i);
								}
						
								else {
									// Covers an empty reply after a failed read and any text that
									// matches neither pattern.
									Toast.makeText(
											getApplicationContext(),
											"Somthing went wrong..Try again later..!!",
											Toast.LENGTH_LONG).show();
								}
							}
						}.execute();
					}
				} else {
					Toast.makeText(
							getApplicationContext(),
							"We can't work without Internet Connection..!!",
							Toast.LENGTH_LONG).show();
				}

			}

		});

		Button buttonCancel = (Button) dialog.findViewById(R.id.btnCancel);
		buttonCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

	}
	
	// For options(Logout) menu
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.logout_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	// To remove the all shared preferences
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Logout removes the two OAuth keys and the login flag, and commit writes them before
		// returning. This screen finishes before the launcher starts; any other item falls through
		// to the superclass.
		switch (item.getItemId()) {
		case R.id.logout:
			Editor e = mSharedPreferences.edit();
			e.remove(PREF_KEY_OAUTH_TOKEN);
			e.remove(PREF_KEY_OAUTH_SECRET);
			e.remove(PREF_KEY_TWITTER_LOGIN);
			e.commit(); // save changes
			finish();
			Intent i = new Intent(this, LauncherActivity.class);
			startActivity(i);
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// unbindDrawables dereferences its argument, so a root that findViewById can't find
			// here throws NullPointerException. The catch absorbs it after any earlier root is
			// done.
			unbindDrawables(findViewById(R.id.relativeMainCategory));
			unbindDrawables(findViewById(R.id.relativeCustom));
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		// This only asks the runtime to collect; collection isn't forced.
		System.gc();
	}
		

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
	

	/**
	 * Walks the tree depth first, detaching each background drawable's callback so the drawable
	 * stops holding its view. Children are visited before removeAllViews, so getChildCount stays
	 * stable through the loop. Example: a group with two leaf children clears its own background,
	 * then both children's, then empties itself.
	 */
	private void unbindDrawables(View view) {
		if (view.getBackground() != null) {
			view.getBackground().setCallback(null);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				unbindDrawables(((ViewGroup) view).getChildAt(i));
			}
			((ViewGroup) view).removeAllViews();
		}
	}
}
