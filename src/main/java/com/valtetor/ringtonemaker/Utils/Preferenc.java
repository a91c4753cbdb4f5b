package com.valtetor.ringtonemaker.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own settings, such as the current tab and the sort order.
 */
public class Preferenc {
    private final SharedPreferences preferences;

    public Preferenc(Context context) {
        preferences = context.getSharedPreferences("ringtonemaker", Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
