package com.jalrazo.photogrid.photocollagemaker.store;

import static com.jalrazo.photogrid.photocollagemaker.store.StoreTests.backgroundPack;
import static com.jalrazo.photogrid.photocollagemaker.store.StoreTests.stickerPack;
import static com.jalrazo.photogrid.photocollagemaker.store.StoreTests.tapFirst;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.jalrazo.photogrid.photocollagemaker.R;

import java.util.ArrayList;
import java.util.List;

import bus.BusEvent;
import events.StoreStickerSelectedEvent;
import events.StoreTemplateSelectedEvent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import storeevent.UseStoreBackgroundEvent;
import storeevent.UseStoreFrameEvent;

@RunWith(RobolectricTestRunner.class)
public class StoreUseTest {
    private final List<BusEvent> events = new ArrayList<>();

    @Subscribe
    public void onEvent(BusEvent event) {
        events.add(event);
    }

    private static Activity open(Class<? extends Activity> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    @Test
    public void tappedItemsPostTheirUseEventAndCloseTheStores() {
        store.StoreServer.start();
        EventBus.getDefault().register(this);
        try {
            Activity stickerStore = open(StoreStickerActivity.class);
            Activity details = stickerPack("s1", false);
            assertEquals("Heart 1", tapFirst(details, R.id.rv_store_sticker_details));
            assertEquals("Heart 1", ((StoreStickerSelectedEvent) events.get(0)).getSticker().getName());
            assertTrue(details.isFinishing() && stickerStore.isFinishing());

            Activity backgroundStore = open(StoreBackgroundActivity.class);
            details = backgroundPack("b1");
            tapFirst(details, R.id.store_background_details_recycler_view);
            assertEquals("Pink", ((UseStoreBackgroundEvent) events.get(1)).getBackground().getName());
            assertTrue(details.isFinishing() && backgroundStore.isFinishing());

            Activity frameStore = open(StoreFrameActivity.class);
            tapFirst(frameStore, R.id.store_frame_recycler_view);
            assertEquals("Wood", ((UseStoreFrameEvent) events.get(2)).getFrame().getName());
            assertTrue(frameStore.isFinishing());

            Activity templateStore = open(StoreTemplatesActivity.class);
            tapFirst(templateStore, R.id.rv_store_templates);
            assertEquals("Grid", ((StoreTemplateSelectedEvent) events.get(3)).getTemplate().getName());
            assertTrue(templateStore.isFinishing());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
