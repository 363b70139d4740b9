package com.galvetix.tweet_analysis;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * Subclasses get their layout and views set up from onCreate through setUpView.
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener{


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Called after super.onCreate, so subclasses may set content and find views here.
		setUpView();
	}
	
	//Sets the ui of view
	protected abstract void setUpView();
	
	
}
