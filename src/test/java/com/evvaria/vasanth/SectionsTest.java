package com.evvaria.vasanth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SectionsTest extends FeedTestBase {

    /** Taps the poster and returns what was handed to a player. */
    private static Intent play(Activity detail) {
        // Tapping the poster is what starts playback in the detail screens.
        detail.findViewById(R.id.imgPoster).performClick();
        return shadowOf(detail).getNextStartedActivity();
    }

    private static void assertPlays(String url, Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
        assertEquals("video/*", intent.getType());
    }

    @Test
    public void musicListOpensTheSongAndHandsItToAPlayer() throws Exception {
        ListView list = list(open("MUSIC"), R.id.musicListView);
        // The third song has no thumbnail URL; the stub-poster test and the thumbnail test below
        // rely on that.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Rain Song | Ravi Kumar", row(list, 0));
        assertEquals("Evening Tide | Meena Iyer", row(list, 1));

        Activity detail = tap(list, 0);
        assertEquals("Rain Song", text(detail, R.id.mediaDetailHeaderTitle));
        assertEquals("Rain Song", text(detail, R.id.txtSongName));
        assertEquals("Album : Monsoon Songs", text(detail, R.id.txtAlbum));
        assertEquals("A song about the first rain", text(detail, R.id.txtDescription));
        assertEquals("Direction : Ravi Kumar", text(detail, R.id.txtDirector));
        // The number badge is an image, so it is compared by its centre colour.
        assertEquals(0xe63a61, colour((ImageView) detail.findViewById(R.id.imgNumber)));
        ImageView poster = (ImageView) detail.findViewById(R.id.imgPoster);
        // The poster arrives after the screen opens, hence the poll.
        waitUntil(() -> colour(poster) == 0xe91e63);
        assertPlays("http://tvchannel.example/admin/rules/videos/rain_song.mp4", play(detail));
    }

    @Test
    public void songWithoutThumbnailOpensItsDetailWithTheStubPoster() throws Exception {
        Activity detail = tap(list(open("MUSIC"), R.id.musicListView), 2);
        // Idles the main looper once and returns, so any posted UI work runs before the checks.
        waitUntil(() -> true);
        assertEquals("Drum Beat", text(detail, R.id.txtSongName));
        assertEquals("Album : Festival Hits", text(detail, R.id.txtAlbum));
        // With no thumbnail URL the detail keeps the stub poster and stays open.
        assertEquals(0x808080, colour((ImageView) detail.findViewById(R.id.imgPoster)));
        assertFalse(detail.isFinishing());
    }

    @Test
    public void movieListOpensTheMovieAndHandsItToAPlayer() throws Exception {
        ListView list = list(open("MOVIE"), R.id.movieListView);
        assertEquals("The River Town Story | Suresh Nair", row(list, 0));
        assertEquals("Last Night Train | Lata Menon", row(list, 1));

        // The detail header need not match the row: row 1 reads differently from the title checked
        // below.
        Activity detail = tap(list, 1);
        assertEquals("Night Train", text(detail, R.id.mediaDetailHeaderTitle));
        assertEquals("Night Train", text(detail, R.id.txtSongName));
        assertEquals("Cast : Kavya, Raj", text(detail, R.id.txtAlbum));
        assertEquals("Director : Lata Menon", text(detail, R.id.txtMusicDirector));
        assertEquals("A thriller on the night train", text(detail, R.id.txtDescription));
        assertEquals("Direction : Lata Menon", text(detail, R.id.txtDirector));
        assertEquals(0xd24c86, colour((ImageView) detail.findViewById(R.id.imgNumber)));
        assertPlays("http://tvchannel.example/admin/rules/videos/night_train.mp4", play(detail));
    }

    @Test
    public void videoListOpensTheVideoAndHandsItToAPlayer() throws Exception {
        ListView list = list(open("VIDEOS"), R.id.videoListView);
        assertEquals("Cooking Hour | Deepa Rao", row(list, 0));
        assertEquals("Travel Diary | Vikram Shah", row(list, 1));

        Activity detail = tap(list, 0);
        assertEquals("Cooking Hour", text(detail, R.id.txtSongName));
        assertEquals("Recipes from the coast", text(detail, R.id.txtDescription));
        assertEquals("Direction : Deepa Rao", text(detail, R.id.txtDirector));
        // Video details hide the music-director line that movie details fill.
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.txtMusicDirector).getVisibility());
        assertPlays("http://tvchannel.example/admin/top_ten_video/videos/cooking_hour.mp4", play(detail));
    }

    @Test
    public void newsItemIsHandedToAPlayerAtOnce() throws Exception {
        ListView list = list(open("NEWS"), R.id.newsListView);
        assertEquals("Morning Headlines | 08:00 AM", row(list, 0));
        assertEquals("Evening Bulletin | 07:00 PM", row(list, 1));

        Activity detail = tap(list, 1);
        // The news detail starts the player and finishes itself, leaving nothing to tap.
        assertPlays("http://tvchannel.example/admin/rules/videos/evening_news.mp4",
                shadowOf(detail).getNextStartedActivity());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void thumbnailsLoadAndTheStubShowsUntilThenOrWhenTheyFail() throws Exception {
        ListView list = list(open("MUSIC"), R.id.musicListView);
        // Row 1's thumbnail fails to load and row 2 has none, so row 2 gets the stub straight from
        // the adapter.
        ImageView missing = (ImageView) list.getAdapter().getView(1, null, list).findViewById(R.id.icon);
        ImageView none = (ImageView) list.getAdapter().getView(2, null, list).findViewById(R.id.icon);
        // Checked before any download ends: the stub shows while the request waits in the queue.
        assertEquals(0x808080, colour(missing));
        ImageView served = (ImageView) list.getAdapter().getView(0, null, list).findViewById(R.id.icon);
        // Row 1 was queued before row 0, and one worker takes them in order, so once row 0's image
        // shows, row 1's failed request has already been handled.
        waitUntil(() -> colour(served) == 0xe91e63);
        // Extra time plus one more looper pass lets any late post for the failed row land before
        // the final checks.
        Thread.sleep(300);
        waitUntil(() -> true);
        assertEquals(0x808080, colour(missing));
        assertEquals(0x808080, colour(none));
    }

    @Test
    public void sectionsCloseTheirLoadingAndShowNoListWithTheFeedServerDown() throws Exception {
        // Every section below then loads against a refused connection.
        useClosedPort();
        String[] actions = { "MUSIC", "MOVIE", "VIDEOS", "NEWS", "SCHEDULEDATE" };
        int[] lists = { R.id.musicListView, R.id.movieListView, R.id.videoListView, R.id.newsListView,
                R.id.programDateListView };
        for (int i = 0; i < actions.length; i++) {
            Activity section = open(actions[i]);
            waitForLoading();
            // A null adapter shows the loading thread gave up without building a list.
            assertNull(actions[i], ((ListView) section.findViewById(lists[i])).getAdapter());
        }
        // A schedule day is started directly because no date list loads to tap; the extras match
        // those a date row passes.
        Activity day = start(VasanthProgramScheduleActivity.class, new Intent(app, VasanthProgramScheduleActivity.class)
                .putExtra("proid", "1").putExtra("Date", "2026-12-14"));
        waitForLoading();
        assertNull(((ListView) day.findViewById(R.id.programListView)).getAdapter());
    }
}
