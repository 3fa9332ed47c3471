package com.jalrazo.photogrid.photocollagemaker.pick;

import static android.provider.MediaStore.Images.Media.BUCKET_DISPLAY_NAME;
import static android.provider.MediaStore.Images.Media.DATA;
import static android.provider.MediaStore.Images.Media.DISPLAY_NAME;
import static android.provider.MediaStore.Images.Media._ID;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * MediaStore's images table, kept in a list (native SQLite is not on every test host); rows come
 * newest first, as the app's DATE_ADDED DESC asks.
 */
public class FakeMediaStore extends ContentProvider {
    final List<ContentValues> rows = new ArrayList<>();
    private File dir;

    static FakeMediaStore install(File dir) {
        FakeMediaStore store = Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
        store.dir = dir;
        return store;
    }

    /** A picture saved in the bucket and put into MediaStore through the ContentResolver. */
    long add(String bucket) throws IOException {
        ContentValues values = new ContentValues();
        values.put(DISPLAY_NAME, rows.size() + ".png");
        Uri uri = RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        rows.get(rows.size() - 1).put(BUCKET_DISPLAY_NAME, bucket);
        return write(uri);
    }

    /** Writes a small real picture into the row's file, as the camera app does. */
    long write(Uri uri) throws IOException {
        long id = ContentUris.parseId(uri);
        File file = new File(rows.stream().filter(row -> row.getAsLong(_ID) == id).findFirst().get().getAsString(DATA));
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", file);
        return id;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        for (int i = rows.size() - 1; i >= 0; i--) {
            cursor.addRow(Arrays.stream(projection).map(rows.get(i)::get).toArray());
        }
        return cursor;
    }

    // As MediaStore does, the new row gets a file in its folder.
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = rows.isEmpty() ? 1 : rows.get(rows.size() - 1).getAsLong(_ID) + 1;
        values.put(_ID, id);
        values.put(DATA, new File(dir, values.getAsString(DISPLAY_NAME)).getPath());
        values.put(BUCKET_DISPLAY_NAME, dir.getName());
        rows.add(values);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return rows.removeIf(row -> row.getAsLong(_ID) == ContentUris.parseId(uri)) ? 1 : 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
