/*
 * Serializable, so subclasses can be passed as Intent extras. Fields have getters only and are
 * filled from outside.
 */
package com.jalrazo.photogrid.photocollagemaker.store.bean;

import java.io.Serializable;

// What a store row shows.
public class StoreItem implements Serializable {
    private String name;
    private String thumbnailUrl;

    public String getName() {
        return name;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }
}
