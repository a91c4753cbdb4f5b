// Stand-in for Fast Android Networking's AndroidNetworking (the library is not served here); lives in stubs/.
// A small working replacement: download(...) really fetches the URL into a file.
package com.androidnetworking;

import com.androidnetworking.common.ANRequest;

public final class AndroidNetworking {
    private AndroidNetworking() {
    }

    public static ANRequest.DownloadBuilder download(String url, String dirPath, String fileName) {
        return new ANRequest.DownloadBuilder(url, dirPath, fileName);
    }
}
