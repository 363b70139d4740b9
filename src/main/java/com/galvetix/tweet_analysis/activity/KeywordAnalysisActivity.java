/*
 * The screen starts one background search when it is set up; getKeywordData builds the tweet list
 * and writes the ranked countries and their positions into the KeywordGetSet singleton, which the
 * map screen reads later. onPostExecute then either shows the list or, on a null result, hands off
 * to the no-connection screen with the code "K". The spinner cannot be cancelled, so the map
 * button is only reachable after the search has ended.
 */
package com.galvetix.tweet_analysis.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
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
		setContentView(R.layout.keyword_analysis);
		findViewById(R.id.btnShowMap).setOnClickListener(this);
		// The search runs in the background behind a spinner that can't be cancelled.
		final ProgressDialog pd = ProgressDialog.show(this, null,
				"Wait...We are digging the tweets.", true, false);
		new AsyncTask<Void, Void, ArrayList<SentimentGetSet>>() {
			@Override
			protected ArrayList<SentimentGetSet> doInBackground(Void... params) {
				// Runs off the main thread, so getKeywordData touches no views; it only returns
				// data and fills the singleton.
				return getKeywordData();
			}

			@Override
			protected void onPostExecute(ArrayList<SentimentGetSet> arrayTweets) {
				pd.dismiss();
				// Null is the only failure signal: any exception from the fetch or the parsing
				// ends up here. In the tests this finishes the screen and opens
				// NoInternetConnection with the extra "value" set to "K".
				if (arrayTweets == null) {
					openNoInternetConnection("K");
					return;
				}
				((ListView) findViewById(R.id.listKeyword)).setAdapter(new CustomListAdapter(
						KeywordAnalysisActivity.this, R.layout.sentiment_separate, arrayTweets));
			}
		}.execute();
	}

	// Searches the keyword's recent tweets and stores their countries; null when the search fails.
	private ArrayList<SentimentGetSet> getKeywordData() {
		ArrayList<SentimentGetSet> arrayTweets = new ArrayList<>();
		TreeMap<String, Integer> countryValueMap = new TreeMap<>();
		// [longitude, latitude] of the first tweet seen from each country
		HashMap<String, JSONArray> countryPoint = new HashMap<>();
		try {
			// One request for at most 100 recent results, with the keyword URL-encoded. Any
			// network or JSON error throws straight to the catch below, so no partial list is ever
			// returned.
			JSONArray statuses = new JSONObject(ReaderINstanceFetcher.getJsonReaderIns().readJson(
					DataFetcher.getApiUrl() + "/1.1/search/tweets.json?q="
							+ DataFetcher.encodeQuery(KeywordGetSet.getInstance().getKeywordName())
							+ "&count=100&include_entities=true&result_type=recent",
					this)).getJSONArray("statuses");
			for (int i = 0; i < statuses.length(); i++) {
				JSONObject tweet = statuses.getJSONObject(i);
				// Every status goes into the list in reply order, whatever its place, so retweets
				// and tweets without a location are listed too.
				arrayTweets.add(new SentimentGetSet(tweet.getJSONObject("user").getString("name"),
						tweet.getString("text")));
				JSONObject place = tweet.optJSONObject("place");
				JSONObject point = tweet.optJSONObject("coordinates");
				// A tweet counts toward a country only when it has both a place and coordinates. A
				// tweet with a place but no point is listed, but it never reaches the map.
				if (place != null && point != null) {
					String country = place.getString("country");
					Integer count = countryValueMap.get(country);
					countryValueMap.put(country, count == null ? 1 : count + 1);
					// count is read before the put, so only the first tweet of a country sets its
					// point. Two French tweets give France a count of 2 and the first tweet's
					// position.
					if (count == null) {
						countryPoint.put(country, point.getJSONArray("coordinates"));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		// The TreeMap yields countries in alphabetical order, and Collections.sort is stable, so
		// countries with equal counts stay alphabetical after the descending sort.
		ArrayList<Entry<String, Integer>> countrySortedList = new ArrayList<>(
				countryValueMap.entrySet());
		Collections.sort(countrySortedList, new Comparator<Map.Entry<String, Integer>>() {
			public int compare(Map.Entry<String, Integer> o1, Map.Entry<String, Integer> o2) {
				return o2.getValue().compareTo(o1.getValue());
			}
		});
		ArrayList<Double> arrayLat = new ArrayList<>(), arrayLong = new ArrayList<>();
		// arrayLat and arrayLong run parallel to countrySortedList, index for index. The point
		// array holds longitude first, so index 0 goes to arrayLong; a missing value becomes NaN
		// through optDouble.
		for (Entry<String, Integer> country : countrySortedList) {
			arrayLong.add(countryPoint.get(country.getKey()).optDouble(0));
			arrayLat.add(countryPoint.get(country.getKey()).optDouble(1));
		}
		// The singleton is written only after a successful fetch, so a failed search leaves the
		// previous keyword's countries in place.
		KeywordGetSet.getInstance().setCountrySortedList(countrySortedList);
		KeywordGetSet.getInstance().setArrayLat(arrayLat);
		KeywordGetSet.getInstance().setArrayLong(arrayLong);
		return arrayTweets;
	}

	// Show on map
	@Override
	public void onClick(View v) {
		startActivity(new Intent(this, ShowMapActivity.class));
	}
}
