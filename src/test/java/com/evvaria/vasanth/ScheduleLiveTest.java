/*
 * Tests the programme schedule, the live TV launch and the video player against FeedServer. The
 * schedule tests walk from the dates to a day's programmes to a programme's detail, checking the
 * extras passed on and the text each screen shows. A date with no programmes must show a toast and
 * finish. The live TV tests check the quality dialog, the stream each choice plays and the stored
 * preferences. They also check that a stream is still played when the feed server is down.
 */
package com.evvaria.vasanth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScheduleLiveTest extends FeedTestBase {

    @Test
    public void datesShowTheirWeekdayAndOpenThatDaysProgrammes() throws Exception {
        ListView dates = list(open("SCHEDULEDATE"), R.id.programDateListView);
        assertEquals(3, dates.getAdapter().getCount());
        // row joins both text lines with a bar; here the first line is the weekday and the second
        // the date it was taken from.
        assertEquals("Monday | 2026-12-14", row(dates, 0));
        assertEquals("Tuesday | 2026-12-15", row(dates, 1));

        Activity day = tap(dates, 1);
        // proid comes from the feed entry, here 2 for the row at position 1, not from the
        // position.
        assertEquals("2", day.getIntent().getStringExtra("proid"));
        assertEquals("2026-12-15", text(day, R.id.pScheduleHeaderTitle));
        ListView programmes = list(day, R.id.programListView);
        assertEquals(2, programmes.getAdapter().getCount());
        assertEquals("Film Songs | 09:00 Tue", row(programmes, 0));
        assertEquals("Talk Time | 21:00 Tue", row(programmes, 1));
    }

    @Test
    public void programmeOpensItsDetail() throws Exception {
        Activity day = tap(list(open("SCHEDULEDATE"), R.id.programDateListView), 0);
        Activity detail = tap(list(day, R.id.programListView), 1);
        assertEquals("Cookery Show", text(detail, R.id.mediaDetailHeaderTitle));
        assertEquals("Cookery Show", text(detail, R.id.txtSongName));
        assertEquals("11:00 Mon - 11:30 Mon", text(detail, R.id.txtAlbum));
        assertEquals("Lifestyle", text(detail, R.id.txtMusicDirector));
        assertEquals("Recipes from the coast", text(detail, R.id.txtDescription));
        // Schedule details hide the number badge that music and movie details show.
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.imgNumber).getVisibility());
        ImageView poster = (ImageView) detail.findViewById(R.id.imgPoster);
        // The poster arrives after the screen opens, hence the poll.
        waitUntil(() -> colour(poster) == 0xcddc39);
    }

    @Test
    public void dateWithoutProgrammesSaysSoAndCloses() throws Exception {
        Activity day = tap(list(open("SCHEDULEDATE"), R.id.programDateListView), 2);
        // Polls until finish has been called, then checks the toast the screen left.
        waitUntil(day::isFinishing);
        assertEquals(app.getString(R.string.noschedulemessage), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Returns the stream URL of the ACTION_VIEW intent and requires the live screen to have
     * finished itself after handing it off.
     */
    private static String played(Activity live) {
        Intent intent = shadowOf(live).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertTrue(live.isFinishing());
        return intent.getDataString();
    }

    @Test
    public void liveTvAsksTheQualityAndPlaysThatHlsStream() throws Exception {
        Activity live = open("LIVETV");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Video Quality", shadowOf(dialog).getTitle().toString());
        // Item 1 plays its stream and stores its quality, and the popup flag stays true because
        // the box was left unticked.
        shadowOf(dialog).clickOnItem(1);
        assertEquals("http://live.example/live/medium.m3u8", played(live));
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        assertEquals("18", prefs.getString("VideoQuality", null));
        assertEquals("true", prefs.getString("ShowVideoQualityPopup", null));
    }

    @Test
    public void liveTvAsksNoMoreOnceToldNotTo() throws Exception {
        Activity live = open("LIVETV");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((CheckBox) shadowOf(dialog).getView()).performClick();
        // Clicking the checkbox before the item stores the don't-ask flag together with the
        // quality.
        shadowOf(dialog).clickOnItem(2);
        assertEquals("http://live.example/live/high.m3u8", played(live));

        // No dialog this time: the saved quality is played at once
        assertEquals("http://live.example/live/high.m3u8", played(open("LIVETV")));
    }

    @Test
    public void liveTvPlaysTheStoredStreamWithTheFeedServerDown() throws Exception {
        // With the feed unreachable, the stream comes from a URL the app holds itself, and
        // choosing item 0 still reaches it.
        useClosedPort();
        Activity live = open("LIVETV");
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        assertEquals("rtsp://live.stream-cdn.example/channel/live-stream.sdp", played(live));
    }

    @Test
    public void videoPlayerPlaysTheGivenUrl() throws Exception {
        // The URL is passed in the videoURL extra.
        Intent intent = new Intent(app, VasanthVideoPlayer.class).putExtra("videoURL", "http://tvchannel.example/a.mp4");
        Activity player = start(VasanthVideoPlayer.class, intent);
        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.video));
        assertEquals("http://tvchannel.example/a.mp4", video.getVideoURIString());
        // START means playback is started as soon as the screen is created.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertFalse(player.isFinishing());

        // Without the extra the player finishes at once.
        assertTrue(start(VasanthVideoPlayer.class, new Intent(app, VasanthVideoPlayer.class)).isFinishing());
    }
}
