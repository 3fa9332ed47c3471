package com.jalrazo.photogrid.photocollagemaker.store;

import static com.jalrazo.photogrid.photocollagemaker.store.StoreTests.count;
import static com.jalrazo.photogrid.photocollagemaker.store.StoreTests.tapFirst;
import static com.jalrazo.photogrid.photocollagemaker.store.StoreTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.jalrazo.photogrid.photocollagemaker.R;
import com.jalrazo.photogrid.photocollagemaker.store.bean.StoreBackground;
import com.jalrazo.photogrid.photocollagemaker.store.bean.StoreSticker;
import com.jalrazo.photogrid.photocollagemaker.store.presenter.StoreFramePresenter;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

import appevents.HomeEvent;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StoreActivityTest {

    @BeforeClass
    public static void server() {
        store.StoreServer.start();
    }

    private static int tint(View tab) {
        return ((ImageView) tab).getImageTintList().getColorForState(tab.getDrawableState(), 0);
    }

    @Test
    public void tabsFollowThePageAndBackOrHomeCloses() {
        StoreActivity activity = Robolectric.buildActivity(StoreActivity.class).setup().get();
        SmartTabLayout tabs = activity.findViewById(R.id.tab_layout);
        TextView title = activity.findViewById(R.id.title_view);
        assertEquals(4, ((ViewPager) activity.findViewById(R.id.view_pager)).getAdapter().getCount());
        assertEquals("Stickers", title.getText().toString());
        tabs.getTabAt(2).performClick();
        assertEquals("Frames", title.getText().toString());
        int accent = activity.getColor(R.color.text_color_select);
        assertEquals(accent, tint(tabs.getTabAt(2)));
        assertTrue(tint(tabs.getTabAt(0)) != accent);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ad_wrapper).getVisibility());
        activity.findViewById(R.id.back_view).performClick();
        assertTrue(activity.isFinishing());

        activity = Robolectric.buildActivity(StoreActivity.class).setup().get();
        new HomeEvent().post();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tabsListTheServedPacksAndRowsOpenTheirDetails() {
        StoreActivity activity = Robolectric.buildActivity(StoreActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(1, false);
        assertTrue(waitFor(() -> count(activity, R.id.rv_store_sticker) == 3 && count(activity, R.id.store_background_recycler_view) == 3
                && count(activity, R.id.store_frame_recycler_view) == 3 && count(activity, R.id.rv_store_templates) == 3));

        assertEquals("Hearts", tapFirst(activity, R.id.rv_store_sticker));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(StoreStickerDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("s1", ((StoreSticker) intent.getSerializableExtra("STORE_STICKER")).getId());
        assertEquals("Pastel", tapFirst(activity, R.id.store_background_recycler_view));
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(StoreBackgroundDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("b1", ((StoreBackground) intent.getSerializableExtra("STORE_BACKGROUND")).getId());
    }

    @Test
    public void releasedTabPresenterShowsNothing() {
        List<Object> shown = new ArrayList<>();
        new StoreFramePresenter(shown::add).release();
        new StoreFramePresenter(shown::add);
        waitFor(() -> shown.size() > 1);
        assertEquals(1, shown.size());
    }
}
