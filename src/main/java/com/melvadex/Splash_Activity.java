package com.melvadex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

public class Splash_Activity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_activity);
		// Waits 2000 ms off the main thread, in 100 ms steps.
		Thread splashThread =  new Thread() {
			public void run() {
				int waited = 0;
				int splashTime = 2000;
				try {
					while (waited < splashTime) 
					{
						sleep(100);
						waited += 100;
					}
				} 
				catch (InterruptedException e)
				{
					// an interrupted wait still moves on to the main screen
				} 
				finally
				{
					// The finally block opens the main screen whether the wait ends or is
					// interrupted. finish keeps Back from returning here.
					Intent i = new Intent(getApplicationContext(),	MainActivity.class);
					startActivity(i);
					finish();
				}
			}
		};
		splashThread.start();
	}
}
