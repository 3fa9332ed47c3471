package com.jalrazo.photogrid.photocollagemaker.store.bean;

public class StoreStickerDetails implements StoreItem {
    private String name;
    private String thumbnailUrl;

    public String getName() {
        return name;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }
}
