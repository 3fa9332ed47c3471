/*
 * Fetches one JSON document from the store server and parses it with Gson into the requested type.
 * The path is appended to the configured base URL after a single slash. With no network, null is
 * posted to the callback and no thread starts. Otherwise a new thread makes the request, and any
 * exception is logged and becomes a null result delivered on the main thread.
 */
package utils;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.jalrazo.photogrid.photocollagemaker.PhotoCollageMakerApplication;
import com.jalrazo.photogrid.photocollagemaker.R;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Reads JSON from the store server named by the string resource store_base_url.
 */
public class StoreApi {

    public interface Callback<T> {
        /**
         * Runs on the main thread with null when there is no network or the fetch fails.
         */
        void onResult(T result);
    }

    public static String url(String path) {
        return PhotoCollageMakerApplication.getAppContext().getString(R.string.store_base_url) + "/" + path;
    }

    /**
     * Example: path "stickers" becomes base URL + "/stickers". An error HTTP status makes
     * getInputStream throw, so the callback gets null.
     */
    public static <T> void fetch(String path, Type type, Callback<T> callback) {
        Handler handler = new Handler(Looper.getMainLooper());
        if (!NetworkUtils.isNetworkAvailable()) {
            handler.post(() -> callback.onResult(null));
            return;
        }
        new Thread(() -> {
            T result = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url(path)).openConnection();
                try (Reader reader = new InputStreamReader(connection.getInputStream(), "UTF-8")) {
                    result = new Gson().fromJson(reader, type);
                } finally {
                    connection.disconnect();
                }
            } catch (Exception e) {
                ExceptionUtils.handle(e);
            }
            // The lambda below needs an effectively final copy of result.
            T loaded = result;
            handler.post(() -> callback.onResult(loaded));
        }).start();
    }
}
