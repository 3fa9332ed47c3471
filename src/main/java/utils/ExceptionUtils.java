/*
 * Logs a caught throwable at error level under the tag ExceptionUtils, then returns without
 * rethrowing it.
 */
package utils;

import android.util.Log;

public class ExceptionUtils {

    public static void handle(Throwable throwable) {
        Log.e("ExceptionUtils", "handled", throwable);
    }
}
