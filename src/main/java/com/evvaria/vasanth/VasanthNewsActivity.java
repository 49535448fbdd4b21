/*
 * Loads news items from an XML feed at a server address kept in preferences, lists them, and opens
 * a detail screen for the chosen item. onCreate shows a progress dialog and starts a background
 * thread that fetches <base>/tbl_newsxml.php and parses it with SAX into a NewsDetailHandler. The
 * worker always ends by posting an empty message. handleMessage dismisses the dialog, creates a
 * VasanthNewsListAdapter over the parsed list and sets the click listener. onDestroy stops the
 * adapter's image loading, unbinds it and dismisses the dialog.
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

import com.evvaria.vasanth.detail.NewsDetail;
import com.evvaria.vasanth.handlers.NewsDetailHandler;
import com.evvaria.vasanth.listadapters.VasanthNewsListAdapter;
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

public class VasanthNewsActivity extends Activity {
	private ListView lstNewsList = null;
	private NewsDetailHandler mDetailHandler = null;
	/**
	 * Set in handleMessage and indexed by the tapped row in the click listener. Its order matches
	 * the adapter's, since both are taken from the handler's list.
	 */
	private ArrayList<NewsDetail> parsedNewsDataSet;
	private String urlBasePath = null;
	private ProgressDialog pDialog = null;
    private VasanthNewsListAdapter adapter;
	 /**
	  * Requests a 32-bit window surface, 8 bits each for red, green, blue and alpha, once the
	  * window is attached.
	  */
	 public void onAttachedToWindow() {
	        super.onAttachedToWindow();
	        this.getWindow().setFormat(PixelFormat.RGBA_8888);
	    }
	 /**
	  * Built as a field, so it uses the looper of the thread creating the activity. Messages from
	  * the worker are therefore handled on the UI thread, where the list view can be changed.
	  */
	 private Handler handler = new Handler()
	 {
		public void handleMessage(Message msg)
		{
		 try
		 {
			// The dialog is dismissed before any step that may throw, so it never stays on screen
			// after loading ends.
			pDialog.dismiss();
				// mDetailHandler is still null if the worker failed before creating it. The
				// NullPointerException this raises is logged below, and the list is left without
				// an adapter.
				parsedNewsDataSet = mDetailHandler.getList();
			 	// Logs each news title and does nothing else.
			 	Iterator<NewsDetail> iter = parsedNewsDataSet.iterator();
			 	while(iter.hasNext())
			 	{
			 		NewsDetail detail = iter.next();
			 		MyLog.d("Item ",detail.getsNewsTitle());
			 	}
    	    lstNewsList = (ListView) findViewById(R.id.newsListView);
		    
		    adapter = new VasanthNewsListAdapter(VasanthNewsActivity.this, mDetailHandler.getList());
		    // Kept in VasanthStaticEntities so the adapter is reachable without holding this
		    // activity.
		    VasanthStaticEntities.newsListAdapter = adapter;
		    lstNewsList.setAdapter(adapter);
		    lstNewsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				 public void onItemClick(AdapterView<?> parent, View view,
				   int position, long id) {
				  // Puts the tapped item's title, time, thumbnail, description and video address
				  // into extras. CallingActivity identifies a news item, and Position is the
				  // zero-based row, so the fifth row sends 4.
				  Intent i = new Intent(getApplicationContext(),VasanthMediaDetailActivity.class);
				  i.putExtra("CallingActivity", VasanthConstants.ACTIVITY_NEWS);
				  i.putExtra("Position", position);
				  i.putExtra("NewsTitle", parsedNewsDataSet.get(position).getsNewsTitle());
				  i.putExtra("NewsTime", parsedNewsDataSet.get(position).getsNewsTime());
				  i.putExtra("Thumbnail", parsedNewsDataSet.get(position).getsImageURL());
				  i.putExtra("Description", parsedNewsDataSet.get(position).getsDescription());
				  i.putExtra("VideoURL", parsedNewsDataSet.get(position).getsVideoURL());
				  startActivity(i);
				  
				 }
				});

		 }
		 catch(NullPointerException nException)
 		 {
			MyLog.d("VasanthNewsActivity::OnCreate", "NullPointer occured" + nException.getMessage());
			nException.printStackTrace();
 		 }
 		 catch(Exception exception)
 		 {
 			if(exception.getMessage() != null)
 			{
				MyLog.d("VasanthNewsActivity::OnCreate", "General Error : " + exception.getMessage());
 			}
			exception.printStackTrace();
 		 }
		}
	 };

	
	/** Called when the activity is first created. */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news);
		// The preference key is the string resource R.string.destURL, and a fixed default address
		// is used when nothing is stored.
		SharedPreferences sprefs  = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		String key = this.getApplicationContext().getString(R.string.destURL);
		try
		{
			// If a non-string value is stored under the key, the ClassCastException is ignored and
			// urlBasePath stays null. The request then becomes "null/tbl_newsxml.php", which the
			// worker logs as a malformed URL.
			urlBasePath = sprefs.getString(key, "http://tvchannel.example/xml");
		}
	    catch(ClassCastException cException)
	    {
	    }
			 // Shown before the worker starts so the handler finds it. The worker sends its message
			 // whether it succeeds or fails.
			 pDialog = ProgressDialog.show(this, "Loading", "Please wait ... ");
			 // The fetch runs here rather than on the UI thread, so the screen is not frozen while
			 // the feed downloads.
			 new Thread() {
			   public void run() {
			    try{
		    		SAXParserFactory spf = SAXParserFactory.newInstance();
		    		spf.setNamespaceAware(true);
	  				SAXParser sp;

    				sp = spf.newSAXParser();
					XMLReader xr = sp.getXMLReader();
	
					mDetailHandler = new NewsDetailHandler();
					// SAX callbacks go to mDetailHandler, which builds the news list that
					// handleMessage reads.
					xr.setContentHandler(mDetailHandler);
					// A base of <base> yields <base>/tbl_newsxml.php.
					URL url = new URL(urlBasePath + "/tbl_newsxml.php");
				     URLConnection ucon = url.openConnection();
				     InputStream is = ucon.getInputStream();
					try
					{
						xr.parse(new InputSource(is));
					}
					finally
					{
						// Closing in a finally releases the stream even when parsing throws, and
						// the exception still reaches the outer catches.
						is.close();
					}
			    }
			    catch(SAXException e)
    			{
					MyLog.d("VasanthNewsActivity::OnCreate","XML parsing error" + e.getMessage());
    			}
			    catch(FileNotFoundException fException)
    			{
					MyLog.d("VasanthNewsActivity::OnCreate","File not found" + fException.getMessage());
    			}
			    catch (MalformedURLException e)
				{
			    	MyLog.d("VasanthNewsActivity::OnCreate","MALFormed URL occured" + e.getMessage());
			    }
			    catch (NullPointerException nException)
		  		{
					MyLog.d("VasanthNewsActivity::OnCreate", "NullPointer occured" + nException.getMessage());
					nException.printStackTrace();
		  		}
			    catch (Exception exception)
		  		{
			    	if(exception.getMessage() != null)
			    	{
						MyLog.d("VasanthNewsActivity::OnCreate", "General Error : " + exception.getMessage());
			    	}

					exception.printStackTrace();
		  		}
			    finally
			    {
					// Sent once the parse has completed or failed, so the dialog always closes and the
					// handler reads a full list when there is one.
					handler.sendEmptyMessage(0);
			    }

			   }
			}.start();

		}
    public void onDestroy()
    {
     try
     {
        // adapter stays null until handleMessage has run, so leaving the screen during loading
        // skips this block.
        if (adapter != null)
        {
           // Stops the adapter's image-loading thread, then removes the adapter from the list
           // view.
           adapter.imageLoader.stopThread();
           lstNewsList.setAdapter(null);
        }
        // Closes the loading dialog when the screen goes before it has loaded
        pDialog.dismiss();
     }
    catch(NullPointerException nException)
 		 {
			MyLog.d("VasanthNewsActivity::OnDestroy", "NullPointer occured" + nException.getMessage());
			nException.printStackTrace();
 		 }
 		 catch(Exception exception)
 		 {
 			if(exception.getMessage() != null)
 			{
				MyLog.d("VasanthNewsActivity::OnDestroy", "General Error : " + exception.getMessage());
 			}
			exception.printStackTrace();
 		 }
     // Runs after the try, so the superclass teardown happens even if the steps above throw.
     super.onDestroy();
    }
}
