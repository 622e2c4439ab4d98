/*
 * Every method writes under one fixed tag, so filtering logcat on that tag shows all of this app's
 * output.
 */
package cn.fenmenix.gdininfo.util;

import android.util.Log;

import cn.fenmenix.gdininfo.constants.AppConfig;

/**
 * Logs only while AppConfig.IS_DEBUG.
 */
public class DebugLog {
    private static final String TAG = "gdininfo";

    public static void e(Throwable e) {
        if (AppConfig.IS_DEBUG) {
            // Passing the throwable as well makes Log print its stack trace, not only the message.
            Log.e(TAG, e.toString(), e);
        }
    }

    public static void i(String msg) {
        if (AppConfig.IS_DEBUG) {
            Log.i(TAG, msg);
        }
    }

    public static void d(String msg) {
        if (AppConfig.IS_DEBUG) {
            Log.d(TAG, msg);
        }
    }
}
