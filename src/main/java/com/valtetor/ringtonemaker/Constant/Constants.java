package com.valtetor.ringtonemaker.Constant;

import android.content.Context;

import com.valtetor.ringtonemaker.network.Constant;

import java.util.ArrayList;
import java.util.List;

/**
 * Values shared by the screens: the artist lists, the song search URL and preference keys.
 */
public class Constants {
    public static ArrayList<String> artistnamecons = new ArrayList<>();
    public static List<String> artistname = new ArrayList<>();
    /**
     * Base search URL; the query term is appended to it.
     */
    public static String URLMAIN;
    /**
     * Intent extra holding the chosen sound's URI string.
     */
    public static final String FILE_NAME = "file_name";
    /**
     * Preference key of the cached artist song lists.
     */
    public static final String songapidata = "songapidata";

    public static boolean isOnline(Context context) {
        return Constant.checkConnection(context);
    }
}
