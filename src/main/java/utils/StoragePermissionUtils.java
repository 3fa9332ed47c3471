/*
 * Checks and requests READ_EXTERNAL_STORAGE for an activity. The answer arrives in that activity's
 * onRequestPermissionsResult with request code 101, which differs from the media-images helper's
 * 102.
 */
package utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

public class StoragePermissionUtils {
    public static final int REQUEST_CODE = 101;

    public static boolean hasPermission(Activity activity) {
        return activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermission(Activity activity) {
        activity.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CODE);
    }
}
