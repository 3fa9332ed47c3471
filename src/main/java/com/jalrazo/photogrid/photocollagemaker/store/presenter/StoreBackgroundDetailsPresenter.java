package com.jalrazo.photogrid.photocollagemaker.store.presenter;

import android.content.Intent;

import storeview.StoreBackgroundDetailsView;

public class StoreBackgroundDetailsPresenter {

    public StoreBackgroundDetailsPresenter(StoreBackgroundDetailsView view) {
    }

    public void start(Intent intent) {
    }

    public void onViewClick(int viewId) {
    }

    public void stop() {
    }
}
