/*
 * Writes info and error lines to the Android log, all under the single tag BFSDK.
 */
package com.galderen.sdk_juhe.utils;

import android.util.Log;

public class LoggerUtils {
    private static final String TAG = "BFSDK";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
