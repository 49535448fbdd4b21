/*
 * Lists the dates on which programmes are scheduled. onCreate reads a base URL from the default
 * shared preferences, or a built-in default, shows a progress dialog and starts a worker thread.
 * That thread parses tbl_pro_datexml.php from that base with a SAX ScheduleDateHandler, and its
 * finally block always posts an empty message. The message lets handleMessage dismiss the dialog
 * and bind the handler's list to the list view on the UI thread. Tapping a date opens
 * VasanthProgramScheduleActivity with that row's programme id and date, and onDestroy stops the
 * adapter's image loader.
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

import com.evvaria.vasanth.detail.ScheduleDate;
import com.evvaria.vasanth.handlers.ScheduleDateHandler;
import com.evvaria.vasanth.listadapters.VasanthScheduleDateListAdapter;
import com.evvaria.vasanth.utils.MyLog;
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

public class VasanthProgramScheduleDateActivity extends Activity {

    private ListView lstProgramDateList = null;
    private VasanthScheduleDateListAdapter adapter;
    /**
     * Shares the handler's list object with the adapter, so a clicked position indexes the row
     * that was shown.
     */
    private ArrayList<ScheduleDate> parsedDateDetailDataSet;
    /**
     * Written on the worker thread and read on the UI thread only after the worker's message;
     * still null if the worker fails before the parser setup.
     */
    private ScheduleDateHandler mDetailHandler = null;
    private String urlBasePath = null;


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Window window = getWindow();
        window.setFormat(PixelFormat.RGBA_8888);
    }

    private ProgressDialog pDialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.programscheduledate);

        SharedPreferences sprefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String DEFAULT_VALUE = "http://tv-channel.example/xml";
        String key = getApplicationContext().getString(R.string.destURL);

        try {
            // A non-String value under this key throws ClassCastException and leaves urlBasePath
            // null, so the worker builds a URL without a protocol and logs a
            // MalformedURLException.
            urlBasePath = sprefs.getString(key, DEFAULT_VALUE);
        } catch (ClassCastException e) {
        }


        // Only handleMessage dismisses this dialog, and that runs once the parse has completed or
        // failed.
        pDialog = ProgressDialog.show(VasanthProgramScheduleDateActivity.this, "Loading",
                "Please wait ... ");

        // Create a new Thread that will fetch the XML parsed data from the server
        Thread fetchScheduleDataThread = new Thread() {

            @Override
            public void run() {
                // Runs off the UI thread so the download and parse do not block it; every failure
                // is logged and the message is still sent.
                try {
                    SAXParserFactory spf = SAXParserFactory.newInstance();
                    spf.setNamespaceAware(true);
                    SAXParser sp = spf.newSAXParser();

                    XMLReader xr = sp.getXMLReader();
                    // Do not resolve external entities from the downloaded XML, where the parser allows it
                    try {
                        xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
                        xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                    } catch (SAXException featureException) {
                        MyLog.d("VasanthProgramScheduleActivity::OnCreate", "Parser feature not supported" + featureException.getMessage());
                    }

                    mDetailHandler = new ScheduleDateHandler();
                    xr.setContentHandler(mDetailHandler);

                    // Only the file name differs from the schedule screen's request; both are
                    // appended to the same preference-based base path.
                    URL url = new URL(urlBasePath + "/tbl_pro_datexml.php");

                    URLConnection ucon = url.openConnection();
                    InputStream is = ucon.getInputStream();

                    try {
                        // The finally below closes the stream even when the parse throws part-way.
                        xr.parse(new InputSource(is));
                    } finally {
                        is.close();
                    }
                } catch (SAXException saxException) {
                    MyLog.d("VasanthProgramScheduleActivity::OnCreate", "XML parsing error" + saxException.getMessage());
                } catch (MalformedURLException mURLException) {
                    MyLog.d("VasanthProgramScheduleActivity::OnCreate", "MALFormed URL occured" + mURLException.getMessage());
                } catch (NullPointerException nException) {
                    MyLog.d("VasanthProgramScheduleActivity::OnCreate", "NullPointer occured" + nException.getMessage());
                    nException.printStackTrace();
                } catch (Exception exception) {
                    if (exception.getMessage() != null)
                        MyLog.d("VasanthProgramScheduleActivity::OnCreate", "General Error : " + exception.getMessage());
                    exception.printStackTrace();

                } finally {
                    // Send the message to the UI Thread to update the UI Elements, also after a
                    // failure, so that the dialog closes
                    handler.sendEmptyMessage(0);
                }
            }
        };
        fetchScheduleDataThread.start();
    }

    /**
     * Created during activity construction on the main thread, so handleMessage runs where views
     * can be changed.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            try {
                pDialog.dismiss();
                // No copy or filtering here: every parsed date is shown, in parser order. A
                // NullPointerException from a missing handler is caught below after the dialog is
                // already dismissed.
                parsedDateDetailDataSet = mDetailHandler.getList();
                for (ScheduleDate x : parsedDateDetailDataSet) {
                    MyLog.d("Item ", x.getsDate());
                }

                lstProgramDateList = (ListView) findViewById(R.id.programDateListView);

                adapter = new VasanthScheduleDateListAdapter(VasanthProgramScheduleDateActivity.this, mDetailHandler.getList());
                lstProgramDateList.setAdapter(adapter);
                // Publishes the adapter in a static field of VasanthStaticEntities, where other
                // code can reach it.
                VasanthStaticEntities.scheduleDateListAdapter = adapter;
                lstProgramDateList.setOnItemClickListener(new ListView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Sends the row's programme id as "proid" and its date as "Date"; the
                        // schedule screen filters its entries by that id and shows the date as its
                        // header.
                        Intent i = new Intent(getApplicationContext(), VasanthProgramScheduleActivity.class);
                        i.putExtra("Position", position);
                        i.putExtra("proid", parsedDateDetailDataSet.get(position).getsPro_id());
                        i.putExtra("Date", parsedDateDetailDataSet.get(position).getsDate());
                        startActivity(i);
                    }
                });

            } catch (NullPointerException nException) {
                MyLog.d("VasanthProgramScheduleActivity::OnCreate", "NullPointer occured" + nException.getMessage());
                nException.printStackTrace();
            } catch (Exception exception) {
                if (exception.getMessage() != null)
                    MyLog.d("VasanthProgramScheduleActivity::OnCreate", "General Error : " + exception.getMessage());
                exception.printStackTrace();

            }
        }
    };

    @Override
    public void onDestroy() {
        try {
            // The adapter exists only if handleMessage got that far; its image loader thread is
            // stopped so it does not keep running after the screen closes.
            if (adapter != null) {
                adapter.imageLoader.stopThread();
                lstProgramDateList.setAdapter(null);
            }
            // Closes the loading dialog when the screen goes before it has loaded
            pDialog.dismiss();
        } catch (NullPointerException nException) {
            MyLog.d("VasanthProgramScheduleActivity::OnDestroy", "NullPointer occured" + nException.getMessage());
            nException.printStackTrace();
        } catch (Exception exception) {
            if (exception.getMessage() != null)
                MyLog.d("VasanthProgramScheduleActivity::OnDestroy", "General Error : " + exception.getMessage());
            exception.printStackTrace();
        }

        super.onDestroy();
    }
}
