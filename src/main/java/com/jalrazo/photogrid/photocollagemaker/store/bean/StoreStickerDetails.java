package com.jalrazo.photogrid.photocollagemaker.store.bean;

public class StoreStickerDetails {
    private String thumbnailUrl;

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }
}
