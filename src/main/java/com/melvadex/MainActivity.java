/*
 * Builds the home screen: a grid of sixteen song tiles decoded from drawables, a banner ad, and an
 * interstitial offered every ten minutes. Tapping a tile opens SongPlay_Activity with the tile's
 * index, and that screen uses the index to pick the title and audio, so the grid order must match
 * its arrays. Column count and tile height are worked out once from the grid's measured width
 * after layout. Back opens a quit dialog instead of leaving at once, and onDestroy removes the
 * self-repeating ad check.
 */
package com.melvadex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Timer;

public class MainActivity extends Activity  {
	
	/**
	 * Tile data in display order; index i here is the position sent to the player screen.
	 */
	ArrayList<GridItem_Activity> gridArray = new ArrayList<GridItem_Activity>();
	ImageView imgabout,imgshare;
	GridView gridlsv;
	/**
	 * Pixel sizes read from dimension resources in onCreate and used by the layout listener to fit
	 * columns.
	 */
	private int mPhotoSize, mPhotoSpacing;
	GridAdapter_Activity adapter;
	/**
	 * Cancelled when the user confirms quitting.
	 */
	Timer t = new Timer();
	private InterstitialAd mInterstitial;
	private AdView mAdView;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainscreen_activity);

		mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		mInterstitial = new InterstitialAd(MainActivity.this);
		mInterstitial.setAdUnitId(getResources().getString(R.string.admob_publisher_interstitial_id));
		mInterstitial.loadAd(new AdRequest.Builder().build());
		// Starts the interstitial cycle, with the first check 600000 ms (ten minutes) after
		// creation. h and myRunnable are field initializers, so they already exist here even
		// though they are declared further down.
		h.postDelayed(myRunnable, 600000);

		Bitmap Icon1 = BitmapFactory.decodeResource(MainActivity.this.getResources(),R.drawable.a1amaithiyintheivame);
		Bitmap Icon2 = BitmapFactory.decodeResource(MainActivity.this.getResources(),R.drawable.a2ennaisumapathanaliraiva);
		Bitmap Icon3 = BitmapFactory.decodeResource(MainActivity.this.getResources(),R.drawable.a3orukodipaadlkalnaanpaaduven);
		Bitmap Icon4 = BitmapFactory.decodeResource(MainActivity.this.getResources(),R.drawable.a4ennoduneepasavanthai);
		Bitmap Icon5 = BitmapFactory.decodeResource(MainActivity.this.getResources(),R.drawable.a5unpugazhaipaaduvathu);
		Bitmap Icon6  = BitmapFactory.decodeResource(MainActivity.this.getResources(),R.drawable.a6maasilakannyieemathave);
		Bitmap Icon7  = BitmapFactory.decodeResource(MainActivity.this.getResources(),R.drawable.a7maamaraipugazhum);
		Bitmap Icon8  = BitmapFactory.decodeResource(MainActivity.this.getResources(),R.drawable.a8envaazhvilyesuve);
		Bitmap Icon9  = BitmapFactory.decodeResource(MainActivity.this.getResources(),R.drawable.a9ponmalaineram);
		Bitmap Icon10  = BitmapFactory.decodeResource(MainActivity.this.getResources(),R.drawable.a10neerindrivazhvethuiraiva);
		Bitmap Icon11  = BitmapFactory.decodeResource(MainActivity.this.getResources(),R.drawable.a11enswasakatre);
		Bitmap Icon12  = BitmapFactory.decodeResource(MainActivity.this.getResources(),R.drawable.a12neeyindrinaanillai);
		Bitmap Icon13  = BitmapFactory.decodeResource(MainActivity.this.getResources(),R.drawable.a13neeyeemathuvazhi);
		Bitmap Icon14 = BitmapFactory.decodeResource(MainActivity.this.getResources(),R.drawable.a14neeoliyagum);
		Bitmap Icon15 = BitmapFactory.decodeResource(MainActivity.this.getResources(),R.drawable.a15thedumanbutheivam);
		Bitmap Icon16  = BitmapFactory.decodeResource(MainActivity.this.getResources(),R.drawable.a16ethainantharuven);
 
		// The titles and their order must match song_heading and song_playlist in
		// SongPlay_Activity, because the tapped position indexes those arrays directly.
		gridArray.add(new GridItem_Activity(Icon1, "Amaithiyin Theivame"));
		gridArray.add(new GridItem_Activity(Icon2, "Ennai Sumapathanal Iraiva "));
		gridArray.add(new GridItem_Activity(Icon3, "Oru Kodi Paadlkal Naan Paaduven"));
		gridArray.add(new GridItem_Activity(Icon4, "Ennodu Nee pasa vanthai"));
		gridArray.add(new GridItem_Activity(Icon5, "Un Pugazhai Paaduvathu"));
		gridArray.add(new GridItem_Activity(Icon6, "MAASILA KANNIYE MATHAVE "));
		gridArray.add(new GridItem_Activity(Icon7, "Maamarai Pugazhum"));
		gridArray.add(new GridItem_Activity(Icon8, "En Vaazhvil Yesuve"));
		gridArray.add(new GridItem_Activity(Icon9, "Ponmalai Neram"));
		gridArray.add(new GridItem_Activity(Icon10, "Neer Indri Vazhvethu Iraiva "));
		gridArray.add(new GridItem_Activity(Icon11, "En Swasa Katre"));
		gridArray.add(new GridItem_Activity(Icon12, "Neeyindri Naanillai"));
		gridArray.add(new GridItem_Activity(Icon13, "Neeye emathu Vazhi"));
		gridArray.add(new GridItem_Activity(Icon14, "Nee – Oliyagum"));
		gridArray.add(new GridItem_Activity(Icon15, "Thedum Anbu Theivam"));
		gridArray.add(new GridItem_Activity(Icon16, "Ethai nan tharuven"));
		
		gridlsv = (GridView) findViewById(R.id.gridview);
		imgabout = (ImageView)findViewById(R.id.about_us);
		imgshare = (ImageView)findViewById(R.id.shareimg);
		adapter = new GridAdapter_Activity(MainActivity.this,R.layout.gridphoto_item,gridArray);
		gridlsv.setAdapter(adapter);
		mPhotoSize = getResources().getDimensionPixelSize(R.dimen.photo_size);
		mPhotoSpacing = getResources().getDimensionPixelSize(R.dimen.photo_spacing);
		// The grid has no width until it is laid out, so columns are computed in a layout
		// callback. It fires on every layout, but the getNumColumns check means the work is done
		// only until a nonzero count has been set.
		gridlsv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
		{
			public void onGlobalLayout() 
			{
				if (adapter.getNumColumns() == 0) 
				{
					// Integer division already truncates, so the floor changes nothing. Example:
					// width 720, size 100 and spacing 10 give 720 / 110 = 6 columns.
					final int numColumns = (int) Math.floor(
							gridlsv.getWidth() / (mPhotoSize + mPhotoSpacing));
					// A zero count means the grid is still narrower than one tile, or unmeasured;
					// nothing is set and the next layout tries again.
					if (numColumns > 0) 
					{
						// Each column gets an equal share of the width minus one spacing, and the
						// same value is passed as the item height: 720 / 6 - 10 = 110.
						final int columnWidth = (gridlsv.getWidth() / numColumns) - mPhotoSpacing;
						adapter.setNumColumns(numColumns);
						adapter.setItemHeight(columnWidth);
					}
				}
			}
		});
		
		gridlsv.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,long arg3) 
			{
				Intent intentplay = new Intent(getApplicationContext(),SongPlay_Activity.class);
				// SongPlay_Activity reads this int extra under the same key and uses it as an
				// index into its arrays.
				intentplay.putExtra("position", position);
				Log.e("position", position+"");
				startActivity(intentplay);
			}
		});
		
		imgabout.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) 
			{
				Intent intentabout = new Intent(getApplicationContext(),About_Activity.class);
				startActivity(intentabout);
			}
		});
		
		imgshare.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) {
				// Opens a share chooser target with plain text that includes a store address built
				// from this package name.
				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				sendIntent.putExtra(Intent.EXTRA_TEXT,"I Would Like to Share With You."
						+ "You Can Download This Application from PlayStore \n https://play.google.com/store/apps/details?id="+getPackageName());
				sendIntent.setType("text/plain");
				startActivity(sendIntent);

			}
		});
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		// Only the Back key is intercepted. Returning true consumes it, so the activity stays
		// until the dialog is answered; other keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) 
		{
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle(getString(R.string.app_name));
			alert.setIcon(R.drawable.app_icon);
			alert.setMessage("Are You Sure You Want To Quit?");
			alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface dialog, int whichButton) 
				{
					// Cancels the timer before closing this screen.
					t.cancel();
					finish();
				}
			});
			alert.setNegativeButton("Rate App",new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
					String appName = getPackageName();
					try 
					{
						// Tries the store app's market scheme first. If no activity handles it,
						// startActivity throws ActivityNotFoundException and the web page address
						// is opened instead.
						Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="	+ appName));
						startActivity(intent2);
					} 
					catch (ActivityNotFoundException anfe) 
					{
						Intent intent3 = new Intent(Intent.ACTION_VIEW,
								Uri.parse("http://play.google.com/store/apps/details?id=" + appName));
						startActivity(intent3);
					}
				}
			});


			alert.show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Main-thread handler that drives the interstitial check below.
	 */
	private Handler h = new Handler();
	private Runnable myRunnable = new Runnable() 
	{
		public void run()
		{
			// An interstitial that has not finished loading is skipped for this round, not waited
			// for.
			if (mInterstitial.isLoaded()) 
			{
				mInterstitial.show();
			}
			// Reposts itself, so checks repeat every ten minutes until onDestroy removes the
			// pending one.
			h.postDelayed(myRunnable, 600000);
		}// run()
	};// Runnable
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Without this, the pending check would keep running and keep a reference to this activity
		// after it is destroyed.
		h.removeCallbacks(myRunnable);
	}
}
