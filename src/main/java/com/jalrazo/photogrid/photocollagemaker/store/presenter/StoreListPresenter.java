package com.jalrazo.photogrid.photocollagemaker.store.presenter;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import utils.StoreApi;

// Fetches a tab's list once and hands it to the view until released.
public class StoreListPresenter<T> {
    private boolean released;

    StoreListPresenter(String path, Class<T> type, StoreApi.Callback<List<T>> show) {
        StoreApi.<List<T>>fetch(path, TypeToken.getParameterized(List.class, type).getType(), list -> {
            if (list != null && !released) {
                show.onResult(list);
            }
        });
    }

    public void release() {
        released = true;
    }
}
