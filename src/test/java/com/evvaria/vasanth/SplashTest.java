package com.evvaria.vasanth;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashTest extends FeedTestBase {

    @Test
    public void tapOnSplashOpensHomeWithItsSixSections() throws Exception {
        Intent launch = app.getPackageManager()
                .getLaunchIntentForPackage("com.evvaria.vasanth");
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();

        splash.findViewById(R.id.imgSplash).performClick();
        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals(VasanthActivity.class.getName(), started.getComponent().getClassName());

        Activity home = Robolectric.buildActivity(VasanthActivity.class, started).setup().get();
        ListView list = (ListView) home.findViewById(R.id.listView);
        ListAdapter adapter = list.getAdapter();
        String[][] rows = { { "Schedules", "Weekly Programmes" }, { "Music", "Top 10 Music" },
                { "Movies", "Top 10 Movies" }, { "Live TV", "On Air" }, { "Videos", "On Demand" },
                { "News", "Flash News" } };
        assertEquals(rows.length, adapter.getCount());
        for (int i = 0; i < rows.length; i++) {
            android.view.View row = adapter.getView(i, null, list);
            assertEquals(rows[i][0], ((TextView) row.findViewById(R.id.firstLine)).getText().toString());
            assertEquals(rows[i][1], ((TextView) row.findViewById(R.id.secondLine)).getText().toString());
        }
    }
}
