package com.galvetix.tweet_analysis.activity;

import android.view.View;

import com.galvetix.tweet_analysis.BaseActivity;
import com.galvetix.tweet_analysis.R;

/** Shows the app's help text: what each screen does. */
public class HelpActivity extends BaseActivity {

	@Override
	protected void setUpView() {
		setContentView(R.layout.help);
	}

	@Override
	public void onClick(View v) {

	}
}
