/*
 * Performs one OAuth-signed HTTP GET and returns the response body as text. readJsonAuth reads the
 * access token and secret from the private "MyPrefe" preferences and joins them with the static
 * consumer key and secret. It signs the request with Signpost, runs it on a new Apache HttpClient
 * and shuts that client down afterwards. The call blocks on the network, so Android requires it to
 * run off the main thread.
 */
package com.galvetix.tweet_analysis.getset;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;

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

/** The class signs the URL with the stored OAuth token and does the connection job */

public class GetJsonAuthentication {

	/**
	 * These keys must match the names under which the token and its secret were saved in the same
	 * preferences file.
	 */
	public static final String PREF_KEY_OAUTH_TOKEN = "oauth_token";
	public static final String PREF_KEY_OAUTH_SECRET = "oauth_token_secret";
	private static SharedPreferences mSharedPreferences;
	public static String TWITTER_CONSUMER_KEY = "YOUR_TWITTER_CONSUMER_KEY";
	public static String TWITTER_CONSUMER_SECRET = "YOUR_TWITTER_CONSUMER_SECRET";

	
	/** signs the URL received from the called class and returns information by requesting get to Twitter Server */ 
	public String readJsonAuth(String url, Context context)
			throws OAuthMessageSignerException,
			OAuthExpectationFailedException, OAuthCommunicationException,
			ClientProtocolException, IOException {
		mSharedPreferences = context.getSharedPreferences("MyPrefe",
				Context.MODE_PRIVATE);
		String access_token = mSharedPreferences.getString(
				PREF_KEY_OAUTH_TOKEN, "");
		String access_token_secret = mSharedPreferences.getString(
				PREF_KEY_OAUTH_SECRET, "");
		OAuthConsumer consumer = new CommonsHttpOAuthConsumer(TWITTER_CONSUMER_KEY,
				TWITTER_CONSUMER_SECRET);

		consumer.setTokenWithSecret(access_token, access_token_secret);
		HttpGet request = new HttpGet(url);

		// Signing adds an Authorization header to the request in place, so the URL must already
		// hold every query parameter it will be sent with.
		consumer.sign(request);

		HttpClient client = new DefaultHttpClient();
		try {
			HttpResponse response = client.execute(request);
			// The status is only printed and the body is returned for any status, so callers may
			// receive an error message instead of data.
			int statusCode = response.getStatusLine().getStatusCode();
			System.out.println(statusCode + ":"
					+ response.getStatusLine().getReasonPhrase());
			return IOUtils.toString(response.getEntity().getContent());
		} finally {
			// Closes the client's connection, and with it the response stream.
			client.getConnectionManager().shutdown();
		}
	}

}
