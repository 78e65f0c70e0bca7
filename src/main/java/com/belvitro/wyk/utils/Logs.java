package com.belvitro.wyk.utils;

import android.util.Log;

import com.belvitro.wyk.BuildConfig;

/**
 * Description: log工具
 */
public class Logs {
    /**
     * Info and separator lines are written only when BuildConfig.IS_LOG is on; errors are always
     * written.
     */
    private static final boolean OP_DEBUG = BuildConfig.IS_LOG;
    /**
     * Used when a caller passes a null or empty tag.
     */
    private final static String TAG = "wyk";

    /**
     * log 分隔线
     **/
    public static void l(String msg) {
        if (OP_DEBUG) {
            Log.i(TAG, "------------- " + msg + " -------------");
        }
    }

    /***
     * Log.i
     */
    public static void i(String tag, String msg) {
        if (OP_DEBUG) {
            Log.i(getTag(tag), String.valueOf(msg));
        }
    }

    /***
     * Log.e, always written
     */
    public static void e(String tag, String msg) {
        Log.e(getTag(tag), String.valueOf(msg));
    }

    /***
     * Log.e with the stack trace, always written. A null Throwable is ignored.
     */
    public static void e(Throwable e) {
        if (e != null) {
            // A throwable without a message is logged as "null" rather than passing null to Log.e.
            Log.e(TAG, String.valueOf(e.getMessage()), e);
        }
    }

    private static String getTag(String tag) {
        // A null or empty tag falls back to TAG, so callers may pass either.
        return tag == null || tag.isEmpty() ? TAG : tag;
    }
}
