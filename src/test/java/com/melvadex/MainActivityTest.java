/*
 * Robolectric tests of the launch path, the home grid, its buttons, the quit dialog and the timed
 * interstitial. open() builds a resumed MainActivity and runs its due posted work, and started()
 * takes the next recorded start intent. Time moves only through idle(), which is borrowed from
 * SongPlayActivityTest along with the interstitial check. Interstitials are counted by the lines
 * the InterstitialAd class logs under its tag.
 */
package com.melvadex;

import static com.melvadex.SongPlayActivityTest.assertInterstitialShownAfter;
import static com.melvadex.SongPlayActivityTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.KeyEvent;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
	private static MainActivity open()
	{
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// idle(0) runs tasks that are due now without moving the clock, so layout-dependent sizing
		// is done.
		idle(0);
		return main;
	}

	private static String started(Activity from)
	{
		// Each call takes one intent off the queue. It throws if nothing was started.
		return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void launcherSplashHandsOnToMainAfterItsWait() throws Exception
	{
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.melvadex");
		// The timer starts before any splash is built, so the 2 s check covers the whole wait.
		long begun = System.nanoTime();
		ActivityController<Splash_Activity> turned = Robolectric.buildActivity(Splash_Activity.class, launch).setup();
		// a turned device makes a new splash, and Back leaves one: only the new one hands on
		Activity splash = turned.recreate().get();
		ActivityController<Splash_Activity> left = Robolectric.buildActivity(Splash_Activity.class, launch).setup();
		left.get().onBackPressed();
		left.pause().stop().destroy();
		// The wait is capped at 100 × 50 ms = 5 s, so a splash that never finishes fails the test
		// instead of hanging it.
		for (int i = 0; i < 100 && !splash.isFinishing(); i++)
		{
			Thread.sleep(50);
		}
		assertTrue(splash.isFinishing());
		// 2000000000 ns is 2 s.
		assertTrue(System.nanoTime() - begun >= 2000000000L);
		assertEquals(Splash_Activity.class.getName(), launch.getComponent().getClassName());
		assertEquals(MainActivity.class.getName(), started(splash));
		// With no further start queued after another 300 ms, MainActivity was started exactly
		// once.
		Thread.sleep(300);
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void gridShowsSixteenSongsInPlayerOrderSizedToItsWidth()
	{
		MainActivity main = open();
		assertEquals(16, main.adapter.getCount());
		for (int i = 0; i < 16; i++)
		{
			// Grid position i carries song_heading[i], so a tapped position can index the player's
			// data directly.
			assertEquals(SongPlay_Activity.song_heading[i], main.adapter.getItem(i).title);
			assertNotNull(main.adapter.getItem(i).image);
		}
		// 320 px wide at photo_size 100 and photo_spacing 8: 2 columns, 320 / 2 - 8 = 152 tall
		assertEquals(2, main.adapter.getNumColumns());
		// getHeight is read from the laid-out view, so it reflects the height the adapter applied
		// and not the layout's default.
		assertEquals(152, main.gridlsv.getChildAt(0).findViewById(R.id.item_image).getHeight());
	}

	@Test
	@Config(qualifiers = "w100dp")
	public void gridNarrowerThanOnePhotoSetsNothing()
	{
		MainActivity main = open();
		// A 100 px grid fits no column, so MainActivity sets nothing. The column count stays 0 and
		// the thumbnail keeps photo_size, 100.
		assertEquals(0, main.adapter.getNumColumns());
		assertEquals(100, main.gridlsv.getChildAt(0).findViewById(R.id.item_image).getHeight());
	}

	@Test
	public void tappedSongOpensPlayerAtThatPosition()
	{
		MainActivity main = open();
		// Clicks position 4 with id 4, so the started intent should carry position 4.
		main.gridlsv.performItemClick(main.gridlsv.getChildAt(4), 4, 4);
		Intent play = shadowOf(main).getNextStartedActivity();
		assertEquals(SongPlay_Activity.class.getName(), play.getComponent().getClassName());
		// The player is built from the recorded intent, so the position extra goes through the
		// same path as a real tap.
		SongPlay_Activity song = SongPlayActivityTest.player(play).get();
		assertEquals("Un Pugazhai Paaduvathu", song.txttitle.getText().toString());
		assertEquals("Un Pugazhai Paaduvathu", song.txtsong.getText().toString());
	}

	@Test
	public void aboutOpensFromMainAndPlayer()
	{
		MainActivity main = open();
		main.imgabout.performClick();
		assertEquals(About_Activity.class.getName(), started(main));
		// This player is built directly with position 0 and does not go through the grid.
		SongPlay_Activity song = SongPlayActivityTest.player(new Intent().putExtra("position", 0)).get();
		song.imgabout.performClick();
		assertEquals(About_Activity.class.getName(), started(song));
	}

	@Test
	public void shareSendsStoreLink()
	{
		MainActivity main = open();
		main.imgshare.performClick();
		Intent share = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		// endsWith allows a leading message before the link.
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=com.melvadex"));
	}

	@Test
	public void backAsksToQuitAndYesCloses()
	{
		MainActivity main = open();
		// A volume key is not consumed and opens no dialog; only Back asks to quit.
		assertFalse(main.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(answerQuit(main, AlertDialog.BUTTON_POSITIVE));
		assertTrue(main.isFinishing());
	}

	@Test
	public void rateAppOpensMarketOrElseTheWeb()
	{
		// With checkActivities on, startActivity throws when no activity matches an intent. With
		// only the http viewer registered, the market intent fails and the web link is used. Once
		// a market viewer exists, the market link wins.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		MainActivity main = open();
		handle("http");
		answerQuit(main, AlertDialog.BUTTON_NEGATIVE);
		assertEquals("http://play.google.com/store/apps/details?id=com.melvadex", shadowOf(main).getNextStartedActivity().getDataString());
		handle("market");
		answerQuit(main, AlertDialog.BUTTON_NEGATIVE);
		assertEquals("market://details?id=com.melvadex", shadowOf(main).getNextStartedActivity().getDataString());
	}

	private static void handle(String scheme)
	{
		// The package name includes the scheme, so the two calls register two separate viewers.
		ComponentName viewer = new ComponentName("viewer." + scheme, "Viewer");
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataScheme(scheme);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(viewer);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(viewer, filter);
	}

	/** Presses Back and taps the quit dialog's button. */
	private static boolean answerQuit(MainActivity main, int button)
	{
		// Back must open the dialog; otherwise getLatestAlertDialog is null and the next line
		// throws.
		boolean consumed = main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// Runs the work posted by the button click, such as finishing or starting the rating
		// intent.
		idle(0);
		return consumed;
	}

	@Test
	public void mainShowsInterstitialTenMinutesAfterOpening()
	{
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		// The clock starts at setup, so the first interstitial is expected 600000 ms (10 min)
		// later.
		assertInterstitialShownAfter(600000);
		main.pause().stop().destroy();
		// Another 10 minutes after destroy still leaves one log, so destroying the activity stops
		// any repeat.
		idle(600000);
		assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
	}
}
