package com.jalrazo.photogrid.photocollagemaker.store.presenter;

import storeview.StoreFrameView;

public class StoreFramePresenter {

    public StoreFramePresenter(StoreFrameView view) {
    }

    public void release() {
    }
}
