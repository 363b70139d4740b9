package com.galvetix.tweet_analysis;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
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
		Uri uri = getIntent().getData();
		if (uri != null && uri.toString().startsWith(MainActivity.TWITTER_CALLBACK_URL)) {
			try {
				allowNetwork();
				provider.retrieveAccessToken(consumer,
						uri.getQueryParameter(MainActivity.URL_TWITTER_OAUTH_VERIFIER));
				Editor e = mSharedPreferences.edit();
				e.putString(DataFetcher.PREF_KEY_OAUTH_TOKEN, consumer.getToken());
				e.putString(DataFetcher.PREF_KEY_OAUTH_SECRET, consumer.getTokenSecret());
				e.putBoolean(MainActivity.PREF_KEY_TWITTER_LOGIN, true);
				e.commit();
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(getApplicationContext(), "Login failed..Try again..!!",
						Toast.LENGTH_LONG).show();
			}
		}

		if (mSharedPreferences.getBoolean(MainActivity.PREF_KEY_TWITTER_LOGIN, false)) {
			finish();
			startActivity(new Intent(this, MainActivity.class));
			return;
		}
		setContentView(R.layout.launcher);
		((Button) findViewById(R.id.btnLogin)).setOnClickListener(this);
	}

	// Sign in: gets a request token and opens Twitter's authorize page in the browser.
	@Override
	public void onClick(View v) {
		allowNetwork();
		String api = DataFetcher.getApiUrl();
		consumer = new CommonsHttpOAuthConsumer(DataFetcher.TWITTER_CONSUMER_KEY,
				DataFetcher.TWITTER_CONSUMER_SECRET);
		provider = new CommonsHttpOAuthProvider(api + "/oauth/request_token",
				api + "/oauth/access_token", api + "/oauth/authorize");
		try {
			String authUrl = provider.retrieveRequestToken(consumer,
					MainActivity.TWITTER_CALLBACK_URL);
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(authUrl)));
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(),
					"We can't reach Twitter..Try again later..!!", Toast.LENGTH_LONG).show();
		}
	}
}
