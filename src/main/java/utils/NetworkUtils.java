/*
 * Reports whether the connectivity service has an active network that is connected; with no active
 * network it returns false. StoreApi checks it before each fetch.
 */
package utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jalrazo.photogrid.photocollagemaker.PhotoCollageMakerApplication;

public class NetworkUtils {

    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) PhotoCollageMakerApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
