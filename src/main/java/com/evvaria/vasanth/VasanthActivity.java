/*
 * Runs the app's main screen: a fixed six-row menu inside a view flipper, a toggle button that
 * switches the flipper's child, and a banner image. onCreate shows a progress dialog and starts a
 * background thread. That thread creates the shared image loader, fetches and SAX-parses an ad XML
 * feed from the base URL held in preferences, and fills the banner from the feed or from a bundled
 * drawable. It then attaches the row click listener, which launches implicit intents, and messages
 * the UI-thread handler to dismiss the dialog. The prefs* helpers keep every setting as a String
 * in the default SharedPreferences, and the options menu opens a video quality dialog that saves
 * through them.
 */
package com.evvaria.vasanth;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.evvaria.vasanth.detail.AdDetail;
import com.evvaria.vasanth.handlers.AdDetailHandler;
import com.evvaria.vasanth.utils.MyLog;
import com.evvaria.vasanth.utils.QueuedImageLoader;
import com.evvaria.vasanth.utils.VasanthConstants;
import com.evvaria.vasanth.utils.VasanthStaticEntities;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.util.ByteArrayBuffer;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * This class will be the main activity
 */
public class VasanthActivity extends Activity {

/**
 * Static, so one loader is shared by every instance of this activity. It is assigned on the
 * loading thread, not in onCreate itself, so it can still be null when onDestroy runs; onDestroy
 * checks for that before stopping it.
 */
public static   QueuedImageLoader imageLoader;

    // The buttons
    private Button btnURL = null;
    private Button btnViewToggle = null;
    /**
     * Holds the list view and the alternate view; the toggle button's listener in onCreate
     * switches its displayed child between index 0 and index 1.
     */
    private ViewFlipper vFlipper = null;
    private ListView lstMainList = null;
    /**
     * Base server URL, read once from preferences in onCreate before the loading thread starts.
     * Both the banner request and checkAndDownloadXML build their request URLs by appending a path
     * to it.
     */
    private String sURL = null;
    /**
     * Decides in onCreate whether the URL editing button is usable. With the initial false value
     * the button is set invisible and gets no click listener.
     */
    private boolean bShowURLButton = false;
    /**
     * Filled by the loading thread, either through the image loader with the downloaded banner URL
     * or with the bundled banner_adv drawable.
     */
    private ImageView imgBannerAd = null;
    private ArrayList<AdDetail> parsedAdDataSet;
    
    // SAX handler that collects the ad details
    AdDetailHandler mDetailHandler = null;
    
    // Quality popup values
    private boolean bShowPopup = true;
    /**
     * Created by ProgressDialog.show in onCreate before the loading thread starts, so by the time
     * the thread sends its message a dialog exists for the handler to dismiss.
     */
    private ProgressDialog pDialog = null;
    
    // Dismisses the progress dialog once the loading thread is done
    private Handler handler = new Handler() {
        // The handler is created during field initialisation on the thread that builds the
        // activity, so its messages are handled on the UI thread, where dialogs can be dismissed.
        // The loading thread sends it one empty message when it finishes.
        @Override
        public void handleMessage(Message msg) {
            try {
                // A NullPointerException here means no dialog was stored; it is caught and logged
                // so that message handling does not crash the app.
                pDialog.dismiss();
            } catch (NullPointerException nException) {
                MyLog.d("VasanthActivity::handleMessage", "NullPointer occured"
                        + nException.getMessage());
                nException.printStackTrace();
            } catch (Exception exception) {
                if (exception.getMessage() != null) {
                    MyLog.d("VasanthActivity::handleMessage",
                            "General Error : " + exception.getMessage());
                }
                exception.printStackTrace();
            }
        };
    };

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Window window = getWindow();
        // Use a 32-bit window format
        window.setFormat(PixelFormat.RGBA_8888);
    }
    
    // Gets base Url used for getting files from server.
    // If the value is set by user use that else use default value set here
    public String prefsGetURL() {
        // Starts empty so that, if reading the setting fails, the caller gets an empty string
        // rather than null.
        String v = "";
        SharedPreferences sprefs = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext());
        String key = getApplicationContext().getString(R.string.destURL);
        try {
            // The key comes from a string resource, so it must match the key used in prefsSetURL.
            // A ClassCastException happens when a non-String value is stored under that key; v
            // then stays empty, and the banner URL built from it in onCreate has no protocol, so
            // the request fails with a MalformedURLException that is logged.
            v = sprefs.getString(key, "http://media.example/xml");
        } catch (ClassCastException e) {
        }
        return v;
    }

    public void prefsSetURL(String v) {
        SharedPreferences sprefs = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor e = sprefs.edit();
        String key = getApplicationContext().getString(R.string.destURL);
        e.putString(key, v);
        // commit writes synchronously. Callers therefore see the new value as soon as this method
        // returns, but sURL in onCreate only picks it up the next time the activity is created.
        e.commit();
    }

    public String prefsGetStreamingURL() {
        String v = "";
        SharedPreferences sprefs = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext());
        String key = getApplicationContext().getString(R.string.streamURL);
        try {
            // Same pattern as prefsGetURL, with a separate resource key and a streaming URL
            // default. A non-String stored value yields an empty string.
            v = sprefs
                    .getString(
                            key,
                            "rtsp://stream.example/live/stream.sdp");
        } catch (ClassCastException e) {
        }
        return v;
    }

    public void prefsSetStreamingURL(String v) {
        SharedPreferences sprefs = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor e = sprefs.edit();
        String key = getApplicationContext().getString(R.string.streamURL);
        e.putString(key, v);
        e.commit();
    }

    // Used to get whether video quality popup is shown or not
    public boolean prefsGetVideoQualityShowPopup() {
        String v = "";
        SharedPreferences sprefs = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext());
        String key = "ShowVideoQualityPopup";

        try {
            // The flag is stored as the text "true" or "false", not as a boolean preference, so it
            // must be read with getString.
            v = sprefs.getString(key, "true");
        } catch (ClassCastException e) {
        }
        // parseBoolean returns true only for "true", ignoring case. An empty v, left after a
        // ClassCastException, therefore gives false, meaning the popup is not shown.
        return Boolean.parseBoolean(v);
    }

    public void prefsSetVideoQualityShowPopup(boolean iShow) {
        SharedPreferences sprefs = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor e = sprefs.edit();
        String key = "ShowVideoQualityPopup";
        e.putString(key, String.valueOf(iShow));
        e.commit();
    }

    public int prefsGetVideoQuality() {
        String v = "";
        SharedPreferences sprefs = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext());
        String key = "VideoQuality";

        try {
            // The quality is stored as decimal text. When nothing is saved yet, the text form of
            // VIDEO_QUALITY_LOW is the default, so a first call returns that constant.
            v = sprefs.getString(key, String.valueOf(VasanthConstants.VIDEO_QUALITY_LOW));
        } catch (ClassCastException e) {
        }
        // If the stored value is not a String, v stays empty, and Integer.parseInt("") throws a
        // NumberFormatException that this method does not catch.
        return Integer.parseInt(v);
    }

    public void prefsSetVideoQuality(int iQuality) {
        SharedPreferences sprefs = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor e = sprefs.edit();
        String key = "VideoQuality";
        // Stored with String.valueOf so that prefsGetVideoQuality can parse it back with
        // Integer.parseInt.
        e.putString(key, String.valueOf(iQuality));
        e.commit();
    }

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The content view has to be set before any findViewById call below, or those lookups
        // return null.
        setContentView(R.layout.main);

        btnViewToggle = (Button) findViewById(R.id.btnViewToggle);
        vFlipper = (ViewFlipper) findViewById(R.id.vFlipper);
        lstMainList = (ListView) findViewById(R.id.listView);
        imgBannerAd = (ImageView) findViewById(R.id.bannerAd);
        // The adapter always reports six rows and builds them itself; row clicks do nothing until
        // the loading thread attaches its listener.
        lstMainList.setAdapter(new ListImageAdapter(this));

        // Handle the toggling of grid and list
        btnViewToggle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Flips between the two children. When child 1 is showing, it switches to child 0
                // and gives the button the listview background; in any other state it switches to
                // child 1 with the gridview background.
                if (vFlipper.getDisplayedChild() == 1) {
                    vFlipper.setDisplayedChild(0);
                    btnViewToggle.setBackgroundResource(R.drawable.listview);
                } else {
                    vFlipper.setDisplayedChild(1);
                    btnViewToggle.setBackgroundResource(R.drawable.gridview);
                }
            }
        });

        // Used for getting user input provide a simple form to allow the entry
        btnURL = (Button) findViewById(R.id.btnURLChecker);
        if (!bShowURLButton)
            btnURL.setVisibility(View.INVISIBLE);
        else {
            // Only this branch sets the static flag, so other screens that read
            // VasanthStaticEntities.bShowURLButton see true only after an activity created with
            // bShowURLButton true.
            VasanthStaticEntities.bShowURLButton = true;
            btnURL.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(
                            VasanthActivity.this);

                    alert.setTitle("Title");
                    alert.setMessage("Message");

                    // Set EditText views to get user input
                    LinearLayout linearLayoutForTextArea = new LinearLayout(
                            VasanthActivity.this);
                    linearLayoutForTextArea.setOrientation(LinearLayout.VERTICAL);
                    final EditText input = new EditText(VasanthActivity.this);
                    // The two fields start with the current stored values, so pressing Ok without
                    // editing saves the same values again.
                    input.setText(prefsGetURL());
                    final EditText streamInput = new EditText(
                            VasanthActivity.this);
                    streamInput.setText(prefsGetStreamingURL());

                    linearLayoutForTextArea.addView(input);
                    linearLayoutForTextArea.addView(streamInput);

                    alert.setView(linearLayoutForTextArea);

                    alert.setPositiveButton("Ok",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                        int whichButton) {
                                    // Whatever text is in the fields is saved as is, including
                                    // empty text, and no URL format is checked. An empty base URL
                                    // later makes the banner request fail with a
                                    // MalformedURLException.
                                    String value = input.getText().toString();
                                    String streamValue = streamInput.getText()
                                            .toString();
                                    prefsSetURL(value);
                                    prefsSetStreamingURL(streamValue);
                                }
                            });

                    alert.setNegativeButton("Cancel",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                        int whichButton) {
                                }
                            });

                    alert.show();
                }

            });
        }

        
        // Read on the UI thread before the loading thread starts. Values changed through the URL
        // dialog after this point are not used until onCreate runs again.
        sURL = prefsGetURL();
        // Download from file on a seperate thread
        pDialog = ProgressDialog.show(this, "Loading", "Please wait ... ");
        // The loading work, which covers network I/O and XML parsing, runs off the UI thread. View
        // updates inside it are posted back with runOnUiThread, and completion is reported through
        // handler.
        Thread downLoadThread = new Thread() {
            public void run() {
            	// Created here, on the loading thread, rather than earlier in onCreate, which is
            	// why imageLoader can still be null if the activity is destroyed quickly.
            	imageLoader=new QueuedImageLoader(getApplicationContext());
                MyLog.d("VasanthActivity::OnCreate", "Attempting to get ad banner url");
                // First get the url of banner to see whether there is an update
                try {
                    // Create the sax parser                    
                    SAXParserFactory spf = SAXParserFactory.newInstance();
                    // Namespace awareness is turned on before newSAXParser, because the factory's
                    // settings apply only to parsers created after they are set.
                    spf.setNamespaceAware(true);
                    SAXParser sp = spf.newSAXParser();
                    XMLReader xr = sp.getXMLReader();
                    
                    // Do not resolve external entities from the downloaded XML
                    try {
                        // Turns off both kinds of external entity on the reader before parsing, so
                        // entity declarations in the downloaded XML cannot make the parser fetch
                        // other resources. A parser without these features throws SAXException,
                        // which is caught below and ignored, and parsing goes ahead.
                        xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
                        xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                    } catch (SAXException featureException) {
                        // Parser does not support these features
                    }
                    
                    // Now we know what to look for only banner we will parse those
                    mDetailHandler = new AdDetailHandler();                  
                    // AdDetailHandler receives the SAX events during parse; after parse returns,
                    // the banner URL is read from this same instance.
                    xr.setContentHandler(mDetailHandler);
                    
                    // The url to our php file
                    URL url=new URL(sURL+"/tbl_adsxml.php");

                    /* Open a connection to that URL. */
                    URLConnection ucon=url.openConnection();

                    /*
                     * Define InputStreams to read from the URLConnection.
                     */
                    InputStream is=ucon.getInputStream();                 

                    // Start downloading and parsing the banner
                    try {
                        // Parsing reads the response stream directly. The finally block closes the
                        // stream even when the parse throws, and the exception then reaches the
                        // catch blocks below.
                        xr.parse(new InputSource(is));
                    } finally {
                        is.close();
                    }
                    
                    // A null or empty result means the feed held no usable 480x112 banner, and the
                    // else branch then shows the bundled image.
                    String adBannerURL=mDetailHandler.get480x112AdBanner();
                    MyLog.d("VasanthActivity::OnCreate", "Banner URL : "+adBannerURL);
                    
                    if(adBannerURL!=null && adBannerURL.length()>0)
                    {
                    	MyLog.d("VasanthActivity::OnCreate", "Got Ad Banner loading using cache loader : "+adBannerURL);
                    	// The URL, the activity and the banner view are handed to the image
                    	// loader, which takes care of showing the image. This call is made from
                    	// the loading thread.
                    	imageLoader.DisplayAdImage(adBannerURL, VasanthActivity.this, imgBannerAd);                    
                    }else{
                    	MyLog.d("VasanthActivity::OnCreate", "Did not get banner from server loading default");
                        // Views are touched on the UI thread only
                        runOnUiThread(new Runnable() {
                            public void run() {
                                imgBannerAd.setImageResource(R.drawable.banner_adv);
                            }
                        });
                    }
                
                } catch (SAXException saxException) {
                    // Each failure below is only logged. Control then carries on past the catches,
                    // so the click listener is still attached and the dialog is still dismissed
                    // whatever went wrong while fetching the banner.
                    MyLog.d("VasanthActivity::OnCreate", "XML parsing error"
                            + saxException.getMessage());                    
                } catch (MalformedURLException mURLException) {
                	MyLog.d("VasanthActivity::OnCreate", "MALFormed URL occured"
                            + mURLException.getMessage());                    
            	}
                catch (NullPointerException nException) {
                	MyLog.d("VasanthActivity::OnCreate", "NullPointer occured"
                            + nException.getMessage());
                    nException.printStackTrace();
                }
                catch (Exception exception) {
                    if (exception.getMessage() != null) {
                    	MyLog.d("VasanthActivity::OnCreate",
                                "General Error : " + exception.getMessage());
                    }
                    exception.printStackTrace();
                }
                // The click handler is set only after the banner request has finished
                
                lstMainList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
                        // Positions are matched against the same VasanthConstants values that
                        // ListImageAdapter.getView uses to label the rows, so each row's label and
                        // the action it launches stay in step. A position that matches no constant
                        // does nothing.
                        switch(position){
                        case VasanthConstants.VASANTH_SCHEDULE:
                            launchIntentForAction("com.evvaria.vasanth.SCHEDULEDATE");
                            break;
                        case VasanthConstants.VASANTH_MUSIC: 
                            launchIntentForAction("com.evvaria.vasanth.MUSIC");
                            break;
                        case VasanthConstants.VASANTH_MOVIE: 
                            launchIntentForAction("com.evvaria.vasanth.MOVIE");    
                            break;
                        case VasanthConstants.VASANTH_LIVETV:
                            launchIntentForAction("com.evvaria.vasanth.LIVETV");
                            break;
                        case VasanthConstants.VASANTH_VIDEOS: 
                            launchIntentForAction("com.evvaria.vasanth.VIDEOS");
                            break;
                        case VasanthConstants.VASANTH_NEWS:
                            launchIntentForAction("com.evvaria.vasanth.NEWS");
                            break;
                        }
                    }
                    
                });
                // Sent last, after the listener is attached, so the progress dialog stays up until
                // the screen is fully usable. The handler dismisses it on the UI thread.
                handler.sendEmptyMessage(0);
            }
        };
        // onCreate returns straight after starting the thread, so the activity is shown with the
        // progress dialog while the loading goes on.
        downLoadThread.start();
    }
    /**
     * Caches four XML files from the server under the base URL in sURL. If sURL is still null,
     * each request URL begins with "null", and DownloadFromUrl catches and logs the resulting
     * MalformedURLException for each file.
     */
    public void checkAndDownloadXML() {
        try {
            File cacheDir;
            // Uses an AppCache folder on external storage when it is mounted, and the app's
            // internal cache directory otherwise. The same check decides where the files are
            // looked for on later calls.
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED))
            cacheDir = new File(android.os.Environment.getExternalStorageDirectory(),
                        "AppCache");
            else
                cacheDir=getCacheDir();        
            // mkdirs creates any missing parent folders too; without the folder, the
            // FileOutputStream in DownloadFromUrl would fail with an IOException.
            if(!cacheDir.exists())
                cacheDir.mkdirs();       
            // The files are kept in the cache directory and fetched from under the base URL read
            // in onCreate.
            File mFile = new File(cacheDir, "movies.xml");
            File muFile = new File(cacheDir, "music.xml");
            File vFile = new File(cacheDir, "videos.xml");
            File sFile = new File(cacheDir, "schedule.xml");

            // A download happens when even one of the four files is missing. All four are then
            // fetched again, so files that already exist are overwritten. When all four exist,
            // nothing is fetched, and cached files are never refreshed by this method.
            if (!mFile.exists() || !muFile.exists() || !vFile.exists()
                    || !sFile.exists()) {
                MyLog.d("FILEEEXCEPTION", "File not found");
                // Runs cases 0 to 3 in order: movies, music, videos, schedule. DownloadFromUrl
                // catches its own IOException, so one failed file does not stop the rest being
                // tried.
                for (int i = 0; i < 4; i++) {
                    switch (i) {
                    case 0:
                        DownloadFromUrl(sURL + "/movies.xml", mFile.getPath());
                        break;
                    case 1:
                        DownloadFromUrl(sURL + "/music.xml", muFile.getPath());
                        break;
                    case 2:
                        DownloadFromUrl(sURL + "/videos.xml", vFile.getPath());
                        break;
                    case 3:
                        DownloadFromUrl(sURL + "/schedule.xml", sFile.getPath());
                        break;
                    }
                }
            } else
                MyLog.d("FILEEEXCEPTION", "Directory there second time entry");
        } catch (Exception e) {
            MyLog.d("FILEEEXCEPTION", e.getMessage());
        }
    }
    /**
     * Downloads the resource at imageURL in full and writes it to fileName. Any IOException,
     * including a malformed URL, is logged and not rethrown, so callers cannot tell whether the
     * write happened.
     */
    public void DownloadFromUrl(String imageURL, String fileName) {

        try {
            URL url = new URL(imageURL);

            File file = new File(fileName);

            // Used only for the log line at the end; the elapsed time is divided by 1000 with
            // integer division, so, for example, 2500 ms is logged as 2 sec.
            long startTime = System.currentTimeMillis();
            MyLog.d("DownLoad XML", "surl" + imageURL);
            MyLog.d("DownLoad XML", "downloaded file name" + fileName);

            MyLog.d("DownLoad XML", "Starting download");

            /* Open a connection to that URL. */
            URLConnection ucon = url.openConnection();

            /*
             * Define InputStreams to read from the URLConnection.
             */
            InputStream is = ucon.getInputStream();
            BufferedInputStream bis = new BufferedInputStream(is);

            /*
             * Read bytes to the Buffer until there is nothing more to read(-1).
             */
            ByteArrayBuffer baf = new ByteArrayBuffer(50);
            // read returns one byte as 0 to 255 or -1 at end of stream, so it is held in an int to
            // keep the end marker apart from the byte value 255.
            int current = 0;
            try {
                // Reads one byte per call through the buffered stream. The ByteArrayBuffer starts
                // at a capacity of 50 and grows as needed, so the whole response ends up in memory
                // before anything is written.
                while ((current = bis.read()) != -1) {
                    baf.append((byte) current);
                }
            } finally {
                // Closing the buffered stream also closes the connection's input stream it wraps.
                bis.close();
            }

            /* Write the bytes read to the file. */
            FileOutputStream fos = new FileOutputStream(file);
            try {
                // The output file is opened only after the whole response has been read. A failure
                // while reading therefore leaves an existing file untouched, while a failure while
                // writing can leave it truncated.
                fos.write(baf.toByteArray());
            } finally {
                fos.close();
            }
            MyLog.d("DownLoad XML", "download ready in"
                    + ((System.currentTimeMillis() - startTime) / 1000)
                    + " sec");

        } catch (IOException e) {
            // MalformedURLException is a subclass of IOException, so a bad URL ends up here too.
            MyLog.d("DownLoad XML", "Error: " + e.getMessage());
            MyLog.d("DownLoad XML", "Error: " + e.getStackTrace());
        }

    }

    /**
     * Handler for views that have a click attribute in layout XML. The view's tag must be a String
     * naming an intent action; any other tag type makes the cast throw ClassCastException.
     */
    public void click(View view) {
        String action = (String) view.getTag();
        Intent intent = new Intent(action);
        startActivity(intent);
    }

    /**
     * Builds an implicit intent from the action string alone. If no activity declares a matching
     * intent filter, startActivity throws ActivityNotFoundException, which is not caught here.
     */
    public void launchIntentForAction(String action) {
        Intent intent = new Intent(action);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        try {
            if (imageLoader != null) {
                // Stops the shared loader's thread. Because the field is static, this affects
                // every user of imageLoader, not just this instance.
                imageLoader.stopThread();
            }
            // Closes the loading dialog when the screen goes before it has loaded
            pDialog.dismiss();
        } catch (NullPointerException nException) {
            MyLog.d("VasanthActivity::OnDestroy", "NullPointer occured"
                    + nException.getMessage());
            nException.printStackTrace();
        } catch (Exception exception) {
            if (exception.getMessage() != null) {
                MyLog.d("VasanthActivity::OnDestroy", "General Error : "
                        + exception.getMessage());
            }
            exception.printStackTrace();
        }
        // Called after the try/catch, so the superclass teardown still runs when stopping the
        // loader or dismissing the dialog throws.
        super.onDestroy();
    }

    // Show a Popup where user can set the quality
    private void showQualityPopup() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);

        alert.setTitle("Video Quality");
        alert.setMessage("Select video quality");

        // A quality list and a "Dont ask again" check box
        LinearLayout linearLayoutForTextArea = new LinearLayout(this);
        linearLayoutForTextArea.setOrientation(LinearLayout.VERTICAL);
        final ListView qualityList = new ListView(this);
        final CheckBox rememberMe = new CheckBox(this);
        rememberMe.setText("Dont ask again");

        linearLayoutForTextArea.addView(qualityList);
        linearLayoutForTextArea.addView(rememberMe);

        alert.setView(linearLayoutForTextArea);

        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Get the quality and whether "Dont ask me again checked"
                rememberMe.isChecked();
                qualityList.getSelectedItemPosition();

            }
        });

        alert.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Create Options Menu
        MenuInflater inflater = getMenuInflater();
        // Fills the options menu from the menu resource; returning true makes the menu show.
        inflater.inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only mnuSettings has an action. Every item, handled or not, returns true, so no
        // selection is passed on to the default handling.
        switch (item.getItemId()) {
        case R.id.mnuSettings:
            // User clicked on settings get video quality
            showVideoQualityPopup();
            break;
        }
        return true;
    }

    // Popup with a list of qualities and a "Dont ask again" check box
    private void showVideoQualityPopup() {
        // Dialog with three quality choices and a check box. A choice is saved only when a list
        // item is tapped; changing the check box and then closing the dialog without tapping an
        // item saves nothing.
        AlertDialog.Builder alert = new AlertDialog.Builder(this);

        // List array
        CharSequence[] lstItems = { "Low", "Medium", "High" };

        alert.setTitle("Video Quality");
        // which is the index of the tapped item in lstItems. For example, tapping "Medium" gives
        // 1, which is saved as VIDEO_QUALITY_MEDIUM.
        alert.setItems(lstItems, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                MyLog.d("Checking Popup list click", "Selectiong : " + which);

                // Set beforehand so that an index outside 0 to 2 still stores VIDEO_QUALITY_LOW.
                int iQuality = VasanthConstants.VIDEO_QUALITY_LOW;
                switch (which) {
                case 0:
                    iQuality = VasanthConstants.VIDEO_QUALITY_LOW;
                    break;
                case 1:
                    iQuality = VasanthConstants.VIDEO_QUALITY_MEDIUM;
                    break;
                case 2:
                    iQuality = VasanthConstants.VIDEO_QUALITY_HIGH;
                    break;
                }

                // Saves the quality together with the current popup flag. For example, ticking the
                // box and then tapping "High" stores VIDEO_QUALITY_HIGH and "false".
                prefsSetVideoQuality(iQuality);
                prefsSetVideoQualityShowPopup(bShowPopup);
                MyLog.d("Saving DATA", "Qualit : " + iQuality + " ShowPopup "
                        + bShowPopup);
            }
        });

        CheckBox rememberMe = new CheckBox(this);
        rememberMe.setText("Dont ask again");
        // Checked means "don't ask again", so the box shows the inverse of the stored show-popup
        // flag, which is also what is saved again unless the box is changed.
        bShowPopup = prefsGetVideoQualityShowPopup();
        // Read on each showing, so the box reflects the value stored the last time an item was
        // tapped.
        rememberMe.setChecked(!prefsGetVideoQualityShowPopup());
        // Keeps bShowPopup as the inverse of the check state, so checked saves false and unchecked
        // saves true.
        rememberMe
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                            boolean isChecked) {
                        // True if checked show dialog not checked dont show
                        if (isChecked)
                            bShowPopup = false;
                        else
                            bShowPopup = true;
                    }
                });

        // setView puts the check box in the dialog together with the item list set by setItems.
        alert.setView(rememberMe);
        alert.show();
    }

    // Adapter
    public class ListImageAdapter extends BaseAdapter {
        /**
         * The context is stored by the constructor; getView inflates through the enclosing
         * activity's getLayoutInflater instead.
         */
        Context mContext;

        public ListImageAdapter(Context _mContext) {
            mContext = _mContext;
        }

        /**
         * Fixed at six rows, one for each VasanthConstants section handled in getView and in the
         * click listener.
         */
        public int getCount() {
            return 6;
        }

        /**
         * There are no item objects; each row's content is chosen from its position alone in
         * getView.
         */
        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        // Inflate a list item for each position
        public View getView(int position, View convertView, ViewGroup parent) {
            // Starts as the recycled view; each branch below replaces it with a newly inflated
            // row, so the view that is returned is never the recycled one.
            View MyView = convertView;

            // if convertView's not recycled, initialize some attributes
            if (convertView == null) {
                // Inflated with a null parent, so layout parameters set on the root of
                // mainlistitem are not applied when the row is added to the list.
                MyView = getLayoutInflater().inflate(R.layout.mainlistitem,
                        null);

                ImageView iv = (ImageView) MyView.findViewById(R.id.icon);
                TextView txtFirstRow = (TextView) MyView
                        .findViewById(R.id.firstLine);
                TextView txtSecondRow = (TextView) MyView
                        .findViewById(R.id.secondLine);

                // Each case sets the icon and both text lines for one section. A position that
                // matches none of the constants keeps the layout's default content.
                switch (position) {
                case VasanthConstants.VASANTH_SCHEDULE:
                    iv.setImageResource(R.drawable.icon_schedule_listview);
                    txtFirstRow.setText("Schedules");
                    txtSecondRow.setText("Weekly Programmes");
                    break;
                case VasanthConstants.VASANTH_MUSIC:
                    iv.setImageResource(R.drawable.icon_music_listview);
                    txtFirstRow.setText("Music");
                    txtSecondRow.setText("Top 10 Music");
                    break;
                case VasanthConstants.VASANTH_MOVIE:
                    iv.setImageResource(R.drawable.icon_movie_listview);
                    txtFirstRow.setText("Movies");
                    txtSecondRow.setText("Top 10 Movies");
                    break;
                case VasanthConstants.VASANTH_LIVETV:
                    iv.setImageResource(R.drawable.icon_livetv_listview);
                    txtFirstRow.setText("Live TV");
                    txtSecondRow.setText("On Air");
                    break;
                case VasanthConstants.VASANTH_VIDEOS:
                    iv.setImageResource(R.drawable.icon_video_listview);
                    txtFirstRow.setText("Videos");
                    txtSecondRow.setText("On Demand");
                    break;
                case VasanthConstants.VASANTH_NEWS:
                    iv.setImageResource(R.drawable.icon_news_listview);
                    txtFirstRow.setText("News");
                    txtSecondRow.setText("Flash News");
                    break;
                }

            } else if (position <= 6) {
                // getCount limits positions to 0 through 5, which all meet this condition, so a
                // recycled view is always followed by a new inflation with the same content as the
                // first branch.
                MyView = getLayoutInflater().inflate(R.layout.mainlistitem,
                        null);

                ImageView iv = (ImageView) MyView.findViewById(R.id.icon);
                TextView txtFirstRow = (TextView) MyView
                        .findViewById(R.id.firstLine);
                TextView txtSecondRow = (TextView) MyView
                        .findViewById(R.id.secondLine);

                switch (position) {
                case VasanthConstants.VASANTH_SCHEDULE:
                    iv.setImageResource(R.drawable.icon_schedule_listview);
                    txtFirstRow.setText("Schedules");
                    txtSecondRow.setText("Weekly Programmes");
                    break;
                case VasanthConstants.VASANTH_MUSIC:
                    iv.setImageResource(R.drawable.icon_music_listview);
                    txtFirstRow.setText("Music");
                    txtSecondRow.setText("Top 10 Music");
                    break;
                case VasanthConstants.VASANTH_MOVIE:
                    iv.setImageResource(R.drawable.icon_movie_listview);
                    txtFirstRow.setText("Movies");
                    txtSecondRow.setText("Top 10 Movies");
                    break;
                case VasanthConstants.VASANTH_LIVETV:
                    iv.setImageResource(R.drawable.icon_livetv_listview);
                    txtFirstRow.setText("Live TV");
                    txtSecondRow.setText("On Air");
                    break;
                case VasanthConstants.VASANTH_VIDEOS:
                    iv.setImageResource(R.drawable.icon_video_listview);
                    txtFirstRow.setText("Videos");
                    txtSecondRow.setText("On Demand");
                    break;
                case VasanthConstants.VASANTH_NEWS:
                    iv.setImageResource(R.drawable.icon_news_listview);
                    txtFirstRow.setText("News");
                    txtSecondRow.setText("Flash News");
                    break;
                }
            }
            // Whichever branch ran, this is the row built for the position passed in.
            return MyView;
        }
    }
}
