package com.jalrazo.photogrid.photocollagemaker.store.bean;

public class StoreFrameAll implements StoreItem {
    private String name;
    private String thumbnailUrl;

    public String getName() {
        return name;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }
}
