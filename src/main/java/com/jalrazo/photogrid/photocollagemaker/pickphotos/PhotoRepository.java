/*
 * Keeps one shared copy of the device's photos, grouped into albums, along with the album on
 * screen and the user's picked photos. load queries MediaStore on a worker thread and builds an
 * "all photos" album followed by one album per bucket name. It then hands the result to the main
 * thread, which replaces the albums, shows the first album again, trims the selection and posts
 * two events. release empties the albums and the shown album but keeps the selection, so picks
 * survive until the next load trims them.
 */
package com.jalrazo.photogrid.photocollagemaker.pickphotos;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.jalrazo.photogrid.photocollagemaker.PhotoCollageMakerApplication;
import com.jalrazo.photogrid.photocollagemaker.R;
import com.jalrazo.photogrid.photocollagemaker.pickphotos.bean.Album;
import com.jalrazo.photogrid.photocollagemaker.pickphotos.bean.Photo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import appevents.PhotoListRefreshFinishEvent;
import events.PhotoListLoadFinishEvent;
import utils.ExceptionUtils;

/**
 * The photos and albums that MediaStore lists, the album shown, and the photos picked for the
 * editor, in the order the editor lays them out.
 */
public class PhotoRepository {
    /**
     * Created eagerly, so every caller shares one selection list and one album list.
     */
    private static final PhotoRepository INSTANCE = new PhotoRepository();
    /**
     * Final and changed in place (retainAll, adapter edits), so a reference taken once, as
     * SelectedPhotoListAdapter holds, stays current.
     */
    private final List<Photo> selectedPhotos = new ArrayList<>();
    private List<Album> albums = new ArrayList<>();
    /**
     * Null before the first load finishes and after release.
     */
    private Album album;

    public static PhotoRepository getInstance() {
        return INSTANCE;
    }

    public List<Photo> getSelectedPhotos() {
        return selectedPhotos;
    }

    public List<Album> getAlbums() {
        return albums;
    }

    public Album getAlbum() {
        return album;
    }

    public void setAlbum(Album album) {
        this.album = album;
    }

    /**
     * Queries MediaStore on a background thread. On the main thread the result replaces the old
     * one, the grid goes back to all photos, and picked photos MediaStore no longer lists are dropped.
     */
    public void load() {
        // Read on the calling thread, then captured by the worker thread for the query and the
        // album title.
        Context context = PhotoCollageMakerApplication.getAppContext();
        new Thread(() -> {
            List<Photo> photos = new ArrayList<>();
            // Insertion order is kept, and rows arrive newest first, so albums are ordered by
            // their newest photo and each album's first photo is its newest.
            Map<String, Album> buckets = new LinkedHashMap<>();
            String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
            // The cursor is closed on exit. A RuntimeException while reading is passed to
            // ExceptionUtils, and whatever rows were read before it are still published below.
            try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                    null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
                while (cursor.moveToNext()) {
                    // Columns are read by their position in columns: 0 is _ID, 1 is DATA, 2 is
                    // BUCKET_DISPLAY_NAME.
                    Photo photo = new Photo(cursor.getLong(0), cursor.getString(1));
                    photos.add(photo);
                    // A null bucket name is a valid LinkedHashMap key, so photos with no bucket
                    // share one album whose name is null.
                    Album bucket = buckets.get(cursor.getString(2));
                    if (bucket == null) {
                        bucket = new Album(cursor.getString(2), new ArrayList<>());
                        buckets.put(bucket.getName(), bucket);
                    }
                    // The same Photo object sits in the all-photos list and in its bucket's list.
                    bucket.getPhotos().add(photo);
                }
            } catch (RuntimeException e) {
                ExceptionUtils.handle(e);
            }
            List<Album> loaded = new ArrayList<>(buckets.values());
            // Prepended so it is always index 0. Rows A(Camera), B(Downloads), C(Camera) give
            // [All: A,B,C], [Camera: A,C], [Downloads: B].
            loaded.add(0, new Album(context.getString(R.string.all_photos), photos));
            // The fields are swapped and the events posted on the main thread, never on the
            // worker.
            new Handler(Looper.getMainLooper()).post(() -> {
                albums = loaded;
                album = loaded.get(0);
                // Photo.equals compares ids only, so a picked photo stays if its id is still
                // listed, even though load made a new object for it. The order of the remaining
                // picks is kept.
                selectedPhotos.retainAll(photos);
                // Both events go out after the fields change, so listeners read the new albums.
                new PhotoListLoadFinishEvent().post();
                new PhotoListRefreshFinishEvent().post();
            });
        }).start();
    }

    public void release() {
        albums = new ArrayList<>();
        album = null;
    }
}
