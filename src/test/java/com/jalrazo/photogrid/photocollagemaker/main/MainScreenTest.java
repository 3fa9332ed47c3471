/*
 * Drives MainActivity end to end under Robolectric. launch starts StoreServer, builds the activity
 * and waits until the master list adapter reaches an expected row count; tests then read packs and
 * row views by adapter position. Free-use grants are seeded as JSON in AppPreferences before
 * launch, and sticker folders by onDisk. waitFor alternates main-looper idling with real sleeps,
 * while unzipStarted steps the looper one task at a time so a background result stays queued.
 * Started screens are popped from the shadow activity's queue through next, assertStarted and
 * assertPicking.
 */
package com.jalrazo.photogrid.photocollagemaker.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.jalrazo.photogrid.photocollagemaker.R;
import com.jalrazo.photogrid.photocollagemaker.common.view.ExitAppDialog;
import com.jalrazo.photogrid.photocollagemaker.common.view.LoadingDialog;
import com.jalrazo.photogrid.photocollagemaker.main.adapter.MasterListAdapter;
import com.jalrazo.photogrid.photocollagemaker.main.bean.Header;
import com.jalrazo.photogrid.photocollagemaker.main.bean.More;
import com.jalrazo.photogrid.photocollagemaker.pickphotos.PickPhotosActivity;
import com.jalrazo.photogrid.photocollagemaker.store.StoreActivity;
import com.jalrazo.photogrid.photocollagemaker.store.StoreStickerActivity;
import com.jalrazo.photogrid.photocollagemaker.store.StoreStickerDetailsActivity;
import com.jalrazo.photogrid.photocollagemaker.store.bean.StoreSticker;

import collage.CollageConfig;
import language.ChangeLanguageEvent;
import paths.StickerPathUtils;
import sticker.StickerSelection;
import store.StoreServer;
import utils.AppPreferences;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

// Tall screen, so that every row of the list is laid out.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MainScreenTest {
    /**
     * One hour (3,600,000 ms) past class load, so an expiry of LATER stays in the future for the
     * run, while an expiry of 1 is long past.
     */
    private static final long LATER = System.currentTimeMillis() + 3600000;
    /**
     * Kept so tests can drive pause, resume, stop and destroy after launch.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private MasterListAdapter adapter;

    @Test
    public void startShowsTitleListAndBanner() throws Exception {
        // Five rows: the header at 0, packs s1 to s3 at 1 to 3, and the More row at 4.
        launch(5);
        assertEquals(str(R.string.app_name), text(activity.findViewById(R.id.tv_title)));
        assertEquals(str(R.string.main_subtitle), text(activity.findViewById(R.id.tv_subtitle)));
        assertTrue(adapter.getMaster(0) instanceof Header && pack(3).getId().equals("s3") && adapter.getMaster(4) instanceof More);
        assertEquals(View.VISIBLE, row(1, R.id.price_view).getVisibility());
        waitFor(() -> ((ImageView) row(1, R.id.image_view)).getDrawable() != null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ad_placeholder).getVisibility());
    }

    @Test
    public void offlineListHasNoPacks() throws Exception {
        // With no active network, only the header and the More row remain.
        offline();
        launch(2);
        assertTrue(adapter.getMaster(1) instanceof More);
    }

    @Test
    public void drawerBackHelpAndShare() throws Exception {
        launch(5);
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        activity.findViewById(R.id.iv_menu).performClick();
        animate();
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        // The first back press only closes the open drawer; a second back with the drawer shut
        // shows the exit dialog.
        activity.getOnBackPressedDispatcher().onBackPressed();
        animate();
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ExitAppDialog);
        activity.findViewById(R.id.iv_help).performClick();
        assertEquals(str(R.string.main_help), text(ShadowDialog.getLatestDialog().findViewById(R.id.message)));
        activity.findViewById(R.id.iv_share).performClick();
        // The started intent wraps the send intent in EXTRA_INTENT, as a chooser does.
        Intent send = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getAction().equals(Intent.ACTION_SEND) && send.getStringExtra(Intent.EXTRA_TEXT).contains(activity.getPackageName()));
        // Back is pressed before any animation frame, so a drawer that is still opening must also
        // close on back.
        activity.findViewById(R.id.iv_menu).performClick();
        activity.getOnBackPressedDispatcher().onBackPressed();
        animate();
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ExitAppDialog);
    }

    @Test
    public void exitConfirmFinishes() throws Exception {
        launch(5);
        activity.getOnBackPressedDispatcher().onBackPressed();
        confirm();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backClosesSwipedDrawer() throws Exception {
        launch(5);
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Opened directly, as a swipe would, not through the menu button.
        drawer.openDrawer(Gravity.START);
        animate();
        activity.getOnBackPressedDispatcher().onBackPressed();
        animate();
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        // Null shows that back closed the drawer without also asking to exit.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void rightToLeftLocaleTurnsLayout() throws Exception {
        launch(5);
        RuntimeEnvironment.setQualifiers("ar");
        // The application is told of the Arabic configuration, and the already-built views must
        // switch to right-to-left.
        RuntimeEnvironment.getApplication().onConfigurationChanged(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        assertEquals(View.LAYOUT_DIRECTION_RTL, activity.findViewById(R.id.tv_title).getLayoutDirection());
    }

    @Test
    public void entriesOpenTheirScreens() throws Exception {
        launch(5);
        click(0, R.id.first_category_layout);
        // Without the media permission, the first entry starts only the permission request, and
        // the following null shows the picker was not opened as well.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, next().getAction());
        assertNull(next());
        grant();
        // The granted result, under request code 102, then opens the picker in mode 0 with no
        // pack.
        activity.onRequestPermissionsResult(102, null, new int[]{PackageManager.PERMISSION_GRANTED});
        assertPicking(0, null);
        click(0, R.id.second_category_layout);
        assertPicking(1, null);
        click(0, R.id.third_category_layout);
        assertPicking(2, null);
        click(0, R.id.store_layout);
        assertStarted(StoreActivity.class);
        // The More row at position 4 opens the same store screen as the store entry.
        click(4, R.id.more_view);
        assertStarted(StoreActivity.class);
        click(0, R.id.search_layout);
        assertStarted(StoreStickerActivity.class);
        click(2, R.id.root_view);
        // The tapped pack 2 is handed over as the STORE_STICKER extra.
        assertEquals(pack(2), assertStarted(StoreStickerDetailsActivity.class).getSerializableExtra("STORE_STICKER"));
    }

    @Test
    public void rewardedAdUnlocksForSevenDays() throws Exception {
        grant();
        launch(5);
        click(1, R.id.free_use_view);
        confirm();
        // Confirming the free-use dialog replaces it with a showing LoadingDialog while the
        // rewarded flow runs.
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog && ShadowDialog.getLatestDialog().isShowing());
        // Taken right after confirming, so the saved expiry minus now should be close to seven
        // days.
        long now = System.currentTimeMillis();
        waitFor(() -> pack(1).getStatus() == 2);
        assertTrue(pack(1).isUnlocked() && new File(pack(1).getLocalPath(), "1.png").exists());
        StoreSticker saved = new Gson().fromJson(AppPreferences.getInstance().getFreeStoreStickers(), StoreSticker[].class)[0];
        assertEquals("s1", saved.getId());
        // 7 × 24 × 3,600,000 = 604,800,000 ms, seven days, with 60,000 ms (one minute) of slack.
        assertEquals(7 * 24 * 3600000L, saved.getFreeUseExpireTime() - now, 60000);
        click(2, R.id.free_use_view);
        confirm();
        // Cancelling the loading dialog abandons the second unlock; waitFor(() -> true) only
        // drains the looper so that any late result would have landed.
        ShadowDialog.getLatestDialog().cancel();
        waitFor(() -> true);
        assertFalse(pack(2).isUnlocked() || pack(2).getStatus() != 1);
    }

    @Test
    public void freeUseExpiresAndDiskMarksDownloaded() throws Exception {
        // s1 expires in an hour and s2 has already expired; s3 has files on disk but no grant.
        freeUse("s1", LATER, "s2", 1);
        File s3 = onDisk("s3");
        launch(5);
        assertTrue(pack(1).isUnlocked() && !pack(2).isUnlocked());
        // A pack whose sticker folder already holds files takes that folder as its local path and
        // status 2 without downloading.
        assertEquals(s3.getPath(), pack(3).getLocalPath());
        assertEquals(2, pack(3).getStatus());
        freeUse("s1", 1);
        // The grants are reread on resume, so the expired s1 must relock pack 1 without a
        // relaunch.
        controller.pause().resume();
        assertFalse(pack(1).isUnlocked());
    }

    @Test
    public void unlockedPackDownloadsOneAtATime() throws Exception {
        grant();
        // All three packs are unlocked and s3 is already on disk, so tapping pack 3 goes straight
        // to the picker.
        freeUse("s1", LATER, "s2", LATER, "s3", LATER);
        onDisk("s3");
        launch(5);
        click(3, R.id.free_use_view);
        assertPicking(1, "s3");
        // Both views are fetched before either tap because row idles the looper, which would let
        // the first download's result through between the taps.
        View second = row(2, R.id.free_use_view);
        View first = row(1, R.id.free_use_view);
        // The second pack's tap cancels the first download before its result reaches the main thread.
        first.performClick();
        second.performClick();
        assertEquals(1, pack(1).getStatus());
        // The first pack's tap cancels the second while it unzips.
        unzipStarted("s2");
        first.performClick();
        assertEquals(1, pack(2).getStatus());
        // Only s1 is still downloading; it must finish, open the picker with s1 and point at its
        // sticker folder.
        waitFor(() -> pack(1).getStatus() == 2);
        assertPicking(1, "s1");
        assertEquals(StickerPathUtils.getStickerDir("s1"), pack(1).getLocalPath());
    }

    @Test
    public void failedDownloadResetsAndOfflineAdSaysNetError() throws Exception {
        grant();
        freeUse("s1", LATER);
        launch(5);
        // With StoreServer stopped the unlocked pack's download fails; finally restarts the server
        // even if the wait fails.
        StoreServer.stop();
        try {
            click(1, R.id.free_use_view);
            waitFor(() -> pack(1).getStatus() == 1);
        } finally {
            StoreServer.start();
        }
        assertEquals(str(R.string.download_failed), ShadowToast.getTextOfLatestToast());
        offline();
        // Offline, confirming free use of the locked pack 2 ends with the net_error toast.
        click(2, R.id.free_use_view);
        confirm();
        assertEquals(str(R.string.net_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void languageRefreshesAndDestroyDropsAd() throws Exception {
        grant();
        launch(5);
        TextView title = activity.findViewById(R.id.tv_title);
        // Blanking the title first proves the language event rewrites it, synchronously, since the
        // looper is not run before the check.
        title.setText("");
        new ChangeLanguageEvent().post();
        assertEquals(str(R.string.app_name), text(title));
        click(1, R.id.free_use_view);
        confirm();
        // Destroying the activity while the rewarded flow is pending must drop it: pack 1 stays
        // locked and no grant is saved.
        controller.pause().stop().destroy();
        waitFor(() -> true);
        assertFalse(pack(1).isUnlocked());
        assertNull(AppPreferences.getInstance().getFreeStoreStickers());
    }

    private void launch(int rows) throws Exception {
        StoreServer.start();
        // Started after StoreServer, so the list fetch that setup begins can complete.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        adapter = (MasterListAdapter) ((RecyclerView) activity.findViewById(R.id.rv_master_list)).getAdapter();
        // A row count that never appears fails through waitFor's final assertion.
        waitFor(() -> adapter.getItemCount() == rows);
    }

    private StoreSticker pack(int position) {
        // Valid only for pack rows; the header or More row would throw ClassCastException.
        return (StoreSticker) adapter.getMaster(position);
    }

    private View row(int position, int id) {
        // Advancing 20 ms lets pending layout bind rows; an unbound position yields a null holder
        // and this line throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        RecyclerView list = activity.findViewById(R.id.rv_master_list);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private void click(int position, int id) {
        row(position, id).performClick();
    }

    private String str(int id) {
        return activity.getString(id);
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    private static void confirm() {
        // Clicks confirm in whichever dialog was shown last, so it must follow the action that
        // opened it.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
    }

    private static void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
    }

    private static void offline() {
        // A null active network is how these tests go offline.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    // Saves ids and expiry times as MasterListAdapter does.
    private static void freeUse(Object... idsAndExpiries) {
        // Each id and expiry pair is added after a comma, which substring(1) strips: freeUse("s1",
        // 1) gives [{"id":"s1","freeUseExpireTime":1}]. At least one pair is needed, as
        // substring(1) of an empty string throws, and arguments must come in pairs.
        String json = "";
        for (int i = 0; i < idsAndExpiries.length; i += 2) {
            json += ",{\"id\":\"" + idsAndExpiries[i] + "\",\"freeUseExpireTime\":" + idsAndExpiries[i + 1] + "}";
        }
        AppPreferences.getInstance().setFreeStoreStickers("[" + json.substring(1) + "]");
    }

    private static File onDisk(String id) throws Exception {
        // Creates an empty 1.png in the pack's sticker folder and returns the folder, not the
        // file.
        File file = new File(StickerPathUtils.getStickerFile(id, "1.png"));
        file.getParentFile().mkdirs();
        file.createNewFile();
        return file.getParentFile();
    }

    private Intent next() {
        // Pops the next started intent, or null when none is left, so each call consumes one.
        return shadowOf(activity).getNextStartedActivity();
    }

    private Intent assertStarted(Class<?> screen) {
        Intent intent = next();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private void assertPicking(int mode, String packId) {
        assertStarted(PickPhotosActivity.class);
        // Mode comes from the CollageConfig singleton and the pack from StickerSelection; a null
        // packId means no pack is selected.
        assertEquals(mode, CollageConfig.getInstance().getMode());
        StoreSticker selected = StickerSelection.getInstance().getStoreSticker();
        assertEquals(packId, selected == null ? null : selected.getId());
    }

    // DrawerLayout slides only while it is drawn.
    private void animate() {
        // A 1×1 bitmap is enough to run draw; fifty 16 ms frames give the drawer 800 ms of virtual
        // time to slide.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 50; i++) {
            activity.getWindow().getDecorView().draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    // Runs main-thread tasks one at a time until the pack's archive unpacks, so its result stays queued.
    private static void unzipStarted(String packId) throws Exception {
        File dir = new File(StickerPathUtils.getStickerDir(packId));
        // Stops once the pack's folder holds at least two entries or after 1000 rounds; an idle
        // looper means waiting 5 ms for the background unzip, otherwise exactly one queued task
        // runs.
        for (int i = 0; i < 1000 && (dir.list() == null || dir.list().length < 2); i++) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(5);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
    }

    // Store fetches, downloads, unzips and Glide run on real threads.
    private void waitFor(BooleanSupplier done) throws Exception {
        // At most 200 rounds, each advancing 20 ms of virtual time and then sleeping 20 ms of real
        // time.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // The i > 4 guard makes even a condition that is already true wait for six idle
            // passes, which is what waitFor(() -> true) relies on to drain follow-up work.
            if (done.getAsBoolean() && i > 4) {
                return;
            }
            Thread.sleep(20);
        }
        // One last check after the final round, so a timeout fails the test.
        assertTrue(done.getAsBoolean());
    }
}
