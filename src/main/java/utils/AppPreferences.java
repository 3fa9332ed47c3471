/*
 * Singleton over the app-wide SharedPreferences file named app, holding one JSON string of free
 * store stickers. The file is looked up through the application context on every call, so the
 * instance keeps no state. Writes go through apply, which commits asynchronously.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalrazo.photogrid.photocollagemaker.PhotoCollageMakerApplication;

public class AppPreferences {
    private static final AppPreferences INSTANCE = new AppPreferences();

    public static AppPreferences getInstance() {
        return INSTANCE;
    }

    public String getFreeStoreStickers() {
        // Returns null until a value has been stored.
        return preferences().getString("free_store_stickers", null);
    }

    public void setFreeStoreStickers(String json) {
        preferences().edit().putString("free_store_stickers", json).apply();
    }

    private SharedPreferences preferences() {
        return PhotoCollageMakerApplication.getAppContext().getSharedPreferences("app", Context.MODE_PRIVATE);
    }
}
