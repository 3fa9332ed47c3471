package com.jalrazo.photogrid.photocollagemaker.store.presenter;

import views.StoreStickerView;

public class StoreStickerPresenter {

    public StoreStickerPresenter(StoreStickerView view) {
    }

    public void release() {
    }
}
