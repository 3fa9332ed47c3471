/*
 * Loads one sticker pack's details. loadData reads the pack from the Intent, sets up the grid for
 * it, then fetches stickers/<id>/details.json. A result that is stale or reaches an inactive view
 * is dropped. A null result shows the error state, an empty one the empty state, and any other
 * result the details. Retry fetches again, and release discards any pending fetch.
 */
package com.jalrazo.photogrid.photocollagemaker.store.presenter;

import android.content.Intent;

import com.google.gson.reflect.TypeToken;
import com.jalrazo.photogrid.photocollagemaker.R;
import com.jalrazo.photogrid.photocollagemaker.store.bean.StoreSticker;
import com.jalrazo.photogrid.photocollagemaker.store.bean.StoreStickerDetails;

import java.util.List;

import utils.StoreApi;
import views.StoreStickerDetailsView;

public class StoreStickerDetailsPresenter {
    private final StoreStickerDetailsView view;
    private StoreSticker sticker;
    // Bumped by each load and by release, so only the latest live fetch reaches the view.
    private int request;

    public StoreStickerDetailsPresenter(StoreStickerDetailsView view) {
        this.view = view;
    }

    public void loadData(Intent intent) {
        // Must run before load, which reads sticker.getId(). The extra must hold a StoreSticker
        // under this key.
        sticker = (StoreSticker) intent.getSerializableExtra("STORE_STICKER");
        // The grid is set up from the pack before any details arrive.
        view.setupGrid(sticker);
        load();
    }

    private void load() {
        // Example: loadData takes token 1 and a retry takes 2, so a late reply for 1 is dropped.
        // release makes it 3, which drops 2 as well.
        int id = ++request;
        view.showLoading();
        StoreApi.<List<StoreStickerDetails>>fetch("stickers/" + sticker.getId() + "/details.json",
                TypeToken.getParameterized(List.class, StoreStickerDetails.class).getType(), stickers -> {
                    if (id != request || !view.isActive()) {
                        return;
                    }
                    // A null result is treated as a failed fetch and shows the error state. An
                    // empty list shows the empty state.
                    if (stickers == null || stickers.isEmpty()) {
                        view.hideContent();
                        if (stickers == null) {
                            view.showErrorState();
                        } else {
                            view.showEmptyState();
                        }
                    } else {
                        view.showDetails(stickers);
                    }
                });
    }

    public void onViewClick(int viewId) {
        if (viewId == R.id.view_back) {
            view.getActivity().finish();
        } else if (viewId == R.id.ll_retry) {
            // A new token means an older fetch still in flight is ignored.
            load();
        }
    }

    public void release() {
        request++;
    }
}
