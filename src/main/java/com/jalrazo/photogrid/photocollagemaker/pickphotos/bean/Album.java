/*
 * A named list of photos whose cover is the first photo's path, or null when empty. getPhotos
 * returns the stored list itself, so adding to it changes the album.
 */
package com.jalrazo.photogrid.photocollagemaker.pickphotos.bean;

import java.util.List;

public class Album {
    private final String name;
    private final List<Photo> photos;

    public Album(String name, List<Photo> photos) {
        this.name = name;
        this.photos = photos;
    }

    public String getName() {
        return name;
    }

    public List<Photo> getPhotos() {
        return photos;
    }

    public String getCover() {
        return photos.isEmpty() ? null : photos.get(0).getPath();
    }
}
