// Stand-in for Google Mobile Ads' OnInitializationCompleteListener (the real SDK is not served here); lives in stubs/.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
