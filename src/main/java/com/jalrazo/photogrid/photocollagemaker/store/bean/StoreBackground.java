package com.jalrazo.photogrid.photocollagemaker.store.bean;

import java.io.Serializable;

public class StoreBackground implements StoreItem, Serializable {
    private String id;
    private String name;
    private String thumbnailUrl;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }
}
