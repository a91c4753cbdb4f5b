// Stand-in for com.virani.socialshare.ViraniPrefUtils (the library is not served here); lives in stubs/.
// A small working replacement over one SharedPreferences file.
package com.virani.socialshare;

import android.content.Context;
import android.content.SharedPreferences;

public class ViraniPrefUtils {
    private final SharedPreferences prefs;

    public ViraniPrefUtils(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("virani_prefs", Context.MODE_PRIVATE);
    }

    /** Returns the stored string, or "" when unset. */
    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }
}
