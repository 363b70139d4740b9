/*
 * Plain row item for the user sentiment list: tweet text, its retweet count and the user name, all
 * public.
 */
package com.galvetix.tweet_analysis.getset;

public class UserSentimentGetSet {

	public String tweetUserText;
	public int rtCount;
	public String tweetUserName;

	public UserSentimentGetSet() {

	}

	public UserSentimentGetSet(String userTweetStr, int userRtCount,
			String userName) {
		this.tweetUserText = userTweetStr;
		this.rtCount = userRtCount;
		this.tweetUserName = userName;
	}

}
