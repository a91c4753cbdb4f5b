// Stand-in for Google Mobile Ads' InterstitialAd (the real SDK is not served here); lives in stubs/.
// Never loaded: loadAd finds no ad and show() does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
