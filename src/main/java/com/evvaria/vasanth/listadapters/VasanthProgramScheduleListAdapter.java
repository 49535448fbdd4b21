/*
 * Adapts a list of ScheduleDetail records to rows of the mainlistitem layout. Each row shows a
 * programme title, a line built from its start time and day, and a thumbnail. getView reuses a
 * recycled row when one is given and fills it from the record at that position. It passes the
 * thumbnail URL to a QueuedImageLoader, or shows a bundled drawable when the URL is null or empty.
 * Only a reference to the list is stored, so the row count follows that list's current size.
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
import com.evvaria.vasanth.detail.ScheduleDetail;
import com.evvaria.vasanth.utils.MyLog;
import com.evvaria.vasanth.utils.QueuedImageLoader;

import java.util.ArrayList;

/**
 * 
 *          This is the list adapter showing the program schedule list
 * 
 */
public class VasanthProgramScheduleListAdapter extends BaseAdapter {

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
	 * Each adapter builds its own loader on the application context.
	 */
	public QueuedImageLoader imageLoader;

	private ArrayList<ScheduleDetail> mScheduleList;

	// ===========================================================
	// Methods
	// ===========================================================
	/**
	 * Constructor
	 * 
	 * @param activity
	 *            - Activity
	 * @param schedules
	 *            - List of Schedule objects
	 */
	public VasanthProgramScheduleListAdapter(Activity activity,
			ArrayList<ScheduleDetail> schedules) {
		this.activity = activity;
		this.mScheduleList = schedules;

		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		imageLoader = new QueuedImageLoader(activity.getApplicationContext());
		MyLog.d("ScheduleListAdapter constructor", imageLoader.toString());
	}

	public int getCount() {
		return this.mScheduleList.size();
	}

	public Object getItem(int position) {
		// Returns the position itself rather than the ScheduleDetail, so callers needing the
		// record must index the list.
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
		textFirst.setText(this.mScheduleList.get(position).getsTitle());
		// Time and day are joined by one space, so "10:00" and "Monday" show as "10:00 Monday"; a
		// null part appears as the text "null".
		textSecond.setText(this.mScheduleList.get(position).getsFromTime() + " " + this.mScheduleList.get(position).getsFromDay());

		String tempThumbnailURL = this.mScheduleList.get(position).getsThumbnailURL();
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
