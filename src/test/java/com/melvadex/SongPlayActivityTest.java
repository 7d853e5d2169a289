/*
 * Tests SongPlay_Activity against a shadow media player that reports every source as 185000 ms
 * long. JUnit makes a new instance for each test, so each one gets a fresh player opened at
 * position 2, and its private mediaPlayer is read by reflection. The main looper only advances
 * through idle(), so progress ticks, song end and interstitial timers fire at exact times. The
 * static helpers are package-visible so MainActivityTest can reuse them.
 */
package com.melvadex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.SeekBar;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SongPlayActivityTest
{
	/** Every song is 185000 ms long: the player shows that as "03.05". */
	static ActivityController<SongPlay_Activity> player(Intent intent)
	{
		// MediaInfo(185000, 0) sets a 185000 ms duration with no preparation delay. It must be set
		// before the activity is built so its prepare call sees it.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(185000, 0));
		return Robolectric.buildActivity(SongPlay_Activity.class, intent).setup();
	}

	static void idle(long millis)
	{
		// idleFor moves the system clock forward and runs every task that falls due within that
		// span.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** The ads stand-in logs each interstitial that it shows: none half a second early, one by half a second late. */
	static void assertInterstitialShownAfter(long millis)
	{
		// Idling to millis − 500 and then 1000 ms more checks that the ad appears inside the
		// window from millis − 500 to millis + 500.
		idle(millis - 500);
		assertEquals(0, ShadowLog.getLogsForTag("InterstitialAd").size());
		idle(1000);
		assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
	}

	private static int shownImage(ImageView view)
	{
		// Compares drawables by the resource id they were created from.
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	private final ActivityController<SongPlay_Activity> controller = player(new Intent().putExtra("position", 2));
	private final SongPlay_Activity song = controller.get();
	/**
	 * The field is read by name, so renaming mediaPlayer in the activity breaks every test.
	 */
	private final MediaPlayer media = ReflectionHelpers.getField(song, "mediaPlayer");

	@Test
	public void tapsPlayAndPauseWithLengthImageAndTicks()
	{
		assertEquals(R.drawable.play_btn, shownImage(song.imgplay));
		song.imgplay.performClick();
		assertTrue(media.isPlaying());
		// 185000 ms is 3 min 5 s, shown as minutes.seconds: "03.05".
		assertEquals("03.05", song.txtendtime.getText().toString());
		assertEquals(R.drawable.pause_btn, shownImage(song.imgplay));

		idle(11000);
		assertEquals("00.11", song.txtstarttime.getText().toString());
		// The bar is in percent, truncated: 11000 / 185000 is about 5.9 %, which gives 5.
		assertEquals(5, song.seekbar.getProgress());

		song.imgplay.performClick();
		assertFalse(media.isPlaying());
		assertEquals(R.drawable.play_btn, shownImage(song.imgplay));
		idle(5000);
		// Five paused seconds leave the time at "00.11", so pausing stops the ticks.
		assertEquals("00.11", song.txtstarttime.getText().toString());
	}

	@Test
	public void seekBarTouchSeeksOnlyWhilePlaying()
	{
		song.imgplay.performClick();
		touchSeekBarAt(50);
		// the looper's frames move the clock a few milliseconds past the seek
		assertEquals(185000 / 100 * 50, media.getCurrentPosition(), 50);

		song.imgplay.performClick();
		int pausedAt = media.getCurrentPosition();
		touchSeekBarAt(80);
		// While paused, a touch leaves the player position unchanged.
		assertEquals(pausedAt, media.getCurrentPosition());
	}

	private void touchSeekBarAt(int progress)
	{
		SeekBar bar = song.seekbar;
		// The progress is set before the down event, so a touch listener reads the new value.
		bar.setProgress(progress);
		long now = SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
		// Runs anything the touch posted before the position is read.
		idle(0);
	}

	@Test
	public void songEndBringsBackPlayAndInterstitialTwoSecondsLater()
	{
		song.imgplay.performClick();
		// Idling for the full length plays the song to completion.
		idle(185000);
		assertFalse(media.isPlaying());
		assertEquals(R.drawable.play_btn, shownImage(song.imgplay));
		assertInterstitialShownAfter(2000);
		// a second ending replaces the first one's ten-minute checks: one at 2 s, one 10 min later
		song.imgplay.performClick();
		idle(185000 + 2000 + 600000);
		// That is 185000 ms of play, the ad 2 s after the end, then one more 600000 ms later, for
		// 3 in total together with the first ending's ad.
		assertEquals(3, ShadowLog.getLogsForTag("InterstitialAd").size());
	}

	@Test
	public void pausedPlayerShowsInterstitialAfterSixMinutes()
	{
		// No time passes between the calls, so a single 360000 ms (6 min) interstitial shows that
		// the first pause's timer was cancelled by resume.
		controller.pause().resume().pause();
		assertInterstitialShownAfter(360000);
		controller.stop().destroy();
		// Ten more minutes after destroy add nothing, so destroy cancels the paused-state timer.
		idle(600000);
		assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
	}

	@Test
	public void homeGoesBackAndClosingStopsSongAndTicks()
	{
		song.imgplay.performClick();
		// pausing and playing again within a second leaves one tick chain
		idle(500);
		song.imgplay.performClick();
		song.imgplay.performClick();
		song.imghome.performClick();
		assertTrue(song.isFinishing());

		controller.pause().stop().destroy();
		// END means destroy released the media player.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(media).getState());
		// a tick left behind would read the released player
		idle(3000);
	}
}
