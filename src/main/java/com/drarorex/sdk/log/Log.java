/*
 * Thin static wrapper over android.util.Log, so SDK code logs through one class. Each method
 * passes its tag, message and throwable on unchanged.
 */
package com.drarorex.sdk.log;

/**
 * SDK logger, writes to logcat.
 */
public class Log {

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        android.util.Log.e(tag, msg, t);
    }
}
