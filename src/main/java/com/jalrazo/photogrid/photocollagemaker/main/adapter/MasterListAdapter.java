/*
 * Lists header, store-sticker and "more" rows in a RecyclerView, and runs the flow that unlocks,
 * downloads and unzips a store sticker when its button is tapped. The adapter owns one download at
 * a time: downloadingSticker and downloadTask name the sticker in flight. Every start, cancel,
 * success or failure path resets them and calls notifyDataSetChanged, so bound rows re-read the
 * sticker's status. Locked stickers go through RewardedAdManager: showRewardedAd registers this
 * adapter as listener, and the ad callbacks start the download, save a seven-day free-use entry in
 * AppPreferences and mark the sticker unlocked. Header and "more" clicks are forwarded to an
 * optional MasterClickListener.
 */
package com.jalrazo.photogrid.photocollagemaker.main.adapter;

import ads.RewardedAdManager;

import download.FileDownloadTask;

import utils.AppPreferences;
import utils.DisplayUtils;
import utils.ExceptionUtils;
import utils.LayoutDirectionUtils;
import utils.MediaPermissionUtils;
import utils.NetworkUtils;
import utils.StoragePermissionUtils;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrazo.photogrid.photocollagemaker.PhotoCollageMakerApplication;
import com.jalrazo.photogrid.photocollagemaker.R;
import com.jalrazo.photogrid.photocollagemaker.common.view.CommonDialog;
import com.jalrazo.photogrid.photocollagemaker.common.view.LoadingDialog;
import com.jalrazo.photogrid.photocollagemaker.main.bean.Header;
import com.jalrazo.photogrid.photocollagemaker.main.bean.Master;
import com.jalrazo.photogrid.photocollagemaker.main.bean.More;
import com.jalrazo.photogrid.photocollagemaker.pickphotos.PickPhotosActivity;
import com.jalrazo.photogrid.photocollagemaker.store.StoreStickerDetailsActivity;
import com.jalrazo.photogrid.photocollagemaker.store.bean.StoreSticker;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.leo618.zip.IZipCallback;
import com.leo618.zip.ZipManager;

import collage.CollageConfig;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import paths.StickerPathUtils;

import sticker.StickerSelection;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Acts as the click listener for sticker rows, the cancel listener of the loading dialog and the
 * rewarded-ad listener, so all three feed the same shared fields.
 */
public class MasterListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements DialogInterface.OnCancelListener,
        View.OnClickListener,
        RewardedAdManager.RewardedAdListener {

    /**
     * When true, a finished download opens the photo picker and a failed one shows a toast. It is
     * set to true only in onFreeUseClicked, for an unlocked sticker that still needs downloading,
     * and cleared by cancelStoreStickerDownload.
     */
    private boolean pendingUse;
    /**
     * True from showRewardedAd until the ad is shown, fails to load or the loading dialog is
     * cancelled. The load callbacks show the dialog or the ad only while it is set.
     */
    private boolean rewardedAdRequested;

    private Activity activity;

    private LayoutInflater inflater;

    /**
     * Height shared by all three header category rows; categoryPadding is the end-side padding of
     * those rows.
     */
    private int firstCategoryHeight;
    private int categoryPadding;

    /**
     * Width of the free-use button: the "more" string measured at 12sp plus 56dp.
     */
    private int moreButtonWidth;

    /**
     * Height of each sticker row's root view.
     */
    private int stickerHeight;

    private MasterClickListener masterClickListener;

    private List<Master> masters;

    /**
     * Main-thread handler, used only to delete the downloaded zip shortly after a successful
     * unzip.
     */
    private Handler handler;
    // 下载和解压使用的资源
    private FileDownloadTask downloadTask;

    /**
     * The sticker whose download or unzip is in progress, or null; the single field allows at most
     * one at a time.
     */
    private StoreSticker downloadingSticker;
    /**
     * The sticker that the current rewarded ad unlocks; nothing here clears it after the ad flow
     * ends.
     */
    private StoreSticker rewardedStoreSticker;
    /**
     * Shown while an ad loads; cancelling it triggers onCancel.
     */
    private LoadingDialog loadingDialog;


    /**
     * Receiver for header and "more" clicks; the adapter calls it only when one has been set.
     */
    public interface MasterClickListener {
        void onSecondCategoryClicked();

        void onFirstCategoryClicked();

        void onThirdCategoryClicked();

        void onMoreClicked();

        void onSearchClicked();
    }


    public MasterListAdapter(Activity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        // All three sizes are fractions of the screen width minus 20dp of margin on each side.
        // Example: with a 1080 px screen and dp2px(20) returning 60, the base is 960 px. That
        // gives 345 px here, 268 px of padding and a 460 px sticker height once the int casts drop
        // the fractions.
        firstCategoryHeight = (int) ((DisplayUtils.getScreenWidth() - DisplayUtils.dp2px(20) * 2) * 0.36f);
        categoryPadding = (int) ((DisplayUtils.getScreenWidth() - DisplayUtils.dp2px(20) * 2) * 0.28f);
        stickerHeight = (int) ((DisplayUtils.getScreenWidth() - DisplayUtils.dp2px(20) * 2) * 0.48f);
        // The Paint only measures the label at 12sp, so the button width is known before any view
        // exists.
        Paint paint = new Paint();
        paint.setTextSize(DisplayUtils.sp2px(12));
        float w = paint.measureText(activity.getString(R.string.more));
        moreButtonWidth = (int) (w + DisplayUtils.dp2px(56));

        // Bound to the main looper, so delayed work runs on the UI thread whatever thread posts
        // it.
        handler = new Handler(Looper.getMainLooper());

        loadingDialog = new LoadingDialog(activity);
        // Lets the user drop a pending ad request by cancelling the dialog.
        loadingDialog.setOnCancelListener(this);
    }

    /**
     * Returns null when no list is set; an out-of-range position still throws from List.get.
     */
    public Master getMaster(int position) {
        if (masters == null) {
            return null;
        }
        return masters.get(position);
    }

    public void setMasterListener(MasterClickListener masterClickListener) {
        this.masterClickListener = masterClickListener;
    }

    /**
     * Keeps the given list and rebinds every row; a null list shows nothing.
     */
    public void setMasters(List<Master> masters) {
        this.masters = masters;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (masters == null) {
            return 0;
        }
        return masters.size();
    }

    @Override
    public int getItemViewType(int position) {
        Master master = getMaster(position);
        if (master instanceof Header) {
            return 1; // VIEW_TYPE_HEADER
        } else if (master instanceof StoreSticker) {
            return 2; // VIEW_TYPE_STICKER
        } else if (master instanceof More) {
            return 3; // VIEW_TYPE_MORE
        } else {
            throw new RuntimeException();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case 1: // VIEW_TYPE_HEADER
                holder = new HeaderViewHolder(inflater.inflate(R.layout.master_header_item_view, parent, false));
                break;
            case 2: // VIEW_TYPE_STICKER
                holder = new StickerViewHolder(inflater.inflate(R.layout.master_sticker_item_view, parent, false));
                break;
            case 3: // VIEW_TYPE_MORE
                holder = new MoreViewHolder(inflater.inflate(R.layout.master_more_item_view, parent, false));
                break;
            default:
                throw new RuntimeException();
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only sticker rows are rebound; header and "more" rows set their listeners and sizes once
        // in their constructors and show no per-item data.
        if (holder instanceof StickerViewHolder) {
            StickerViewHolder stickerHolder = (StickerViewHolder) holder;
            Master master = getMaster(position);
            if (master instanceof StoreSticker) {
                stickerHolder.bind((StoreSticker) master);
            }
        }
    }

    @Override
    public void onRewardedAdLoading() {
        // The dialog is hidden first and shown again only while the user still waits on a request,
        // so a load started without a pending request leaves no dialog.
        hideLoadingDialog();
        Log.i("myc", "onRewardedAdLoading: " + rewardedAdRequested);
        if (rewardedAdRequested) {
            showLoadingDialog();
        }
    }

    @Override
    public void onRewardedAdLoaded() {
        hideLoadingDialog();
        Log.i("myc", "onRewardedAdLoaded: " + rewardedAdRequested);
        if (rewardedAdRequested) {
            // Cleared before showAd so a repeated loaded callback does not show the ad twice.
            rewardedAdRequested = false;
            RewardedAdManager.getInstance().showAd(activity);
        }
    }

    @Override
    public void onRewardedAdOpened() {
        Log.i("myc", "onRewardedAdOpened.");
        // The download starts when the ad opens rather than when the reward arrives, so it runs
        // while the ad plays. pendingUse is false here, because onFreeUseClicked cleared it
        // through cancelStoreStickerDownload. The finished download therefore only updates the row
        // and does not open the picker.
        if (rewardedStoreSticker != null) {
            startStoreStickerDownload(rewardedStoreSticker);
        }
    }

    @Override
    public void onUserEarnedReward() {
        Log.i("myc", "onUserEarnedReward.");
        hideLoadingDialog();
        // The manager is released on every ending callback and on cancel. showRewardedAd sets the
        // listener and loads again on each request.
        RewardedAdManager.getInstance().release();
        onRewardedFinish();
    }

    @Override
    public void onRewardedAdClosed() {
        Log.i("myc", "onRewardedAdClosed.");
        hideLoadingDialog();
        RewardedAdManager.getInstance().release();
    }

    @Override
    public void onRewardedAdFailedToLoad() {
        Log.i("myc", "onRewardedAdFailedToLoad.");
        // Besides showing the error dialog, this path also runs onRewardedFinish, so the sticker
        // gets the same free-use entry and unlocked state as after a reward.
        rewardedAdRequested = false;
        hideLoadingDialog();
        RewardedAdManager.getInstance().release();
        onRewardedFinish();
        new CommonDialog(activity)
                .setMessageResId(R.string.ad_failed_to_load)
                .setCancelVisibility(View.GONE)
                .show();
    }

    @Override
    public void onRewardedAdFailedToShow() {
        Log.i("myc", "onRewardedAdFailedToShow.");
        hideLoadingDialog();
        RewardedAdManager.getInstance().release();
        onRewardedFinish();
        new CommonDialog(activity)
                .setMessageResId(R.string.ad_failed_to_load)
                .setCancelVisibility(View.GONE)
                .show();
    }

    /**
     * 对话框取消的监听
     */
    @Override
    public void onCancel(DialogInterface dialogInterface) {
        Log.i("myc", "onCancel.");
        // Stops a load still in progress from showing the ad when onRewardedAdLoaded arrives
        // later.
        rewardedAdRequested = false;
        RewardedAdManager.getInstance().release();
    }

    /**
     * 贴纸点击事件
     */
    @Override
    public void onClick(View view) {
        // Both clickable views carry the row's StoreSticker as tag, set in StickerViewHolder.bind,
        // which lets one listener serve every row.
        switch (view.getId()) {
            case R.id.free_use_view:
                onFreeUseClicked((StoreSticker) view.getTag());
                break;
            case R.id.root_view:
                onRootClicked((StoreSticker) view.getTag());
                break;
        }
    }

    /**
     * Writes the rewarded sticker into the saved free-use list and unlocks it; with no rewarded
     * sticker it only refreshes the rows.
     */
    private void onRewardedFinish() {
        Log.i("myc", "onRewardedFinish, rewardedStoreSticker: " + rewardedStoreSticker);
        if (rewardedStoreSticker != null) {
            // Seven days from now: 7 * 24 * 3600 * 1000 = 604,800,000 ms. The 1000L makes the
            // product a long before it is added to the current time.
            rewardedStoreSticker.setFreeUseExpireTime(System.currentTimeMillis() + 7 * 24 * 3600 * 1000L);
            List<StoreSticker> freeStoreStickers = new ArrayList<>();
            String cache = AppPreferences.getInstance().getFreeStoreStickers();
            if (!TextUtils.isEmpty(cache)) {
                // The cache holds a JSON array of StoreSticker; a blank value starts an empty
                // list.
                List<StoreSticker> savedStickers = (new Gson()).fromJson(cache, new TypeToken<List<StoreSticker>>() {}.getType());
                if (savedStickers != null && savedStickers.size() > 0) {
                    // indexOf relies on StoreSticker.equals, so an older entry for the same
                    // sticker is dropped and replaced by the one with the new expiry instead of
                    // being duplicated.
                    int index = savedStickers.indexOf(rewardedStoreSticker);
                    if (index > -1) {
                        savedStickers.remove(index);
                    }
                    freeStoreStickers.addAll(savedStickers);
                }
            }
            freeStoreStickers.add(rewardedStoreSticker);
            // Entries are kept sorted by id, and if either id is null the two compare as equal.
            // Example: saved ids "a" and "c" plus the rewarded "b" are written back as a, b, c.
            Collections.sort(freeStoreStickers, new Comparator<StoreSticker>() {
                @Override
                public int compare(StoreSticker st1, StoreSticker st2) {
                    if (st1.getId() != null && st2.getId() != null) {
                        return st1.getId().compareTo(st2.getId());
                    } else {
                        return 0;
                    }
                }
            });
            Log.i("myc", "freeStoreStickers: " + (new Gson()).toJson(freeStoreStickers));
            AppPreferences.getInstance().setFreeStoreStickers((new Gson()).toJson(freeStoreStickers));
            // Set after saving. The notifyDataSetChanged below then redraws the row's button from
            // the video style to the use style.
            rewardedStoreSticker.setUnlocked(true);
        }
        this.notifyDataSetChanged();
    }

    private void onFirstCategoryClicked() {
        if (masterClickListener != null) {
            masterClickListener.onFirstCategoryClicked();
        }
    }

    private void onSecondCategoryClicked() {
        if (masterClickListener != null) {
            masterClickListener.onSecondCategoryClicked();
        }
    }

    private void onSearchClicked() {
        if (masterClickListener != null) {
            masterClickListener.onSearchClicked();
        }
    }

    private void onMoreClicked() {
        if (masterClickListener != null) {
            masterClickListener.onMoreClicked();
        }
    }

    /**
     * The store area reuses the "more" callback, since the listener has no separate store entry.
     */
    private void onStoreClicked() {
        if (masterClickListener != null) {
            masterClickListener.onMoreClicked();
        }
    }

    private void onThirdCategoryClicked() {
        if (masterClickListener != null) {
            masterClickListener.onThirdCategoryClicked();
        }
    }

    private void onRootClicked(StoreSticker storeSticker) {
        Log.i("myc", "onRootClicked.");
        // Below Android 13 the storage permission is needed; from Android 13 the media permission
        // is. When it is missing, the request is made and the tap is dropped, so the user taps
        // again after granting.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            if (!StoragePermissionUtils.hasPermission(activity)) {
                StoragePermissionUtils.requestPermission(activity);
                return;
            }
        } else {
            if (!MediaPermissionUtils.hasPermission(activity)) {
                MediaPermissionUtils.requestPermission(activity);
                return;
            }
        }
        // Any running download is stopped and its sticker reset before leaving for the details
        // screen.
        cancelStoreStickerDownload();

        StoreStickerDetailsActivity.start(activity, storeSticker);
    }

    private void onFreeUseClicked(final StoreSticker storeSticker) {
        Log.i("myc", "onFreeUseClicked.");
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            if (!StoragePermissionUtils.hasPermission(activity)) {
                StoragePermissionUtils.requestPermission(activity);
                return;
            }
        } else {
            if (!MediaPermissionUtils.hasPermission(activity)) {
                MediaPermissionUtils.requestPermission(activity);
                return;
            }
        }
        // Cancels any other download and resets pendingUse, so only the branch below can set it
        // again.
        cancelStoreStickerDownload();
        Log.i("myc", "storeSticker.use(): " + storeSticker.isUnlocked());
        if (storeSticker.isUnlocked()) {
            Log.i("myc", "storeSticker.getStatus():" + storeSticker.getStatus());
            // 2: downloaded
            if (storeSticker.getStatus() == 2) {
                openPickPhotos(storeSticker);
            } else {
                // With pendingUse set, onDownloadSuccess opens the picker for this sticker once
                // the zip is unpacked.
                pendingUse = true;
                startStoreStickerDownload(storeSticker);
            }
        } else {
            // Locked stickers ask for confirmation first; only confirming starts the rewarded ad.
            new CommonDialog(activity)
                    .setMessageResId(R.string.free_use_89)
                    .setConfirmListener(new CommonDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            showRewardedAd(storeSticker);
                        }
                    })
                    .show();
        }
    }

    /**
     * Requires a network; without one a toast is shown and no state changes.
     */
    private void showRewardedAd(StoreSticker storeSticker) {
        Log.i("myc", "showRewardedAd.");
        if (!NetworkUtils.isNetworkAvailable()) {
            Toast.makeText(PhotoCollageMakerApplication.getAppContext(), R.string.net_error, Toast.LENGTH_SHORT).show();
            return;
        }
        rewardedAdRequested = true;
        rewardedStoreSticker = storeSticker;
        // The listener is registered before loading so the loading and loaded callbacks reach this
        // adapter.
        RewardedAdManager.getInstance().setListener(this);
        RewardedAdManager.getInstance().loadAd();
    }

    private void showLoadingDialog() {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    private void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Reads downloadingSticker, so the caller must set it first. With no network or no sticker it
     * goes straight to onDownloadFailed.
     */
    private void startDownload() {
        Log.i("myc", "startDownload.");
        if (!NetworkUtils.isNetworkAvailable()) {
            onDownloadFailed();
            return;
        }

        if (downloadingSticker == null) {
            onDownloadFailed();
            return;
        }

        // Only one FileDownloadTask is kept; an earlier one is cancelled before the field is
        // replaced.
        cancelDownload();

        String url = downloadingSticker.getDownloadUrl();
        // The zip is saved as sticker.zip by StickerPathUtils for this sticker's id, and
        // startUnzip later unpacks it into the zip's parent folder.
        String path = StickerPathUtils.getStickerFile(downloadingSticker.getId(), "sticker.zip");

        Log.i("myc", "url: " + url);
        Log.i("myc", "path: " + path);

        // The callbacks call back into the adapter; onSuccess passes the saved zip path to the
        // unzip step.
        downloadTask = new FileDownloadTask(url, path, new FileDownloadTask.DownloadCallback() {
            @Override
            public void onFailed() {
                MasterListAdapter.this.onDownloadFailed();
            }

            @Override
            public void onSuccess(String zipPath) {
                startUnzip(zipPath);
            }
        });
        downloadTask.start();
    }

    /**
     * Tapping the sticker that is already downloading does nothing. Another sticker's download is
     * cancelled and, unless it finished, put back to idle.
     */
    private void startStoreStickerDownload(StoreSticker storeSticker) {
        Log.i("myc", "startStoreStickerDownload.");
        if (downloadingSticker != null) {
            if (downloadingSticker.equals(storeSticker)) {
                return;
            } else {
                cancelDownload();
                if (downloadingSticker.getStatus() != 2) {
                    downloadingSticker.setStatus(1);
                }
                downloadingSticker = null;
            }
        }

        // An already downloaded sticker only triggers a refresh. Otherwise the field is set before
        // deleteStickerDir and startDownload, since both read it, and old files in the sticker
        // folder are cleared before the new download.
        if (storeSticker.getStatus() != 2) {
            downloadingSticker = storeSticker;
            // 3: downloading
            storeSticker.setStatus(3);
            deleteStickerDir();
            startDownload();
        }
        // The refresh makes bind show the progress bar for status 3 and hide it on the replaced
        // sticker.
        this.notifyDataSetChanged();
    }

    /**
     * A missing zip counts as a failure.
     */
    private void startUnzip(String zipPath) {
        Log.i("myc", "startUnzip.");
        File zipFile = new File(zipPath);
        if (zipFile.exists()) {
            final String unzipPath = zipFile.getParentFile().getAbsolutePath();
            // A download cancelled while it unzips must not finish the sticker that replaced it.
            final StoreSticker unzipping = downloadingSticker;
            ZipManager.unzip(zipPath, unzipPath, new IZipCallback() {
                @Override
                public void onStart() {
                }

                @Override
                public void onProgress(int percentDone) {
                }

                @Override
                public void onFinish(boolean success) {
                    // The comparison is by reference. After a cancel the field is null or another
                    // sticker, so the late result is dropped and the row state left by the cancel
                    // stays.
                    if (unzipping != downloadingSticker) {
                        return;
                    }
                    if (success) {
                        onDownloadSuccess(zipFile, unzipPath);
                    } else {
                        onDownloadFailed();
                    }
                }
            });
        } else {
            onDownloadFailed();
        }
    }

    /**
     * Stores the sticker in the StickerSelection singleton and sets CollageConfig mode 1 before
     * starting the photo picker.
     */
    private void openPickPhotos(StoreSticker storeSticker) {
        StickerSelection.getInstance().setStoreSticker(storeSticker);
        CollageConfig.getInstance().setMode(1);
        PickPhotosActivity.start(activity);
    }

    /**
     * Records where the sticker was unpacked, marks it downloaded, clears the in-flight state and
     * refreshes the rows.
     */
    private void onDownloadSuccess(File zipFile, String path) {
        Log.i("myc", "onDownloadSuccess.");
        downloadTask = null;
        if (downloadingSticker != null) {
            downloadingSticker.setLocalPath(path);
            downloadingSticker.setStatus(2);
            if (pendingUse) {
                openPickPhotos(downloadingSticker);
            }
        }
        downloadingSticker = null;

        this.notifyDataSetChanged();

        // The zip is removed 100 ms later on the main thread; errors while deleting go to
        // ExceptionUtils instead of propagating.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (zipFile.exists()) {
                        zipFile.delete();
                    }
                } catch (Throwable th) {
                    ExceptionUtils.handle(th);
                }
            }
        }, 100);
    }

    /**
     * A sticker already marked downloaded keeps its path and status; otherwise its path is cleared
     * and it returns to idle. The toast appears only when the user asked to use the sticker.
     */
    private void onDownloadFailed() {
        Log.i("myc", "onDownloadFailed.");
        if (downloadingSticker != null) {
            if (downloadingSticker.getStatus() != 2) {
                downloadingSticker.setLocalPath("");
                // 1: idle
                downloadingSticker.setStatus(1);
            }
        }
        downloadingSticker = null;

        if (pendingUse) {
            Toast.makeText(PhotoCollageMakerApplication.getAppContext(), R.string.download_failed, Toast.LENGTH_SHORT).show();
        }
        this.notifyDataSetChanged();
    }

    /**
     * Stops only the transfer; sticker status and downloadingSticker are left to the caller.
     */
    private void cancelDownload() {
        Log.i("myc", "cancelDownload.");
        if (downloadTask != null) {
            downloadTask.cancel();
            downloadTask = null;
        }
    }

    /**
     * Fully resets the download flow: it cancels the transfer, returns an unfinished sticker to
     * idle and forgets it. It clears pendingUse even when nothing was downloading.
     */
    private void cancelStoreStickerDownload() {
        Log.i("myc", "cancelStoreStickerDownload.");
        if (downloadingSticker != null) {
            cancelDownload();
            if (downloadingSticker.getStatus() != 2) {
                downloadingSticker.setStatus(1);
            }
            downloadingSticker = null;
            this.notifyDataSetChanged();
        }
        pendingUse = false;
    }

    /**
     * Clears the whole folder of the sticker about to be downloaded.
     */
    private void deleteStickerDir() {
        if (downloadingSticker != null) {
            String dirPath = StickerPathUtils.getStickerDir(downloadingSticker.getId());
            deleteFile(new File(dirPath));
        }
    }

    /**
     * Deletes depth-first, because a folder can only be removed once empty. Failures on children
     * are not reported, and the result only says whether the top file or folder was deleted.
     */
    private boolean deleteFile(File file) {
        if (!file.exists()) {
            return false;
        }
        if (file.isFile()) {
            return file.delete();
        }
        File[] files = file.listFiles();
        for (File f : files) {
            deleteFile(f);
        }
        return file.delete();
    }

    /**
     * Header row: wires the search, store and "more" areas and three category areas to the
     * adapter's forwarding methods.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public HeaderViewHolder(View itemView) {
            super(itemView);

            View searchLayout = itemView.findViewById(R.id.search_layout);
            searchLayout.setOnClickListener(this);

            View storeLayout = itemView.findViewById(R.id.store_layout);
            storeLayout.setOnClickListener(this);

            View moreLayout = itemView.findViewById(R.id.more_view);
            moreLayout.setOnClickListener(this);

            LinearLayout firstCategoryLayout = itemView.findViewById(R.id.first_category_layout);
            firstCategoryLayout.setOnClickListener(this);
            // The padding sits on the end side: left in right-to-left layouts, right otherwise.
            // The same rule and height apply to all three category rows.
            if (LayoutDirectionUtils.isRtl()) {
                firstCategoryLayout.setPadding(categoryPadding, 0, 0, 0);
            } else {
                firstCategoryLayout.setPadding(0, 0, categoryPadding, 0);
            }
            LinearLayout.LayoutParams firstLp = (LinearLayout.LayoutParams) firstCategoryLayout.getLayoutParams();
            firstLp.height = firstCategoryHeight;
            firstCategoryLayout.setLayoutParams(firstLp);


            LinearLayout secondCategoryLayout = itemView.findViewById(R.id.second_category_layout);
            secondCategoryLayout.setOnClickListener(this);
            if (LayoutDirectionUtils.isRtl()) {
                secondCategoryLayout.setPadding(categoryPadding, 0, 0, 0);
            } else {
                secondCategoryLayout.setPadding(0, 0, categoryPadding, 0);
            }
            LinearLayout.LayoutParams secondLp = (LinearLayout.LayoutParams) secondCategoryLayout.getLayoutParams();
            secondLp.height = firstCategoryHeight;
            secondCategoryLayout.setLayoutParams(secondLp);

            LinearLayout thirdCategoryLayout = itemView.findViewById(R.id.third_category_layout);
            thirdCategoryLayout.setOnClickListener(this);
            if (LayoutDirectionUtils.isRtl()) {
                thirdCategoryLayout.setPadding(categoryPadding, 0, 0, 0);
            } else {
                thirdCategoryLayout.setPadding(0, 0, categoryPadding, 0);
            }
            LinearLayout.LayoutParams thirdLp = (LinearLayout.LayoutParams) thirdCategoryLayout.getLayoutParams();
            thirdLp.height = firstCategoryHeight;
            thirdCategoryLayout.setLayoutParams(thirdLp);
        }

        @Override
        public void onClick(View v) {
            // Each id maps to one forwarding method; the store area ends in onMoreClicked like the
            // "more" view.
            switch (v.getId()) {
                case R.id.search_layout:
                    onSearchClicked();
                    break;
                case R.id.store_layout:
                    onStoreClicked();
                    break;
                case R.id.more_view:
                    onMoreClicked();
                    break;
                case R.id.first_category_layout:
                    onFirstCategoryClicked();
                    break;
                case R.id.second_category_layout:
                    onSecondCategoryClicked();
                    break;
                case R.id.third_category_layout:
                    onThirdCategoryClicked();
                    break;
            }
        }
    }

    /**
     * Sticker row: the root view opens details and the button runs free use, both through the
     * adapter's onClick.
     */
    public class StickerViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private LinearLayout priceContainer;
        private RelativeLayout buttonContainer;
        private TextView freeText;
        private CircularProgressBar progressBar;
        private FrameLayout itemContainer;

        public StickerViewHolder(View itemView) {
            super(itemView);
            itemContainer = itemView.findViewById(R.id.root_view);
            itemContainer.setOnClickListener(MasterListAdapter.this);
            FrameLayout.LayoutParams rootLp = (FrameLayout.LayoutParams) itemContainer.getLayoutParams();
            // Sizes come from the screen-based values computed in the adapter constructor and are
            // applied once per holder.
            rootLp.height = stickerHeight;
            itemContainer.setLayoutParams(rootLp);

            imageView = itemView.findViewById(R.id.image_view);
            buttonContainer = itemView.findViewById(R.id.free_use_view);
            buttonContainer.setOnClickListener(MasterListAdapter.this);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) buttonContainer.getLayoutParams();
            lp.width = moreButtonWidth;
            buttonContainer.setLayoutParams(lp);

            priceContainer = itemView.findViewById(R.id.price_view);
            freeText = itemView.findViewById(R.id.free_text);
            progressBar = itemView.findViewById(R.id.progress_bar);
        }

        public void bind(StoreSticker storeSticker) {
            // Tags are refreshed on every bind because holders are recycled across positions.
            itemContainer.setTag(storeSticker);
            buttonContainer.setTag(storeSticker);

            Glide
                    .with(activity)
                    .load(storeSticker.getThumbnailUrl())
                    .transform(new MultiTransformation<>(new CenterCrop()))
                    .into(imageView);

            // Unlocked stickers get the use background and locked ones the video background, and
            // in both cases status 3 shows only the progress bar. Otherwise unlocked rows show the
            // free text and locked rows the price view.
            if (storeSticker.isUnlocked()) {
                buttonContainer.setBackgroundResource(R.drawable.button_use_background);
                if (storeSticker.getStatus() == 3) {
                    // INVISIBLE keeps the space of the price and text views while the progress bar
                    // shows; the progress bar itself is GONE when not downloading.
                    priceContainer.setVisibility(View.INVISIBLE);
                    freeText.setVisibility(View.INVISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                } else {
                    priceContainer.setVisibility(View.INVISIBLE);
                    freeText.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                }
            } else {
                buttonContainer.setBackgroundResource(R.drawable.button_video_background);
                if (storeSticker.getStatus() == 3) {
                    priceContainer.setVisibility(View.INVISIBLE);
                    freeText.setVisibility(View.INVISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                } else {
                    priceContainer.setVisibility(View.VISIBLE);
                    freeText.setVisibility(View.INVISIBLE);
                    progressBar.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * "More" row: only its text view is clickable, and it forwards to onMoreClicked.
     */
    public class MoreViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView moreText;

        public MoreViewHolder(View itemView) {
            super(itemView);
            moreText = itemView.findViewById(R.id.more_view);
            moreText.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.more_view:
                    onMoreClicked();
                    break;
            }
        }
    }
}
