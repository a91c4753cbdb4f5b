package com.valtetor.ringtonemaker.SoundifyModule;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Banner ads placed into a screen's ad container.
 */
public class Adsnative_banner {

    public static void loadgooglenativeAdsFragment(Activity activity, LinearLayout container, AdSize adSize) {
        loadBanner(activity, container, adSize);
    }

    /**
     * Replaces the container's ad; a height of 100 and more asks for a large banner.
     */
    public static void refreshAd(Activity activity, FrameLayout container, int height) {
        loadBanner(activity, container, height >= 100 ? AdSize.LARGE_BANNER : AdSize.BANNER);
    }

    private static void loadBanner(Activity activity, ViewGroup container, AdSize adSize) {
        AdView adView = new AdView(activity);
        adView.setAdSize(adSize);
        container.removeAllViews();
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
