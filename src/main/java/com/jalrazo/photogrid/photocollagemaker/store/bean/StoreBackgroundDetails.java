package com.jalrazo.photogrid.photocollagemaker.store.bean;

public class StoreBackgroundDetails {
    private String thumbnailUrl;

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }
}
