/*
 * Robolectric tests of the home screen. Setup alone starts the Dexter permission activity. Each
 * home button starts its own screen, and the more-apps button fires a view intent. The second test
 * plays the permission screen's part by hand through deny. It shows that home asks again after a
 * denial that may be repeated, and stops asking after a permanent one.
 */
package com.valtetor.ringtonemaker.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.karumi.dexter.DexterActivity;
import com.valtetor.ringtonemaker.R;
import com.valtetor.ringtonemaker.Utils.Preferenc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * deny marks each of these four for a rationale or not, which is how Dexter tells a repeatable
     * denial from a permanent one.
     */
    static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS};

    @Test
    public void homeAsksThePermissionsAndItsButtonsOpenTheirScreens() {
        // setup() drives create, start and resume, so the permission request has already been
        // started when get() returns.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(DexterActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Both values are set to something else first, so the asserts after the loop show that
        // opening the category screen resets them, to tab 0 and false.
        new Preferenc(home).putInt("currentTab", 3);
        SetttingRingtoneActivity.isFromSetting = true;
        int[] buttons = {R.id.imgCutRingTone, R.id.imgMyRingTone, R.id.ToneSetting, R.id.serachringtone};
        Class<?>[] screens = {CategoryRingtoneActivity.class, TrimmedActivity.class, SetttingRingtoneActivity.class, SoundifyActivity.class};
        // buttons and screens pair by index. getNextStartedActivity removes the intent it returns,
        // so each check sees only the start made by that click.
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        // the category screen opens on its first tab, outside the settings flow
        assertEquals(0, new Preferenc(home).getInt("currentTab", 3));
        assertFalse(SetttingRingtoneActivity.isFromSetting);

        home.findViewById(R.id.imgMoreApp).performClick();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/developer?id=Example+Developer", store.getDataString());
    }

    @Test
    public void aDenialIsAskedAgainButAPermanentOneIsNot() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent ask = shadowOf(home).getNextStartedActivity();
        // After a denial that may be asked again, home starts the permission screen once more.
        deny(ask, true);
        ask = shadowOf(home).getNextStartedActivity();
        assertEquals(DexterActivity.class.getName(), ask.getComponent().getClassName());

        deny(ask, false);
        // After a permanent denial nothing more is started, so the queue of started intents is
        // empty.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /**
     * The permission screen that ask opens answers its request with a denial of everything, one
     * that may be asked again or a permanent one.
     */
    private static void deny(Intent ask, boolean again) {
        for (String permission : PERMISSIONS) {
            // The flag lives on the package manager shadow, and Dexter reads it after the result
            // to class each denial.
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(permission, again);
        }
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, ask).setup().get();
        // Dexter's own start of the dialog is taken off its queue; only the request it recorded is
        // needed.
        shadowOf(dexter).getNextStartedActivity(); // the system's permission dialog
        ShadowActivity.PermissionsRequest request = shadowOf(dexter).getLastRequestedPermission();
        // One PERMISSION_DENIED per requested permission, in the same order, as the platform
        // delivers results.
        int[] denied = new int[request.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        dexter.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        // Idling the main looper runs whatever the result posted there, so home has reacted before
        // the caller looks at what it started.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
