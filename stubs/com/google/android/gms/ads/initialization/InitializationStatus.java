// Stand-in for Google Mobile Ads' InitializationStatus (the real SDK is not served here); lives in stubs/.
package com.google.android.gms.ads.initialization;

/** Status handed to the initialization listener. The stand-in has no adapters to report. */
public interface InitializationStatus {
}
