/*
 * Launches a live TV stream in an outside player and chooses the stream address from a saved video
 * quality. onCreate reads the saved quality and the ask-again flag. It either shows a dialog,
 * whose click saves the choice and then plays, or plays at once. GetStreamURL starts from the
 * saved stream URL. When the static flag is false, it downloads an XML list, picks the first entry
 * whose description matches a protocol chosen by SDK level, and takes that entry's URL for the
 * quality. Any failure falls back to the saved stream URL. playVideo closes this screen whether or
 * not a player starts.
 */
package com.evvaria.vasanth;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.evvaria.vasanth.detail.LiveTVURLDetail;
import com.evvaria.vasanth.handlers.LiveTVURLDetailHandler;
import com.evvaria.vasanth.utils.MyLog;
import com.evvaria.vasanth.utils.VasanthConstants;
import com.evvaria.vasanth.utils.VasanthStaticEntities;

import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class VasanthLiveTVActivity extends Activity
{
	private WebView liveTVWebView = null;		// Web view on which the live tx is viewed
	private ArrayList<LiveTVURLDetail> parsedDataset;
	private String videoURL = "";				// URL from which video is streamed
	private int iVideoQuality;
	/**
	 * Set by the checkbox listener and saved when a list item is clicked; it starts true, so an
	 * unticked box keeps the dialog for the next launch.
	 */
	private boolean bShowPopup = true;
	
	// Get the preferences from the shared preferences
	public String prefsGetStreamingURL()
	{
		String v = "";
		SharedPreferences sprefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		String key = getApplicationContext().getString(R.string.streamURL); 
		try
		{
			// Returns the built-in default when the key is absent; a non-String value under the
			// key is caught and leaves v empty.
			v = sprefs.getString(key, "rtsp://live.stream-cdn.example/channel/live-stream.sdp");
		}
		catch (ClassCastException e)
		{
		
		}
		return v;
	}

	
	// Get the preferences from the shared preferences
	public boolean prefsGetVideoQualityShowPopup()
	{
		String v = "";
		SharedPreferences sprefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		String key = "ShowVideoQualityPopup"; 
		try
		{
			v = sprefs.getString(key, "true");
		}
		catch (ClassCastException e)
		{
			
		}
		// Any stored text other than "true" (ignoring case) gives false.
		return Boolean.parseBoolean(v);
	}

	// Save the preference in the shared preferences
	public void prefsSetVideoQualityShowPopup(boolean iShow)
	{
		SharedPreferences sprefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor e = sprefs.edit();
		String key = "ShowVideoQualityPopup"; 
		// Saved as a string, not a boolean, so the getString call in the getter reads it back
		// without a ClassCastException.
		e.putString(key, String.valueOf(iShow));
		e.commit();
	}

	
	
	public int prefsGetVideoQuality()
	{
		String v = "";
		SharedPreferences sprefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		String key = "VideoQuality"; 
		try
		{
			v = sprefs.getString(key, String.valueOf(VasanthConstants.VIDEO_QUALITY_LOW));
		}
		catch (ClassCastException e)
		{
			
		}
		// The value is stored as decimal text by prefsSetVideoQuality and parsed back here.
		return Integer.parseInt(v);
	}
	
	public void prefsSetVideoQuality(int iQuality)
	{
		SharedPreferences sprefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor e = sprefs.edit();
		String key = "VideoQuality"; 
		e.putString(key, String.valueOf(iQuality));
		e.commit();
	}
	
	
	
	@Override
	public void onAttachedToWindow() 
	{
		super.onAttachedToWindow();
		// Sets a 32-bit RGBA window format once the window exists.
		this.getWindow().setFormat(PixelFormat.RGBA_8888);
	}
	
	@Override
	public void onCreate(Bundle icicle) 
	{
		super.onCreate(icicle);
		setContentView(R.layout.livetv);
		// Read before branching so the no-popup path streams at the saved quality.
		iVideoQuality = prefsGetVideoQuality();
		boolean show = prefsGetVideoQualityShowPopup();
		MyLog.d("CHECKSHOWPOPUP", "Value : "+show);
		// On the popup path, playback waits for the dialog's item click.
		if ( show == true )
			showQualityPopup();
		else
		{
			String videoURL = GetStreamURL(iVideoQuality);
			playVideo(videoURL);
		}
	}

	private void showQualityPopup()
	{
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		CharSequence[] lstItems = {"Low","Medium","High"};
		alert.setTitle("Video Quality");
		alert.setItems(lstItems, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
				MyLog.d("Checking Popup list click", "Selectiong : "+which);
				// An index outside 0–2 keeps LOW.
				int iQuality = VasanthConstants.VIDEO_QUALITY_LOW;
				switch(which)
				{
				case 0 :			// LOW
							iQuality = VasanthConstants.VIDEO_QUALITY_LOW;
							break;
				case 1 :			// MEDIUM
							iQuality = VasanthConstants.VIDEO_QUALITY_MEDIUM;
							break;
				case 2 :			// HIGH
							iQuality = VasanthConstants.VIDEO_QUALITY_HIGH;
			}
				prefsSetVideoQuality(iQuality);
				// Saves bShowPopup as it is at click time, so the box must be ticked before an
				// item is chosen. For example, ticking "Dont ask again" and then choosing "High"
				// saves HIGH and false, so the next onCreate skips the dialog and streams at high
				// quality.
				prefsSetVideoQualityShowPopup(bShowPopup);
				MyLog.d("Saving DATA", "Qualit : "+iQuality+" ShowPopup " + bShowPopup);
				String videoURL = GetStreamURL(iQuality);
				playVideo(videoURL);
			}
		});
		
		CheckBox rememberMe = new CheckBox(this);
		rememberMe.setText("Dont ask again");
		rememberMe.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() 
		{
		    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
		    {
		       if ( isChecked == true)
		    	   bShowPopup = false;
		       else
		    	   bShowPopup = true;
		    }
		});
		// The checkbox becomes the dialog's custom view, shown with the item list.
		alert.setView(rememberMe);
		alert.show();
	}
	
	
	/** Function plays the video using external application */
	private void playVideo(String streamURL)
	{
		try
		{
			MyLog.d("VasanthMovieActivity::OnCreate", "URL being loaded : " + streamURL);
			// No MIME type is given, so the handler is resolved from the URI alone.
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(streamURL));
			startActivity(intent);
			// Finishing after the launch means Back from the player skips this empty screen.
			finish();
		}
		catch (Exception e) 
		{
			MyLog.d("WT***", "Something went terribly wrong "+e.getMessage());
			// No player took the stream: this screen has nothing else to show
			finish();
		}
	}
	
	/** Function returns the URL from which video will be streamed */
	private String GetStreamURL(int iVideoQuality)
	{
		String urlBasePath = null;
		SharedPreferences sprefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		String key = getApplicationContext().getString(R.string.destURL); 
		try
		{
			// The base path of the XML list comes from the destURL preference, with a built-in
			// default.
			urlBasePath = sprefs.getString(key, "http://media-portal.example/xml");
		}
		catch (ClassCastException e)
		{
		}
		// This is the result unless a matching XML entry supplies a non-null URL for the requested
		// quality.
		String streamURL = prefsGetStreamingURL();
		// The catalogue is fetched only when this static flag is false; otherwise the saved URL is
		// returned unchanged.
		if ( VasanthStaticEntities.bShowURLButton == false )
		{
			try
			{
				//Create a new instance of a SAX-Parser
				SAXParserFactory spf 	= SAXParserFactory.newInstance();
				spf.setNamespaceAware(true);
				SAXParser  sp 			= spf.newSAXParser();
				//Get the XMLReader of the SAXParser we created
				XMLReader xr 			= sp.getXMLReader();
				// Do not resolve external entities; ignored where the parser lacks the features
				try
				{
					// SAXNotRecognizedException and SAXNotSupportedException are both
					// SAXExceptions, so a parser lacking these features still parses.
					xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
					xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				}
				catch (SAXException featureException)
				{
				}
				//Create a new ContentHandler and apply it to the reader
				LiveTVURLDetailHandler mDetailHandler = new LiveTVURLDetailHandler();
				xr.setContentHandler(mDetailHandler);
				URL url = new URL(urlBasePath+ "/tbl_livetvurl.php");
				MyLog.d("URL ", url.toString());
				URLConnection con = url.openConnection();
				//Create a new InputSource with the read
				InputStream is = con.getInputStream();
				try
				{
					xr.parse(new InputSource(is));
				}
				finally
				{
					// Closes the stream even when parse throws.
					is.close();
				}
				parsedDataset = mDetailHandler.getList();
				
				int iOSVersion = Build.VERSION.SDK_INT;
				MyLog.d("OSVERSION", "OS VERSION "+iOSVersion);
				String protocol = "";
				// SDK 8–13 asks for "RTSP" and SDK 14 and above for "HLS". Below 8 the protocol
				// stays empty.
				if ( iOSVersion >= 8 && iOSVersion < 14)
				{
					protocol = "RTSP";
				}
				else if ( iOSVersion >= 14)
				{
					protocol = "HLS";
				}
				if ( !parsedDataset.isEmpty() && parsedDataset != null )
				{
					for (int i = 0; i <  parsedDataset.size(); i++ )
					{
						LiveTVURLDetail item = parsedDataset.get(i);
						MyLog.d("ItemDETAILS", item.getsGen());
						MyLog.d("ItemDETAILS", item.getsGenDesc());
						if ( item.getsServer() != null )
							MyLog.d("ItemDETAILS", item.getsServer());
						if ( item.getsLow() != null )
							MyLog.d("ItemDETAILS", item.getsLow());
						if ( item.getsMedium() != null )
							MyLog.d("ItemDETAILS", item.getsMedium());
						if ( item.getsHigh() != null )
							MyLog.d("ItemDETAILS", item.getsHigh());
						if ( item.getLiveTVURL() != null )
							MyLog.d("ItemDETAILS", item.getLiveTVURL());
						// Exact, case-sensitive match on the description; the break below stops at
						// the first matching entry.
						if ( protocol.equals(item.getsGenDesc() ))
						{
							// BINGO FETCHING THE URL IF A PARTICULAR PROTOCOL
							MyLog.d("STREAMING URL FETCHING", " OS : "+iOSVersion+" Protocol : "+protocol+","+item.getsGenDesc());
							// A quality other than the three constants, or a matching entry with
							// no URL for the quality, leaves the saved URL in place.
							switch (iVideoQuality)
							{
								case VasanthConstants.VIDEO_QUALITY_LOW: 			// LOW
										if (item.getsLow( ) != null )
											streamURL = item.getsLow();
										break;
								case VasanthConstants.VIDEO_QUALITY_MEDIUM: 			// MEDIUM
										if (item.getsMedium( ) != null )
											streamURL = item.getsMedium();
										break;
								case VasanthConstants.VIDEO_QUALITY_HIGH: 			// HIGH
										if (item.getsHigh( ) != null )
											streamURL = item.getsHigh();
										break;
							}
							break;
						}
					}
				}
			MyLog.d("StreamingVIdeo URL", streamURL);	
		}
		catch (SAXException saxException)
		{
			// Every catch below logs the error and resets streamURL to the saved stream URL, so a
			// failed download or parse still returns an address.
			MyLog.d("VasanthMovieActivity::OnCreate", "XML parsing error"+saxException.getMessage());
			streamURL = prefsGetStreamingURL();
		}
		catch (MalformedURLException mURLException)
		{
			MyLog.d("VasanthMovieActivity::OnCreate", "MALFormed URL occured"+mURLException.getMessage());
			streamURL = prefsGetStreamingURL();
		}
		catch (NullPointerException nException)
		{
			MyLog.d("VasanthMovieActivity::OnCreate", "NullPointer occured"+nException.getMessage());
			nException.printStackTrace();
			streamURL = prefsGetStreamingURL();
		}
		catch (Exception exception)
		{
			if ( exception.getMessage() != null )
				MyLog.d("VasanthMovieActivity::OnCreate", "General Error : "+exception.getMessage());
			streamURL = prefsGetStreamingURL();
			exception.printStackTrace();
		}
	}
	return streamURL;
	}
 }
