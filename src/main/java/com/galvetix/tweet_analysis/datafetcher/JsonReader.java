/*
 * Abstracts fetching a URL's response body as text, given a Context for reading stored
 * credentials; DataFetcher implements it with OAuth signing.
 */
package com.galvetix.tweet_analysis.datafetcher;

import android.content.Context;

import java.io.IOException;

import oauth.signpost.exception.OAuthCommunicationException;
import oauth.signpost.exception.OAuthExpectationFailedException;
import oauth.signpost.exception.OAuthMessageSignerException;

import org.apache.http.client.ClientProtocolException;

public interface JsonReader
{
  /**
   * Returns the raw response text, and throws on signing or network failure.
   */
  String readJson(String url, Context context)
    throws OAuthMessageSignerException, OAuthExpectationFailedException, OAuthCommunicationException, ClientProtocolException, IOException;
}
