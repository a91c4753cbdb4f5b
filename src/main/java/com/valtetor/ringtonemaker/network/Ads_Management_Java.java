package com.valtetor.ringtonemaker.network;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.ads.UnityAds;
import com.valtetor.ringtonemaker.R;

/**
 * Full-screen ads: a Google interstitial, with Unity Ads as the fallback.
 */
public class Ads_Management_Java {
    private static InterstitialAd interstitialAd;

    public static void loadGoogleFullScreenAds(Activity activity) {
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public static void showUnityFullscreenAds(Activity activity) {
        String placementId = activity.getString(R.string.placementId);
        if (UnityAds.isReady(placementId)) {
            UnityAds.show(activity, placementId);
        }
    }

    /**
     * Shows the interstitial when one has loaded, else a Unity ad when one is ready.
     */
    public static void showFullscreen(Activity activity) {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            showUnityFullscreenAds(activity);
        }
    }
}
