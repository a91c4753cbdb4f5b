/*
 * Robolectric tests of the online song screens against StubServer, an HTTP server started on a
 * free port before each test and stopped after it. Constants.URLMAIN is a static search URL ending
 * in "term=", and each test points it at that server. Each of the server's five preview files gets
 * 30 s of media info, so ShadowMediaPlayer can play it. Requests finish off the main thread, so
 * idleUntil polls a condition while idling the main looper. next picks the intent for the wanted
 * screen out of everything a screen starts.
 */
package com.valtetor.ringtonemaker;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;
import com.valtetor.ringtonemaker.Activity.MainActivity;
import com.valtetor.ringtonemaker.Activity.SerachActivity;
import com.valtetor.ringtonemaker.Activity.SoundifyActivity;
import com.valtetor.ringtonemaker.Activity.TrimmedActivity;
import com.valtetor.ringtonemaker.Constant.Constants;
import com.valtetor.ringtonemaker.SoundifyModule.Activity.detailActivity;
import com.valtetor.ringtonemaker.SoundifyModule.Activity.playSongActivity;
import com.valtetor.ringtonemaker.SoundifyModule.Activity.seeAllActivity;
import com.valtetor.ringtonemaker.network.AppUtils;
import com.virani.socialshare.ViraniPrefUtils;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Online songs against the stub search server: artist lists, see-all, search, player, download and
 * My Ringtone.
 */
@RunWith(RobolectricTestRunner.class)
public class SoundifyTest {
    private HttpServer server;
    private String base;

    @Before
    public void start() throws Exception {
        // Port 0 lets the system choose a free port, and base uses the port actually bound.
        server = StubServer.start(0);
        base = "http://localhost:" + server.getAddress().getPort();
        Constants.URLMAIN = base + "/search?media=music&entity=song&term=";
        for (int n = 1; n <= 5; n++) {
            // DataSource keys are whole URL strings, so they must match the preview URLs the
            // player is given exactly.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(base + "/previews/preview-" + n + ".wav"),
                    new ShadowMediaPlayer.MediaInfo(30000, 0));
        }
    }

    @After
    public void stop() {
        // Stops with no delay, freeing the port for the next test.
        server.stop(0);
    }

    @Test
    public void artistListFillsThenComesFromCache() throws Exception {
        // The artist list is a comma-separated string in shared preferences, stored before home is
        // built.
        new ViraniPrefUtils(RuntimeEnvironment.getApplication()).putString(AppUtils.show_song, "Arijit Singh,Badshah");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // URLMAIN is set again after home's setup, so the fetch goes to the local server whatever
        // that setup left in the static.
        Constants.URLMAIN = base + "/search?media=music&entity=song&term=";
        home.findViewById(R.id.serachringtone).performClick();
        RecyclerView artists = open(home, SoundifyActivity.class).findViewById(R.id.allArtistRV);
        // One row per artist; the title shows the name without its space.
        idleUntil(() -> artists.getChildCount() == 2);
        assertEquals("ArijitSingh", text(artists, 0, R.id.titleTV));
        // newest first: Khamoshi (2021) leads Arijit Singh's tracks
        assertEquals("Khamoshi", text(artists.getChildAt(0).findViewById(R.id.songlistRV), 0, R.id.songnameTV));
        assertEquals("Top Floor", text(artists.getChildAt(1).findViewById(R.id.songlistRV), 0, R.id.songnameTV));

        // With the server gone, a new screen still shows both artists, so they came from what the
        // first fetch stored.
        server.stop(0);
        RecyclerView again = Robolectric.buildActivity(SoundifyActivity.class).setup().get().findViewById(R.id.allArtistRV);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, again.getChildCount());
    }

    @Test
    public void artistListIsFetchedWholeAfterAFailureAndNotTwiceAtOnce() throws Exception {
        // Setting artistname directly gives the two artists to fetch.
        Constants.artistname = Arrays.asList("ArijitSingh", "Badshah");
        String search = Constants.URLMAIN;
        // the first artist's answer waits until the second artist's request is set to fail
        CountDownLatch held = new CountDownLatch(1);
        // /held answers only after the latch opens, and then relays what /search returns for the
        // same query.
        server.createContext("/held", exchange -> {
            try {
                held.await();
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            // Fetches the search context's answer from the same server and sends it on with status
            // 200.
            byte[] body = new URL(base + "/search?" + exchange.getRequestURI().getRawQuery()).openStream().readAllBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        // Requests built while this is set go to /held, so the first artist's answer is held back.
        Constants.URLMAIN = base + "/held?media=music&entity=song&term=";
        ActivityController<SoundifyActivity> soundify = Robolectric.buildActivity(SoundifyActivity.class).setup();
        // No context is registered for /missing, so HttpServer answers 404 and the second artist's
        // request fails.
        Constants.URLMAIN = base + "/missing?term=";
        // Only now is the first artist's answer released.
        held.countDown();
        // The progress dialog hides once the fetch that met the failure has ended.
        idleUntil(() -> !soundify.get().mProgressDialog.isShowing());
        Constants.URLMAIN = search;
        // back on the screen, and back once more while that fetch still runs
        soundify.pause().resume().pause().resume();
        // Both artists must appear, so the half-finished result from the failed fetch was not
        // kept.
        RecyclerView artists = soundify.get().findViewById(R.id.allArtistRV);
        idleUntil(() -> artists.getChildCount() == 2);
        // A further idle lets any second fetch started by the repeated resume land before the
        // first rows are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Khamoshi", text(artists.getChildAt(0).findViewById(R.id.songlistRV), 0, R.id.songnameTV));
        assertEquals("Top Floor", text(artists.getChildAt(1).findViewById(R.id.songlistRV), 0, R.id.songnameTV));
    }

    @Test
    public void seeAllListsNewestFirstAndFiltersWithDurations() throws Exception {
        // A single artist keeps the screen to one row, whose see-all button is tapped.
        Constants.artistname = Arrays.asList("Badshah");
        SoundifyActivity soundify = Robolectric.buildActivity(SoundifyActivity.class).setup().get();
        RecyclerView artists = soundify.findViewById(R.id.allArtistRV);
        idleUntil(() -> artists.getChildCount() == 1);
        artists.getChildAt(0).findViewById(R.id.seeAllBTN).performClick();
        seeAllActivity seeAll = open(soundify, seeAllActivity.class);
        RecyclerView rows = seeAll.findViewById(R.id.seeAllRV);
        // Idled so the see-all list binds its rows.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Top Floor", text(rows, 0, R.id.seeAllTrackNameTV));
        // Durations read as minutes and two-digit seconds, and the release date is shown as the
        // raw timestamp string.
        assertEquals("2:49", text(rows, 0, R.id.seeAllDurationTV));
        assertEquals("2022-02-11T08:00:00Z", text(rows, 0, R.id.releasedate));
        assertEquals("Raat Ki Rani", text(rows, 1, R.id.seeAllTrackNameTV));
        assertEquals("Bass Wala Beat", text(rows, 2, R.id.seeAllTrackNameTV));

        // The download icon reveals the title filter field.
        seeAll.findViewById(R.id.downloadIMG).performClick();
        EditText filter = seeAll.findViewById(R.id.TitleET);
        assertEquals(View.VISIBLE, filter.getVisibility());
        // "GADDI" matches regardless of case, leaving one row.
        filter.setText("GADDI");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, rows.getChildCount());
        assertEquals("Gaddi Kaali", text(rows, 0, R.id.seeAllTrackNameTV));
        assertEquals("3:14", text(rows, 0, R.id.seeAllDurationTV));
    }

    @Test
    public void searchShowsTracksOrNoResults() throws Exception {
        RecyclerView rows = search("Neha Kakkar", true).findViewById(R.id.detailRV);
        // getItemCount counts every track, not only the rows the layout created.
        assertEquals(4, rows.getAdapter().getItemCount());
        assertEquals("Chamak Chandni", text(rows, 0, R.id.trackNameTV));

        // This search confirms with the button. An artist with no tracks shows the no-result text
        // with the term in quotes.
        TextView none = search("Nobody Here", false).findViewById(R.id.noresult_txt);
        assertEquals(View.VISIBLE, none.getVisibility());
        assertTrue(none.getText().toString().contains("\"Nobody Here\""));

        // a failed request takes its wait dialog away
        Constants.URLMAIN = base + "/missing?term=";
        // A detail screen opened with an artist extra makes its own request, and the 404 must
        // still dismiss its wait dialog.
        Robolectric.buildActivity(detailActivity.class, new Intent().putExtra("artistname", "Badshah")).setup();
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void playerNextAndPreviousWrapAndOutliveALeaveAndAPreviewThatCannotLoad() throws Exception {
        // The first result of this search plays preview 5.
        ActivityController<playSongActivity> screen = play(search("Badshah", true));
        playSongActivity player = screen.get();
        awaitPlaying(base + "/previews/preview-5.wav");
        // leaving releases the player; coming back plays the track again
        MediaPlayer left = playSongActivity.player;
        screen.pause().stop().restart().resume();
        idleUntil(() -> playSongActivity.player != left && playSongActivity.player.isPlaying());
        // Previous from the first track goes to "Top Floor" on preview 4, and next comes back to
        // preview 5.
        player.findViewById(R.id.previous).performClick();
        assertEquals("Top Floor", ((TextView) player.findViewById(R.id.songTitle)).getText().toString());
        awaitPlaying(base + "/previews/preview-4.wav");
        player.findViewById(R.id.next).performClick();
        assertEquals("Bass Wala Beat", ((TextView) player.findViewById(R.id.songTitle)).getText().toString());
        awaitPlaying(base + "/previews/preview-5.wav");

        // From here on, preview 4 fails to load with an IOException.
        ShadowMediaPlayer.addException(DataSource.toDataSource(base + "/previews/preview-4.wav"), new IOException("unreachable"));
        // as on a device, a player left without a source lasts 0 ms
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("none"), new ShadowMediaPlayer.MediaInfo(0, 0));
        // Every MediaPlayer created from now on gets the "none" source at once, so one whose real
        // source threw still has a source with known media info.
        ShadowMediaPlayer.setCreateListener((created, shadow) -> shadow.doSetDataSource(DataSource.toDataSource("none")));
        // Moving to the preview that cannot load must still close its wait dialog.
        player.findViewById(R.id.previous).performClick();
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Next still reaches preview 5, so the player kept working after the failed load.
        player.findViewById(R.id.next).performClick();
        awaitPlaying(base + "/previews/preview-5.wav");
    }

    @Test
    public void downloadIsListedInMyRingtoneAndPlaysFromTheFile() throws Exception {
        // The first result of this search plays preview 4, the track saved as "Dhol Baje".
        detailActivity detail = search("Mika Singh", true);
        ActivityController<playSongActivity> player = play(detail);
        awaitPlaying(base + "/previews/preview-4.wav");
        // Download saves the preview and starts the My Ringtone screen.
        player.get().findViewById(R.id.download).performClick();
        Intent toMine = next(player.get(), TrimmedActivity.class);
        player.pause().stop().destroy(); // it finished itself
        ActivityController<TrimmedActivity> mine = Robolectric.buildActivity(TrimmedActivity.class, toMine).setup();
        File saved = new File(Environment.getExternalStorageDirectory(), "RingtoneMaker/audio/Dhol Baje.mp3");
        // The file is named after the track title with ".mp3" and has the same byte count as the
        // server's preview file, read from a path relative to the working directory.
        assertEquals(new File("stubs/previews/preview-4.wav").length(), saved.length());
        RecyclerView rows = mine.get().findViewById(R.id.detailRV);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, rows.getChildCount());
        assertEquals("Dhol Baje", text(rows, 0, R.id.trackNameTV));
        assertEquals("Wedding Season", text(rows, 0, R.id.previewUrlTV));

        // Replaying from My Ringtone uses the saved file's path, which needs its own media info.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(saved.getPath()), new ShadowMediaPlayer.MediaInfo(30000, 0));
        ActivityController<playSongActivity> replay = play(mine.get());
        awaitPlaying(saved.getPath());
        // A track played from its saved file offers no download.
        assertEquals(View.GONE, replay.get().findViewById(R.id.download).getVisibility());

        // back twice to the search results: their player offers the download again, which is refused
        replay.pause().stop().destroy();
        mine.pause().stop().destroy();
        // The search results' player still shows download; tapping it is refused with a toast,
        // because the file already exists.
        player = play(detail);
        assertEquals(View.VISIBLE, player.get().findViewById(R.id.download).getVisibility());
        awaitPlaying(base + "/previews/preview-4.wav");
        player.get().findViewById(R.id.download).performClick();
        assertEquals("Dhol Baje is Already Downloaded", ShadowToast.getTextOfLatestToast());
    }

    /** Types the artist in the search screen, confirms with Done or the button, and waits for the answer. */
    private static detailActivity search(String artist, boolean done) throws Exception {
        SerachActivity serach = Robolectric.buildActivity(SerachActivity.class).setup().get();
        EditText name = serach.findViewById(R.id.artistNameET);
        name.setText(artist);
        if (done) {
            // The Done editor action and the button are the two ways of confirming; the tests use
            // both.
            name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        } else {
            serach.findViewById(R.id.getBTN).performClick();
        }
        detailActivity detail = open(serach, detailActivity.class);
        RecyclerView rows = detail.findViewById(R.id.detailRV);
        // The adapter is set only once the answer has arrived; the idle after it binds the rows.
        idleUntil(() -> rows.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idle();
        return detail;
    }

    /** Taps the first row of a track list and opens the player it starts. */
    private static ActivityController<playSongActivity> play(Activity list) throws Exception {
        RecyclerView rows = list.findViewById(R.id.detailRV);
        // Tapping the first row starts the player screen.
        rows.getChildAt(0).performClick();
        return Robolectric.buildActivity(playSongActivity.class, next(list, playSongActivity.class)).setup();
    }

    private static void awaitPlaying(String source) throws Exception {
        // The condition holds only when the current static player has the given source and is
        // playing, so a previous track that is still playing does not count.
        idleUntil(() -> playSongActivity.player != null
                && DataSource.toDataSource(source).equals(shadowOf(playSongActivity.player).getDataSource())
                && playSongActivity.player.isPlaying());
    }

    private static <T extends Activity> T open(Activity from, Class<T> screen) throws Exception {
        return Robolectric.buildActivity(screen, next(from, screen)).setup().get();
    }

    /** The next screen of that class that from starts, skipping others (the permission screen). */
    private static Intent next(Activity from, Class<? extends Activity> screen) throws Exception {
        Intent[] next = new Intent[1];
        // Each poll takes one started intent off the queue; intents for other classes are dropped.
        idleUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null
                && next[0].getComponent().getClassName().equals(screen.getName()));
        return next[0];
    }

    private static void idleUntil(BooleanSupplier done) throws Exception {
        // At most 400 polls 50 ms apart, about 20 s, before failing with "timed out". Each poll
        // idles the main looper so that results posted by background threads run.
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertTrue("timed out", i < 400);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private static String text(RecyclerView rows, int row, int id) {
        return ((TextView) rows.getChildAt(row).findViewById(id)).getText().toString();
    }
}
