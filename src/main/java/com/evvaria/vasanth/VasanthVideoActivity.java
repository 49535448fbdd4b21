/*
 * Fetches a list of videos as XML from a configurable server and shows it in a clickable list.
 * onCreate reads the base URL from the default shared preferences, shows a progress dialog, and
 * starts a background thread that streams base + "/tbl_top_ten_videoxml.php" through a
 * namespace-aware SAX reader into a new VideoDetailHandler. The thread always ends by posting an
 * empty message to handler, which runs on the UI thread, dismisses the dialog, binds the handler's
 * list to the ListView and wires each row to open VasanthMediaDetailActivity. The background
 * thread and the UI thread share mDetailHandler. onDestroy stops the adapter's image loader and
 * dismisses any dialog still showing.
 */
package com.evvaria.vasanth;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evvaria.vasanth.detail.VideoDetail;
import com.evvaria.vasanth.handlers.VideoDetailHandler;
import com.evvaria.vasanth.listadapters.VasanthVideoListAdapter;
import com.evvaria.vasanth.utils.MyLog;
import com.evvaria.vasanth.utils.VasanthConstants;
import com.evvaria.vasanth.utils.VasanthStaticEntities;

import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Iterator;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class VasanthVideoActivity extends Activity {
	private VasanthVideoListAdapter adapter;
	private ListView lstVideoList = null;
	/**
	 * Filled from mDetailHandler.getList() in handleMessage. The click listener indexes it by row
	 * position, which lines up with the adapter because both are built from the same handler list.
	 */
	private ArrayList<VideoDetail> parsedVideoDataSet = null;
	/**
	 * Written by the background thread and read by handleMessage after the message arrives, so it
	 * is null until the thread has created it.
	 */
	private VideoDetailHandler mDetailHandler = null;
	private String urlBasePath = null;
	private ProgressDialog pDialog = null;

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// this will allow the canvas to be semi transparent
		Window window = getWindow();
		window.setFormat(PixelFormat.RGBA_8888);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video);

		// Retrieve the Base URL
		SharedPreferences sprefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// The preference key is the text of a string resource, not a literal, so it must match the
		// key under which the URL was saved elsewhere.
		String key = getApplicationContext().getString(R.string.destURL);
		try {
			// getString returns the built-in default when the key is absent and throws
			// ClassCastException when a non-string value is stored under it; in both cases
			// urlBasePath ends up with the default.
			urlBasePath = sprefs.getString(key, "http://tvchannel.example/xml");
		} catch (ClassCastException classCast) {
			// nothing to do... we will continue with default value;
		}

		// The dialog is shown before the thread starts and is dismissed only in handleMessage,
		// which runs after the parse completes or fails.
		pDialog = ProgressDialog.show(VasanthVideoActivity.this, "Loading", "Please wait ... ");

		new Thread() {
			public void run() {
				try {

					// Get a SAXParser from the SAXPArserFactory
					SAXParserFactory spf = SAXParserFactory.newInstance();
					spf.setNamespaceAware(true);
					SAXParser sp = spf.newSAXParser();

					// Get the XMLReader of the SAXParser we created
					XMLReader xr = sp.getXMLReader();

					// A new handler is created for each load, so getList() later holds only the
					// items from this parse.
					mDetailHandler = new VideoDetailHandler();
					xr.setContentHandler(mDetailHandler);
					URL url = new URL(urlBasePath+"/tbl_top_ten_videoxml.php");
					URLConnection ucon = url.openConnection();
					InputStream is = ucon.getInputStream();
					try {
						xr.parse(new InputSource(is));
					} finally {
						// Closing in finally releases the connection's stream even when parse
						// throws, before the outer catch logs the error.
						is.close();
					}
				} catch (SAXException saxException) {
					MyLog.d("VasanthVideoActivity::OnCreate", "XML parsing error" + saxException.getMessage());
				} catch (MalformedURLException mURLException) {
					MyLog.d("VasanthMovieActivity::OnCreate", "MALFormed URL occured" + mURLException.getMessage());
					finish();
				} catch (NullPointerException nException) {
					MyLog.d("VasanthMovieActivity::OnCreate", "NullPointer occured" + nException.getMessage());
					nException.printStackTrace();
				} catch (Exception exception) {
					if (exception.getMessage() != null)
						MyLog.d("VasanthMovieActivity::OnCreate", "General Error : " + exception.getMessage());
					exception.printStackTrace();
				} finally {
					// Sent whether the parse returned or failed; the message number is never read.
					handler.sendEmptyMessage(0);
				}
			}
		}.start();
	}

	/**
	 * Created while the activity is constructed on the main thread, so it is bound to the main
	 * looper and handleMessage may touch views and the dialog.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			try {
				// Close the progress dialog
				pDialog.dismiss();
				// Each item's name is logged in list order.
				parsedVideoDataSet = mDetailHandler.getList();
				for (Iterator iterator = parsedVideoDataSet.iterator(); iterator.hasNext();) {
					VideoDetail detail = (VideoDetail) iterator.next();
					MyLog.d("Item ", detail.getsName());
				}

				lstVideoList = (ListView) findViewById(R.id.videoListView);
				adapter = new VasanthVideoListAdapter(VasanthVideoActivity.this, mDetailHandler.getList());
				lstVideoList.setAdapter(adapter);
				// Publishes the adapter through a static field so other classes can reach the same
				// list.
				VasanthStaticEntities.videoListAdapter = adapter;

				// Create an event handler for itemClick
				lstVideoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
						Intent i = new Intent(getApplicationContext(), VasanthMediaDetailActivity.class);
						i.putExtra("CallingActivity", VasanthConstants.ACTIVITY_VIDEO);
						i.putExtra("Position", position);

						// position is the clicked row index; with three items, tapping the second
						// row gives position 1 and sends parsedVideoDataSet.get(1)'s fields.
						i.putExtra("VideoName", parsedVideoDataSet.get(position).getsName());
						i.putExtra("Description", parsedVideoDataSet.get(position).getsDescription());
						i.putExtra("Director", parsedVideoDataSet.get(position).getsDirector());
						i.putExtra("Thumbnail", parsedVideoDataSet.get(position).getsImageURL());
						i.putExtra("VideoURL", parsedVideoDataSet.get(position).getsVideoURL());

						startActivity(i);
					}
				});
			} catch (NullPointerException nException) {
				MyLog.d("VasanthMovieActivity::OnCreate", "NullPointer occured" + nException.getMessage());
				nException.printStackTrace();
			} catch (Exception exception) {
				if (exception.getMessage() != null)
					MyLog.d("VasanthMovieActivity::OnCreate", "General Error : " + exception.getMessage());
				exception.printStackTrace();
			}
		}
	};

	/**
	 * Runs cleanup before super.onDestroy so the image loader's thread is stopped and the list
	 * unbound while the views still exist.
	 */
	public void onDestroy() {
		try {
			if (adapter != null) {
				adapter.imageLoader.stopThread();
				// Clearing the adapter detaches the list from the adapter that was also stored in
				// VasanthStaticEntities.
				lstVideoList.setAdapter(null);
			}
			// Closes the loading dialog when the screen goes before it has loaded
			pDialog.dismiss();
		} catch (NullPointerException nException) {
			MyLog.d("VasanthMovieActivity::OnDestroy", "NullPointer occured" + nException.getMessage());
			nException.printStackTrace();
		} catch (Exception exception) {
			if (exception.getMessage() != null)
				MyLog.d("VasanthMovieActivity::OnDestroy", "General Error : " + exception.getMessage());
			exception.printStackTrace();
		}
		super.onDestroy();
	}
}
