package com.galvetix.tweet_analysis.getset;

/** The class SentimentGetSet holds the tweet text and user name shown in the sentiment listview */
public class SentimentGetSet {

	/**
	 * Read directly by CustomListAdapter. Both stay null after the no-arg constructor.
	 */
	public String tweetName,tweetText;
	
	public SentimentGetSet(){
		
	}
	
	public SentimentGetSet(String userName, String tweetStr){
		this.tweetName=userName;
		this.tweetText=tweetStr;
	}

}
