/*
 * Gate in front of android.util.Log. All four methods share one static flag, which is off until
 * setDebug(true), and while it is off every message is dropped.
 */
package com.sollazo.game.utils;

import android.util.Log;

/**
 * SDK 日志，只在 debug 时输出到 android.util.Log。
 * DrarorexSDK 初始化时调用 setDebug（environment 为 "2" 时关闭）。
 */
public class JumpwsSDkLoger {

    private static boolean debug = false;

    /**
     * The flag can be toggled at any time, and each later log call checks it again.
     */
    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    // Log 不接受 null 消息，所以先转成文本
    public static void d(String tag, String msg) {
        if (debug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (debug) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (debug) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        if (debug) {
            Log.w(tag, String.valueOf(msg));
        }
    }
}
