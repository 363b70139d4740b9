/*
 * Keeps one process-wide set of flags recording which data screens have already loaded their
 * results. The retweet screen sets its flag after a successful run, so later visits skip
 * recomputing.
 */
package com.galvetix.tweet_analysis.datafetcher;

public class FlagGetSet {
	private boolean flagRetweet = false;
	private boolean flagFollowers = false;
	private boolean flagTweets = false;
	private static FlagGetSet _instance;

	private FlagGetSet() {

	}

	/**
	 * Created lazily on first call; the flags then last as long as the process.
	 */
	public static FlagGetSet getInstance() {
		if (_instance == null) {
			_instance = new FlagGetSet();
		}
		return _instance;
	}

	public boolean getFlagFollowers() {
		return flagFollowers;
	}

	public void setFlagFollowers(boolean flagFollowers) {
		this.flagFollowers = flagFollowers;
	}

	public boolean getFlagRetweet() {
		return flagRetweet;
	}

	public void setFlagRetweet(boolean flagRetweet) {
		this.flagRetweet = flagRetweet;
	}

	public boolean getFlagTweets() {
		return flagTweets;
	}

	public void setFlagTweets(boolean flagTweets) {
		this.flagTweets = flagTweets;
	}

}
