package com.galvetix.tweet_analysis.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.galvetix.tweet_analysis.BaseActivity;
import com.galvetix.tweet_analysis.R;
import com.galvetix.tweet_analysis.datafetcher.DataFetcher;
import com.galvetix.tweet_analysis.datafetcher.ReaderINstanceFetcher;
import com.galvetix.tweet_analysis.getset.CustomListAdapter;
import com.galvetix.tweet_analysis.getset.KeywordGetSet;
import com.galvetix.tweet_analysis.getset.SentimentGetSet;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TreeMap;

/**
 * Hashtag analysis: lists the recent tweets of KeywordGetSet's keyword and stores the countries
 * they come from, most tweets first, with each country's position for the map.
 */
public class KeywordAnalysisActivity extends BaseActivity {

	@Override
	protected void setUpView() {
		ArrayList<SentimentGetSet> arrayTweets = new ArrayList<>();
		TreeMap<String, Integer> countryValueMap = new TreeMap<>();
		// [longitude, latitude] of the first tweet seen from each country
		HashMap<String, JSONArray> countryPoint = new HashMap<>();
		try {
			allowNetwork();
			JSONArray statuses = new JSONObject(ReaderINstanceFetcher.getJsonReaderIns().readJson(
					DataFetcher.getApiUrl() + "/1.1/search/tweets.json?q="
							+ KeywordGetSet.getInstance().getKeywordName()
									.replace(" ", "%20").replace("#", "%23")
							+ "&count=100&include_entities=true&result_type=recent",
					this)).getJSONArray("statuses");
			for (int i = 0; i < statuses.length(); i++) {
				JSONObject tweet = statuses.getJSONObject(i);
				arrayTweets.add(new SentimentGetSet(tweet.getJSONObject("user").getString("name"),
						tweet.getString("text")));
				JSONObject place = tweet.optJSONObject("place");
				JSONObject point = tweet.optJSONObject("coordinates");
				if (place != null && point != null) {
					String country = place.getString("country");
					Integer count = countryValueMap.get(country);
					countryValueMap.put(country, count == null ? 1 : count + 1);
					if (count == null) {
						countryPoint.put(country, point.getJSONArray("coordinates"));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			openNoInternetConnection("K");
			return;
		}

		ArrayList<Entry<String, Integer>> countrySortedList = new ArrayList<>(
				countryValueMap.entrySet());
		Collections.sort(countrySortedList, new Comparator<Map.Entry<String, Integer>>() {
			public int compare(Map.Entry<String, Integer> o1, Map.Entry<String, Integer> o2) {
				return o2.getValue().compareTo(o1.getValue());
			}
		});
		ArrayList<Double> arrayLat = new ArrayList<>(), arrayLong = new ArrayList<>();
		for (Entry<String, Integer> country : countrySortedList) {
			arrayLong.add(countryPoint.get(country.getKey()).optDouble(0));
			arrayLat.add(countryPoint.get(country.getKey()).optDouble(1));
		}
		KeywordGetSet.getInstance().setCountrySortedList(countrySortedList);
		KeywordGetSet.getInstance().setArrayLat(arrayLat);
		KeywordGetSet.getInstance().setArrayLong(arrayLong);

		setContentView(R.layout.keyword_analysis);
		((ListView) findViewById(R.id.listKeyword)).setAdapter(new CustomListAdapter(this,
				R.layout.sentiment_separate, arrayTweets));
		((Button) findViewById(R.id.btnShowMap)).setOnClickListener(this);
	}

	// Show on map
	@Override
	public void onClick(View v) {
		startActivity(new Intent(this, ShowMapActivity.class));
	}
}
