/*
 * Logs errors with their stack trace; String.valueOf turns a null message into "null".
 */
package app.text.crypto;

import android.util.Log;

/**
 * 日志工具
 */
public class Logger {
    public static void logErrorWithException(String tag, String message, Throwable throwable) {
        Log.e(tag, String.valueOf(message), throwable);
    }
}
