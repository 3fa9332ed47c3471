package com.jalrazo.photogrid.photocollagemaker.store.bean;

// What a store row shows.
public interface StoreItem {
    String getName();

    String getThumbnailUrl();
}
