// Stand-in for Umeng share com.umeng.socialize.UMShareAPI: getPlatformInfo is the WeChat auth, which
// completes with generated ids and tokens.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.ContextUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {
    /** Action code of onComplete for a user-info request. */
    private static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI mInstance;
    private UMShareConfig shareConfig;

    public static synchronized UMShareAPI get(Context context) {
        ContextUtil.setContext(context.getApplicationContext());
        if (mInstance == null) {
            mInstance = new UMShareAPI();
        }
        return mInstance;
    }

    public void setShareConfig(UMShareConfig config) {
        shareConfig = config;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    // The user grants access; the listener hears onStart and onComplete later on the main thread.
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final Map<String, String> map = new HashMap<String, String>();
        String id = UUID.randomUUID().toString().replace("-", "");
        map.put("openid", "o" + id.substring(0, 27));
        map.put("uid", "u" + id.substring(0, 27));
        map.put("unionid", "n" + id.substring(4, 31));
        map.put("access_token", UUID.randomUUID().toString().replace("-", ""));
        map.put("refresh_token", UUID.randomUUID().toString().replace("-", ""));
        map.put("expires_in", "7200");
        map.put("name", "wx_" + id.substring(0, 6));
        map.put("gender", "男");
        map.put("iconurl", "");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onComplete(platform, ACTION_GET_PROFILE, map);
            }
        });
    }
}
