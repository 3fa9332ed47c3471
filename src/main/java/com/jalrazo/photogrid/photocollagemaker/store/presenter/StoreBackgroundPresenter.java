package com.jalrazo.photogrid.photocollagemaker.store.presenter;

import storeview.StoreBackgroundView;

public class StoreBackgroundPresenter {

    public StoreBackgroundPresenter(StoreBackgroundView view) {
    }

    public void release() {
    }
}
