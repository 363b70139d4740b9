/*
 * Returns a new DataFetcher as the JsonReader on each call.
 */
package com.galvetix.tweet_analysis.datafetcher;

public class ReaderINstanceFetcher {
	public static JsonReader getJsonReaderIns() {
		return new DataFetcher();
	}
}
