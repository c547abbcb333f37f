/*
 * Process-wide singleton that installs itself as the default uncaught-exception handler once init
 * has stored the context and report settings. On a crash it captures the stack trace and packs it,
 * with the device model and the stored settings, into an Intent. It starts killSelfService with
 * that Intent, then passes the exception on to the handler that was installed before it.
 */
package com.sollazo.game.crash;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 功能：崩溃收集，未捕获异常时启动 killSelfService 上报日志
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static CrashHandler instance;

    private Context mContext;
    private String gameID;
    private String channelId;
    private String url;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private CrashHandler() {
    }

    public static synchronized CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    public void init(Context context, String gameID, String channelId, String url) {
        mContext = context;
        this.gameID = gameID;
        this.channelId = channelId;
        this.url = url;
        // The identity check stops a repeated init from saving this instance as its own previous
        // handler, which would make uncaughtException call itself without end.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            StringWriter writer = new StringWriter();
            ex.printStackTrace(new PrintWriter(writer));
            // If init never ran, mContext is null and building the Intent throws. The catch below
            // absorbs that.
            Intent intent = new Intent(mContext, killSelfService.class);
            intent.putExtra("errcontent", writer.toString());
            intent.putExtra("phonemodel", Build.MODEL);
            intent.putExtra("gameID", gameID);
            intent.putExtra("channel", channelId);
            intent.putExtra("url", url);
            mContext.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Delegating last lets the previous handler still run after the report service has been
        // asked to start. Because of the try above, a failure while reporting does not skip it.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}
