/*
 * The caller's activity must implement getInterData, because the constructor casts it.
 * onPreExecute calls getStart and shows a spinner that cannot be cancelled. doInBackground runs
 * getFollowersData and records the outcome in the static flag, where any exception means failure.
 * onPostExecute calls getStop and then closes the spinner. Every FlwrsGetSetData setter runs only
 * after the whole loop has finished, so a failed fetch leaves the previous results untouched.
 */
package com.galvetix.tweet_analysis.datafetcher;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.format.DateUtils;

import com.galvetix.tweet_analysis.getset.FlwrsGetSetData;
import com.galvetix.tweet_analysis.getset.UserData;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fetches the followers of the user under analysis and stores in FlwrsGetSetData their top
 * locations and bio hashtags, the bio figures, average tweets, inactive count, and the oldest and
 * most listed profiles. It reports start and end to the activity.
 */
public class FlwrsDataFetcher extends AsyncTask<Void, Void, Void> {

	private ProgressDialog pd;
	private Activity mContext;
	private getInterData interData;

	/** Outcome of the last fetch: true when the followers were fetched and stored. */
	public static boolean flag = true;

	private static final Pattern HASHTAG = Pattern.compile("#\\w+");

	public FlwrsDataFetcher(Activity context) {
		mContext = context;
		// Throws ClassCastException if the activity does not implement getInterData.
		interData = (getInterData) context;
	}

	public void getFollowersData() throws Exception {
		// A single page of at most 200 followers; no further pages are requested, so the figures
		// cover only those followers.
		JSONArray users = new JSONObject(ReaderINstanceFetcher.getJsonReaderIns().readJson(
				DataFetcher.getApiUrl() + "/1.1/followers/list.json?screen_name="
						+ UserData.getInstance().getUserId() + "&count=200", mContext))
				.getJSONArray("users");

		// TreeMaps give alphabetical key order, and the stable sorts below keep that order among
		// equal counts.
		TreeMap<String, Integer> countryValueMap = new TreeMap<>(), hashValueMap = new TreeMap<>(),
				listedValueMap = new TreeMap<>();
		int urlCount = 0, hashCount = 0, inActiveUserCount = 0;
		long tweetCount = 0;
		Date oldestDate = null;
		String oldestUserName = "";
		SimpleDateFormat sdf = new SimpleDateFormat("EEE MMM d HH:mm:ss Z yyyy", Locale.ENGLISH);
		// A follower whose last tweet is older than 30 days, or who has none, is inactive.
		long activeSince = System.currentTimeMillis() - 30 * DateUtils.DAY_IN_MILLIS;

		for (int i = 0; i < users.length(); i++) {
			JSONObject user = users.getJSONObject(i);
			String name = user.getString("name");
			// optString gives an empty string for a missing location, and trimming drops a
			// location made only of spaces. Locations are compared as written, so "Paris" and
			// "Paris, France" are counted apart.
			String location = user.optString("location").trim();
			if (!location.equals("")) {
				addCount(countryValueMap, location);
			}
			String bio = user.optString("description");
			// urlCount and hashCount count followers, not occurrences, and a bio that merely
			// contains a "#" still counts for hashCount.
			if (bio.contains("http")) {
				urlCount++;
			}
			if (bio.contains("#")) {
				hashCount++;
			}
			// Each match is counted, so a tag that appears twice in one bio adds 2. Matching is
			// case-sensitive: "#Java" and "#java" are separate keys.
			Matcher hash = HASHTAG.matcher(bio);
			while (hash.find()) {
				addCount(hashValueMap, hash.group());
			}
			// A follower without statuses_count throws, and that fails the whole fetch.
			tweetCount += user.getLong("statuses_count");
			JSONObject status = user.optJSONObject("status");
			// When there is no status the parse is never reached, thanks to the short circuit, and
			// the follower counts as inactive.
			if (status == null || sdf.parse(status.getString("created_at")).getTime() < activeSince) {
				inActiveUserCount++;
			}
			Date createdAt = sdf.parse(user.getString("created_at"));
			// The comparison is strict, so when two followers joined at the same moment, the one
			// that came first in the reply stays the oldest.
			if (oldestDate == null || createdAt.before(oldestDate)) {
				oldestDate = createdAt;
				oldestUserName = name;
			}
			// Entries are keyed by display name, so two followers with the same name collapse into
			// one entry that keeps the higher listed_count.
			Integer listed = listedValueMap.get(name);
			if (listed == null || listed < user.getInt("listed_count")) {
				listedValueMap.put(name, user.getInt("listed_count"));
			}
		}

		ArrayList<Entry<String, Integer>> countrySortedList = new ArrayList<>(countryValueMap.entrySet());
		Collections.sort(countrySortedList, new Comparator<Map.Entry<String, Integer>>() {
			/**
			 * Orders entries by value, highest first. Equal values compare as 0, and a null value throws.
			 */
			public int compare(Map.Entry<String, Integer> o1, Map.Entry<String, Integer> o2)
			{
				return o2.getValue().compareTo(o1.getValue());
			}
		});
		ArrayList<Entry<String, Integer>> hashSortedList = new ArrayList<>(hashValueMap.entrySet());
		Collections.sort(hashSortedList, new Comparator<Map.Entry<String, Integer>>() {
			public int compare(Map.Entry<String, Integer> o1, Map.Entry<String, Integer> o2)
			{
				return o2.getValue().compareTo(o1.getValue());
			}
		});
		ArrayList<Entry<String, Integer>> listedSortedList = new ArrayList<>(listedValueMap.entrySet());
		Collections.sort(listedSortedList, new Comparator<Map.Entry<String, Integer>>() {
			/**
			 * Descending comparison on the Integer value. Ties return 0, so a stable sort keeps their order.
			 */
			public int compare(Map.Entry<String, Integer> o1, Map.Entry<String, Integer> o2)
			{
				return o2.getValue().compareTo(o1.getValue());
			}
		});

		FlwrsGetSetData data = FlwrsGetSetData.getInstance();
		data.setCountrySortedList(countrySortedList);
		data.setHashSortedList(hashSortedList);
		// As an example, 1 bio with a URL out of 2 followers gives share(100, 2): 100*100/2 =
		// 5000, which rounds to 5000, divided by 100f gives 50.0. Likewise 7 tweets over 4
		// followers gives 1.75.
		data.setPercentageUrlCount(share(urlCount * 100f, users.length()));
		data.setPercentageHashCount(share(hashCount * 100f, users.length()));
		data.setAverageTweetCount(share(tweetCount, users.length()));
		data.setInActiveUserCount(inActiveUserCount);
		data.setOldestUserName(oldestUserName);
		data.setOldestUserProfileDate(oldestDate == null ? ""
				: new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).format(oldestDate));
		// With no followers both lists are empty, so the blank values avoid an
		// IndexOutOfBoundsException.
		data.setHighListedUser(listedSortedList.isEmpty() ? "" : listedSortedList.get(0).getKey());
		data.setHighListedCount(listedSortedList.isEmpty() ? 0 : listedSortedList.get(0).getValue());
	}

	private static void addCount(TreeMap<String, Integer> valueMap, String key) {
		Integer p = valueMap.get(key);
		valueMap.put(key, p == null ? 1 : p + 1);
	}

	// total / count to two decimals, 0 with no followers
	private static float share(float total, int count) {
		// Math.round on a float returns an int, and dividing by 100f brings the result back to two
		// decimals.
		return count == 0 ? 0 : Math.round(total * 100 / count) / 100f;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Runs on the main thread before the background work, so the activity is told about the
		// start before any fetch begins.
		interData.getStart();
		pd = new ProgressDialog(mContext);
		pd.setMessage("Wait...We are digging your followers.");
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pd.setCancelable(false);
		pd.show();
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			// The flag is reset at the start of each run, so it only reflects the latest fetch.
			flag = true;
			getFollowersData();
		} catch (Exception e) {
			e.printStackTrace();
			flag = false;
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		// By the time getStop runs, flag is final for this run, so the activity can read the
		// outcome there.
		interData.getStop();
		pd.dismiss();
	}

	public interface getInterData {

		void getStart();

		void getStop();
	}
}
