// Stand-in for Google Mobile Ads' AdListener (the real SDK is not served here); lives in stubs/.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
