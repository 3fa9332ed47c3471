/*
 * Drives the main screen for a MainView. start() shows the texts and banner, lists a Header and a
 * More row, then fetches the store's sticker packs and inserts them between those two rows.
 * Category clicks check the media or storage permission for the running Android version. They
 * either open the photo picker with a collage mode, or remember the mode and request permission so
 * onRequestPermissionsResult can retry. onResume recomputes each pack's unlock and disk state;
 * onDestroy stops late callbacks and releases the shared rewarded ad manager.
 */
package com.jalrazo.photogrid.photocollagemaker.main.presenter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalrazo.photogrid.photocollagemaker.R;
import com.jalrazo.photogrid.photocollagemaker.common.view.CommonDialog;
import com.jalrazo.photogrid.photocollagemaker.common.view.ExitAppDialog;
import com.jalrazo.photogrid.photocollagemaker.main.bean.Header;
import com.jalrazo.photogrid.photocollagemaker.main.bean.Master;
import com.jalrazo.photogrid.photocollagemaker.main.bean.More;
import com.jalrazo.photogrid.photocollagemaker.pickphotos.PickPhotosActivity;
import com.jalrazo.photogrid.photocollagemaker.store.StoreActivity;
import com.jalrazo.photogrid.photocollagemaker.store.StoreStickerActivity;
import com.jalrazo.photogrid.photocollagemaker.store.bean.StoreSticker;

import ads.RewardedAdManager;
import collage.CollageConfig;
import contract.MainView;
import paths.StickerPathUtils;
import sticker.StickerSelection;
import utils.AppPreferences;
import utils.MediaPermissionUtils;
import utils.StoragePermissionUtils;
import utils.StoreApi;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MainPresenter {
    /**
     * Gson needs this Type to build a generic list; it serves both the fetched JSON and the cached
     * free-use JSON.
     */
    private static final Type STICKERS = new TypeToken<List<StoreSticker>>() {}.getType();

    private final MainView view;
    /**
     * Kept in the order Header, packs, More; the view is handed this same list on each refresh.
     */
    private final List<Master> masters = new ArrayList<>();
    // Set at once by the menu button, since the drawer tells it is open only after sliding.
    private boolean drawerOpen;
    /**
     * The mode waiting on a permission answer, or -1 when none is waiting.
     */
    private int pendingMode = -1;
    private boolean destroyed;

    public MainPresenter(MainView view) {
        this.view = view;
    }

    public void start() {
        showTexts();
        view.showBannerAd();
        masters.add(new Header());
        masters.add(new More());
        view.showMasters(masters);
        // A null result is ignored, and so is any result arriving after onDestroy.
        StoreApi.<List<StoreSticker>>fetch("stickers.json", STICKERS, stickers -> {
            if (!destroyed && stickers != null) {
                // Inserted after the Header and before More: [Header, More] plus [A, B] gives
                // [Header, A, B, More].
                masters.addAll(1, stickers);
                // Sets the new packs' lock and disk states and redraws the list.
                onResume();
            }
        });
    }

    private void showTexts() {
        view.showTitle(R.string.app_name);
        view.showSubtitle(view.getActivity().getString(R.string.main_subtitle));
    }

    public void onClick(int viewId) {
        Activity activity = view.getActivity();
        switch (viewId) {
            case R.id.iv_menu:
                // Set here without waiting for the drawer, so a quick back press still closes it.
                drawerOpen = true;
                view.openDrawer();
                break;
            case R.id.iv_help:
                new CommonDialog(activity)
                        .setMessageResId(R.string.main_help)
                        .setCancelVisibility(View.GONE)
                        .show();
                break;
            case R.id.iv_share:
                Intent intent = new Intent(Intent.ACTION_SEND)
                        .setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.main_share, activity.getPackageName()));
                activity.startActivity(Intent.createChooser(intent, null));
                break;
        }
    }

    public void onDrawerOpened() {
        drawerOpen = true;
    }

    public void onDrawerClosed() {
        drawerOpen = false;
    }

    public void onFirstItemClick() {
        pickPhotos(0);
    }

    public void onSecondItemClick() {
        pickPhotos(1);
    }

    public void onThirdItemClick() {
        pickPhotos(2);
    }

    private void pickPhotos(int mode) {
        Activity activity = view.getActivity();
        // TIRAMISU is API 33; from there the media permission is checked, below it the storage
        // permission.
        boolean media = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
        if (media ? MediaPermissionUtils.hasPermission(activity) : StoragePermissionUtils.hasPermission(activity)) {
            // A category starts a collage without a sticker pack.
            StickerSelection.getInstance().setStoreSticker(null);
            // Stored before the picker starts, because later screens read the mode from
            // CollageConfig.
            CollageConfig.getInstance().setMode(mode);
            PickPhotosActivity.start(activity);
        } else {
            // Remembered so the grant can resume this same category.
            pendingMode = mode;
            if (media) {
                MediaPermissionUtils.requestPermission(activity);
            } else {
                StoragePermissionUtils.requestPermission(activity);
            }
        }
    }

    public void onMoreClick() {
        StoreActivity.launch(view.getActivity());
    }

    public void onSearchClick() {
        StoreStickerActivity.start(view.getActivity());
    }

    public void onBackPressed() {
        // Closes an open drawer first; only a back press with the drawer closed asks to exit the
        // app.
        if (drawerOpen) {
            drawerOpen = false;
            view.closeDrawer();
        } else {
            new ExitAppDialog(view.getActivity()).show();
        }
    }

    public void onLanguageChanged() {
        // Texts are read from resources again and the rows rebound, so both follow the new locale.
        showTexts();
        view.showMasters(masters);
    }

    public void onDestroy() {
        // Stops the sticker fetch callback from changing the list after the screen is gone.
        destroyed = true;
        RewardedAdManager.getInstance().release();
        // After this, loadAd or showAd would fail on the null listener until a new one is set.
        RewardedAdManager.getInstance().setListener(null);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Read and cleared together, so one answer is used at most once.
        int mode = pendingMode;
        pendingMode = -1;
        // requestCode is not checked, and only the first grant result counts; a denial simply
        // drops the remembered mode.
        if (mode > -1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Runs the check again, which now passes and opens the picker.
            pickPhotos(mode);
        }
    }

    /**
     * Re-applies the free use saved by MasterListAdapter (locked again once expired) and marks
     * the packs whose files are on disk as downloaded.
     */
    public void onResume() {
        String cache = AppPreferences.getInstance().getFreeStoreStickers();
        // Null when nothing has been saved yet.
        List<StoreSticker> free = cache == null ? null : new Gson().fromJson(cache, STICKERS);
        long now = System.currentTimeMillis();
        for (Master master : masters) {
            if (master instanceof StoreSticker) {
                StoreSticker sticker = (StoreSticker) master;
                // Matched by StoreSticker's equals against the saved free-use list.
                int i = free == null ? -1 : free.indexOf(sticker);
                // A pack missing from that list gets an expiry of 0.
                sticker.setFreeUseExpireTime(i > -1 ? free.get(i).getFreeUseExpireTime() : 0);
                // Unlocked only while the expiry lies in the future: an expiry of now plus 60000
                // ms unlocks, a past one locks.
                sticker.setUnlocked(sticker.getFreeUseExpireTime() > now);
                // A pack being downloaded keeps its state; a zip alone is not an unzipped pack.
                if (sticker.getStatus() != 3) {
                    String dir = StickerPathUtils.getStickerDir(sticker.getId());
                    // listFiles returns null when the folder does not exist, which counts as not
                    // on disk.
                    File[] files = new File(dir).listFiles((d, name) -> !name.endsWith(".zip"));
                    boolean onDisk = files != null && files.length > 0;
                    // Status 2 with localPath set to the folder when a non-zip file is there,
                    // otherwise status 1 with localPath cleared.
                    sticker.setStatus(onDisk ? 2 : 1);
                    sticker.setLocalPath(onDisk ? dir : null);
                }
            }
        }
        view.showMasters(masters);
    }
}
