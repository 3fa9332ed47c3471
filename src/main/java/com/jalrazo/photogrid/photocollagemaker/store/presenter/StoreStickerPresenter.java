/*
 * Fetches stickers.json as StoreStickerAll items at construction and passes them to
 * view.showStickers.
 */
package com.jalrazo.photogrid.photocollagemaker.store.presenter;

import com.jalrazo.photogrid.photocollagemaker.store.bean.StoreStickerAll;

import views.StoreStickerView;

public class StoreStickerPresenter extends StoreListPresenter<StoreStickerAll> {

    public StoreStickerPresenter(StoreStickerView view) {
        super("stickers.json", StoreStickerAll.class, view::showStickers);
    }
}
