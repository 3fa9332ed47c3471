/*
 * Pixel conversions that use the system display metrics rather than any one window's. dp2px and
 * sp2px round to the nearest pixel; for example, at density 1.5, dp2px(1) gives round(1.5) = 2.
 */
package utils;

import android.content.res.Resources;
import android.util.TypedValue;

public class DisplayUtils {

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int dp2px(float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics()));
    }

    public static int sp2px(float sp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().getDisplayMetrics()));
    }
}
