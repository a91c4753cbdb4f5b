// Stand-in for Fast Android Networking's DownloadListener (the library is not served here); lives in stubs/.
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

public interface DownloadListener {
    void onDownloadComplete();

    void onError(ANError error);
}
