/*
 * Small replacement for the ThinDownloadManager library, which is not served here.
 * Downloads each request's URL over HTTP to its destination file on a worker thread, and reports
 * progress, completion and failure to the request's listener on the main thread.
 */
package com.thin.downloadmanager;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThinDownloadManager {
    public static final int ERROR_DOWNLOAD_FAILED = 1008;

    private final ExecutorService executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int lastId = 0;

    public ThinDownloadManager(int threadPoolSize) {
        executor = Executors.newFixedThreadPool(threadPoolSize);
    }

    public int add(final DownloadRequest request) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                download(request);
            }
        });
        // The returned id is only a running count, and this stub has no cancel or query by id.
        return ++lastId;
    }

    private void download(final DownloadRequest request) {
        File file = new File(request.destinationUri.getPath());
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(request.uri.toString()).openConnection();
            // Any status other than 200, like any other error, fails the request with the single
            // code ERROR_DOWNLOAD_FAILED after one attempt.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new Exception("HTTP " + conn.getResponseCode());
            }
            final long total = conn.getContentLength();
            InputStream in = conn.getInputStream();
            File part = new File(file.getPath() + ".part");
            OutputStream out = new FileOutputStream(part);
            byte[] buf = new byte[8192];
            long done = 0;
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
                done += n;
                final long downloaded = done;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        int progress = total > 0 ? (int) (downloaded * 100 / total) : 0;
                        request.listener.onProgress(request, total, downloaded, progress);
                    }
                });
            }
            out.close();
            in.close();
            if (!part.renameTo(file)) {
                throw new Exception("Can not write " + file);
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    request.listener.onDownloadComplete(request);
                }
            });
        } catch (final Exception ex) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    request.listener.onDownloadFailed(request, ERROR_DOWNLOAD_FAILED, ex.toString());
                }
            });
        }
    }
}
