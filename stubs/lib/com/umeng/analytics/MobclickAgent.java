// Stand-in for Umeng analytics com.umeng.analytics.MobclickAgent: only the nested config and scenario
// type that JumpAnalytics uses.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public enum EScenarioType {
        E_UM_GAME
    }

    public static class UMAnalyticsConfig {
        public final String appKey;
        public final String channel;
        public final EScenarioType scenarioType;

        public UMAnalyticsConfig(Context context, String appKey, String channel, EScenarioType scenarioType) {
            this.appKey = appKey;
            this.channel = channel;
            this.scenarioType = scenarioType;
        }
    }
}
