/*
 * Drives the app's start-up under Robolectric against a StubServer on port 18765. The splash
 * screen is built first, then the main looper is pumped until AppUtils.appManageArrayList is
 * filled. From then on next() waits for the intent each screen starts and builds the activity it
 * names with that intent. print() gathers the visible texts so the assertions can look for words
 * on screen.
 */
package com.valtetor.ringtonemaker;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valtetor.ringtonemaker.Activity.MainActivity;
import com.valtetor.ringtonemaker.Activity.SplashScreenActivity;
import com.valtetor.ringtonemaker.network.AppUtils;
import com.valtetor.ringtonemaker.network.MainTranding;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.sun.net.httpserver.HttpServer;
import stubserver.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host, Robolectric: the launcher, then each screen it opens, printing what
 * each shows (the README's start command). The stub server serves the app config.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

    @Test
    public void start() throws Exception {
        HttpServer server = StubServer.start(18765);
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        print(splash);
        // the screens read the config, which arrives on the main thread
        idleUntil(splash, () -> !AppUtils.appManageArrayList.isEmpty());
        Activity tranding = next(splash);
        assertTrue(tranding instanceof MainTranding);
        assertTrue(print(tranding).contains("Beat Maker"));
        // next() below depends on this click queuing MainActivity's start intent on MainTranding.
        tranding.findViewById(R.id.btnStart).performClick();
        Activity home = next(tranding);
        print(home);
        assertTrue(home instanceof MainActivity);
        server.stop(0);
    }

    /**
     * There is no time limit: the loop ends only when done returns true.
     */
    private static void idleUntil(Activity activity, BooleanSupplier done) throws InterruptedException {
        while (!done.getAsBoolean()) {
            // Each pass runs the tasks already posted to the main looper. The 50 ms sleep then
            // gives background threads, such as network calls, time to post more.
            shadowOf(activity.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private static Activity next(Activity from) throws Exception {
        // A one-element array lets the lambda hand the intent back out, since a lambda can only
        // capture effectively final locals.
        Intent[] intent = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each call to next() sees the
        // following start.
        idleUntil(from, () -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null);
        // asSubclass throws ClassCastException if the named class is not an Activity.
        Class<? extends Activity> screen = Class.forName(intent[0].getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent[0]).setup().get();
    }

    private static String print(Activity activity) {
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("== " + activity.getClass().getSimpleName() + texts);
        return texts.toString();
    }

    private static void collect(View view, StringBuilder texts) {
        // An INVISIBLE or GONE view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Each text goes on its own indented line, giving for example "== MainTranding\n  Beat
            // Maker". The returned string starts with that newline, and the test checks it with
            // contains().
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
