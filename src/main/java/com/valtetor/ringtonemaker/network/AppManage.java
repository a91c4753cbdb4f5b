/*
 * Gson target for one element of the app config array. Fields are filled by reflection from JSON
 * keys of the same names, including the capitalised Popup_Ads and Trending_Apps lists. An absent
 * key leaves its field null, or 0 for the int value.
 */
package com.valtetor.ringtonemaker.network;

import java.util.ArrayList;

/**
 * One entry of the app config.
 */
public class AppManage {
    private String show_song;
    private Flags flags;
    private ArrayList<Popup_Ads> Popup_Ads;
    private ArrayList<Popup_Ads> Trending_Apps;

    public String getShow_song() {
        return show_song;
    }

    public Flags getFlags() {
        return flags;
    }

    public ArrayList<Popup_Ads> getPopup_Ads() {
        return Popup_Ads;
    }

    public ArrayList<Popup_Ads> getTrending_Apps() {
        return Trending_Apps;
    }

    /**
     * Nested object under the flags key, holding only the show_rate object.
     */
    public static class Flags {
        private Show_rate show_rate;

        public Show_rate getShow_rate() {
            return show_rate;
        }
    }

    public static class Show_rate {
        private int value;

        public int getValue() {
            return value;
        }
    }
}
