/*
 * Feeds a ListView from a list of MovieDetail objects, one mainlistitem row per movie, showing its
 * name, its director and a thumbnail. getCount takes its size from the backing ArrayList, and
 * getView binds a row by reading the same position from that list. The list therefore has to hold
 * at least as many entries as the ListView last counted. Thumbnails go through a QueuedImageLoader
 * owned by this adapter, which sets each bitmap later on the UI thread.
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
import com.evvaria.vasanth.detail.MovieDetail;
import com.evvaria.vasanth.utils.MyLog;
import com.evvaria.vasanth.utils.QueuedImageLoader;

import java.util.ArrayList;

/**
 * 
 *          This is the list adapter showing the movie list
 * 
 */
public class VasanthMovieListAdapter extends BaseAdapter {

	// ===========================================================
	// Fields
	// ===========================================================

	private Activity activity;

	/**
	 * Static and shared by all instances. Each constructor overwrites it with the inflater of the
	 * newest activity.
	 */
	private static LayoutInflater inflater = null;

	/**
	 * Created per adapter, so each adapter has its own memory cache, file-cache folder handle and
	 * loader thread.
	 */
	public QueuedImageLoader imageLoader;

	/**
	 * Held by reference, not copied, so changes to the caller's list show up on the next getCount
	 * or getView.
	 */
	private ArrayList<MovieDetail> mMovieList;

	// ===========================================================
	// Methods
	// ===========================================================
	/**
	 * Constructor
	 * 
	 * @param activity
	 *            - Activity
	 * @param movieList
	 *            - List of Movie objects
	 */
	public VasanthMovieListAdapter(Activity activity,
			ArrayList<MovieDetail> movieList) {
		this.activity = activity;
		this.mMovieList = movieList;

		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Built on the application context, so the loader is not tied to this activity. The
		// activity is passed on each DisplayImage call instead.
		imageLoader = new QueuedImageLoader(activity.getApplicationContext());
		MyLog.d("MovieListAdapter constructor", imageLoader.toString());
	}

	public int getCount() {
		return this.mMovieList.size();
	}

	public Object getItem(int position) {
		// Returns the position, not the MovieDetail. Callers must index the list themselves, and
		// the item id is the position as well.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;

		// A recycled row is reused. All three views are set below, so nothing from its previous
		// item stays visible.
		if (convertView == null)
			vi = inflater.inflate(R.layout.mainlistitem, null);

		// The row layout must contain firstLine, secondLine and icon; findViewById returns null
		// for a missing id and the calls below would throw.
		TextView textFirst = (TextView) vi.findViewById(R.id.firstLine);
		TextView textSecond = (TextView) vi.findViewById(R.id.secondLine);
		ImageView image = (ImageView) vi.findViewById(R.id.icon);

		// Setting all values in listview
		textFirst.setText(this.mMovieList.get(position).getsName());
		textSecond.setText(this.mMovieList.get(position).getsDirector());

		String tempThumbnailURL = this.mMovieList.get(position).getsImageURL();
		// A null or empty URL shows the placeholder. This also replaces any image left on a
		// recycled row.
		if (null != tempThumbnailURL && tempThumbnailURL.length() > 0) {
			// DisplayImage records this URL for the view first, so if the row is recycled to
			// another movie before the download ends, the late bitmap is dropped rather than shown
			// on the wrong row.
			imageLoader.DisplayImage(tempThumbnailURL, activity, image);
		} else {
			image.setImageResource(R.drawable.plsceholder_scheduler);
		}

		return vi;
	}
}
