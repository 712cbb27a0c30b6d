package ralsabex.trace;

import android.text.TextUtils;
import android.util.Log;

/**
 * 用于打印日志
 */
public class Logger {

    public static boolean debugEnabled;
    /**
     * A message prints only when level is at least the call's level. A level of 0 suppresses
     * everything, 4 allows debug only, and 5 allows both debug and error.
     */
    public static int level;
    public static String tag;

    /**
     * debug日志方法
     *
     * @param items 任意个数对象
     */
    public static void debug(Object... items) {
        log(4, tag, items);
    }

    /**
     * error日志方法
     *
     * @param items 任意个数对象
     */
    public static void error(Object... items) {
        log(5, tag, items);
    }

    public static final void log(int logLevel, String tag, Object... items) {
        int index = 4;
        // Uses a fixed depth from the top of the stack: on Android, frame 4 is the caller of debug
        // or error. Adding or removing a wrapper between the caller and this method changes which
        // frame is reported.
        StackTraceElement element = Thread.currentThread().getStackTrace()[index];
        String logFile = element.getClassName();
        String[] logFileArray = logFile.split("\\.");
        if (logFileArray.length > 0) {
            logFile = logFileArray[logFileArray.length - 1] + ".java";
        }
        // Nested and anonymous classes report their outer file. For example,
        // ralsabex.upload.EventUploader$1 becomes EventUploader.java.
        if (logFile.contains("$")) {
            String[] tempLogFileArray = logFile.split("\\$");
            logFile = tempLogFileArray[0] + ".java";
        }
        String logMethod = element.getMethodName();
        int logLine = element.getLineNumber();
        // Negative line numbers, which mean no line is known, are shown as 0.
        if (logLine < 0) {
            logLine = 0;
        }
        // debug and error pass the static tag. When it is null the caller's file name is used
        // instead, and an empty tag falls back to RalsabexLog.
        if (tag == null) {
            tag = logFile;
        }
        if (TextUtils.isEmpty(tag)){
            tag = "RalsabexLog";
        }
        String message;
        StringBuilder builder;
        if (items == null) {
            message = "Log with null object";
        } else if (items.length > 1) {
            builder = new StringBuilder();
            builder.append("\n");
            for (int i = 0; i < items.length; i++) {
                Object item = items[i];
                builder.append("Param").append("[").append(i).append("]").append(" = ");
                if (item == null) {
                    builder.append("null");
                }
                else
                    builder.append(item.toString());
                builder.append("\n");
            }
            message = builder.toString();
        } else if (items.length == 1) {
            Object object = items[0];
            message = (object != null ? object.toString() : "null");
        } else {
            message = "null";
        }

        // 调用位置前缀，仅在debugEnabled时输出
        String location;
        if (debugEnabled) {
            location = "[ (" + logFile + ":" + logLine + ")#" + logMethod + " ] ";
        } else {
            location = "";
        }

        String targetTag = tag;
        String msg = location + message;

        // Filtering happens after formatting, so suppressed calls still pay for the stack lookup.
        if (level < logLevel) {
            return;
        }
        switch (logLevel) {
            case 1: {
                Log.v(targetTag, msg);
                break;
            }
            case 2: {
                Log.w(targetTag, msg);
                break;
            }
            case 3: {
                Log.i(targetTag, msg);
                break;
            }
            case 4: {
                Log.d(targetTag, msg);
                break;
            }
            case 5: {
                Log.e(targetTag, msg);
            }
        }
    }

}
