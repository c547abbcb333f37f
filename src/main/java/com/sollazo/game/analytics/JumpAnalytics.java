/*
 * Wraps the Umeng game analytics agent. init starts a game-scenario session from an app key and a
 * channel, and onResume and onPause forward the host activity's lifecycle to the agent.
 */
package com.sollazo.game.analytics;

import android.app.Activity;

import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

/**
 * 友盟统计sdk
 */

public class JumpAnalytics {

    //初始化
    public static void init(Activity activity,String umengKey,String channel) {
        UMGameAgent.init(activity);
        // Bundles the key and the channel with the game scenario type into one config, which
        // startWithConfigure needs after UMGameAgent.init.
        MobclickAgent.UMAnalyticsConfig umAnalyticsConfig = new MobclickAgent.UMAnalyticsConfig(activity,umengKey,channel, MobclickAgent.EScenarioType.E_UM_GAME);
        UMGameAgent.startWithConfigure(umAnalyticsConfig);

    }

    //重新开始游戏
    public static void onResume(Activity activity){
        UMGameAgent.onResume(activity);
    }

    //暂停游戏
    public static void onPause(Activity activity){
        UMGameAgent.onPause(activity);
    }

}
