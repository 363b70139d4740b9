/*
 * Application subclass whose startup runs only the platform's default initialization.
 */
package com.galvetix.tweet_analysis;

import android.app.Application;

public class TwtterApplication extends Application{
	

	
	@Override
	public void onCreate() {
		super.onCreate();
		
	}

}
