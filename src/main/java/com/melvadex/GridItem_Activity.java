package com.melvadex;

import android.graphics.Bitmap;

/**
 * One cell of the home grid: a song's thumbnail and title.
 */
public class GridItem_Activity {
	Bitmap image;
	String title;

	public GridItem_Activity(Bitmap image, String title)
	{
		this.image = image;
		this.title = title;
	}
}
