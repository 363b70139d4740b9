/*
 * Contact screen that opens the app's Twitter or Facebook page in whatever handles a web link, or
 * shows a Skype dialog. BaseActivity's onCreate calls setUpView, which inflates the layout and
 * registers this activity as the click listener of three buttons. onClick then dispatches on the
 * clicked view's id.
 */
package com.galvetix.tweet_analysis.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.galvetix.tweet_analysis.BaseActivity;
import com.galvetix.tweet_analysis.R;

public class ContactUsActivity extends BaseActivity{

	Button btnTwitter,btnFacebook,btnSkype,btnEmail,btnPhone;

	@Override
	public void onClick(View v) {
		switch(v.getId()){

		case R.id.btnTwitter:
			// The page is opened only when the active network exists, is available and is
			// connected; otherwise a short toast is shown and nothing is started.
			ConnectivityManager conMgr=(ConnectivityManager)getSystemService(Activity.CONNECTIVITY_SERVICE);
			if (conMgr.getActiveNetworkInfo() != null
					&& conMgr.getActiveNetworkInfo().isAvailable()
					&& conMgr.getActiveNetworkInfo().isConnected()) { 
				Intent viewTwitter = new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://www.twitter.com/example_company"));
				startActivity(viewTwitter);
			}else{
				Toast.makeText(getApplicationContext(), "We can't work without Internet connection :(", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.btnFacebook:

			// Same check as the Twitter case, in its own variable because both cases share one
			// switch scope.
			ConnectivityManager conMgrFB=(ConnectivityManager)getSystemService(Activity.CONNECTIVITY_SERVICE);
			if (conMgrFB.getActiveNetworkInfo() != null
			&& conMgrFB.getActiveNetworkInfo().isAvailable()
			&& conMgrFB.getActiveNetworkInfo().isConnected()) { 
				Intent viewFacebook = new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://www.facebook.com/example_company"));
				startActivity(viewFacebook);
			}else{
				Toast.makeText(getApplicationContext(), "We can't work without Internet connection :(", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.btnSkype:
			// Shows a local layout, so no connectivity check is made; setCancelable lets back
			// dismiss it.
			final Dialog dialog=new Dialog(ContactUsActivity.this,android.R.style.Theme_Translucent_NoTitleBar);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.skype_dialog);
			dialog.setCancelable(true);
			dialog.show();
			break;
		}
	}
	@Override
	public void setUpView() {
		setContentView(R.layout.contact_us);
		btnTwitter=(Button)findViewById(R.id.btnTwitter);
		btnFacebook=(Button)findViewById(R.id.btnFacebook);
		btnSkype=(Button)findViewById(R.id.btnSkype);

		btnTwitter.setOnClickListener(this);
		btnFacebook.setOnClickListener(this);
		btnSkype.setOnClickListener(this);

	}

}
