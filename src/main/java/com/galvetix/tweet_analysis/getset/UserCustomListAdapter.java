/*
 * Feeds a list of UserSentimentGetSet items into rows of the user_sentiment_separate layout, where
 * each row shows the tweet text, its retweet count and the user name, plus a share button for the
 * text. Rows are recycled: the child views are looked up once per inflated row and cached in a
 * holder stored as the row's tag. forceReload tells the list view to redraw after the shared list
 * is changed.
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

public class UserCustomListAdapter extends ArrayAdapter<UserSentimentGetSet> {

	Context context;
	int layoutResourceId;
	ArrayList<UserSentimentGetSet> data = null;

	public UserCustomListAdapter(Context context, int layoutResourceId,
			ArrayList<UserSentimentGetSet> data) {

		super(context, layoutResourceId, data);
		this.layoutResourceId = layoutResourceId;
		this.context = context;
		this.data = data;

	}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = convertView;
			UserSentimentGetSetHolder holder = null;

			if (row == null) {
				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				row = inflater.inflate(R.layout.user_sentiment_separate, null, true);

				holder = new UserSentimentGetSetHolder();

				holder.txtTweet = (TextView) row.findViewById(R.id.txtUserSentimentTweet);
				holder.userretweetcount = (TextView) row.findViewById(R.id.userretweetcount);
				holder.txtUserName = (TextView) row.findViewById(R.id.txtTweetUserName);
				holder.btnuserrtshare = (Button) row.findViewById(R.id.btnrtretweet1);

				row.setTag(holder);

			} else {
				// A recycled row already carries its holder, so no lookups are repeated here.
				holder = (UserSentimentGetSetHolder) row.getTag();
			}

			UserSentimentGetSet userSentimentGetSet = data.get(position);
			holder.txtTweet.setText(userSentimentGetSet.tweetUserText);
			// Appending an empty string turns the int into text; setText given a bare int would
			// treat it as a string resource id and fail to find it.
			holder.userretweetcount.setText(userSentimentGetSet.rtCount + "");
			holder.txtUserName.setText(userSentimentGetSet.tweetUserName);

			// Set again on every bind so a recycled row shares the tweet it now shows, not the one
			// it showed earlier.
			holder.btnuserrtshare.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent share = new Intent(Intent.ACTION_SEND);
					share.setType("text/plain");
					share.putExtra(Intent.EXTRA_TEXT, userSentimentGetSet.tweetUserText);
					context.startActivity(Intent.createChooser(share, "Share using..."));
				}
			});

			return row;
		}

		public void forceReload() {
			notifyDataSetChanged();
		}

		static class UserSentimentGetSetHolder {
			TextView txtUserName, txtTweet, userretweetcount;
			Button btnuserrtshare;
		}
	}
