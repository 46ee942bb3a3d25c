/*
 * Sets up the application: when created, it keeps the application context in a static field,
 * starts TrafficService_, and gives the app's folder path on external storage.
 */
package com.belnovio.traffic;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.googlecode.androidannotations.annotations.EApplication;

import java.io.File;

@EApplication
public class MainApplication extends Application {
	
	public static final String APP_DIR_NAME = "traffic";
	
	private static Context appContext;
	
	@Override
	public void onCreate() {
		// This is assigned before super.onCreate, so getContext returns null only until this line
		// has run.
		appContext = this.getApplicationContext();
		super.onCreate();
		Intent intent = new Intent();
		intent.setClass(this, TrafficService_.class);
		startService(intent);
	}
	
	public static Context getContext(){
		return appContext;
	}
	
	public static String getAppAbsoluteDirectoryPath()
	{
		return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + APP_DIR_NAME;
	}
}
