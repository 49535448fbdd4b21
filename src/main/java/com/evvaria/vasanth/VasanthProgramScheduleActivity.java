/*
 * Shows the schedule entries for one programme on one date. onCreate reads the programme id and
 * date from the intent, shows a progress dialog and starts a worker thread. That thread downloads
 * tbl_weekxml.php from a base URL taken from the default shared preferences, or a built-in
 * default, and parses it with a SAX ScheduleDetailHandler. The worker posts an empty message from
 * its finally block, so handleMessage runs on the UI thread after success or failure.
 * handleMessage dismisses the dialog, keeps only entries whose category id equals the programme id
 * and binds them to the list, and tapping a row opens VasanthMediaDetailActivity with that entry's
 * fields.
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
import android.widget.TextView;
import android.widget.Toast;

import com.evvaria.vasanth.detail.ScheduleDetail;
import com.evvaria.vasanth.handlers.ScheduleDetailHandler;
import com.evvaria.vasanth.listadapters.VasanthProgramScheduleListAdapter;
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

public class VasanthProgramScheduleActivity extends Activity {

    private ListView lstProgramDetailList = null;
    private VasanthProgramScheduleListAdapter adapter;
    private TextView txtHeader = null;
    /**
     * Programme id from the intent extra "proid"; handleMessage keeps only entries whose
     * getsCatid() equals it.
     */
    private String sProid;
    private String sDate;
    /**
     * After handleMessage this refers to the same filtered list the adapter shows, so a clicked
     * row position indexes it directly.
     */
    private ArrayList<ScheduleDetail> parsedScheduleDetailDataSet;
    /**
     * Created and filled on the worker thread and read on the UI thread only after the worker's
     * message, which orders the two; it stays null if the worker fails before reaching the parser
     * setup.
     */
    private ScheduleDetailHandler mDetailHandler = null;
    private String urlBasePath = null;


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Window window = getWindow();
        // Requests a 32-bit RGBA surface for this window rather than the device's default pixel
        // format.
        window.setFormat(PixelFormat.RGBA_8888);
    }

    private ProgressDialog pDialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {


        Bundle bundle = getIntent().getExtras();

        super.onCreate(savedInstanceState);
        setContentView(R.layout.programschedule);
        txtHeader = (TextView) findViewById(R.id.pScheduleHeaderTitle);

        SharedPreferences sprefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String DEFAULT_VALUE = "http://tv-channel.example/xml";
        String key = getApplicationContext().getString(R.string.destURL);

        try {
            // getString throws ClassCastException when a non-String value is stored under this
            // key; urlBasePath then stays null, the worker builds "null/tbl_weekxml.php", which
            // has no protocol, and the MalformedURLException branch logs it.
            urlBasePath = sprefs.getString(key, DEFAULT_VALUE);
        } catch (ClassCastException e) {
        }


        // These extras are put by VasanthProgramScheduleDateActivity when a date row is tapped.
        sProid = bundle.getString("proid");
        sDate = bundle.getString("Date");
        txtHeader.setText(sDate);


        // Only handleMessage dismisses this dialog, and that runs once the download and parse have
        // completed or failed.
        pDialog = ProgressDialog.show(VasanthProgramScheduleActivity.this, "Loading",
                "Please wait ... ");

        // Create a new Thread that will fetch the XML parsed data from the server
        Thread fetchScheduleDataThread = new Thread() {

            @Override
            public void run() {
                // Runs off the UI thread so the network read and parse do not block the screen;
                // every failure is caught and logged here rather than thrown.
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

                    mDetailHandler = new ScheduleDetailHandler();
                    xr.setContentHandler(mDetailHandler);

                    // The base URL must not end in a slash for this to form a single separator,
                    // e.g. a base ending in "/xml" gives ".../xml/tbl_weekxml.php".
                    URL url = new URL(urlBasePath + "/tbl_weekxml.php");

                    URLConnection ucon = url.openConnection();
                    InputStream is = ucon.getInputStream();

                    try {
                        // The handler accumulates entries as SAX events arrive; the finally below
                        // closes the stream even when parsing throws.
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
     * Built while the activity is constructed on the main thread, so it is bound to the main
     * looper and handleMessage may touch views.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            try {
                pDialog.dismiss();
                // Iterates a shallow copy and removes from the handler's own list, so the loop
                // never walks the list it changes. With sProid "5", entries with catid "5", "7",
                // "5" leave two entries.
                parsedScheduleDetailDataSet = (ArrayList<ScheduleDetail>) mDetailHandler.getList().clone();
                for (ScheduleDetail x : parsedScheduleDetailDataSet) {
                    MyLog.d("Item ", x.getsTitle());
                    if (x.getsCatid().compareTo(sProid) != 0) {
                        // non matching proid values
                        mDetailHandler.getList().remove(x);
                    }
                }
                // finish() does not return, so with no matches the toast shows and the code below
                // still binds the empty list before the activity closes.
                if(mDetailHandler.getList().size() <= 0) {
                    Toast noDataToast = Toast.makeText(getApplicationContext(),getResources().getString(R.string.noschedulemessage), 4000);
                    noDataToast.show();
                    finish();
                }
                // Points the field at the filtered list, which is also the adapter's data, so
                // click positions and extras stay aligned.
                parsedScheduleDetailDataSet = mDetailHandler.getList();

                lstProgramDetailList = (ListView) findViewById(R.id.programListView);

                adapter = new VasanthProgramScheduleListAdapter(VasanthProgramScheduleActivity.this, mDetailHandler.getList());
                lstProgramDetailList.setAdapter(adapter);
                // Publishes the adapter in a static field of VasanthStaticEntities, where other
                // code can reach it.
                VasanthStaticEntities.scheduleDetailListAdapter = adapter;
                lstProgramDetailList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Copies each field of the tapped entry into extras; CallingActivity tells
                        // the detail screen it was opened from this schedule.
                        Intent i = new Intent(getApplicationContext(), VasanthMediaDetailActivity.class);
                        i.putExtra("CallingActivity", VasanthConstants.ACTIVITY_SCHEDULEDETAIL);
                        i.putExtra("Position", position);
                        i.putExtra("catid", parsedScheduleDetailDataSet.get(position).getsCatid());
                        i.putExtra("Title", parsedScheduleDetailDataSet.get(position).getsTitle());
                        i.putExtra("Category", parsedScheduleDetailDataSet.get(position).getsCategory());
                        i.putExtra("Fromtime", parsedScheduleDetailDataSet.get(position).getsFromTime());
                        i.putExtra("Fromday", parsedScheduleDetailDataSet.get(position).getsFromDay());
                        i.putExtra("Totime", parsedScheduleDetailDataSet.get(position).getsToTime());
                        i.putExtra("Today", parsedScheduleDetailDataSet.get(position).getsToDay());
                        i.putExtra("Description", parsedScheduleDetailDataSet.get(position).getsDescription());
                        i.putExtra("ThumbnailURL", parsedScheduleDetailDataSet.get(position).getsThumbnailURL());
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
        // The list cleanup runs only when handleMessage got as far as creating the adapter;
        // stopping the image loader thread keeps it from working after the screen is gone.
        try {
            if (adapter != null) {
                adapter.imageLoader.stopThread();
                lstProgramDetailList.setAdapter(null);
                parsedScheduleDetailDataSet.removeAll(parsedScheduleDetailDataSet);
                parsedScheduleDetailDataSet.clear();
                parsedScheduleDetailDataSet = null;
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
