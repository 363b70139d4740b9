/*
 * Feeds a list of SentimentGetSet items into rows of the sentiment_separate layout, where each row
 * shows a user name, the tweet text and a share button. getView reuses recycled rows through a
 * holder kept in the row's tag, so child views are looked up only when a row is first inflated.
 * The adapter keeps the list it was given, and forceReload tells the attached list view to redraw
 * after that list changes.
 */
package com.galvetix.tweet_analysis.getset;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.galvetix.tweet_analysis.R;

import java.util.ArrayList;

public class CustomListAdapter extends ArrayAdapter<SentimentGetSet> {

	Context context;
	int layoutResourceId;
	ArrayList<SentimentGetSet> data = null;

	public CustomListAdapter(Context context, int layoutResourceId,
			ArrayList<SentimentGetSet> data) {

		super(context, layoutResourceId, data);
		this.layoutResourceId = layoutResourceId;
		this.context = context;
		this.data = data;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		SentimentGetSetHolder holder = null;

		// A null convertView means no recycled row is on hand, so one is inflated and its child
		// views are found once and cached.
		if (row == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row = inflater.inflate(R.layout.sentiment_separate, null, true);

			holder = new SentimentGetSetHolder();

			holder.txtName = (TextView) row.findViewById(R.id.txtSentimentUser);
			holder.txtTweet = (TextView) row
					.findViewById(R.id.txtSentimentTweet);
			holder.btnrtshare = (Button) row
					.findViewById(R.id.btnrtshare);

			row.setTag(holder);

		} else {
			holder = (SentimentGetSetHolder) row.getTag();
		}

		SentimentGetSet sentimentGetSet = data.get(position);
		holder.txtName.setText(sentimentGetSet.tweetName);
		holder.txtTweet.setText(sentimentGetSet.tweetText);

		// A fresh listener replaces the previous one on each bind, so a recycled row shares the
		// item it now shows rather than the one it showed before.
		holder.btnrtshare.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("text/plain");
				share.putExtra(Intent.EXTRA_TEXT, sentimentGetSet.tweetText);
				context.startActivity(Intent.createChooser(share, "Share using..."));
			}
		});

		return row;
	}

	public void forceReload() {
		notifyDataSetChanged();
	}

	static class SentimentGetSetHolder {
		TextView txtName, txtTweet;
		Button btnrtshare;
	}
}
