package com.jalrazo.photogrid.photocollagemaker.store.presenter;

import views.StoreTemplatesView;

public class StoreTemplatesPresenter {

    public StoreTemplatesPresenter(StoreTemplatesView view) {
    }

    public void release() {
    }
}
