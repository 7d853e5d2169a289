/*
 * Shows the about screen: hides the title bar before super.onCreate, then inflates the
 * about_activity layout.
 */
package com.melvadex;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

public class About_Activity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_activity);
	}
}
