// Stand-in for Umeng game analytics com.umeng.analytics.game.UMGameAgent: records the calls instead of
// reporting them.
package com.umeng.analytics.game;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UMGameAgent {

    /** Recorded calls, e.g. "init", "startWithConfigure:<appKey>:<channel>", "onResume", "onPause". Read by tests. */
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    private static boolean inited;
    private static boolean gameStarted;

    public static void init(Context context) {
        inited = true;
        calls.add("init");
    }

    public static void startWithConfigure(MobclickAgent.UMAnalyticsConfig config) {
        gameStarted = config.scenarioType == MobclickAgent.EScenarioType.E_UM_GAME;
        calls.add("startWithConfigure:" + config.appKey + ":" + config.channel);
    }

    // Sessions are recorded only after init and a start in the game scenario.
    public static void onResume(Context context) {
        if (inited && gameStarted) {
            calls.add("onResume");
        }
    }

    public static void onPause(Context context) {
        if (inited && gameStarted) {
            calls.add("onPause");
        }
    }
}
