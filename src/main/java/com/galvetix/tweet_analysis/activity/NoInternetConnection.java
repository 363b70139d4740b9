/*
 * Screen shown after a failed fetch, which reopens the screen named by a one-letter code once a
 * connection is back. onCreate reads the code from the "value" extra. When connected, the Refresh
 * handler finishes this screen and starts the screen for K, R, F or T; without a connection it
 * only shows a toast. The options menu opens help or contact.
 */
package com.galvetix.tweet_analysis.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.galvetix.tweet_analysis.R;

public class NoInternetConnection extends Activity {

	private String value;
	private Button refresh;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.no_internet);
		value=getIntent().getStringExtra("value");	
		
		refresh = (Button) findViewById(R.id.btnRefresh);
		refresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same connectivity check as on the category screen.
				ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Activity.CONNECTIVITY_SERVICE);
				if (conMgr.getActiveNetworkInfo() != null
						&& conMgr.getActiveNetworkInfo().isAvailable()
						&& conMgr.getActiveNetworkInfo().isConnected()) {
					
					
					// Each branch calls finish before startActivity, so this screen leaves the
					// back stack. Codes are compared in order, and a connected refresh with any
					// other code does nothing.
					if(value.equals("K"))
					{
						finish();
						Intent i=new  Intent(NoInternetConnection.this, KeywordAnalysisActivity.class);
						startActivity(i);
					}
					else if(value.equals("R"))
					{
						// R and F both reopen TwtTabActivity and differ only in the toast, which
						// names retweets or followers.
						finish();						
						Toast.makeText(getApplicationContext(), "Woohoo..Connection reset..You can now load the data of Retweet." , 
								Toast.LENGTH_LONG).show();
						Intent i = new Intent(NoInternetConnection.this,
								TwtTabActivity.class);
						startActivity(i);
					}
					
					else if(value.equals("F"))
					{
						finish();
						
						Toast.makeText(getApplicationContext(), "Woohoo..Connection reset..You can now load the data of Followers." , 
								Toast.LENGTH_LONG).show();
						
						Intent i = new Intent(NoInternetConnection.this,
								TwtTabActivity.class);
						startActivity(i);
					}
					
					else if(value.equals("T"))
					{
						finish();
						Intent i = new Intent(NoInternetConnection.this,
								TweetAnalysisActivity.class);
						startActivity(i);
					}

				} else {
					// The screen stays open so Refresh can be pressed again.
					Toast.makeText(getApplicationContext(), "We can't work without Internet Connection..!!",Toast.LENGTH_LONG).show();
				}
			}//on click
		});
		
		

	}
	

	// For options(Help) menu
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.help_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	// Opens the help or contact screen
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handled items return true; any other id goes to the superclass.
		switch (item.getItemId()) {
		case R.id.help:
			Intent intent=new Intent(NoInternetConnection.this,HelpActivity.class);
			startActivity(intent);
			return true;
		case R.id.contact_us:
			Intent intentContact=new Intent(NoInternetConnection.this,ContactUsActivity.class);
			startActivity(intentContact);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
		
	}
	
}
