package com.melvadex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

public class Splash_Activity extends Activity {
	Thread splashThread;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_activity);
		// Waits 2000 ms off the main thread, in 100 ms steps.
		splashThread =  new Thread() {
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
					// onDestroy interrupts the wait: the flag is set again so that nothing opens
					interrupt();
				} 
				finally
				{
					// The finally block opens the main screen once the wait ends, unless this
					// screen was destroyed first. finish keeps Back from returning here.
					if (!isInterrupted())
					{
						Intent i = new Intent(getApplicationContext(),	MainActivity.class);
						startActivity(i);
						finish();
					}
				}
			}
		};
		splashThread.start();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		splashThread.interrupt();
	}
}
