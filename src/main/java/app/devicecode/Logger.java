/*
 * Writes log lines under the BtOneSDK tag, each prefixed by the thread id and the calling class
 * and method. verbose always logs; debug logs only when the LogConfig instance is enabled.
 */
package app.devicecode;

import android.text.TextUtils;
import android.util.Log;

import java.util.Locale;

public class Logger {
    private final static String TAG = "BtOneSDK";

    public static void verbose(String message) {
        Log.v(TAG, formatMessage(message));
    }

    public static void debug(String message) {
        // LogConfig is created on the first debug call if nothing set it earlier.
        if (LogConfig.instance == null) {
            LogConfig.instance = new LogConfig();
        }

        if (LogConfig.instance.enabled) {
            Log.d(TAG, formatMessage(message));
        }
    }

    public static String formatMessage(String message) {
        String callerName;
        // Empty or null text is logged as the word null.
        if (TextUtils.isEmpty(message)) {
            message = "null";
        }

        // frames 0 and 1 are this method and the logging method
        StackTraceElement[] stackTraceElements = new Throwable().fillInStackTrace().getStackTrace();
        int elemIndex = 2;
        while (true) {
            // A stack shorter than three frames names the caller <unknown>.
            if (elemIndex >= stackTraceElements.length) {
                callerName = "<unknown>";
                break;
            }


            if (!stackTraceElements[elemIndex].getClass().equals(Logger.class)) {
                String callerFullName = stackTraceElements[elemIndex].getClassName();
                // "a.b.Outer$Inner" becomes "Inner".
                callerFullName = callerFullName.substring(callerFullName.lastIndexOf('.') + 1);
                callerFullName = callerFullName.substring(callerFullName.lastIndexOf('$') + 1);
                callerName = callerFullName + "." + stackTraceElements[elemIndex].getMethodName();
                break;
            }
            elemIndex++;
        }

        String formattedMessage = "";
        try {
            // Locale.US keeps the digits fixed; thread 12 calling MainActivity.onCreate with "hi"
            // gives "[12] <MainActivity.onCreate>: hi". On a format error an empty string is
            // returned.
            formattedMessage = String.format(Locale.US, "[%s] <%s>: %s", Thread.currentThread().getId(), callerName, message);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            e.printStackTrace();
        }


        return formattedMessage;
    }
}
