/*
 * Tests the home screen. Each list row and each grid button must start its section's action and
 * resolve to that section's activity. The view toggle must switch between the two flipper
 * children. The banner must load from the ad feed or fall back when the feed server is down, and
 * the settings menu must store the chosen video quality. ACTIONS and SCREENS are parallel arrays
 * indexed by section, and the grid test relies on the buttons being laid out in that same order.
 */
package com.evvaria.vasanth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ViewFlipper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Native graphics mode gives bitmaps real pixels for colour to sample.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest extends FeedTestBase {

    /**
     * In the same order as the home list rows and the grid buttons; SCREENS must stay parallel to
     * it.
     */
    private static final String[] ACTIONS = { "SCHEDULEDATE", "MUSIC", "MOVIE", "LIVETV", "VIDEOS", "NEWS" };
    private static final Class<?>[] SCREENS = { VasanthProgramScheduleDateActivity.class,
            VasanthMusicActivity.class, VasanthMovieActivity.class, VasanthLiveTVActivity.class,
            VasanthVideoActivity.class, VasanthNewsActivity.class };

    private VasanthActivity home() throws InterruptedException {
        VasanthActivity home = start(VasanthActivity.class, new Intent());
        // Waits for the home screen's Loading dialog to go, so clicks act on a screen whose
        // loading has finished.
        waitForLoading();
        return home;
    }

    private void assertOpens(VasanthActivity home, int section) {
        // Takes the next started intent, so each click must start exactly one activity before this
        // check or later sections are compared against the wrong intent.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals("com.evvaria.vasanth." + ACTIONS[section], intent.getAction());
        assertEquals(SCREENS[section].getName(),
                app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
    }

    @Test
    public void listRowsOpenTheirSections() throws Exception {
        VasanthActivity home = home();
        ListView list = (ListView) home.findViewById(R.id.listView);
        for (int i = 0; i < ACTIONS.length; i++) {
            // The id argument is 0 for every row, so the section has to follow from the position
            // alone.
            list.performItemClick(list.getAdapter().getView(i, null, list), i, 0);
            assertOpens(home, i);
        }
    }

    @Test
    public void toggleFlipsGridAndListAndGridButtonsOpenTheirSections() throws Exception {
        VasanthActivity home = home();
        ViewFlipper flipper = (ViewFlipper) home.findViewById(R.id.vFlipper);
        View toggle = home.findViewById(R.id.btnViewToggle);
        // Child 0 is the one read as the grid below; one click shows child 1 and a second returns
        // to child 0.
        assertEquals(0, flipper.getDisplayedChild());
        toggle.performClick();
        assertEquals(1, flipper.getDisplayedChild());
        toggle.performClick();
        assertEquals(0, flipper.getDisplayedChild());

        ViewGroup grid = (ViewGroup) flipper.getChildAt(0);
        int section = 0;
        // Walks rows, then columns, counting sections, so the buttons must appear in ACTIONS
        // order, left to right and top to bottom.
        for (int r = 0; r < grid.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) grid.getChildAt(r);
            for (int c = 0; c < row.getChildCount(); c++) {
                row.getChildAt(c).performClick();
                assertOpens(home, section++);
            }
        }
        // Every section has a button and no extra clickable child follows them.
        assertEquals(ACTIONS.length, section);
    }

    @Test
    public void bannerComesFromTheAdFeed() throws Exception {
        ImageView banner = (ImageView) home().findViewById(R.id.bannerAd);
        // The banner arrives after loading, so this polls until the ad feed's image is shown.
        waitUntil(() -> colour(banner) == 0x009688);
    }

    @Test
    public void homeWorksWithTheFeedServerDown() throws Exception {
        useClosedPort();
        VasanthActivity home = home();
        // With the feed unreachable the fallback banner is already in place when loading ends, so
        // no polling is needed.
        assertEquals(0xc87800, colour((ImageView) home.findViewById(R.id.bannerAd)));
        ListView list = (ListView) home.findViewById(R.id.listView);
        // Row 1 still opens its section, so the home list does not depend on the feed.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        assertOpens(home, 1);
    }

    @Test
    public void settingsSaveTheVideoQuality() throws Exception {
        VasanthActivity home = home();
        shadowOf(home).clickMenuItem(R.id.mnuSettings);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Video Quality", shadowOf(dialog).getTitle().toString());
        CharSequence[] items = shadowOf(dialog).getItems();
        assertEquals("Low Medium High", items[0] + " " + items[1] + " " + items[2]);
        // The dialog's custom view is the checkbox itself.
        CheckBox dontAsk = (CheckBox) shadowOf(dialog).getView();
        assertEquals("Dont ask again", dontAsk.getText().toString());
        assertFalse(dontAsk.isChecked());
        dontAsk.performClick();
        // Picking an item saves at once; both stored values are read back as strings.
        shadowOf(dialog).clickOnItem(2);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        assertEquals("19", prefs.getString("VideoQuality", null));
        // The flag is false because the box was ticked before the choice.
        assertEquals("false", prefs.getString("ShowVideoQualityPopup", null));
    }
}
