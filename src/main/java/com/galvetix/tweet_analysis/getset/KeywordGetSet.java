/*
 * Shares the results of a keyword analysis between screens through one lazily created instance:
 * the keyword, a list of string-to-count entries, and separate latitude and longitude lists. The
 * setters store the given lists themselves, so later changes to those lists are visible to every
 * reader.
 */
package com.galvetix.tweet_analysis.getset;

import java.util.ArrayList;
import java.util.Map.Entry;

/** KeywordGetSet retains keyword analysis details which can be accessed globally */
public class KeywordGetSet {

	private static KeywordGetSet _instance = null;
	private String keywordName;
	private ArrayList<Entry<String, Integer>> countrySortedList;
	/**
	 * Reading these by index gives correct points only if both lists are set with the same length
	 * and order.
	 */
	private ArrayList<Double> arrayLat, arrayLong;
	
	private KeywordGetSet(){
		
	}
	
	public static KeywordGetSet getInstance(){
		if(_instance == null){
			_instance = new KeywordGetSet();
		}
		return _instance;
	}

	public String getKeywordName() {
		return keywordName;
	}

	public void setKeywordName(String keywordName) {
		this.keywordName = keywordName;
	}

	public ArrayList<Entry<String, Integer>> getCountrySortedList() {
		return countrySortedList;
	}

	public void setCountrySortedList(ArrayList<Entry<String, Integer>> countrySortedList) {
		this.countrySortedList = countrySortedList;
	}

	public ArrayList<Double> getArrayLat() {
		return arrayLat;
	}

	public void setArrayLat(ArrayList<Double> arrayLat) {
		this.arrayLat = arrayLat;
	}

	public ArrayList<Double> getArrayLong() {
		return arrayLong;
	}

	public void setArrayLong(ArrayList<Double> arrayLong) {
		this.arrayLong = arrayLong;
	}
	
}
