// Stand-in for Google Mobile Ads' AdRequest (the real SDK is not served here); lives in stubs/.
package com.google.android.gms.ads;

public class AdRequest {
    /** Error code for "no ad to show". */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
