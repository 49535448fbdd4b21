/*
 * Lists songs parsed from an XML feed at a server address taken from preferences, and opens a
 * detail screen for a tapped song. onCreate shows a progress dialog and starts a worker that
 * downloads <base>/tbl_musicxml.php and feeds it to a MusicDetailHandler through a namespace-aware
 * SAX parser. The worker's finally block posts an empty message whatever the outcome.
 * handleMessage, running on the activity's own thread, closes the dialog, builds a
 * VasanthMusicListAdapter from the parsed list and wires item clicks. onDestroy stops the
 * adapter's image loader, unbinds it and closes the dialog.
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
import android.widget.AdapterView;
import android.widget.ListView;

import com.evvaria.vasanth.detail.MusicDetail;
import com.evvaria.vasanth.handlers.MusicDetailHandler;
import com.evvaria.vasanth.listadapters.VasanthMusicListAdapter;
import com.evvaria.vasanth.utils.MyLog;
import com.evvaria.vasanth.utils.VasanthConstants;
import com.evvaria.vasanth.utils.VasanthStaticEntities;

import java.io.FileNotFoundException;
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

public class VasanthMusicActivity extends Activity {
	private ListView lstMusicList = null;
	private MusicDetailHandler mDetailHandler = null;
	/**
	 * Read by the click listener by row index. It holds the same parsed entries the adapter was
	 * built from.
	 */
	private ArrayList<MusicDetail> parsedMusicDataSet;
	private String urlBasePath = null;
	private ProgressDialog pDialog = null;
    private VasanthMusicListAdapter adapter;
	 /**
	  * Requests an RGBA_8888 window format, 32 bits per pixel, when the window attaches.
	  */
	 public void onAttachedToWindow() {
	        super.onAttachedToWindow();
	        this.getWindow().setFormat(PixelFormat.RGBA_8888);
	    }
	 /**
	  * The no-argument Handler binds to the looper of the thread creating the activity, so the
	  * worker thread's message runs handleMessage on the UI thread.
	  */
	 private Handler handler = new Handler()
	 {
		public void handleMessage(Message msg)
		{
			
		 try
		 {
			// Runs before anything that can throw, so the dialog is closed on every path through
			// this method.
			pDialog.dismiss();
		 	// A null mDetailHandler means the worker failed before creating it. The
		 	// NullPointerException that follows is logged by the first catch, and no adapter is
		 	// set.
		 	parsedMusicDataSet = mDetailHandler.getList();
		 	// Only logs each song name and has no effect on the list.
		 	Iterator<MusicDetail> iter = parsedMusicDataSet.iterator();
		 	while(iter.hasNext())
		 	{
		 		MusicDetail detail = iter.next();
				MyLog.d("Item ",detail.getsName());
		 	}
    	    lstMusicList = (ListView) findViewById(R.id.musicListView);
    	    
		    adapter = new VasanthMusicListAdapter(VasanthMusicActivity.this, mDetailHandler.getList());
		    // Exposed through VasanthStaticEntities so code outside this activity can reach the
		    // current music adapter.
		    VasanthStaticEntities.musicListAdapter = adapter;
		    lstMusicList.setAdapter(adapter);
		    lstMusicList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				 public void onItemClick(AdapterView<?> parent, View view,
				   int position, long id) {
				  // Sends the tapped song's fields as extras. CallingActivity marks this as a
				  // music item for the detail screen, and Position is the zero-based row, so the
				  // first row sends 0.
				  Intent i = new Intent(getApplicationContext(),VasanthMediaDetailActivity.class);
				  i.putExtra("CallingActivity", VasanthConstants.ACTIVITY_MUSIC);
				  i.putExtra("Position", position);
				  i.putExtra("SongName", parsedMusicDataSet.get(position).getsName());
				  i.putExtra("SongAlbum", parsedMusicDataSet.get(position).getsAlbum());
				  i.putExtra("MusicDirector", parsedMusicDataSet.get(position).getsMusicDirector());
				  i.putExtra("Description", parsedMusicDataSet.get(position).getsDescription());
				  i.putExtra("Director", parsedMusicDataSet.get(position).getsDirector());
				  i.putExtra("Thumbnail", parsedMusicDataSet.get(position).getsImageURL());
				  i.putExtra("MusicURL", parsedMusicDataSet.get(position).getsMusicURL());
				  startActivity(i);
				  
				 }
				});

		 }
		 catch(NullPointerException nException)
 		 {
			MyLog.d("VasanthMusicActivity::OnCreate", "NullPointer occured" + nException.getMessage());
			nException.printStackTrace();
 		 }
 		 catch(Exception exception)
 		 {
 			if(exception.getMessage() != null)
 			{
				MyLog.d("VasanthMusicActivity::OnCreate", "General Error : " + exception.getMessage());
 			}
			exception.printStackTrace();
 		 }
		}
	 };

	
	/** Called when the activity is first created. */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.music);
		// The key name comes from the R.string.destURL resource, and the address falls back to a
		// fixed default when nothing is stored.
		SharedPreferences sprefs  = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		String key = this.getApplicationContext().getString(R.string.destURL);
		try
		{
			// A non-string value under the key raises ClassCastException, which is ignored.
			// urlBasePath then stays null, the URL becomes "null/tbl_musicxml.php" and the worker
			// logs a malformed URL.
			urlBasePath = sprefs.getString(key, "http://tvchannel.example/xml");
		}
	    catch(ClassCastException cException)
	    {
	    }
			 // The dialog is created before the worker starts so the handler always has one to
			 // dismiss. The worker sends its message whether it succeeds or fails.
			 pDialog = ProgressDialog.show(this, "Loading", "Please wait ... ");
			 // Network access and parsing stay off the UI thread, so the dialog remains responsive
			 // while the feed loads.
			 new Thread() {
			   public void run() {
			    try{
		    		SAXParserFactory spf = SAXParserFactory.newInstance();
		    		spf.setNamespaceAware(true);
	  				SAXParser sp;

    				sp = spf.newSAXParser();
					XMLReader xr = sp.getXMLReader();
	
					mDetailHandler = new MusicDetailHandler();
					// The parser reports elements to mDetailHandler, which accumulates the song
					// list handed to the adapter later.
					xr.setContentHandler(mDetailHandler);
					// For a base of <base>, this requests <base>/tbl_musicxml.php.
					URL url = new URL(urlBasePath + "/tbl_musicxml.php");
				     URLConnection ucon = url.openConnection();
				     InputStream is = ucon.getInputStream();
					try
					{
						xr.parse(new InputSource(is));
					}
					finally
					{
						// The inner finally closes the input stream whether parse returns or
						// throws, and any exception still reaches the outer catches.
						is.close();
					}
			    }
			    catch(SAXException e)
    			{
					MyLog.d("VasanthMusicActivity::OnCreate","XML parsing error" + e.getMessage());
    			}
			    catch(FileNotFoundException fException)
    			{
					MyLog.d("VasanthMusicActitivity::OnCreate","File not found" + fException.getMessage());
    			}
			    catch (MalformedURLException e)
				{
			    	MyLog.d("VasanthMusicActitivity::OnCreate","MALFormed URL occured" + e.getMessage());
			    }
			    catch (NullPointerException nException)
		  		{
					MyLog.d("VasanthMusicActitivity::OnCreate", "NullPointer occured" + nException.getMessage());
					nException.printStackTrace();
		  		}
			    catch (Exception exception)
		  		{
			    	if(exception.getMessage() != null)
			    	{
						MyLog.d("VasanthMusicActitivity::OnCreate", "General Error : " + exception.getMessage());
			    	}

					exception.printStackTrace();
		  		}
			    finally
			    {
					// Sent once parsing has finished or failed, so the dialog always closes and the
					// handler sees the complete list when there is one.
					handler.sendEmptyMessage(0);
			    }

			   }
			}.start();

		}
    public void onDestroy()
    {
     try
     {
        // adapter is null until handleMessage has bound the list, which is the case when the
        // screen closes during loading.
        if (adapter != null)
        {
           // Ends the adapter's background image thread, then clears the list view's adapter so it
           // drops the reference.
           adapter.imageLoader.stopThread();
           lstMusicList.setAdapter(null);
        }
        // Closes the loading dialog when the screen goes before it has loaded
        pDialog.dismiss();
     }
    catch(NullPointerException nException)
 		 {
			MyLog.d("VasanthMovieActivity::OnDestroy", "NullPointer occured" + nException.getMessage());
			nException.printStackTrace();
 		 }
 		 catch(Exception exception)
 		 {
 			if(exception.getMessage() != null)
 			{
				MyLog.d("VasanthMovieActivity::OnDestroy", "General Error : " + exception.getMessage());
 			}
			exception.printStackTrace();
 		 }
     // Runs after the try block, so the superclass cleanup happens even when teardown above fails.
     super.onDestroy();
    }
}
