/*
 * Holds a user's monthly tweet analysis in one lazily created instance shared across screens. It
 * keeps sorted string-to-count lists for retweets, screen names, sources, keywords and mentions,
 * lists of tweet texts and counts grouped as positive, negative and neutral, retweet details, the
 * highest day and time figures, the top tweet, and preformatted strings. Fields are plain get/set
 * pairs with no checks, and each setter stores the given list or array itself. Readers must run
 * after the analysis has filled the fields, because anything unset reads as null or 0.
 */
package com.galvetix.tweet_analysis.getset;

import java.util.ArrayList;
import java.util.Map.Entry;

/** UserMonthData retains User Monthly Tweet Details of all the analysis class  */
public class UserMonthData {

	/**
	 * Stays for the life of the process, so the results of one month's analysis remain until a
	 * later run overwrites each field.
	 */
	private static UserMonthData _instance = null;
	private String tweetCount;
	/**
	 * Entries pair a string with an integer count; this class does not sort them, so their order
	 * is whatever the caller passed in.
	 */
	private ArrayList<Entry<String, Integer>> retweetSortedList;
	private ArrayList<Entry<String, Integer>> screenNameSortedList;
	private ArrayList<Entry<String, Integer>> sourceSortedList;
	private ArrayList<Entry<String, Integer>> keywordSortedList;
	private ArrayList<Entry<String, Integer>> mentionSortedList;
	/**
	 * The three RT lists are separate, so reading one retweet's date, name and screen name at the
	 * same index works only if the lists are filled together in step.
	 */
	private ArrayList<String> arrayPositive, arrayNegative, arrayNeutral,arrayRTCreatedAt,
	arrayRTName, arrayRTScreenName;
	private String retweetCount;
	/**
	 * Kept as ready-made strings; this class neither builds nor checks their format.
	 */
	private String webSentimentValue, webHashString;
	private String barDailyTweet, webBarSource;
	private String highestTimeCount, highestDayCount;
	private String highestTime, highestDay, linkCount;
	private String highTweetCount, highTweetText, highTweetDate;
	/**
	 * Lists of Integer objects, so a null element throws NullPointerException when unboxed to int.
	 */
	private ArrayList<Integer> arrayPositiveCount,arrayNegativeCount,arrayNeutralCount;
	/**
	 * totalRTCount reads 0 until set and weekCountArray reads null; no length is fixed for the
	 * array.
	 */
	private int totalRTCount, weekCountArray[];

	public int getTotalRTCount() {
		return totalRTCount;
	}

	public void setTotalRTCount(int totalRTCount) {
		this.totalRTCount = totalRTCount;
	}

	public ArrayList<String> getArrayRTCreatedAt() {
		return arrayRTCreatedAt;
	}

	public void setArrayRTCreatedAt(ArrayList<String> arrayRTCreatedAt) {
		this.arrayRTCreatedAt = arrayRTCreatedAt;
	}

	public ArrayList<String> getArrayRTName() {
		return arrayRTName;
	}

	public void setArrayRTName(ArrayList<String> arrayRTName) {
		this.arrayRTName = arrayRTName;
	}

	public ArrayList<String> getArrayRTScreenName() {
		return arrayRTScreenName;
	}

	public void setArrayRTScreenName(ArrayList<String> arrayRTScreenName) {
		this.arrayRTScreenName = arrayRTScreenName;
	}

	public ArrayList<Integer> getArrayPositiveCount() {
		return arrayPositiveCount;
	}

	public void setArrayPositiveCount(ArrayList<Integer> arrayPositiveCount) {
		this.arrayPositiveCount = arrayPositiveCount;
	}

	public ArrayList<Integer> getArrayNegativeCount() {
		return arrayNegativeCount;
	}

	public void setArrayNegativeCount(ArrayList<Integer> arrayNegativeCount) {
		this.arrayNegativeCount = arrayNegativeCount;
	}

	public ArrayList<Integer> getArrayNeutralCount() {
		return arrayNeutralCount;
	}

	public void setArrayNeutralCount(ArrayList<Integer> arrayNeutralCount) {
		this.arrayNeutralCount = arrayNeutralCount;
	}

	/**
	 * Private, so objects come only from getInstance.
	 */
	private UserMonthData() {

	}

	public static UserMonthData getInstance() {
		if (_instance == null) {
			_instance = new UserMonthData();
		}
		return _instance;
	}

	public String getHighTweetCount() {
		return highTweetCount;
	}

	public void setHighTweetCount(String highTweetCount) {
		this.highTweetCount = highTweetCount;
	}

	public String getHighTweetText() {
		return highTweetText;
	}

	public void setHighTweetText(String highTweetText) {
		this.highTweetText = highTweetText;
	}

	public String getHighTweetDate() {
		return highTweetDate;
	}

	public void setHighTweetDate(String highTweetDate) {
		this.highTweetDate = highTweetDate;
	}

	public String getLinkCount() {
		return linkCount;
	}

	public void setLinkCount(String linkCount) {
		this.linkCount = linkCount;
	}

	public String getHighestTime() {
		return highestTime;
	}

	public void setHighestTime(String highestTime) {
		this.highestTime = highestTime;
	}

	public String getHighestDay() {
		return highestDay;
	}

	public void setHighestDay(String highestDay) {
		this.highestDay = highestDay;
	}

	public String getWebHashString() {
		return webHashString;
	}

	public void setWebHashString(String webHashString) {
		this.webHashString = webHashString;
	}

	public String getTweetCount() {
		return tweetCount;
	}

	public void setTweetCount(String tweetCount) {
		this.tweetCount = tweetCount;
	}

	public ArrayList<Entry<String, Integer>> getRetweetSortedList() {
		return retweetSortedList;
	}

	public void setRetweetSortedList(
			ArrayList<Entry<String, Integer>> retweetSortedList) {
		this.retweetSortedList = retweetSortedList;
	}

	/**
	 * Retweet and tweet counts are strings, so any arithmetic on them needs parsing first.
	 */
	public String getRetweetCount() {
		return retweetCount;
	}

	public void setRetweetCount(String retweetCount) {
		this.retweetCount = retweetCount;
	}

	public String getHighestTimeCount() {
		return highestTimeCount;
	}

	public void setHighestTimeCount(String highestTimeCount) {
		this.highestTimeCount = highestTimeCount;
	}

	public String getHighestDayCount() {
		return highestDayCount;
	}

	public void setHighestDayCount(String highestDayCount) {
		this.highestDayCount = highestDayCount;
	}

	public String getWebSentimentValue() {
		return webSentimentValue;
	}

	public void setWebSentimentValue(String webSentimentValue) {
		this.webSentimentValue = webSentimentValue;
	}

	public String getBarDailyTweet() {
		return barDailyTweet;
	}

	public void setBarDailyTweet(String barDailyTweet) {
		this.barDailyTweet = barDailyTweet;
	}

	public String getWebBarSource() {
		return webBarSource;
	}

	public void setWebBarSource(String webBarSource) {
		this.webBarSource = webBarSource;
	}

	public ArrayList<String> getArrayPositive() {
		return arrayPositive;
	}

	public void setArrayPositive(ArrayList<String> arrayPositive) {
		this.arrayPositive = arrayPositive;
	}

	public ArrayList<String> getArrayNegative() {
		return arrayNegative;
	}

	public void setArrayNegative(ArrayList<String> arrayNegative) {
		this.arrayNegative = arrayNegative;
	}

	public ArrayList<String> getArrayNeutral() {
		return arrayNeutral;
	}

	public void setArrayNeutral(ArrayList<String> arrayNeutral) {
		this.arrayNeutral = arrayNeutral;
	}

	public ArrayList<Entry<String, Integer>> getMentionSortedList() {
		return mentionSortedList;
	}

	public void setMentionSortedList(
			ArrayList<Entry<String, Integer>> mentionSortedList) {
		this.mentionSortedList = mentionSortedList;
	}

	public ArrayList<Entry<String, Integer>> getKeywordSortedList() {
		return keywordSortedList;
	}

	public void setKeywordSortedList(
			ArrayList<Entry<String, Integer>> keywordSortedList) {
		this.keywordSortedList = keywordSortedList;
	}

	public ArrayList<Entry<String, Integer>> getSourceSortedList() {
		return sourceSortedList;
	}

	public void setSourceSortedList(
			ArrayList<Entry<String, Integer>> sourceSortedList) {
		this.sourceSortedList = sourceSortedList;
	}

	public int[] getWeekCountArray() {
		return weekCountArray;
	}

	/**
	 * Stores the array itself, so writing an element through the getter's result changes the value
	 * every reader sees.
	 */
	public void setWeekCountArray(int[] weekCountArray) {
		this.weekCountArray = weekCountArray;
	}

	public ArrayList<Entry<String, Integer>> getScreenNameSortedList() {
		return screenNameSortedList;
	}

	/**
	 * Like the other list setters, keeps the caller's list rather than a copy.
	 */
	public void setScreenNameSortedList(
			ArrayList<Entry<String, Integer>> screenNameSortedList) {
		this.screenNameSortedList = screenNameSortedList;
	}
}
