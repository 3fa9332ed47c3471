package com.jalrazo.photogrid.photocollagemaker.pickphotos;

import com.jalrazo.photogrid.photocollagemaker.pickphotos.bean.Photo;

import java.util.ArrayList;
import java.util.List;

/**
 * The photos picked for the editor, in the order the editor lays them out.
 */
public class PhotoRepository {
    private static final PhotoRepository INSTANCE = new PhotoRepository();
    private final List<Photo> selectedPhotos = new ArrayList<>();

    public static PhotoRepository getInstance() {
        return INSTANCE;
    }

    public List<Photo> getSelectedPhotos() {
        return selectedPhotos;
    }
}
