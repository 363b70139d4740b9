package com.galvetix.tweet_analysis;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.galvetix.tweet_analysis.activity.NoInternetConnection;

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

	// After a failed fetch: closes this screen for the no-connection one, whose Refresh reopens
	// the screen that value names.
	protected void openNoInternetConnection(String value) {
		this.finish();
		Toast.makeText(getApplicationContext(),
				"Seems like you lost your Internet connection ..!!", Toast.LENGTH_LONG).show();
		Intent i = new Intent(this, NoInternetConnection.class);
		i.putExtra("value", value);
		startActivity(i);
	}
	
	
}
