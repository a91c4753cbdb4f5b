package com.valtetor.ringtonemaker.network;

/**
 * An advertised app of the config, shown in the popup ad and in the trending list.
 */
public class Popup_Ads {
    private String app_name;
    private String app_icon;
    private String app_link;

    public String getApp_name() {
        return app_name;
    }

    public String getApp_icon() {
        return app_icon;
    }

    public String getApp_link() {
        return app_link;
    }
}
