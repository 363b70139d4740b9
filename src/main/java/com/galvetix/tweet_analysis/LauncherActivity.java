package com.galvetix.tweet_analysis;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.galvetix.tweet_analysis.activity.MainActivity;
import com.galvetix.tweet_analysis.datafetcher.DataFetcher;

import oauth.signpost.OAuthConsumer;
import oauth.signpost.OAuthProvider;
import oauth.signpost.commonshttp.CommonsHttpOAuthConsumer;
import oauth.signpost.commonshttp.CommonsHttpOAuthProvider;

/**
 * Start screen. A signed-in user goes straight to the category screen; otherwise the sign-in
 * button runs Twitter's OAuth flow, whose callback (oauth://t4jnew) starts this screen again.
 */
public class LauncherActivity extends BaseActivity {

	// Kept across the trip to the authorize page, which the callback reopens in a new instance.
	private static OAuthConsumer consumer;
	private static OAuthProvider provider;

	private SharedPreferences mSharedPreferences;

	@Override
	protected void setUpView() {
		mSharedPreferences = getSharedPreferences("MyPrefe", MODE_PRIVATE);
		final Uri uri = getIntent().getData();
		if (uri == null || !uri.toString().startsWith(MainActivity.TWITTER_CALLBACK_URL)) {
			openScreen();
			return;
		}
		// The access token is fetched in the background, behind a spinner that can't be cancelled.
		final ProgressDialog pd = ProgressDialog.show(this, null, "Wait...We are signing you in.",
				true, false);
		new AsyncTask<Void, Void, Boolean>() {
			@Override
			protected Boolean doInBackground(Void... params) {
				try {
					provider.retrieveAccessToken(consumer,
							uri.getQueryParameter(MainActivity.URL_TWITTER_OAUTH_VERIFIER));
					Editor e = mSharedPreferences.edit();
					e.putString(DataFetcher.PREF_KEY_OAUTH_TOKEN, consumer.getToken());
					e.putString(DataFetcher.PREF_KEY_OAUTH_SECRET, consumer.getTokenSecret());
					e.putBoolean(MainActivity.PREF_KEY_TWITTER_LOGIN, true);
					e.commit();
					return true;
				} catch (Exception e) {
					e.printStackTrace();
					return false;
				}
			}

			@Override
			protected void onPostExecute(Boolean signedIn) {
				pd.dismiss();
				if (!signedIn) {
					Toast.makeText(getApplicationContext(), "Login failed..Try again..!!",
							Toast.LENGTH_LONG).show();
				}
				openScreen();
			}
		}.execute();
	}

	// A signed-in user goes on to the category screen; anyone else gets the sign-in button.
	private void openScreen() {
		if (mSharedPreferences.getBoolean(MainActivity.PREF_KEY_TWITTER_LOGIN, false)) {
			finish();
			startActivity(new Intent(this, MainActivity.class));
			return;
		}
		setContentView(R.layout.launcher);
		findViewById(R.id.btnLogin).setOnClickListener(this);
	}

	// Sign in: gets a request token in the background and opens Twitter's authorize page in the
	// browser.
	@Override
	public void onClick(View v) {
		String api = DataFetcher.getApiUrl();
		consumer = new CommonsHttpOAuthConsumer(DataFetcher.TWITTER_CONSUMER_KEY,
				DataFetcher.TWITTER_CONSUMER_SECRET);
		provider = new CommonsHttpOAuthProvider(api + "/oauth/request_token",
				api + "/oauth/access_token", api + "/oauth/authorize");
		final ProgressDialog pd = ProgressDialog.show(this, null, "Wait...We are reaching Twitter.",
				true, false);
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				try {
					return provider.retrieveRequestToken(consumer,
							MainActivity.TWITTER_CALLBACK_URL);
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
			}

			@Override
			protected void onPostExecute(String authUrl) {
				pd.dismiss();
				if (authUrl == null) {
					Toast.makeText(getApplicationContext(),
							"We can't reach Twitter..Try again later..!!", Toast.LENGTH_LONG).show();
					return;
				}
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(authUrl)));
			}
		}.execute();
	}
}
