/*
 * Background task that counts retweets per name and per "@" screen name from two parallel lists in
 * UserMonthData, sorts both by descending count, and stores the sorted lists and the processed
 * total back in UserMonthData. The host activity must implement GetInterRetweet: getStart runs
 * before a non-cancellable spinner appears, and getEnd runs on the UI thread after the work. The
 * static flagNet tells the host whether counting succeeded.
 */
package com.galvetix.tweet_analysis.datafetcher;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.galvetix.tweet_analysis.getset.UserMonthData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TreeMap;

public class RetweetLastMonthData extends AsyncTask<Void, Void, Void> {

    private ProgressDialog pd;
    private Activity mContext;
    /**
     * TreeMap keeps keys in sorted order, so equal counts stay in key order after the stable sort
     * below.
     */
    private TreeMap<String, Integer> retweetValueMap = new TreeMap<>(), screenNameValueMap = new TreeMap<>();

    private GetInterRetweet getInterRetweet;

    private ArrayList<String> arrayRTName, arrayRTScreenName;

    private ArrayList<Entry<String, Integer>> retweetSortedList, screenNameSortedList;

    /**
     * Number of entries processed, stored as the retweet total.
     */
    int count = 0;

    private String tweetName = "", screenName = "";
    /**
     * Static, so it is shared across instances and read by the activity in getEnd.
     */
    public static boolean flagNet = true;

    public RetweetLastMonthData(Activity context) {
        mContext = context;
        // The cast throws ClassCastException unless the activity implements GetInterRetweet.
        getInterRetweet = (GetInterRetweet) context;
    }

    public void getRetweetData() {

        arrayRTName = UserMonthData.getInstance().getArrayRTName();
        arrayRTScreenName = UserMonthData.getInstance().getArrayRTScreenName();

        try {

            // Both lists are read by the same index, so the screen name list must be at least as
            // long. Any exception is caught below and marks the run as failed.
            for (int i = 0; i < arrayRTName.size(); i++) {

                tweetName = arrayRTName.get(i);
                // "@" is prefixed so that the keys read as handles in the share text.
                screenName = "@" + arrayRTScreenName.get(i);
                count++;

                // Example: names [a, b, a] give {a=2, b=1}.
                if (retweetValueMap.containsKey(tweetName)) {
                    int p = retweetValueMap.get(tweetName);
                    retweetValueMap.put(tweetName, p + 1);
                } else
                    retweetValueMap.put(tweetName, 1);

                if (screenNameValueMap.containsKey(screenName)) {
                    int p = screenNameValueMap.get(screenName);
                    screenNameValueMap.put(screenName, p + 1);
                } else
                    screenNameValueMap.put(screenName, 1);
            }

            retweetSortedList = new ArrayList<Entry<String, Integer>>();
            retweetSortedList.addAll(retweetValueMap.entrySet());
            Collections.sort(retweetSortedList,
                    new Comparator<Map.Entry<String, Integer>>() {
                        public int compare(Map.Entry<String, Integer> o1,
                                           Map.Entry<String, Integer> o2) {
                            // Reversed comparison gives descending counts; Collections.sort is
                            // stable, so ties keep the map's key order.
                            return o2.getValue().compareTo(o1.getValue());
                        }
                    });

            screenNameSortedList = new ArrayList<Entry<String, Integer>>();
            screenNameSortedList.addAll(screenNameValueMap.entrySet());
            Collections.sort(screenNameSortedList,
                    new Comparator<Map.Entry<String, Integer>>() {
                        public int compare(Map.Entry<String, Integer> o1,
                                           Map.Entry<String, Integer> o2) {
                            return o2.getValue().compareTo(o1.getValue());
                        }
                    });


        } catch (Exception e) {
            e.printStackTrace();
            // The lists are stored below even after a failure, but the activity reads them only
            // when flagNet stays true.
            flagNet = false;
        }

        // Results are handed over through the UserMonthData singleton, where the activity's
        // dataSetter reads them.
        UserMonthData.getInstance().setRetweetSortedList(retweetSortedList);
        UserMonthData.getInstance().setRetweetCount(String.valueOf(count));
        UserMonthData.getInstance().setScreenNameSortedList(
                screenNameSortedList);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        getInterRetweet.getStart();
        pd = new ProgressDialog(mContext);
        pd.setMessage("Wait...We are digging your tweets.");
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Not cancellable, so the spinner stays until onPostExecute dismisses it.
        pd.setCancelable(false);
        pd.show();
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            // Reset on each run, and cleared when getRetweetData fails.
            flagNet = true;
            // Runs on a worker thread; flagNet is set true first so a failure from an earlier run
            // does not carry over.
            getRetweetData();
        } catch (Exception e) {
            e.printStackTrace();
            flagNet = false;
        }
        return null;

    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        // Runs on the UI thread; getEnd checks flagNet to choose between showing the results and
        // leaving the screen.
        getInterRetweet.getEnd();
        pd.dismiss();
    }

    /**
     * Callback the host activity implements to learn when the task starts and ends.
     */
    public interface GetInterRetweet {

        void getStart();

        void getEnd();
    }
}
