package com.melvadex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows each GridItem_Activity in the given cell layout. MainActivity sets the column count and the
 * thumbnail height once the grid's width is known; both are 0 until then.
 */
public class GridAdapter_Activity extends ArrayAdapter<GridItem_Activity> {
	private int layoutResourceId;
	private int numColumns;
	private int itemHeight;

	public GridAdapter_Activity(Context context, int layoutResourceId, ArrayList<GridItem_Activity> data)
	{
		super(context, layoutResourceId, data);
		this.layoutResourceId = layoutResourceId;
	}

	public int getNumColumns()
	{
		return numColumns;
	}

	public void setNumColumns(int numColumns)
	{
		this.numColumns = numColumns;
	}

	/**
	 * Makes every thumbnail this tall, so cells are square at the column width, and redraws the grid.
	 */
	public void setItemHeight(int height)
	{
		itemHeight = height;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			convertView = LayoutInflater.from(getContext()).inflate(layoutResourceId, parent, false);
		}
		GridItem_Activity item = getItem(position);
		ImageView imgphoto = (ImageView) convertView.findViewById(R.id.item_image);
		imgphoto.setImageBitmap(item.image);
		// Until MainActivity sets a height, the layout's photo_size stands.
		if (itemHeight > 0)
		{
			imgphoto.getLayoutParams().height = itemHeight;
			imgphoto.requestLayout();
		}
		((TextView) convertView.findViewById(R.id.item_text)).setText(item.title);
		return convertView;
	}
}
