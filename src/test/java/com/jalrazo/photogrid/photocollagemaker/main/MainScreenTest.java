package com.jalrazo.photogrid.photocollagemaker.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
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
import utils.MediaPermissionUtils;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

// Tall screen: every row of the list is laid out. Run with the store server port of the README.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MainScreenTest {
    private static final long LATER = System.currentTimeMillis() + 3600000;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private MasterListAdapter adapter;

    @Before
    public void setUp() {
        StoreServer.start();
    }

    @Test
    public void startShowsTitlePacksBetweenHeaderAndMoreAndBanner() throws Exception {
        launch(5);
        assertEquals(activity.getString(R.string.app_name), text(activity.findViewById(R.id.tv_title)));
        assertEquals(activity.getString(R.string.main_subtitle), text(activity.findViewById(R.id.tv_subtitle)));
        assertTrue(adapter.getMaster(0) instanceof Header && adapter.getMaster(4) instanceof More);
        assertEquals("s3", pack(3).getId());
        assertEquals(View.VISIBLE, row(1, R.id.price_view).getVisibility());
        waitFor(() -> ((ImageView) row(1, R.id.image_view)).getDrawable() != null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ad_placeholder).getVisibility());
    }

    @Test
    public void offlineStartShowsHeaderAndMoreOnly() throws Exception {
        offline();
        launch(2);
        assertTrue(adapter.getMaster(1) instanceof More);
    }

    @Test
    public void menuOpensDrawerBackClosesItThenAsksToExitAndHelpAndShareWork() throws Exception {
        launch(5);
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        activity.findViewById(R.id.iv_menu).performClick();
        animate();
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        activity.getOnBackPressedDispatcher().onBackPressed();
        animate();
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ExitAppDialog);
        activity.findViewById(R.id.iv_help).performClick();
        assertEquals(activity.getString(R.string.main_help), text(ShadowDialog.getLatestDialog().findViewById(R.id.message)));
        activity.findViewById(R.id.iv_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(activity.getPackageName()));
    }

    @Test
    public void categoriesAskPermissionThenPickInTheirModeAndStoreEntriesOpenStores() throws Exception {
        launch(5);
        click(0, R.id.first_category_layout);
        assertEquals(MediaPermissionUtils.REQUEST_CODE, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(shadowOf(activity).getNextStartedActivity());
        grant();
        activity.onRequestPermissionsResult(MediaPermissionUtils.REQUEST_CODE, new String[]{Manifest.permission.READ_MEDIA_IMAGES},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertPicking(0);
        click(0, R.id.second_category_layout);
        assertPicking(1);
        click(0, R.id.third_category_layout);
        assertPicking(2);
        click(0, R.id.store_layout);
        assertStarted(StoreActivity.class);
        click(4, R.id.more_view);
        assertStarted(StoreActivity.class);
        click(0, R.id.search_layout);
        assertStarted(StoreStickerActivity.class);
    }

    @Test
    public void lockedPackAdUnlocksItForSevenDaysAndDownloadsItAndCancelDropsTheRequest() throws Exception {
        grant();
        launch(5);
        click(1, R.id.free_use_view);
        assertEquals(activity.getString(R.string.free_use_89), text(ShadowDialog.getLatestDialog().findViewById(R.id.message)));
        confirm();
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog && ShadowDialog.getLatestDialog().isShowing());
        long now = System.currentTimeMillis();
        waitFor(() -> pack(1).getStatus() == 2);
        assertTrue(pack(1).isUnlocked() && new File(pack(1).getLocalPath(), "1.png").exists());
        StoreSticker saved = new Gson().fromJson(AppPreferences.getInstance().getFreeStoreStickers(), StoreSticker[].class)[0];
        assertEquals("s1", saved.getId());
        assertEquals(7 * 24 * 3600000L, saved.getFreeUseExpireTime() - now, 60000);
        click(2, R.id.free_use_view);
        confirm();
        ShadowDialog.getLatestDialog().cancel();
        waitFor(() -> true);
        assertFalse(pack(2).isUnlocked());
        assertEquals(1, pack(2).getStatus());
    }

    @Test
    public void savedFreeUseHoldsUntilItsExpiryAndPacksOnDiskShowAsDownloaded() throws Exception {
        freeUse("s1", LATER, "s2", 1);
        File s3 = onDisk("s3");
        launch(5);
        assertTrue(pack(1).isUnlocked());
        assertFalse(pack(2).isUnlocked());
        assertEquals(1, pack(1).getStatus());
        assertEquals(2, pack(3).getStatus());
        assertEquals(s3.getPath(), pack(3).getLocalPath());
        freeUse("s1", System.currentTimeMillis() - 1);
        controller.pause().resume();
        assertFalse(pack(1).isUnlocked());
    }

    @Test
    public void unlockedPackPicksWhenDownloadedElseDownloadsAndUnzipsFirst() throws Exception {
        grant();
        freeUse("s1", LATER, "s3", LATER);
        onDisk("s3");
        launch(5);
        click(3, R.id.free_use_view);
        assertPickingWith("s3");
        click(1, R.id.free_use_view);
        assertEquals(3, pack(1).getStatus());
        waitFor(() -> pack(1).getStatus() == 2);
        assertPickingWith("s1");
        assertTrue(new File(pack(1).getLocalPath(), "3.png").exists());
    }

    @Test
    public void failedDownloadResetsThePackWithAToastAndOfflineAdRequestSaysNetError() throws Exception {
        grant();
        freeUse("s1", LATER);
        launch(5);
        StoreServer.stop();
        try {
            click(1, R.id.free_use_view);
            waitFor(() -> pack(1).getStatus() == 1);
        } finally {
            StoreServer.start();
        }
        assertEquals(activity.getString(R.string.download_failed), ShadowToast.getTextOfLatestToast());
        assertEquals("", pack(1).getLocalPath());
        assertNull(shadowOf(activity).getNextStartedActivity());
        offline();
        click(2, R.id.free_use_view);
        confirm();
        assertEquals(activity.getString(R.string.net_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void secondDownloadCancelsAndResetsTheFirstWhoseLateUnzipIsIgnored() throws Exception {
        grant();
        freeUse("s1", LATER, "s2", LATER);
        launch(5);
        View second = row(2, R.id.free_use_view);
        click(1, R.id.free_use_view);
        Thread.sleep(500);
        // The first pack's download ends here and its unzip starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        second.performClick();
        assertEquals(1, pack(1).getStatus());
        waitFor(() -> pack(2).getStatus() == 2);
        assertPickingWith("s2");
        assertEquals(StickerPathUtils.getStickerDir("s2"), pack(2).getLocalPath());
        assertEquals(1, pack(1).getStatus());
    }

    @Test
    public void packRowOpensItsDetails() throws Exception {
        grant();
        launch(5);
        click(2, R.id.root_view);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(StoreStickerDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(pack(2), intent.getSerializableExtra("STORE_STICKER"));
    }

    @Test
    public void languageChangeRefreshesTextsAndDestroyDropsThePendingAd() throws Exception {
        grant();
        launch(5);
        TextView title = activity.findViewById(R.id.tv_title);
        title.setText("");
        new ChangeLanguageEvent().post();
        assertEquals(activity.getString(R.string.app_name), text(title));
        click(1, R.id.free_use_view);
        confirm();
        controller.pause().stop().destroy();
        waitFor(() -> true);
        assertFalse(pack(1).isUnlocked());
        assertNull(AppPreferences.getInstance().getFreeStoreStickers());
    }

    private void launch(int rows) throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        adapter = (MasterListAdapter) list().getAdapter();
        waitFor(() -> adapter.getItemCount() == rows);
    }

    private RecyclerView list() {
        return activity.findViewById(R.id.rv_master_list);
    }

    private StoreSticker pack(int position) {
        return (StoreSticker) adapter.getMaster(position);
    }

    private View row(int position, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return list().findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private void click(int position, int id) {
        row(position, id).performClick();
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
    }

    private static void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
    }

    private static void offline() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    // The JSON MasterListAdapter saves: id and expiry of each pack.
    private static void freeUse(Object... idsAndExpiries) {
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < idsAndExpiries.length; i += 2) {
            json.append(i > 0 ? "," : "").append("{\"id\":\"").append(idsAndExpiries[i])
                    .append("\",\"freeUseExpireTime\":").append(idsAndExpiries[i + 1]).append("}");
        }
        AppPreferences.getInstance().setFreeStoreStickers(json + "]");
    }

    private static File onDisk(String id) throws Exception {
        File file = new File(StickerPathUtils.getStickerFile(id, "1.png"));
        file.getParentFile().mkdirs();
        file.createNewFile();
        return file.getParentFile();
    }

    private void assertStarted(Class<?> screen) {
        assertEquals(screen.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private void assertPicking(int mode) {
        assertStarted(PickPhotosActivity.class);
        assertEquals(mode, CollageConfig.getInstance().getMode());
    }

    private void assertPickingWith(String id) {
        assertPicking(1);
        assertEquals(id, StickerSelection.getInstance().getStoreSticker().getId());
    }

    // DrawerLayout slides only while it is drawn.
    private void animate() {
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 50; i++) {
            activity.getWindow().getDecorView().draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    // Store fetches, downloads, unzips and Glide run on real threads.
    private void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.getAsBoolean() && i > 4) {
                return;
            }
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }
}
