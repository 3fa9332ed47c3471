package com.jalrazo.photogrid.photocollagemaker.store.presenter;

import storeview.StoreView;

public class StorePresenter {

    public StorePresenter(StoreView view) {
    }

    public void start() {
    }

    public void onViewClick(int viewId) {
    }
}
