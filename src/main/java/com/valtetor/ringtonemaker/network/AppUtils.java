package com.valtetor.ringtonemaker.network;

import android.content.Context;

import java.util.ArrayList;
import java.util.Random;

public class AppUtils {
    /**
     * Preference key of the comma-separated artist names from the app config.
     */
    public static String show_song = "show_song";
    /**
     * The app config's entries, filled by AdsApiActivity.getAppManageData.
     */
    public static ArrayList<AppManage> appManageArrayList = new ArrayList<>();

    public static boolean isConnected(Context context) {
        return Constant.checkConnection(context);
    }

    /**
     * Returns 0 to bound - 1.
     */
    public static int getRandomNumber(int bound) {
        return new Random().nextInt(bound);
    }
}
