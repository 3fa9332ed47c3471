/*
 * Robolectric tests for the store screens and for the way a pick reaches the editor.
 * StoreServer.start and stop decide whether the store's requests can be answered, which is how the
 * tests reach the loaded, empty, error and retry states. Loads finish off the main thread, so the
 * tests poll with waitFor rather than idling once. The test object listens on EventBus for every
 * BusEvent and records it, which lets a test check what a tap posted. The next helper rebuilds the
 * activity that a tap started, so a test can follow the flow from the editor to a store, then to
 * its details, and back to the stage.
 */
package com.jalrazo.photogrid.photocollagemaker.store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.jalrazo.photogrid.photocollagemaker.R;
import com.jalrazo.photogrid.photocollagemaker.freestyle.FreestyleActivity;
import com.jalrazo.photogrid.photocollagemaker.store.bean.StoreBackground;
import com.jalrazo.photogrid.photocollagemaker.store.bean.StoreBackgroundDetails;
import com.jalrazo.photogrid.photocollagemaker.store.bean.StoreSticker;
import com.jalrazo.photogrid.photocollagemaker.store.presenter.StoreFramePresenter;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import appevents.HomeEvent;
import bus.BusEvent;
import collage.CollageConfig;
import events.StoreStickerSelectedEvent;
import events.StoreTemplateSelectedEvent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import store.StoreServer;
import storeevent.UseStoreBackgroundEvent;
import storeevent.UseStoreFrameEvent;
import utils.StoreApi;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {
    /**
     * Events are kept in delivery order. The tapped-items test reads indexes 0 to 3, one for each
     * pick.
     */
    private final List<BusEvent> events = new ArrayList<>();
    /**
     * Kept only so tearDown can pause, stop and destroy the editor. It stays null in tests that
     * never build one.
     */
    private ActivityController<FreestyleActivity> editor;

    @Before
    public void setUp() {
        // The server is started before any screen is built so that first loads succeed. Tests that
        // need an outage stop it themselves.
        StoreServer.start();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        if (editor != null) {
            editor.pause().stop().destroy();
        }
    }

    @Subscribe
    public void onEvent(BusEvent event) {
        events.add(event);
    }

    // Small looper steps: an indeterminate progress bar makes idle() spin.
    private static boolean waitFor(BooleanSupplier done) {
        // Each round gives the looper 10 ms of fake time and background threads 10 ms of real
        // time. At most 150 rounds means a limit of about 1.5 s. The final check is returned so
        // callers can assert on it, or ignore it when they expect nothing to change.
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            LockSupport.parkNanos(10_000_000L);
        }
        return done.getAsBoolean();
    }

    private static int count(Activity activity, int listId) {
        // Counts what the adapter holds, not the rows laid out on screen.
        return ((RecyclerView) activity.findViewById(listId)).getAdapter().getItemCount();
    }

    private static boolean says(Activity activity, int textId, int messageId) {
        // Compares the shown text with the string resource, so the check follows the current
        // locale's wording.
        return ((TextView) activity.findViewById(textId)).getText().toString().equals(activity.getString(messageId));
    }

    // Returns the name the tapped row shows.
    private static String tapFirst(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        // Waits until the list has laid out at least one row, since data arrives asynchronously.
        waitFor(() -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        return ((TextView) list.getChildAt(0).findViewById(R.id.name_view)).getText().toString();
    }

    private static ActivityController<StoreStickerDetailsActivity> stickers(String id) {
        // The JSON uses unquoted names and values, which Gson reads leniently, so ids such as s1
        // become strings. The controller is returned before setup so that a test can finish the
        // activity first.
        return Robolectric.buildActivity(StoreStickerDetailsActivity.class, new Intent().putExtra("STORE_STICKER",
                new Gson().fromJson("{id:" + id + ",spanCount:4}", StoreSticker.class)));
    }

    private static StoreBackgroundDetailsActivity backgrounds(String id) {
        // Unlike stickers, this returns an activity that is already set up.
        return Robolectric.buildActivity(StoreBackgroundDetailsActivity.class, new Intent().putExtra("STORE_BACKGROUND",
                new Gson().fromJson("{id:" + id + "}", StoreBackground.class))).setup().get();
    }

    private static <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    private static int tint(View tab) {
        // Resolves the tab's tint for its current drawable state. It falls back to 0 if the list
        // has no colour for that state.
        return ((ImageView) tab).getImageTintList().getColorForState(tab.getDrawableState(), 0);
    }

    @Test
    public void tabsFollowThePageAndBackOrHomeCloses() {
        StoreActivity activity = open(StoreActivity.class);
        SmartTabLayout tabs = activity.findViewById(R.id.tab_layout);
        TextView title = activity.findViewById(R.id.title_view);
        // The first page is the stickers page. Tapping tab 2 turns the title to Frames and gives
        // that tab the selected colour, while tab 3 stays in a different colour.
        assertEquals("Stickers", title.getText().toString());
        tabs.getTabAt(2).performClick();
        assertEquals("Frames", title.getText().toString());
        assertEquals(activity.getColor(R.color.text_color_select), tint(tabs.getTabAt(2)));
        assertNotEquals(tint(tabs.getTabAt(2)), tint(tabs.getTabAt(3)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ad_wrapper).getVisibility());
        activity.findViewById(R.id.back_view).performClick();
        assertTrue(activity.isFinishing());
        activity = open(StoreActivity.class);
        // A second store instance checks that a HomeEvent alone also closes the screen.
        new HomeEvent().post();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tabsListTheServedPacksAndRowsOpenTheirDetails() {
        StoreActivity activity = open(StoreActivity.class);
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(1, false);
        assertTrue(waitFor(() -> count(activity, R.id.rv_store_sticker) == 3 && count(activity, R.id.store_background_recycler_view) == 3
                && count(activity, R.id.store_frame_recycler_view) == 3 && count(activity, R.id.rv_store_templates) == 3));
        assertEquals("Hearts", tapFirst(activity, R.id.rv_store_sticker));
        // The started intent carries the tapped bean, so its id shows which pack the details
        // screen will load.
        assertEquals("s1", ((StoreSticker) shadowOf(activity).getNextStartedActivity().getSerializableExtra("STORE_STICKER")).getId());
        assertEquals("Pastel", tapFirst(activity, R.id.store_background_recycler_view));
        assertEquals("b1", ((StoreBackground) shadowOf(activity).getNextStartedActivity().getSerializableExtra("STORE_BACKGROUND")).getId());
    }

    @Test
    public void releasedTabPresenterShowsNothing() {
        List<Object> shown = new ArrayList<>();
        // The first presenter is released straight after it is made, and the second one is left to
        // load.
        new StoreFramePresenter(shown::add).release();
        new StoreFramePresenter(shown::add);
        waitFor(() -> shown.size() > 1);
        // waitFor runs out its whole time here, because the list never passes one entry, so the
        // single entry can only be the unreleased presenter's result.
        assertEquals(1, shown.size());
    }

    @Test
    public void stickerPackShowsInItsSpanGridAndBackCloses() {
        StoreStickerDetailsActivity activity = stickers("s1").setup().get();
        // The grid takes its span count from the bean's spanCount of 4.
        assertEquals(4, ((GridLayoutManager) ((RecyclerView) activity.findViewById(R.id.rv_store_sticker_details)).getLayoutManager()).getSpanCount());
        assertTrue(waitFor(() -> count(activity, R.id.rv_store_sticker_details) == 3));
        activity.findViewById(R.id.view_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backgroundPackShowsAndBackCloses() {
        StoreBackgroundDetailsActivity activity = backgrounds("b1");
        assertTrue(waitFor(() -> count(activity, R.id.store_background_details_recycler_view) == 3));
        activity.findViewById(R.id.back_view).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyPacksShowTheEmptyState() {
        StoreStickerDetailsActivity stickers = stickers("empty").setup().get();
        // b3 is a pack the server lists with no items, as is the sticker id empty.
        StoreBackgroundDetailsActivity backgrounds = backgrounds("b3");
        assertTrue(waitFor(() -> says(stickers, R.id.tv_retry_msg, R.string.empty_fetched_data_message)
                && says(backgrounds, R.id.empty_text_view, R.string.nothing_here)));
    }

    @Test
    public void serverDownShowsRetryThatLoadsAgain() {
        // Stopping the server before both screens load makes their first fetches fail, each with
        // its own message.
        StoreServer.stop();
        StoreStickerDetailsActivity stickers = stickers("s2").setup().get();
        StoreBackgroundDetailsActivity backgrounds = backgrounds("b2");
        assertTrue(waitFor(() -> says(stickers, R.id.tv_retry_msg, R.string.error_loading_details_message)
                && says(backgrounds, R.id.empty_text_view, R.string.no_internet)));
        StoreServer.start();
        stickers.findViewById(R.id.ll_retry).performClick();
        // A retry tap shows the progress bar again at once, before any result comes back.
        assertEquals(View.VISIBLE, stickers.findViewById(R.id.cpb_store_sticker_details).getVisibility());
        backgrounds.findViewById(R.id.retry_layout).performClick();
        // After the restart, b2 yields two backgrounds, not three.
        assertTrue(waitFor(() -> count(stickers, R.id.rv_store_sticker_details) == 3
                && count(backgrounds, R.id.store_background_details_recycler_view) == 2));
    }

    @Test
    public void finishingScreenTakesNoResult() {
        ActivityController<StoreStickerDetailsActivity> controller = stickers("s3");
        // The activity is finished before setup, so its load completes for a finishing screen.
        // waitFor runs out, and the list must still be empty.
        controller.get().finish();
        controller.setup();
        waitFor(() -> count(controller.get(), R.id.rv_store_sticker_details) > 0);
        assertEquals(0, count(controller.get(), R.id.rv_store_sticker_details));
    }

    @Test
    public void tappedItemsPostTheirUseEventAndCloseTheStores() {
        // The list screen is left open underneath, to check that a pick made in the details screen
        // closes it as well.
        Activity store = open(StoreStickerActivity.class);
        Activity details = stickers("s1").setup().get();
        tapFirst(details, R.id.rv_store_sticker_details);
        // Each pick adds one event in order, so indexes 0 to 3 match the sticker, background,
        // frame and template taps below.
        assertEquals("Heart 1", ((StoreStickerSelectedEvent) events.get(0)).getSticker().getName());
        assertTrue(details.isFinishing() && store.isFinishing());
        store = open(StoreBackgroundActivity.class);
        details = backgrounds("b1");
        tapFirst(details, R.id.store_background_details_recycler_view);
        assertEquals("Pink", ((UseStoreBackgroundEvent) events.get(1)).getBackground().getName());
        assertTrue(details.isFinishing() && store.isFinishing());
        store = open(StoreFrameActivity.class);
        tapFirst(store, R.id.store_frame_recycler_view);
        assertEquals("Wood", ((UseStoreFrameEvent) events.get(2)).getFrame().getName());
        assertTrue(store.isFinishing());
        store = open(StoreTemplatesActivity.class);
        tapFirst(store, R.id.rv_store_templates);
        assertEquals("Grid", ((StoreTemplateSelectedEvent) events.get(3)).getTemplate().getName());
        assertTrue(store.isFinishing());
    }

    // Builds the screen that the last tap in the given one started.
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails early if the tap started some other screen. Building from the same intent keeps
        // its extras.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private FreestyleActivity editor() {
        // Stored in the field so tearDown can take the editor through pause, stop and destroy.
        editor = Robolectric.buildActivity(FreestyleActivity.class).setup();
        return editor.get();
    }

    @Test
    public void backgroundPickedInTheStoreShowsOnTheStage() throws Exception {
        FreestyleActivity editor = editor();
        editor.findViewById(R.id.tool_backgrounds).performClick();
        // Follows the real path: the editor tool starts the store, a row starts the details
        // screen, and the pick goes back to the editor over the bus.
        Activity store = next(editor, StoreBackgroundActivity.class);
        tapFirst(store, R.id.store_background_recycler_view);
        Activity details = next(store, StoreBackgroundDetailsActivity.class);
        tapFirst(details, R.id.store_background_details_recycler_view);
        View background = editor.findViewById(R.id.background_image);
        assertTrue(waitFor(() -> background.getBackground() instanceof BitmapDrawable));
        // Legacy graphics keep the size of a decoded image, not its pixels.
        assertEquals(64, ((BitmapDrawable) background.getBackground()).getBitmap().getWidth());
        // The texture file the editor keeps in CollageConfig must be byte for byte what the server
        // serves for that image.
        assertArrayEquals(new URL(StoreApi.url("backgrounds/b1/1.png")).openStream().readAllBytes(),
                Files.readAllBytes(Paths.get(CollageConfig.getInstance().getTexturePath())));
        assertTrue(details.isFinishing() && store.isFinishing());
    }

    @Test
    public void framePickedInTheStoreCoversTheStage() {
        FreestyleActivity editor = editor();
        editor.findViewById(R.id.tool_frames).performClick();
        Activity store = next(editor, StoreFrameActivity.class);
        tapFirst(store, R.id.store_frame_recycler_view);
        ImageView cover = editor.findViewById(R.id.cover_image);
        assertTrue(waitFor(() -> cover.getDrawable() != null));
        assertTrue(store.isFinishing());
    }

    @Test
    public void failedBackgroundDownloadKeepsTheBackground() {
        FreestyleActivity editor = editor();
        StoreServer.stop();
        // With the server down, a use event that carries only a thumbnail URL makes the editor's
        // download fail.
        new UseStoreBackgroundEvent(new Gson().fromJson("{thumbnailUrl:'" + StoreApi.url("backgrounds/b1/1.png") + "'}", StoreBackgroundDetails.class)).post();
        assertTrue(waitFor(() -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals(editor.getString(R.string.download_failed), ShadowToast.getTextOfLatestToast());
        // The failed download leaves the stage's plain white background in place.
        assertEquals(Color.WHITE, ((ColorDrawable) editor.findViewById(R.id.background_image).getBackground()).getColor());
    }

    @Test
    public void storeDataServesEveryListedImage() throws Exception {
        // Walks each store listing and every details listing the server offers.
        for (String path : "stickers backgrounds frames templates stickers/s1/details stickers/s2/details stickers/s3/details backgrounds/b1/details backgrounds/b2/details".split(" ")) {
            for (Map<?, ?> item : new Gson().fromJson(new InputStreamReader(new URL(StoreApi.url(path + ".json")).openStream()), Map[].class)) {
                try (InputStream in = new URL((String) item.get("thumbnailUrl")).openStream()) {
                    // Byte 1 of a PNG file is P from its signature, so each thumbnail link must
                    // serve a PNG image.
                    assertEquals('P', in.readAllBytes()[1]);
                }
            }
        }
    }
}
