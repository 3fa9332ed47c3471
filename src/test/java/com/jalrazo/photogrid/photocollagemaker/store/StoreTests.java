package com.jalrazo.photogrid.photocollagemaker.store;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.jalrazo.photogrid.photocollagemaker.R;
import com.jalrazo.photogrid.photocollagemaker.store.bean.StoreBackground;
import com.jalrazo.photogrid.photocollagemaker.store.bean.StoreSticker;

import java.time.Duration;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

// Steps the main looper in small slices (an indeterminate progress bar makes idle() spin) while fetches run.
final class StoreTests {

    static boolean waitFor(BooleanSupplier done) {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            LockSupport.parkNanos(10_000_000L);
        }
        return done.getAsBoolean();
    }

    static int count(Activity activity, int listId) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) activity.findViewById(listId)).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    // Returns the name the tapped row shows.
    static String tapFirst(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        waitFor(() -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        return ((TextView) list.getChildAt(0).findViewById(R.id.name_view)).getText().toString();
    }

    static StoreStickerDetailsActivity stickerPack(String id, boolean finished) {
        StoreSticker pack = new Gson().fromJson("{id:" + id + ",spanCount:4}", StoreSticker.class);
        return start(StoreStickerDetailsActivity.class, new Intent().putExtra("STORE_STICKER", pack), finished);
    }

    static StoreBackgroundDetailsActivity backgroundPack(String id) {
        StoreBackground pack = new Gson().fromJson("{id:" + id + "}", StoreBackground.class);
        return start(StoreBackgroundDetailsActivity.class, new Intent().putExtra("STORE_BACKGROUND", pack), false);
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent, boolean finished) {
        org.robolectric.android.controller.ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        if (finished) {
            controller.get().finish();
        }
        return controller.setup().get();
    }
}
