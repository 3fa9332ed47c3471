/*
 * Reports whether the application's current configuration lays views out right to left; the value
 * is read fresh on every call.
 */
package utils;

import android.view.View;

import com.jalrazo.photogrid.photocollagemaker.PhotoCollageMakerApplication;

public class LayoutDirectionUtils {

    public static boolean isRtl() {
        return PhotoCollageMakerApplication.getAppContext().getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }
}
