/*
 * Performs OAuth-signed HTTP GET requests against Twitter and returns the response body as a
 * string. readJson reads the access token and secret saved under "MyPrefe", pairs them with the
 * static consumer key and secret in a signpost consumer, and signs a GET for the given URL. A new
 * DefaultHttpClient runs the request, and its connection manager is shut down after each call.
 * getApiUrl and encodeQuery help callers build the URLs that are passed in.
 */
package com.galvetix.tweet_analysis.datafetcher;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import oauth.signpost.OAuthConsumer;
import oauth.signpost.commonshttp.CommonsHttpOAuthConsumer;
import oauth.signpost.exception.OAuthCommunicationException;
import oauth.signpost.exception.OAuthExpectationFailedException;
import oauth.signpost.exception.OAuthMessageSignerException;

import org.apache.commons.io.IOUtils;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class DataFetcher implements JsonReader {

	/**
	 * Static, but reassigned on every readJson call from the context that is passed in.
	 */
	private static SharedPreferences mSharedPreferences;
	public static String TWITTER_CONSUMER_KEY = "YOUR_TWITTER_CONSUMER_KEY";
	public static String TWITTER_CONSUMER_SECRET = "YOUR_TWITTER_CONSUMER_SECRET";

	/** Base of every Twitter URL the app builds; the system property twitter.api.url overrides it. */
	public static String getApiUrl() {
		return System.getProperty("twitter.api.url", "https://api.twitter.com");
	}

	/** Text as a URL query value, spaces as %20: "#my tag" becomes "%23my%20tag". */
	public static String encodeQuery(String text) throws UnsupportedEncodingException {
		return URLEncoder.encode(text, "UTF-8").replace("+", "%20");
	}

	/**
	 * Preference keys under which the user's access token and secret are stored.
	 */
	public static final String PREF_KEY_OAUTH_TOKEN = "oauth_token";
	public static final String PREF_KEY_OAUTH_SECRET = "oauth_token_secret";
@Override
public String readJson(String url, Context context) throws OAuthMessageSignerException, OAuthExpectationFailedException, OAuthCommunicationException, ClientProtocolException, IOException {

		mSharedPreferences = context.getSharedPreferences("MyPrefe",Context.MODE_PRIVATE);
		// A missing token or secret reads as "", and the request is still signed and sent with it.
		String access_token = mSharedPreferences.getString(PREF_KEY_OAUTH_TOKEN, "");
		String access_token_secret = mSharedPreferences.getString(PREF_KEY_OAUTH_SECRET, "");

		OAuthConsumer consumer = new CommonsHttpOAuthConsumer(TWITTER_CONSUMER_KEY, TWITTER_CONSUMER_SECRET);

		consumer.setTokenWithSecret(access_token, access_token_secret);

		HttpGet request = new HttpGet(url);
		// Signing adds the OAuth Authorization header to the request; it must happen before
		// execute.
		consumer.sign(request);

		HttpClient client = new DefaultHttpClient();
		try {
			HttpResponse response = client.execute(request);

			int statusCode = response.getStatusLine().getStatusCode();
			// The status is only printed; the body is returned whatever the status code, so
			// callers receive error bodies as text too.
			System.out.println(statusCode + ":" + response.getStatusLine().getReasonPhrase());

			return IOUtils.toString(response.getEntity().getContent());
		} finally {
			// Closes the client's connection, and with it the response stream.
			client.getConnectionManager().shutdown();
		}
	}
}
