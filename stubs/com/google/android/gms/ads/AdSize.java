// Stand-in for Google Mobile Ads' AdSize (the real SDK is not served here); lives in stubs/.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize();
    public static final AdSize LARGE_BANNER = new AdSize();

    private AdSize() {
    }
}
