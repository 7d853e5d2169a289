/*
 * Plays one song chosen by the position extra, where the same index selects the title, the text
 * shown below it and the raw audio. The player is created in onCreate but starts only when the
 * play button is tapped. Each tap toggles between play and pause, refreshes the end time and
 * restarts a one-second tick that moves the seek bar and elapsed time while playing. Touching the
 * seek bar jumps to that percentage. A separate handler shows a loaded interstitial after the song
 * ends or the screen pauses, then every ten minutes. onDestroy releases the player and drops both
 * handlers' pending work.
 */
package com.melvadex;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class SongPlay_Activity extends Activity {
	TextView txttitle,txtsong,txtstarttime,txtendtime;
	ImageView imgplay,imgabout,imghome;
	SeekBar seekbar;
	int position;
	Runnable notification;
	private MediaPlayer mediaPlayer;
	/**
	 * Set from getDuration on each play-button tap and 0 until the first tap; the seek and
	 * progress code runs only after playback has started.
	 */
	private int mediaFileLengthInMilliseconds;
	private final Handler handler = new Handler();
	/**
	 * song_heading, song_lyrics and song_playlist are parallel arrays of 16 entries indexed by
	 * position; an index outside 0 to 15 throws.
	 */
	public static String[] song_heading = { "Amaithiyin Theivame",
			"Ennai Sumapathanal Iraiva ", "Oru Kodi Paadlkal Naan Paaduven", "Ennodu Nee pasa vanthai",
			"Un Pugazhai Paaduvathu", "MAASILA KANNIYE MATHAVE ", "Maamarai Pugazhum", "En Vaazhvil Yesuve",
			"Ponmalai Neram", "Neer Indri Vazhvethu Iraiva ", "En Swasa Katre", "Neeyindri Naanillai",
			"Neeye emathu Vazhi","Nee – Oliyagum", "Thedum Anbu Theivam", "Ethai nan tharuven"};
	public static String[] song_lyrics = {"Amaithiyin Theivame", "Ennai Sumapathanal Iraiva ",
		"Oru Kodi Paadlkal Naan Paaduven", "Ennodu Nee pasa vanthai","Un Pugazhai Paaduvathu",
		"MAASILA KANNIYE MATHAVE ", "Maamarai Pugazhum", "En Vaazhvil Yesuve", "Ponmalai Neram", "Neer Indri Vazhvethu Iraiva ", 
		"En Swasa Katre", "Neeyindri Naanillai", "Neeye emathu Vazhi","Nee – Oliyagum", "Thedum Anbu Theivam","Ethai nan tharuven"};

	public static  int[] song_playlist = {
		R.raw.a1amaithiyintheivame,R.raw.a2ennaisumapathanaliraiva,
		R.raw.a3orukodipaadlkalnaanpaaduven,R.raw.a4ennoduneepasavanthai,
		R.raw.a5unpugazhaipaaduvathu,R.raw.a6maasilakannyieemathave,
		R.raw.a7maamaraipugazhum,R.raw.a8envaazhvilyesuve,R.raw.a9ponmalaineram,
		R.raw.a10neerindrivazhvethuiraiva,R.raw.a11enswasakatre,R.raw.a12neeyindrinaanillai,
		R.raw.a13neeyeemathuvazhi,R.raw.a14neeoliyagum,R.raw.a15thedumanbutheivam,
		R.raw.a16ethainantharuven};
	private AdView mAdView;
	private InterstitialAd mInterstitial;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.songplay_activity);

		mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		mInterstitial = new InterstitialAd(SongPlay_Activity.this);
		mInterstitial.setAdUnitId(getResources().getString(R.string.admob_publisher_interstitial_id));
		mInterstitial.loadAd(new AdRequest.Builder().build());

		txttitle = (TextView)findViewById(R.id.text_heading);
		txtsong = (TextView)findViewById(R.id.text_songyrics);
		txtstarttime = (TextView)findViewById(R.id.xstarttimer);
		txtendtime = (TextView)findViewById(R.id.xendtimer);
		seekbar= (SeekBar) findViewById(R.id.seekBar1);
		imgplay = (ImageView)findViewById(R.id.imgbtnplypause);
		imgabout = (ImageView)findViewById(R.id.about_uspla);
		imghome = (ImageView)findViewById(R.id.ximgvwHome);

		Intent i= getIntent();
		// getExtras must be non-null. If the int key is missing, getInt returns 0 and the first
		// song is chosen.
		position=i.getExtras().getInt("position");
		txttitle.setText(song_heading[position]);
		// Html.fromHtml turns any markup in the text into plain text before it is shown.
		String   formattedString =Html.fromHtml(song_lyrics[position]).toString();
		txtsong.setText(formattedString);
		// MediaPlayer.create returns a prepared player for the raw resource, so start can later be
		// called directly.
		mediaPlayer = MediaPlayer.create(this,song_playlist[position]);
		// Only installs the play button handler; nothing plays until it is tapped.
		play();

		imgabout.setOnClickListener(new View.OnClickListener()
		{

			public void onClick(View v) 
			{
				Intent intentabo = new Intent(getApplicationContext(),About_Activity.class);
				startActivity(intentabo);
			}
		});

		imghome.setOnClickListener( new View.OnClickListener()
		{

			public void onClick(View v) 
			{
				onBackPressed();
			}
		});
		seekbar.setOnTouchListener(new View.OnTouchListener() 
		{ 
			public boolean onTouch(View arg0, MotionEvent arg1) 
			{ 
				// Ignored while paused or before the first play. Example: a length of 185000 ms
				// and progress 40 give 1850 * 40 = 74000 ms.
				if(mediaPlayer.isPlaying()) 
				{
					SeekBar sb = (SeekBar)arg0;
					int playPositionInMillisecconds = (mediaFileLengthInMilliseconds / 100)  * sb.getProgress();
					mediaPlayer.seekTo(playPositionInMillisecconds);
				}
				// Returning false lets the SeekBar handle the touch as well, so the thumb still
				// moves.
				return false;
			} 
		});  


		mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener()
		{
			public void onBufferingUpdate(MediaPlayer mp, int percent) 
			{
				// Shows the reported buffered percent as the bar's secondary progress.
				seekbar.setSecondaryProgress(percent);
			}
		});

		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
		{

			@Override

			public void onCompletion(MediaPlayer play)
			{
				// Resets the button so that the next tap finds the player stopped and calls start
				// again.
				imgplay.setImageResource(R.drawable.play_btn);
				// The first interstitial check comes two seconds after the song ends, in place
				// of any check still waiting.
				h.removeCallbacks(myRunnable);
				h.postDelayed(myRunnable, 2000);

			}
		});

	}
	public void play()
	{
		imgplay.setOnClickListener( new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// Example: 185000 ms gives 185 % 60 = 5 seconds and 3 minutes, shown as 03.05.
				mediaFileLengthInMilliseconds = mediaPlayer.getDuration();

				final int second = (mediaFileLengthInMilliseconds / 1000) % 60;
				final int minute = (mediaFileLengthInMilliseconds / (1000 * 60)) % 60;
				final String time = "0"+minute+"."+pad(second);

				txtendtime.setText(time);
				if(!mediaPlayer.isPlaying())
				{
					mediaPlayer.start();
					imgplay.setImageResource(R.drawable.pause_btn);
					txtstarttime.clearAnimation();
				}
				else 
				{
					mediaPlayer.pause();

					// While paused, the elapsed-time label blinks. It fades in over 100 ms after a
					// 20 ms offset and repeats until clearAnimation on resume.
					Animation anim = new AlphaAnimation(0.0f, 1.0f);
					anim.setDuration(100); //You can manage the blinking time with this parameter
					anim.setStartOffset(20);
					anim.setRepeatCount(Animation.INFINITE);
					txtstarttime.startAnimation(anim);
					imgplay.setImageResource(R.drawable.play_btn);
				}
				// Called after the state change, so the tick chain starts only when playback is
				// now running.
				primarySeekBarProgressUpdater();
			}
		});

	}
	private void primarySeekBarProgressUpdater() 
	{
		// The float cast keeps the ratio from truncating to 0: 92500 of 185000 ms gives 0.5, then
		// 50.
		seekbar.setProgress((int)(((float)mediaPlayer.getCurrentPosition()/mediaFileLengthInMilliseconds)*100)); // This math construction give a percentage of "was playing"/"song length"

		if (mediaPlayer.isPlaying())
		{
			// Each tick calls this method again, which posts the next tick. The chain ends once
			// playback pauses or completes. The field holds the latest tick, which is removed
			// here, so that a tick left from before a pause starts no second chain, and in
			// onDestroy.
			handler.removeCallbacks(notification);
			notification=new Runnable() {

				public void run() {
					// Moves the bar and posts the next tick before the label is updated.
					primarySeekBarProgressUpdater();

					final int left = mediaPlayer.getCurrentPosition();
					final int lefttosecond = (left / 1000) %60;
					final int leftminute=(left/(1000 * 60)) %60;
					final String timeleft = "0"+leftminute+"."+pad(lefttosecond);

					txtstarttime.setText(timeleft);
				}
			};

			handler.postDelayed(notification,1000);
		}

	}
	/**
	 * Returns an Object because it is only used inside string concatenation; 5 becomes 05, and 12
	 * stays 12.
	 */
	private Object pad(int second)
	{
		if(second>=10){return String.valueOf(second);}
		else return "0"+String.valueOf(second);
	}
	/**
	 * Kept separate from handler, so ad checks and progress ticks can be removed independently.
	 */
	private Handler h = new Handler();
	private Runnable myRunnable = new Runnable() 
	{
		public void run()
		{
			// Same self-reposting check as on the home screen; an ad that has not loaded is
			// skipped.
			if (mInterstitial.isLoaded()) 
			{
				mInterstitial.show();
			}
			// Next check ten minutes later.
			h.postDelayed(myRunnable, 600000);
		}// run()
	};// Runnable
	public void onPause()
	{
		super.onPause();
		// The first ad check runs 360000 ms (six minutes) after the screen is paused, in place
		// of any check still waiting.
		h.removeCallbacks(myRunnable);
		h.postDelayed(myRunnable, 360000);
	}
	public void onDestroy()
	{
		super.onDestroy();
		// The player is released and nulled here, so the pending tick and ad check are removed
		// below and neither can touch it afterwards.
		mediaPlayer.stop();
		mediaPlayer.release();
		mediaPlayer = null;
		handler.removeCallbacks(notification); 
		h.removeCallbacks(myRunnable);
	}
}
