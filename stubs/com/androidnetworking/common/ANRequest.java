// Stand-in for Fast Android Networking's request and download builder (the library is not served here);
// lives in stubs/. A small working replacement: downloads the URL with HttpURLConnection, following
// redirects, into dirPath/fileName on a background thread, and reports on the main thread.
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
    private static final int MAX_REDIRECTS = 5;

    private final String url;
    private final String dirPath;
    private final String fileName;
    private final Priority priority;
    private final Object tag;

    private ANRequest(DownloadBuilder builder) {
        this.url = builder.url;
        this.dirPath = builder.dirPath;
        this.fileName = builder.fileName;
        this.priority = builder.priority;
        this.tag = builder.tag;
    }

    public Priority getPriority() {
        return priority;
    }

    public Object getTag() {
        return tag;
    }

    public void startDownload(final DownloadListener listener) {
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                ANError error = null;
                try {
                    download();
                } catch (ANError e) {
                    error = e;
                } catch (Exception e) {
                    error = new ANError(String.valueOf(e.getMessage()), e);
                }
                report(listener, error);
            }
        }, "AndroidNetworking-download");
        worker.start();
    }

    private static void report(final DownloadListener listener, final ANError error) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    listener.onDownloadComplete();
                } else {
                    listener.onError(error);
                }
            }
        });
    }

    private void download() throws IOException, ANError {
        HttpURLConnection connection = open(url);
        try {
            int code = connection.getResponseCode();
            if (code >= 400) {
                throw new ANError("HTTP " + code + " for " + url, null, code);
            }
            File dir = new File(dirPath);
            if (!dir.isDirectory() && !dir.mkdirs() && !dir.isDirectory()) {
                throw new ANError("Cannot create folder " + dirPath, null);
            }
            File target = new File(dir, fileName);
            File part = new File(dir, fileName + ".part");
            boolean done = false;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                done = true;
            } finally {
                if (!done) {
                    part.delete();
                }
            }
            if (target.exists()) {
                target.delete();
            }
            if (!part.renameTo(target)) {
                part.delete();
                throw new ANError("Cannot write " + target, null);
            }
        } finally {
            connection.disconnect();
        }
    }

    /** Opens the URL, following redirects (also between http and https) up to a limit. */
    private static HttpURLConnection open(String address) throws IOException, ANError {
        URL current = new URL(address);
        for (int i = 0; i <= MAX_REDIRECTS; i++) {
            HttpURLConnection connection = (HttpURLConnection) current.openConnection();
            connection.setInstanceFollowRedirects(false);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            int code = connection.getResponseCode();
            if (code >= 300 && code < 400 && code != 304) {
                String location = connection.getHeaderField("Location");
                connection.disconnect();
                if (location == null) {
                    throw new ANError("Redirect without Location from " + current, null, code);
                }
                current = new URL(current, location);
                continue;
            }
            return connection;
        }
        throw new ANError("Too many redirects for " + address, null);
    }

    public static class DownloadBuilder {
        private final String url;
        private final String dirPath;
        private final String fileName;
        private Priority priority = Priority.MEDIUM;
        private Object tag;

        public DownloadBuilder(String url, String dirPath, String fileName) {
            this.url = url;
            this.dirPath = dirPath;
            this.fileName = fileName;
        }

        public DownloadBuilder setPriority(Priority priority) {
            this.priority = priority;
            return this;
        }

        public DownloadBuilder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }
}
