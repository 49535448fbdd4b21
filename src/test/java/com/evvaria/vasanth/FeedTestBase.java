/*
 * Sets up the Robolectric tests. Before each test it starts a FeedServer and points the app at it
 * through Device.point, and it stops the server afterwards. The helpers move through the app by
 * its real intents. Each started intent is resolved through the manifest and that activity is
 * built, so navigation follows the manifest's intent filters. Screens that load on a background
 * thread are awaited by polling while the main looper is idled, so posted UI work runs between
 * checks.
 */
package com.evvaria.vasanth;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.Device;
import stubs.FeedServer;

/**
 * Runs each test against stubs/FeedServer, pointed at as stubs/Device does it, and joins the
 * app's screens as the phone does.
 */
public abstract class FeedTestBase {

    /**
     * Set in startFeeds, so it is only usable from inside a test method.
     */
    protected Context app;
    private FeedServer server;

    @Before
    public void startFeeds() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Passes 0 and reads the real port back with getPort, so no test assumes a fixed port.
        server = new FeedServer(0);
        Device.point(app, server.getPort());
    }

    @After
    public void stopFeeds() {
        server.stop();
    }

    /** Points the base URL at a port where nothing listens. */
    protected void useClosedPort() throws Exception {
        // Binding to port 0 gets a free port from the OS; once it is closed, connections there are
        // refused, so feed requests fail fast instead of timing out.
        ServerSocket socket = new ServerSocket(0);
        socket.close();
        // commit rather than apply, so the new base URL is written before the next activity reads
        // it.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(app.getString(R.string.destURL), "http://127.0.0.1:" + socket.getLocalPort() + "/xml")
                .commit();
    }

    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Ten-second limit; the final assert reports a timeout only if the condition is still
        // false when time runs out.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Runs queued main-looper work, such as runOnUiThread posts from background threads,
            // before each check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean())
                return;
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Waits until the screen's loading thread has dismissed its Loading dialog. */
    protected static void waitForLoading() throws InterruptedException {
        waitUntil(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // True once the latest dialog is not a ProgressDialog or has been dismissed; also true
            // at once when no dialog was ever shown, since null fails instanceof.
            return !(dialog instanceof ProgressDialog) || !dialog.isShowing();
        });
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup drives the activity through create, start, resume and making it visible, so the
        // screen is showing when it is returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the app's own activity that the given one asked for, resolved through the manifest. */
    protected Activity follow(Activity from) throws Exception {
        // Takes the next started intent from the shadow's queue, so each call sees a new one.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        assertNotNull("not in the manifest: " + intent, info);
        // Builds the class named in the manifest entry, so a test fails if an intent filter
        // resolves to a different screen.
        return start(Class.forName(info.activityInfo.name).asSubclass(Activity.class), intent);
    }

    /** Opens a section as the home screen does, by its action. */
    protected Activity open(String action) throws Exception {
        Activity home = start(VasanthActivity.class, new Intent());
        // Started from the home activity so that follow can read the intent from its shadow; the
        // home screen's own loading is not awaited here.
        home.startActivity(new Intent("com.evvaria.vasanth." + action));
        return follow(home);
    }

    /** The screen's list, once its loading thread has filled it. */
    protected static ListView list(Activity activity, int id) throws Exception {
        ListView list = (ListView) activity.findViewById(id);
        // The adapter stays null until the screen's loading thread has built the list.
        waitUntil(() -> list.getAdapter() != null);
        return list;
    }

    protected static String row(ListView list, int position) {
        // Builds a new row with no convertView, so the text never comes from a recycled row.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.firstLine)).getText() + " | "
                + ((TextView) row.findViewById(R.id.secondLine)).getText();
    }

    /** Taps a row and starts the screen from the intent that the list started. */
    protected Activity tap(ListView list, int position) throws Exception {
        // The position doubles as the id, as in the list adapters whose getItemId returns the
        // position.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // The list's context is its activity, which is the one that starts the next screen.
        return follow((Activity) list.getContext());
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The colour at the middle of the image that the view shows. */
    protected static int colour(ImageView view) {
        android.graphics.Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // Masks off alpha so colours compare as 24-bit RGB; the view must hold a BitmapDrawable or
        // the cast throws.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2) & 0xffffff;
    }
}
