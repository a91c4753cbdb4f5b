/*
 * Robolectric tests that drive the app-config features end to end. One test starts the splash
 * against a local stub HTTP server and waits for the fetch. The others load the stub's JSON file
 * straight into AppUtils.appManageArrayList, then check the popup ad, the rate prompt, back
 * navigation to trending, the trending list and exit. The config lives in a static field, so each
 * test sets it before building its activity. A last test synthesises two-finger touch events to
 * check that the zoom screen scales its image and notifies listeners.
 */
package com.valtetor.ringtonemaker.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valtetor.ringtonemaker.Constant.Constants;
import com.valtetor.ringtonemaker.Helper.ImageZoomHelper;
import com.valtetor.ringtonemaker.R;
import com.valtetor.ringtonemaker.network.AppManage;
import com.valtetor.ringtonemaker.network.AppUtils;
import com.valtetor.ringtonemaker.network.TradingAppActivity;
import com.virani.socialshare.ViraniPrefUtils;

import java.io.FileReader;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.sun.net.httpserver.HttpServer;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app config and what the screens do with it: popup ad, rate-us, trending apps, exit; and the
 * zoom screen's pinch.
 */
@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {
    /**
     * Set only by the test that starts the stub server. The others leave it null, which tearDown
     * checks.
     */
    private HttpServer server;

    @After
    public void tearDown() {
        if (server != null) {
            // A delay of 0 closes the server at once without waiting for open exchanges.
            server.stop(0);
        }
    }

    /** The stub server's config file, as the splash would have fetched it. */
    private static void config(boolean withTrending) throws Exception {
        // The path is relative to the test's working directory.
        try (FileReader reader = new FileReader("stubs/config.json")) {
            AppUtils.appManageArrayList = new Gson().fromJson(reader, new TypeToken<ArrayList<AppManage>>() {}.getType());
        }
        // With false the list becomes empty, so there is no entry at all: no popup ad and no
        // trending apps.
        if (!withTrending) {
            AppUtils.appManageArrayList = new ArrayList<>();
        }
    }

    /**
     * Runs pending main-looper tasks first so posted work settles. Then it takes the next intent
     * the activity started, or null when there is none.
     */
    private static Intent next(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void splashFetchesConfigAndArtistNames() throws Exception {
        // Starts the stub HTTP server on a fixed port before the splash is built, so the fetch the
        // splash makes can reach it.
        server = StubServer.start(18765);
        // Emptied first, so the loop below can tell when a response has been parsed.
        AppUtils.appManageArrayList = new ArrayList<>();
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Polls up to 200 times at 50 ms, about 10 seconds. Each pass idles the main looper so a
        // callback posted to it can run.
        for (int i = 0; i < 200 && AppUtils.appManageArrayList.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(2, AppUtils.appManageArrayList.get(0).getTrending_Apps().size());
        // The stored preference is the config's show_song text: three comma-separated names.
        assertEquals("Arijit Singh,Neha Kakkar,Badshah", new ViraniPrefUtils(splash).getString(AppUtils.show_song));
    }

    @Test
    public void homeShowsPopupAdWhoseInstallOpensStorePage() throws Exception {
        config(true);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Empties the started-activity queue, so next() later returns the store intent rather than
        // an earlier one.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // drops the permission request screen
        }
        // The home screen is expected to have shown the popup ad during setup.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Tone Studio", ((TextView) dialog.findViewById(R.id.txtAppName)).getText().toString());
        dialog.findViewById(R.id.btnInstall).performClick();
        Intent store = next(home);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.tonestudio", store.getDataString());
        // Install dismisses the dialog as well as opening the store.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void rateUsShowsOnceAndRateOpensStorePage() throws Exception {
        config(true);
        Constants.artistname = new ArrayList<>();
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + RuntimeEnvironment.getApplication().getPackageName()));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.example.store";
        store.activityInfo.name = "Store";
        // Registers a fake store activity for the market intent, so a package manager query for a
        // handler of this intent finds one.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(market, store);

        Activity soundify = Robolectric.buildActivity(SoundifyActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btnRate).performClick();
        // Only the data URI is compared, since the intent's other fields are not fixed here.
        assertEquals(market.getData(), next(soundify).getData());

        Robolectric.buildActivity(SoundifyActivity.class).setup();
        // Shown dialogs accumulate across both screens. A count of 1 means the second Soundify
        // screen, built after Rate was pressed, added no prompt.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void backFromHomeOpensTrendingAppsElseLeaves() throws Exception {
        config(true);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        while (shadowOf(home).getNextStartedActivity() != null) {
            // drops the permission request screen
        }
        home.onBackPressed();
        // With trending apps configured, back opens the trending screen and the home screen stays
        // alive.
        assertEquals(TradingAppActivity.class.getName(), next(home).getComponent().getClassName());
        assertFalse(home.isFinishing());

        config(false);
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.onBackPressed();
        // With an empty config, back finishes the home screen directly.
        assertTrue(home.isFinishing());
    }

    @Test
    public void trendingAppsOpenStorePageAndExitLeaves() throws Exception {
        config(true);
        Activity trading = Robolectric.buildActivity(TradingAppActivity.class).setup().get();
        RecyclerView list = trading.findViewById(R.id.rvTrendingApps);
        // Two rows, matching the two trending apps in the stub file.
        assertEquals(2, list.getChildCount());
        assertEquals("Voice Recorder", ((TextView) list.getChildAt(1).findViewById(R.id.txtAppName)).getText().toString());
        list.getChildAt(1).performClick();
        assertEquals("market://details?id=com.example.voicerecorder", next(trading).getDataString());
        trading.findViewById(R.id.btnExit).performClick();
        // Exit runs finishAffinity, which marks this activity as finishing.
        assertTrue(trading.isFinishing());
    }

    @Test
    public void pinchScalesImageAndListenersHearStartAndEnd() {
        ZoomActivity zoom = Robolectric.buildActivity(ZoomActivity.class).setup().get();
        final ArrayList<String> heard = new ArrayList<>();
        zoom.imageZoomHelper.addOnZoomListener(new ImageZoomHelper.OnZoomListener() {
            @Override
            public void onImageZoomStarted(View view) {
                heard.add("start");
            }

            @Override
            public void onImageZoomEnded(View view) {
                heard.add("end");
            }
        });
        int[] at = new int[2];
        zoom.imgZoom.getLocationInWindow(at);
        // The gesture is centred on the image in window coordinates.
        float x = at[0] + zoom.imgZoom.getWidth() / 2f;
        float y = at[1] + zoom.imgZoom.getHeight() / 2f;
        zoom.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x, y));
        // The second pointer goes down with index 1 encoded in the action's pointer-index bits.
        // The two fingers start 10 px apart.
        assertTrue(zoom.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x - 5, y, x + 5, y)));
        // The spread grows to 20 px, twice the starting 10 px, so the expected scale is 2.
        assertTrue(zoom.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, x - 10, y, x + 10, y)));
        assertEquals(2f, zoom.imgZoom.getScaleX(), 0.01f);
        assertTrue(zoom.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x - 10, y, x + 10, y)));
        // Lifting the second finger ends the zoom and resets the scale to exactly 1.
        assertEquals(1f, zoom.imgZoom.getScaleX(), 0f);
        // Each listener method fires once, start before end.
        assertEquals("[start, end]", heard.toString());
    }

    /** A touch event with one pointer per x, y pair. */
    private static MotionEvent touch(int action, float... xy) {
        // The pointer count is half the varargs length, and ids run 0, 1 and so on in the order
        // the pairs are given.
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < properties.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now. Precision is 1, and meta state, buttons, device,
        // edge flags, source and flags are 0.
        return MotionEvent.obtain(now, now, action, properties.length, properties, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
    }
}
