/*
 * Holds the profile of the user being analysed in one lazily created instance shared across
 * screens: name, id, a user string, tweet, follower and following counts, busiest day and time,
 * creation date and profile image, plus an int analysis choice. Every profile value is kept as a
 * String, so a caller needing a number must parse it and handle text that is not numeric. Values
 * persist until overwritten, and unset fields read as null.
 */
package com.galvetix.tweet_analysis.getset;

/** UserData retains User Profile Details of all the analysis class */
public class UserData {

	/**
	 * Created on the first getInstance call; every later call returns this same object.
	 */
	private static UserData _instance = null;
	private String userName;
	private String userTweetCount;
	private String userTweetDayHigh;
	private String userTweetTimeHigh;
	private String userId;
	private String userString;
	private String followersCount;
	private String followingCount;
	private String dateCreatedAt;
	private String strProfileImage;	
	/**
	 * Reads 0 until setAnalysisChoice is called; this class gives the numbers no meaning and does
	 * not check their range.
	 */
	private int analysisChoice;

	private UserData() {

	}

	public static UserData getInstance() {
		if (_instance == null) {
			_instance = new UserData();
		}
		return _instance;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserTweetCount() {
		return userTweetCount;
	}

	public void setUserTweetCount(String userTweetCount) {
		this.userTweetCount = userTweetCount;
	}

	public String getUserTweetDayHigh() {
		return userTweetDayHigh;
	}

	public void setUserTweetDayHigh(String userTweetDayHigh) {
		this.userTweetDayHigh = userTweetDayHigh;
	}

	public String getUserTweetTimeHigh() {
		return userTweetTimeHigh;
	}

	public void setUserTweetTimeHigh(String userTweetTimeHigh) {
		this.userTweetTimeHigh = userTweetTimeHigh;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserString() {
		return userString;
	}

	public void setUserString(String userString) {
		this.userString = userString;
	}

	public String getFollowersCount() {
		return followersCount;
	}

	public void setFollowersCount(String followersCount) {
		this.followersCount = followersCount;
	}

	public String getFollowingCount() {
		return followingCount;
	}

	public void setFollowingCount(String followingCount) {
		this.followingCount = followingCount;
	}

	public String getDateCreatedAt() {
		return dateCreatedAt;
	}

	public void setDateCreatedAt(String dateCreatedAt) {
		this.dateCreatedAt = dateCreatedAt;
	}

	public String getStrProfileImage() {
		return strProfileImage;
	}

	public void setStrProfileImage(String strProfileImage) {
		this.strProfileImage = strProfileImage;
	}

	public int getAnalysisChoice() {
		return analysisChoice;
	}

	public void setAnalysisChoice(int analysisChoice) {
		this.analysisChoice = analysisChoice;
	}

}
