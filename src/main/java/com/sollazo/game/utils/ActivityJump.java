/*
 * Starts an activity from another one, optionally carrying a Bundle of extras. The one-argument
 * form passes null, which adds no extras.
 */
package com.sollazo.game.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class ActivityJump {

    public static void jumpActivity(Activity from, Class<?> cls) {
        jumpActivity(from, cls, null);
    }

    /**
     * bundle 作为 Intent extras 传递，接收方用 getIntent().getXxxExtra 读取。
     */
    public static void jumpActivity(Activity from, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(from, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // The activity is launched in the caller's task with default flags, and from is not
        // finished.
        from.startActivity(intent);
    }
}
