/*
 * Splash screen: once its layout is ready it prepares the SQLite database, then after 2000 ms
 * opens MainActivity_ with a slide transition and closes itself.
 */
package com.belnovio.traffic.activity;

import android.content.Intent;
import android.os.Handler;

import com.belnovio.traffic.R;
import com.belnovio.traffic.persistence.SQLiteHelper;
import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.NoTitle;

@EActivity(R.layout.boot)
@NoTitle
public class BootActivity extends BaseActivity{

	@AfterViews
	void afterView() {
		SQLiteHelper.prepare(this);
		Handler handler = new Handler();
		// The Handler is made on the main thread, so the runnable runs there after the 2000 ms
		// delay.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				startMainActivity();
			}
		}, 2000L);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	 void startMainActivity() {
		 Intent intent = new Intent();
		 intent.setClass(this, MainActivity_.class);  
		 // This goes through BaseActivity's startActivity override, which checks the target's
		 // login annotation before launching.
		 startActivity(intent); 
         // The transition must be set right after startActivity to apply to this launch; finishing
         // afterwards keeps back from returning to the splash.
         overridePendingTransition(R.anim.in_from_right,R.anim.out_to_left);
		 finish();
	 }
}
