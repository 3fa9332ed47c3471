/*
 * A store item with a string id, used to build its details path.
 */
package com.jalrazo.photogrid.photocollagemaker.store.bean;

public class StoreBackground extends StoreItem {
    private String id;

    public String getId() {
        return id;
    }
}
