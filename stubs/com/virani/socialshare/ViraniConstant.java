// Stand-in for com.virani.socialshare.ViraniConstant (the library is not served here); lives in stubs/.
package com.virani.socialshare;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class ViraniConstant {
    private ViraniConstant() {
    }

    /** True when the device has an active, connected network. */
    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
