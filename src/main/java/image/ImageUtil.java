/*
 * Reads an image file's pixel width or height without decoding its pixels. A file that cannot be
 * read reports size 0.
 */
package image;

import android.graphics.BitmapFactory;

public class ImageUtil {

    public static int getImageWidth(String path) {
        return Math.max(0, decodeBounds(path).outWidth);
    }

    public static int getImageHeight(String path) {
        return Math.max(0, decodeBounds(path).outHeight);
    }

    // A file that cannot be decoded leaves the sizes at -1.
    private static BitmapFactory.Options decodeBounds(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is parsed, so no bitmap memory is allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options;
    }
}
