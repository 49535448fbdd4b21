/*
 * Adapts a list of ScheduleDate records to rows of the mainlistitem layout, one row per date.
 * getView reuses a recycled row when one is given and reads the record's date string. It shows
 * that date's full weekday name on the first line and the raw date string on the second. Every row
 * uses the same bundled drawable as its icon. The image loader is built in the constructor like in
 * the other list adapters, but getView never calls it.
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
import com.evvaria.vasanth.detail.ScheduleDate;
import com.evvaria.vasanth.utils.MyLog;
import com.evvaria.vasanth.utils.QueuedImageLoader;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.ParseException;

/**
 * 
 *          This is the list adapter showing the schedule date list
 * 
 */
public class VasanthScheduleDateListAdapter extends BaseAdapter {

	// ===========================================================
	// Fields
	// ===========================================================

	private Activity activity;

	/**
	 * Static, so it is shared by every instance; each constructor overwrites it with the inflater
	 * of the newest activity.
	 */
	private static LayoutInflater inflater = null;

	public QueuedImageLoader imageLoader;

	private ArrayList<ScheduleDate> mScheduleDateList;

	// ===========================================================
	// Methods
	// ===========================================================
	/**
	 * Constructor
	 * 
	 * @param activity
	 *            - Activity
	 * @param scheduleDateList
	 *            - List of scheduleDate objects
	 */
	public VasanthScheduleDateListAdapter(Activity activity,
			ArrayList<ScheduleDate> scheduleDateList) {
		this.activity = activity;
		this.mScheduleDateList = scheduleDateList;

		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		imageLoader = new QueuedImageLoader(activity.getApplicationContext());
		MyLog.d("MovieListAdapter constructor", imageLoader.toString());
	}

	public int getCount() {
		return this.mScheduleDateList.size();
	}

	/**
	 * Returns the position itself rather than the ScheduleDate, so callers needing the record must
	 * index the list.
	 */
	public Object getItem(int position) {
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
		try {
			// The date string must be in year-month-day form; SimpleDateFormat is not thread-safe,
			// so a new instance is made for each row.
			DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
			Date dt = df.parse(this.mScheduleDateList.get(position).getsDate());
			// "EEEE" prints the full weekday name in the device's default locale.
			SimpleDateFormat printDayFormat = new SimpleDateFormat("EEEE");
			textFirst.setText(printDayFormat.format(dt));
		} catch (ParseException e) {
			// A failed parse is only logged, so the first line keeps whatever text it already had,
			// which in a recycled row is the previous item's day.
			MyLog.d("VasanthScheduleDateDetailListAdapter::getView()",
					e.getMessage());
		} catch (Exception e) {
			MyLog.d("VasanthScheduleDateDetailListAdapter::getView()",
					e.getMessage());
		}
		// The second line shows the date string exactly as stored, whether or not it parsed.
		textSecond.setText(this.mScheduleDateList.get(position).getsDate());

		// Schedule dates have no thumbnail, so the placeholder is shown
		image.setImageResource(R.drawable.plsceholder_scheduler);

		return vi;
	}
}
