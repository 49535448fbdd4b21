/*
 * Checks under Robolectric that clicking the splash image of the app's launcher activity starts
 * VasanthActivity, and that the home list then shows exactly six rows, with the given texts in
 * this order.
 */
package com.evvaria.vasanth;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashTest extends FeedTestBase {

    @Test
    public void tapOnSplashOpensHomeWithItsSixSections() throws Exception {
        // The launcher class is read from the manifest's launch intent rather than named here, so
        // the test follows whichever activity the manifest marks as the entry point.
        Intent launch = app.getPackageManager()
                .getLaunchIntentForPackage("com.evvaria.vasanth");
        Activity splash = start(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch);

        splash.findViewById(R.id.imgSplash).performClick();
        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals(VasanthActivity.class.getName(), started.getComponent().getClassName());

        ListView list = (ListView) start(VasanthActivity.class, started).findViewById(R.id.listView);
        String[] rows = { "Schedules | Weekly Programmes", "Music | Top 10 Music", "Movies | Top 10 Movies",
                "Live TV | On Air", "Videos | On Demand", "News | Flash News" };
        // Comparing the count first makes an extra or missing row fail on its own, before any row
        // text is compared.
        assertEquals(rows.length, list.getAdapter().getCount());
        for (int i = 0; i < rows.length; i++)
            assertEquals(rows[i], row(list, i));
    }
}
