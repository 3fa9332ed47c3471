package com.jalrazo.photogrid.photocollagemaker.pickphotos.bean;

import java.io.Serializable;

public class Photo implements Serializable {
    private final long id;
    private final String path;

    public Photo(long id, String path) {
        this.id = id;
        this.path = path;
    }

    public long getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    // A photo loaded again, or restored from saved state, is the same photo when its id is.
    @Override
    public boolean equals(Object other) {
        return other instanceof Photo && ((Photo) other).id == id;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }
}
