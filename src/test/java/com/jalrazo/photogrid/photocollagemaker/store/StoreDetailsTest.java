package com.jalrazo.photogrid.photocollagemaker.store;

import static com.jalrazo.photogrid.photocollagemaker.store.StoreTests.backgroundPack;
import static com.jalrazo.photogrid.photocollagemaker.store.StoreTests.count;
import static com.jalrazo.photogrid.photocollagemaker.store.StoreTests.stickerPack;
import static com.jalrazo.photogrid.photocollagemaker.store.StoreTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrazo.photogrid.photocollagemaker.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import store.StoreServer;

@RunWith(RobolectricTestRunner.class)
public class StoreDetailsTest {

    @BeforeClass
    public static void server() {
        StoreServer.start();
    }

    private static boolean says(Activity activity, int textId, int messageId) {
        return ((TextView) activity.findViewById(textId)).getText().toString().equals(activity.getString(messageId));
    }

    @Test
    public void stickerPackShowsInItsSpanGridAndBackCloses() {
        StoreStickerDetailsActivity activity = stickerPack("s1", false);
        RecyclerView grid = activity.findViewById(R.id.rv_store_sticker_details);
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertTrue(waitFor(() -> count(activity, R.id.rv_store_sticker_details) == 3));
        assertEquals(View.VISIBLE, grid.getVisibility());
        activity.findViewById(R.id.view_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backgroundPackShowsAndBackCloses() {
        StoreBackgroundDetailsActivity activity = backgroundPack("b1");
        assertTrue(waitFor(() -> count(activity, R.id.store_background_details_recycler_view) == 3));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.store_background_details_recycler_view).getVisibility());
        activity.findViewById(R.id.back_view).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyPacksShowTheEmptyState() {
        StoreStickerDetailsActivity stickers = stickerPack("empty", false);
        assertTrue(waitFor(() -> says(stickers, R.id.tv_retry_msg, R.string.empty_fetched_data_message)));
        assertEquals(View.INVISIBLE, stickers.findViewById(R.id.rv_store_sticker_details).getVisibility());
        StoreBackgroundDetailsActivity backgrounds = backgroundPack("b3");
        assertTrue(waitFor(() -> says(backgrounds, R.id.empty_text_view, R.string.nothing_here)));
        assertEquals(View.INVISIBLE, backgrounds.findViewById(R.id.progress_bar).getVisibility());
    }

    @Test
    public void serverDownShowsRetryThatLoadsAgain() {
        StoreServer.stop();
        StoreStickerDetailsActivity stickers;
        StoreBackgroundDetailsActivity backgrounds;
        try {
            stickers = stickerPack("s2", false);
            backgrounds = backgroundPack("b2");
            assertTrue(waitFor(() -> says(stickers, R.id.tv_retry_msg, R.string.error_loading_details_message)
                    && says(backgrounds, R.id.empty_text_view, R.string.no_internet)));
        } finally {
            StoreServer.start();
        }
        stickers.findViewById(R.id.ll_retry).performClick();
        assertEquals(View.VISIBLE, stickers.findViewById(R.id.cpb_store_sticker_details).getVisibility());
        backgrounds.findViewById(R.id.retry_layout).performClick();
        assertTrue(waitFor(() -> count(stickers, R.id.rv_store_sticker_details) == 3
                && count(backgrounds, R.id.store_background_details_recycler_view) == 2));
    }

    @Test
    public void finishingScreenTakesNoResult() {
        StoreStickerDetailsActivity activity = stickerPack("s3", true);
        waitFor(() -> count(activity, R.id.rv_store_sticker_details) > 0);
        assertEquals(0, count(activity, R.id.rv_store_sticker_details));
    }
}
