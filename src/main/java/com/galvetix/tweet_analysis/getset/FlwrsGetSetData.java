/*
 * Holds one shared set of follower-analysis results for the whole process: two lists of
 * string-to-count entries, URL and hashtag percentages, an average tweet count, the oldest
 * profile's name and date, an inactive count, and a most-listed user with its count. getInstance
 * creates the single instance on first use and returns it afterwards, so one screen can write the
 * results and another can read them. Fields stay null or zero until a setter runs, so reads must
 * come after the writes.
 */
package com.galvetix.tweet_analysis.getset;

import java.util.ArrayList;
import java.util.Map.Entry;

public class FlwrsGetSetData {

	/**
	 * Kept for the life of the process, so values from one analysis stay until the next one
	 * overwrites them.
	 */
	private static FlwrsGetSetData _instance = null;
	private ArrayList<Entry<String, Integer>> countrySortedList;
	private ArrayList<Entry<String, Integer>> hashSortedList;
	private float percentageUrlCount;
	private float percentageHashCount;
	private float averageTweetCount;
	private String oldestUserProfileDate;
	private String oldestUserName;
	private int inActiveUserCount;
	private String highListedUser;
	private long highListedCount;

	/**
	 * Private, so the only way to get an object is getInstance.
	 */
	private FlwrsGetSetData() {

	}

	public static FlwrsGetSetData getInstance() {
		if (_instance == null) {
			_instance = new FlwrsGetSetData();
		}
		return _instance;
	}

	public ArrayList<Entry<String, Integer>> getCountrySortedList() {
		return countrySortedList;
	}

	public void setCountrySortedList(
			ArrayList<Entry<String, Integer>> countrySortedList) {
		// Keeps the caller's list itself, not a copy, so later changes to that list show through
		// getCountrySortedList.
		this.countrySortedList = countrySortedList;
	}

	public ArrayList<Entry<String, Integer>> getHashSortedList() {
		return hashSortedList;
	}

	public void setHashSortedList(
			ArrayList<Entry<String, Integer>> hashSortedList) {
		this.hashSortedList = hashSortedList;
	}

	public float getPercentageUrlCount() {
		return percentageUrlCount;
	}

	public void setPercentageUrlCount(float percentageUrlCount) {
		this.percentageUrlCount = percentageUrlCount;
	}

	public float getPercentageHashCount() {
		return percentageHashCount;
	}

	public void setPercentageHashCount(float percentageHashCount) {
		this.percentageHashCount = percentageHashCount;
	}

	public float getAverageTweetCount() {
		return averageTweetCount;
	}

	public void setAverageTweetCount(float averageTweetCount) {
		this.averageTweetCount = averageTweetCount;
	}

	public String getOldestUserName() {
		return oldestUserName;
	}

	public void setOldestUserName(String oldestUserName) {
		this.oldestUserName = oldestUserName;
	}

	public String getOldestUserProfileDate() {
		return oldestUserProfileDate;
	}

	public void setOldestUserProfileDate(String oldestUserProfileDate) {
		this.oldestUserProfileDate = oldestUserProfileDate;
	}

	public int getInActiveUserCount() {
		return inActiveUserCount;
	}

	public void setInActiveUserCount(int inActiveUserCount) {
		this.inActiveUserCount = inActiveUserCount;
	}

	public String getHighListedUser() {
		return highListedUser;
	}

	public void setHighListedUser(String highListedUser) {
		this.highListedUser = highListedUser;
	}

	public long getHighListedCount() {
		return highListedCount;
	}

	public void setHighListedCount(long highListedCount) {
		this.highListedCount = highListedCount;
	}

}
