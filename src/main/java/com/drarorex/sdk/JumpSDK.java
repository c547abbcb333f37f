/*
 * Central singleton that joins JumpApplication, the game's activity and the plugins. The
 * application hooks load the SDK params from assets and build the proxies listed under
 * application_proxy. init then stores the activity and creates the user, pay and share plugins,
 * which PluginFactory builds from the same params. Plugin results come back through onResult and
 * the related methods and go to the single IJumpSDKListener; they are dropped while no listener is
 * set. Activity lifecycle calls go to the single ActivityCallbackAdapter under the same rule.
 */
package com.drarorex.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

import com.drarorex.sdk.base.IJumpSDKListener;
import com.drarorex.sdk.log.Log;
import com.drarorex.sdk.plugin.JumpPay;
import com.drarorex.sdk.plugin.JumpShare;
import com.drarorex.sdk.plugin.JumpUser;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * SDK core: holds the game's activity, the application and the SDK params, makes the plugins,
 * hands results on to the IJumpSDKListener and forwards the activity and application lifecycle.
 */
public class JumpSDK {
    private static final String TAG = "JumpSDK";
    // SDK params asset: plugin_<type> classes, application_proxy classes and channel settings
    private static final String CONFIG_FILE = "drarorex_sdk_config.properties";

    /**
     * Created on the first getInstance call. After that the application, params and listeners stay
     * for the life of the process.
     */
    private static JumpSDK instance;

    private Application application;
    private Activity context;
    private SDKParams sdkParams;
    /**
     * Only one listener is held, so each setSDKListener call replaces the previous one.
     */
    private IJumpSDKListener listener;
    /**
     * Only one lifecycle callback is held, so a second setActivityCallback call replaces the
     * first.
     */
    private ActivityCallbackAdapter activityCallback;
    private List<IApplicationListener> applicationListeners;

    private JumpSDK() {
    }

    public static JumpSDK getInstance() {
        if (instance == null) {
            instance = new JumpSDK();
        }
        return instance;
    }

    // Application hooks, called by JumpApplication

    public void onAppAttachBaseContext(Application app, Context base) {
        application = app;
        // Params must load before the proxies, because the proxy list comes from them. If they are
        // already loaded, loadSDKParams returns at once.
        loadSDKParams(base);
        // the proxies named in the params (comma separated)
        applicationListeners = new ArrayList<>();
        // "a.B, c.D" yields two proxies. Empty parts, such as the one after a trailing comma, are
        // skipped. A class that fails to load or cast is logged and left out, and the rest still
        // run.
        String proxies = sdkParams.getString("application_proxy");
        if (proxies != null) {
            for (String name : proxies.split(",")) {
                if (name.trim().isEmpty()) {
                    continue;
                }
                try {
                    // newInstance needs a public no-arg constructor; a class without one is logged
                    // and skipped.
                    applicationListeners.add((IApplicationListener) Class.forName(name.trim()).newInstance());
                } catch (Exception e) {
                    Log.e(TAG, "application proxy failed: " + name, e);
                }
            }
        }
        // Attach runs only after the whole list is built, in the order the names appear.
        for (IApplicationListener l : applicationListeners) {
            l.onProxyAttachBaseContext(base);
        }
    }

    public void onAppCreate(Application app) {
        // Handles a create with no attach before it, or with a different Application object. The
        // list is rebuilt, so the proxies receive attach before create. Params that are already
        // loaded are kept.
        if (applicationListeners == null || application != app) {
            onAppAttachBaseContext(app, app.getBaseContext());
        }
        for (IApplicationListener l : applicationListeners) {
            l.onProxyCreate();
        }
    }

    public void onAppConfigurationChanged(Configuration newConfig) {
        // Before attach there are no proxies, so configuration and terminate calls are dropped.
        if (applicationListeners == null) {
            return;
        }
        for (IApplicationListener l : applicationListeners) {
            l.onProxyConfigurationChanged(newConfig);
        }
    }

    public void onTerminate() {
        if (applicationListeners == null) {
            return;
        }
        for (IApplicationListener l : applicationListeners) {
            l.onProxyTerminate();
        }
    }

    /**
     * Makes the activity the SDK context, loads the params (once) and creates the plugins. The
     * user plugin (DrarorexUser) starts the channel's init; its result arrives via onResult.
     */
    public void init(Activity activity) {
        context = activity;
        // the activity's application (the same one the application hook set, if it ran)
        if (activity.getApplication() != null) {
            // Replaces the application set by the hook only when the activity has an application.
            application = activity.getApplication();
        }
        // Params must be loaded before the plugins, because PluginFactory reads plugin_<type> from
        // them and creates nothing while they are null.
        loadSDKParams(activity);
        // Plugins are created in the order user, pay, share. A plugin class with an (Activity)
        // constructor receives the activity stored above.
        JumpUser.getInstance().init();
        JumpPay.getInstance().init();
        JumpShare.getInstance().init();
    }

    private void loadSDKParams(Context ctx) {
        // Once loaded, the params are never read again, so assets seen through a later context are
        // ignored.
        if (sdkParams != null) {
            return;
        }
        Properties configs = new Properties();
        try (InputStream in = ctx.getAssets().open(CONFIG_FILE)) {
            configs.load(in);
        } catch (IOException e) {
            // A missing or unreadable asset becomes an unchecked exception, so the first attach or
            // init fails outright.
            throw new IllegalStateException("cannot read assets/" + CONFIG_FILE, e);
        }
        sdkParams = new SDKParams(configs);
    }

    public Activity getContext() {
        return context;
    }

    public void setContext(Activity activity) {
        context = activity;
    }

    public Application getApplication() {
        return application;
    }

    public SDKParams getSDKParams() {
        return sdkParams;
    }

    public void setSDKListener(IJumpSDKListener listener) {
        this.listener = listener;
    }

    public void setActivityCallback(ActivityCallbackAdapter callback) {
        this.activityCallback = callback;
    }

    // runs at once on the main thread, else posts to it
    public void runOnMainThread(Runnable runnable) {
        // On the main thread the runnable finishes before this method returns. From any other
        // thread it is queued and runs after the caller has moved on.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            // Each call creates a new Handler on the main looper; posted runnables run in the
            // order they were posted.
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    // results, handed on unchanged

    public void onResult(int code, String msg) {
        // A result that arrives before setSDKListener is dropped, not queued.
        if (listener != null) {
            listener.onResult(code, msg);
        }
    }

    public void onLoginResult(String result) {
        if (listener != null) {
            listener.onLoginResult(result);
        }
    }

    public void onLogout() {
        if (listener != null) {
            listener.onLogout();
        }
    }

    public void onEventResult(int code, String msg) {
        if (listener != null) {
            listener.onEventResult(code, msg);
        }
    }

    // lifecycle of the game's activity

    public void onCreate() {
        // Without an ActivityCallbackAdapter, every lifecycle call is a no-op.
        if (activityCallback != null) {
            activityCallback.onCreate();
        }
    }

    public void onResume() {
        if (activityCallback != null) {
            activityCallback.onResume();
        }
    }

    public void onPause() {
        if (activityCallback != null) {
            activityCallback.onPause();
        }
    }

    public void onDestroy() {
        if (activityCallback != null) {
            activityCallback.onDestroy();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (activityCallback != null) {
            activityCallback.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        if (activityCallback != null) {
            activityCallback.onRequestPermissionResult(requestCode, permissions, grantResults);
        }
    }
}
