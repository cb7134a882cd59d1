/*
 * Static wrapper that logs a message and exception at error level under the given tag.
 */
package keyboard.inputmethod;

import android.util.Log;

public class LogUtil {

    public static void LogError(String tag, String message, Exception e) {
        Log.e(tag, message, e);
    }
}
