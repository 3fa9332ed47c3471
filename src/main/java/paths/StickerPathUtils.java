/*
 * Builds absolute paths under the app's private files folder: stickers/<id> for a pack, and a
 * named file inside that folder. Nothing is created on disk.
 */
package paths;

import com.jalrazo.photogrid.photocollagemaker.PhotoCollageMakerApplication;

import java.io.File;

public class StickerPathUtils {

    public static String getStickerDir(String id) {
        return new File(PhotoCollageMakerApplication.getAppContext().getFilesDir(), "stickers/" + id).getAbsolutePath();
    }

    public static String getStickerFile(String id, String name) {
        return new File(getStickerDir(id), name).getAbsolutePath();
    }
}
