/*
 * Adapts a list of NewsDetail records to rows of the mainlistitem layout, showing each record's
 * title, its time and a thumbnail. getView reuses a recycled row when one is given and fills both
 * text lines from the record at that position. It passes the image URL to a QueuedImageLoader, or
 * shows a bundled drawable when the URL is null or empty. Only a reference to the list is stored,
 * so the row count follows that list's current size.
 */
package com.evvaria.vasanth.listadapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvaria.vasanth.R;
import com.evvaria.vasanth.detail.NewsDetail;
import com.evvaria.vasanth.utils.MyLog;
import com.evvaria.vasanth.utils.QueuedImageLoader;

import java.util.ArrayList;

/**
 * 
 *          This is the list adapter showing the news list
 * 
 */
public class VasanthNewsListAdapter extends BaseAdapter {

	// ===========================================================
	// Fields
	// ===========================================================

	private Activity activity;

	/**
	 * Static, so it is shared by every instance; each constructor overwrites it with the inflater
	 * of the newest activity.
	 */
	private static LayoutInflater inflater = null;

	/**
	 * Each adapter builds its own loader on the application context; the getter exposes it to
	 * callers.
	 */
	public QueuedImageLoader imageLoader;

	private ArrayList<NewsDetail> mNewsList;

	// ===========================================================
	// Methods
	// ===========================================================
	/**
	 * Constructor
	 * 
	 * @param activity
	 *            - Activity
	 * @param newsList
	 *            - List of News objects
	 */
	public VasanthNewsListAdapter(Activity activity,
			ArrayList<NewsDetail> newsList) {
		this.activity = activity;
		this.mNewsList = newsList;

		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		imageLoader = new QueuedImageLoader(activity.getApplicationContext());
		MyLog.d("NewsListAdapter constructor", imageLoader.toString());
	}

	public int getCount() {
		return this.mNewsList.size();
	}

	public QueuedImageLoader getImageLoader() {
		return imageLoader;
	}

	public Object getItem(int position) {
		// Returns the position itself rather than the NewsDetail, so callers needing the record
		// must index the list.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;

		// Inflating only when nothing was recycled keeps scrolling from creating a new row view
		// for every item.
		if (convertView == null)
			vi = inflater.inflate(R.layout.mainlistitem, null);

		TextView textFirst = (TextView) vi.findViewById(R.id.firstLine);
		TextView textSecond = (TextView) vi.findViewById(R.id.secondLine);
		ImageView image = (ImageView) vi.findViewById(R.id.icon);

		// Setting all values in listview
		textFirst.setText(this.mNewsList.get(position).getsNewsTitle());
		textSecond.setText(this.mNewsList.get(position).getsNewsTime());

		String tempThumbnailURL = this.mNewsList.get(position).getsImageURL();
		// A null or empty URL goes to the placeholder, so the row never shows an image left over
		// from a recycled view.
		if (null != tempThumbnailURL && tempThumbnailURL.length() > 0) {
			imageLoader.DisplayImage(tempThumbnailURL, activity, image);
		} else {
			image.setImageResource(R.drawable.plsceholder_scheduler);
		}

		return vi;
	}
}
