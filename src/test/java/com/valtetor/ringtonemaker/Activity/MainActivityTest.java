package com.valtetor.ringtonemaker.Activity;

import android.content.Intent;

import com.karumi.dexter.DexterActivity;
import com.valtetor.ringtonemaker.R;
import com.valtetor.ringtonemaker.Utils.Preferenc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void homeAsksThePermissionsAndItsButtonsOpenTheirScreens() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(DexterActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        new Preferenc(home).putInt("currentTab", 3);
        SetttingRingtoneActivity.isFromSetting = true;
        int[] buttons = {R.id.imgCutRingTone, R.id.imgMyRingTone, R.id.ToneSetting, R.id.serachringtone};
        Class<?>[] screens = {CategoryRingtoneActivity.class, TrimmedActivity.class, SetttingRingtoneActivity.class, SoundifyActivity.class};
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
}
