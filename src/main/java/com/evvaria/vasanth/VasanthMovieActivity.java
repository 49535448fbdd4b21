/*
 * Shows a list of movies fetched as XML from a server address kept in the app's preferences, and
 * opens a detail screen for the tapped movie. onCreate reads the base address, shows a progress
 * dialog and starts a worker thread that streams <base>/tbl_rulesxml.php through a SAX parser into
 * a MovieDetailHandler. When the worker ends, whether it succeeded or not, it posts an empty
 * message to handler. handleMessage then closes the dialog and binds the parsed list to the
 * ListView on the thread that built the activity. onDestroy stops the adapter's image loader and
 * closes the dialog.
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

import com.evvaria.vasanth.detail.MovieDetail;
import com.evvaria.vasanth.handlers.MovieDetailHandler;
import com.evvaria.vasanth.listadapters.VasanthMovieListAdapter;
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

public class VasanthMovieActivity extends Activity {
	private ListView lstMovieList = null;
	private String urlBasePath = null;
	private MovieDetailHandler mDetailHandler = null;
	/**
	 * Filled in handleMessage. The click listener indexes it by the tapped row, and the adapter's
	 * rows come from the same mDetailHandler.getList() call sequence.
	 */
	private ArrayList<MovieDetail> parsedMovieDataSet;
	private ProgressDialog pDialog = null;
    private VasanthMovieListAdapter adapter;
    /**
     * Asks for a 32-bit window surface with 8 bits each for red, green, blue and alpha once the
     * window is attached.
     */
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.getWindow().setFormat(PixelFormat.RGBA_8888);
    }
    /**
     * Created in a field initializer, so it binds to the looper of the thread constructing the
     * activity. The worker's message is therefore handled on the UI thread, where views may be
     * touched.
     */
    private Handler handler = new Handler()
	 {
		public void handleMessage(Message msg)
		{
		 try
		 {
			// Dismissed first, so the dialog closes even if a later step throws.
			pDialog.dismiss();
		 	// If the worker failed before creating the parse handler, mDetailHandler is still
		 	// null. The resulting NullPointerException is caught below and the list stays empty.
		 	parsedMovieDataSet = mDetailHandler.getList();
		 	// Only logs each parsed name and changes no state.
		 	Iterator<MovieDetail> iter = parsedMovieDataSet.iterator();
		 	while(iter.hasNext())
		 	{
		 		MovieDetail detail = iter.next();
				MyLog.d("Item ",detail.getsName());
		 	}
		 	lstMovieList = (ListView) findViewById(R.id.movieListView);
		    adapter = new VasanthMovieListAdapter(VasanthMovieActivity.this,mDetailHandler.getList());
		    lstMovieList.setAdapter(adapter);
		    // Stored in VasanthStaticEntities so the adapter can be reached without a reference to
		    // this activity.
		    VasanthStaticEntities.movieListAdapter = adapter;
		    lstMovieList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				 public void onItemClick(AdapterView<?> parent, View view,
				  int position, long id) {
				  // Copies the tapped row's fields into extras. CallingActivity tells the detail
				  // screen which kind of item it received, and Position is the row index, so
				  // tapping the third row passes 2.
				  Intent i = new Intent(getApplicationContext(),VasanthMediaDetailActivity.class);
				  i.putExtra("CallingActivity", VasanthConstants.ACTIVITY_MOVIE);
				  i.putExtra("Position", position);
				  i.putExtra("MovieName", parsedMovieDataSet.get(position).getsAlbum());
				  i.putExtra("Cast", parsedMovieDataSet.get(position).getsCast());
				  i.putExtra("Description", parsedMovieDataSet.get(position).getsDescription());
				  i.putExtra("Director", parsedMovieDataSet.get(position).getsDirector());
				  i.putExtra("Thumbnail", parsedMovieDataSet.get(position).getsImageURL());
				  i.putExtra("MovieURL", parsedMovieDataSet.get(position).getsMovieURL());
				  startActivity(i);
				 
				 }
				});

		 }
		 catch(NullPointerException nException)
 		 {
			MyLog.d("VasanthMovieActivity::OnCreate", "NullPointer occured" + nException.getMessage());
			nException.printStackTrace();
 		 }
 		 catch(Exception exception)
 		 {
 			if(exception.getMessage() != null)
 			{
				MyLog.d("VasanthMovieActivity::OnCreate", "General Error : " + exception.getMessage());
 			}
			exception.printStackTrace();
 		 }
		}
	 };

	
	/** Called when the activity is first created. */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.movie);
		// The base address is read from the default preferences under the key named by
		// R.string.destURL, with a fixed fallback when that key is absent.
		SharedPreferences sprefs  = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		String key = this.getApplicationContext().getString(R.string.destURL);
		try
		{
			// getString throws ClassCastException when a non-string value is stored under the key.
			// That case is swallowed and urlBasePath stays null, so the request becomes
			// "null/tbl_rulesxml.php" and fails as a malformed URL in the worker.
			urlBasePath = sprefs.getString(key, "http://tvchannel.example/xml");
		}
	    catch(ClassCastException cException)
	    {
	    }

		 // The dialog is shown before the thread starts, so it exists when the handler dismisses
		 // it. The worker sends its message whether it succeeds or fails.
		 pDialog = ProgressDialog.show(this, "Loading", "Please wait ... ");
		 // Download and parsing run on this thread, so the UI thread is not blocked while the
		 // dialog is showing.
		 new Thread() {
		   public void run() {
		    try{
		    	MyLog.d("VasanthMovieActivity::OnCreate", "Going to parse");
				SAXParserFactory spf = SAXParserFactory.newInstance();
				spf.setNamespaceAware(true);
				SAXParser sp;
					  
				sp = spf.newSAXParser();
				XMLReader xr = sp.getXMLReader();

				mDetailHandler = new MovieDetailHandler();
				// Each SAX event goes to mDetailHandler, which builds the movie list that
				// handleMessage reads afterwards.
				xr.setContentHandler(mDetailHandler);
				// With a stored base of <base>, the request is <base>/tbl_rulesxml.php.
				URL url = new URL(urlBasePath + "/tbl_rulesxml.php");
			     URLConnection ucon = url.openConnection();
			     InputStream is = ucon.getInputStream();
			    
				try
				{
					xr.parse(new InputSource(is));
				}
				finally
				{
					// Closed in a finally so the connection's stream is released even when parse
					// throws.
					is.close();
				}
		    
		    }
		    
			catch(SAXException e)
			{
				MyLog.d("VasanthMovieActivity::OnCreate", "XML parsing error" + e.getMessage());
			}
		    catch (MalformedURLException e)
			{
		    	MyLog.d("VasanthMovieActivity::OnCreate", "MALFormed URL occured" + e.getMessage());
		    }
		    catch (NullPointerException nException)
	  		{
				MyLog.d("VasanthMovieActivity::OnCreate", "NullPointer occured" + nException.getMessage());
				nException.printStackTrace();
	  		}
		    catch (Exception exception)
	  		{
		    	if(exception.getMessage() != null)
		    	{
					MyLog.d("VasanthMovieActivity::OnCreate", "General Error : " + exception.getMessage());
		    	}
				exception.printStackTrace();
	  		}
		    finally
		    {
				// This is sent after parse returns or fails, so the dialog always closes and
				// handleMessage reads a fully built list when there is one.
				handler.sendEmptyMessage(0);
		    }

		   }
		}.start();
		
	}
    public void onDestroy()
    {
     try
     {
        // adapter is only assigned after handleMessage has bound the list, so a screen closed
        // while loading skips this block.
        if (adapter != null)
        {
           // Stops the adapter's image-loading thread and detaches the adapter so the list view no
           // longer holds it.
           adapter.imageLoader.stopThread();
           lstMovieList.setAdapter(null);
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
     // Placed after the try, so the superclass teardown runs even when the steps above throw.
     super.onDestroy();
    }
}
