/*
 * Checks and requests READ_MEDIA_IMAGES for an activity. The answer arrives in that activity's
 * onRequestPermissionsResult with request code 102, which differs from the storage helper's 101.
 */
package utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

public class MediaPermissionUtils {
    public static final int REQUEST_CODE = 102;

    public static boolean hasPermission(Activity activity) {
        return activity.checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermission(Activity activity) {
        activity.requestPermissions(new String[]{Manifest.permission.READ_MEDIA_IMAGES}, REQUEST_CODE);
    }
}
