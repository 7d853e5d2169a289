/*
 * Follows the same path a launcher would take: it asks the package manager for the launch intent,
 * builds whatever activity that intent names, waits for it to finish itself, then builds the
 * activity it started and prints the titles of the grid cells that were laid out. start() reads
 * the class from the intent's component, so the run follows the manifest and not a fixed class.
 * The decor view is drawn into a bitmap and saved as a PNG.
 */
package com.melvadex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a launcher would: `mvn -B test -Dtest=AppRun`. Prints each screen and the main
 * screen's titles, and writes target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h900dp")
public class AppRun
{
	@Test
	public void run() throws Exception
	{
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.melvadex");
		Activity splash = start(launch);
		// The splash finishes after a wait measured in real time (at least 2 s, per
		// MainActivityTest), so this polls with Thread.sleep instead of advancing the looper.
		while (!splash.isFinishing())
		{
			Thread.sleep(100);
		}
		Activity main = start(shadowOf(splash).getNextStartedActivity());
		// Runs the posted layout work first, so the grid has its column count and child views
		// before they are read.
		shadowOf(Looper.getMainLooper()).idle();
		GridView grid = (GridView) main.findViewById(R.id.gridview);
		// getChildCount counts only the cells laid out at the configured screen size, which may be
		// fewer than the adapter's items.
		for (int i = 0; i < grid.getChildCount(); i++)
		{
			System.out.println("  " + ((TextView) grid.getChildAt(i).findViewById(R.id.item_text)).getText());
		}
		View screen = main.getWindow().getDecorView();
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		// The path is relative to the working directory; under mvn that is the project root, where
		// target/ already exists.
		try (FileOutputStream out = new FileOutputStream("target/main-screen.png"))
		{
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("wrote target/main-screen.png");
	}

	@SuppressWarnings("unchecked")
	private static Activity start(Intent intent) throws Exception
	{
		// This throws if the intent resolved to no component or the named class is not on the test
		// classpath.
		Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		System.out.println("screen: " + screen.getName());
		// setup() drives create, start, resume and visible, so the returned activity is already
		// laid out.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}
}
