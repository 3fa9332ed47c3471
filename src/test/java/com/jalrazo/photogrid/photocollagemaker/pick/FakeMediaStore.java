package com.jalrazo.photogrid.photocollagemaker.pick;

import static android.provider.MediaStore.Images.Media.BUCKET_DISPLAY_NAME;
import static android.provider.MediaStore.Images.Media.DATA;
import static android.provider.MediaStore.Images.Media.DISPLAY_NAME;
import static android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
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
 * MediaStore's images table for tests, in a list (no native SQLite on every test host). Rows come
 * newest first, as the app's DATE_ADDED DESC order gives them.
 */
public class FakeMediaStore extends ContentProvider {
    final List<ContentValues> rows = new ArrayList<>();
    private File dir;

    static FakeMediaStore install(File dir) {
        FakeMediaStore store = Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
        store.dir = dir;
        return store;
    }

    /** A real small PNG in the folder, put into MediaStore through the ContentResolver. */
    long add(String bucket) throws IOException {
        File file = new File(dir, rows.size() + ".png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", file);
        ContentValues values = new ContentValues();
        values.put(DATA, file.getPath());
        values.put(BUCKET_DISPLAY_NAME, bucket);
        return ContentUris.parseId(RuntimeEnvironment.getApplication().getContentResolver().insert(EXTERNAL_CONTENT_URI, values));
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

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = rows.isEmpty() ? 1 : rows.get(rows.size() - 1).getAsLong(_ID) + 1;
        values.put(_ID, id);
        // As MediaStore does, a row inserted without a file gets one in its folder.
        if (!values.containsKey(DATA)) {
            values.put(DATA, new File(dir, values.getAsString(DISPLAY_NAME)).getPath());
            values.put(BUCKET_DISPLAY_NAME, dir.getName());
        }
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
