// Stand-in for Fast Android Networking's request and download builder (the library is not served here);
// lives in stubs/. A small working replacement: downloads the URL with HttpURLConnection into
// dirPath/fileName on a background thread, and reports on the main thread.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ANRequest {
    private final DownloadBuilder builder;

    private ANRequest(DownloadBuilder builder) {
        this.builder = builder;
    }

    public void startDownload(final DownloadListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ANError error = null;
                try {
                    download();
                } catch (Exception e) {
                    error = new ANError(String.valueOf(e.getMessage()), e);
                }
                final ANError result = error;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (result == null) {
                            listener.onDownloadComplete();
                        } else {
                            listener.onError(result);
                        }
                    }
                });
            }
        }, "AndroidNetworking-download").start();
    }

    /**
     * Writes the body into the file; a failed response or transfer leaves no file behind.
     */
    private void download() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(builder.url).openConnection();
        File target = new File(builder.dirPath, builder.fileName);
        try {
            if (connection.getResponseCode() >= 400) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + builder.url);
            }
            target.getParentFile().mkdirs();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                target.delete();
                throw e;
            }
        } finally {
            connection.disconnect();
        }
    }

    public static class DownloadBuilder {
        private final String url;
        private final String dirPath;
        private final String fileName;

        public DownloadBuilder(String url, String dirPath, String fileName) {
            this.url = url;
            this.dirPath = dirPath;
            this.fileName = fileName;
        }

        /**
         * The priority is ignored here, whereas the library uses it to order requests in its
         * queue.
         */
        public DownloadBuilder setPriority(Priority priority) {
            return this;
        }

        /**
         * The tag is dropped, so this download cannot be cancelled by tag as
         * AndroidNetworking.cancel(tag) can in the library.
         */
        public DownloadBuilder setTag(Object tag) {
            return this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }
}
