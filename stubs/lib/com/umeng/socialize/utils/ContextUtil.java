// Stand-in for Umeng share com.umeng.socialize.utils.ContextUtil: the app context that UMShareAPI.get stores.
package com.umeng.socialize.utils;

import android.content.Context;

public class ContextUtil {
    private static Context sContext;

    public static void setContext(Context context) {
        sContext = context;
    }

    public static String getPackageName() {
        return sContext == null ? null : sContext.getPackageName();
    }
}
