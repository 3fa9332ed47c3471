package com.jalrazo.photogrid.photocollagemaker.store.presenter;

import android.content.Intent;

import views.StoreStickerDetailsView;

public class StoreStickerDetailsPresenter {

    public StoreStickerDetailsPresenter(StoreStickerDetailsView view) {
    }

    public void loadData(Intent intent) {
    }

    public void onViewClick(int viewId) {
    }

    public void release() {
    }
}
