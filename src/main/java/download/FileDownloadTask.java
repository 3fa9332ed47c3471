/*
 * Downloads a URL into a file on a background thread and reports the outcome on the main thread
 * through DownloadCallback. cancel() sets a volatile flag that both the copy loop and the posted
 * result check read. A cancelled task therefore stops reading early and gets no callback. Each
 * start() call runs one new thread.
 */
package download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloadTask {
    private final String url;
    private final String path;
    private final DownloadCallback callback;
    /**
     * Written by cancel() and read by both the download thread and the main-thread result.
     */
    private volatile boolean cancelled;

    public interface DownloadCallback {
        void onFailed();

        void onSuccess(String path);
    }

    public FileDownloadTask(String url, String path, DownloadCallback callback) {
        this.url = url;
        this.path = path;
        this.callback = callback;
    }

    public void start() {
        new Thread(() -> {
            boolean success = download();
            new Handler(Looper.getMainLooper()).post(() -> {
                // Checked on the main thread, where cancel() is called, so no callback follows it.
                if (cancelled) {
                    return;
                }
                if (success) {
                    callback.onSuccess(path);
                } else {
                    callback.onFailed();
                }
            });
        }).start();
    }

    public void cancel() {
        cancelled = true;
    }

    private boolean download() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            File file = new File(path);
            // Creates any missing parent folders. If that fails, opening the output stream throws,
            // and the download reports failure.
            file.getParentFile().mkdirs();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                // Checking the flag before each read lets cancel() end the copy within one 8 KB
                // chunk.
                while (!cancelled && (n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                connection.disconnect();
            }
            // A cancel that lands after the last chunk still makes the download count as failed.
            return !cancelled;
        } catch (IOException e) {
            // Timeouts, malformed URLs, HTTP error responses and file errors all end here as
            // failure.
            return false;
        }
    }
}
