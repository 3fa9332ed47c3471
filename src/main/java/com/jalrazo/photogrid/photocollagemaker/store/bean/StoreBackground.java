package com.jalrazo.photogrid.photocollagemaker.store.bean;

import java.io.Serializable;

public class StoreBackground implements Serializable {
    private String name;
    private String thumbnailUrl;

    public String getName() {
        return name;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }
}
