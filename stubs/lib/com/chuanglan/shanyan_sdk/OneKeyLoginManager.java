// Stand-in for ShanYan one-key login com.chuanglan.shanyan_sdk.OneKeyLoginManager: init and phone info
// succeed (1022); the auth page opens at once (1000) and the login answers later on the main thread
// (1000, {"token": ...}) unless the page was closed first (finishAuthActivity or a custom view with isFinish).
package com.chuanglan.shanyan_sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class OneKeyLoginManager {
    private static final int CODE_INIT_SUCCESS = 1022;
    private static final int CODE_AUTH_SUCCESS = 1000;

    private static OneKeyLoginManager mInstance;
    private ShanYanUIConfig uiConfig;
    /** The login of the open auth page, not yet delivered; null when no page is open. */
    private Runnable pendingLogin;

    public static synchronized OneKeyLoginManager getInstance() {
        if (mInstance == null) {
            mInstance = new OneKeyLoginManager();
        }
        return mInstance;
    }

    public void init(Context context, String appId, InitListener listener) {
        listener.getInitStatus(CODE_INIT_SUCCESS, "{\"message\":\"init success\"}");
    }

    public void getPhoneInfo(GetPhoneInfoListener listener) {
        listener.getPhoneInfoStatus(CODE_INIT_SUCCESS, "{\"message\":\"phone info success\"}");
    }

    // isCountDown has no effect here.
    public void openLoginAuth(boolean isCountDown, OpenLoginAuthListener openListener, final OneKeyLoginListener loginListener) {
        openListener.getOpenLoginAuthStatus(CODE_AUTH_SUCCESS, "{\"message\":\"auth page opened\"}");
        final String result;
        try {
            result = new JSONObject().put("token", "sy" + UUID.randomUUID().toString().replace("-", "")).toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        pendingLogin = new Runnable() {
            @Override
            public void run() {
                if (pendingLogin != this) {
                    return;
                }
                pendingLogin = null;
                loginListener.getOneKeyLoginStatus(CODE_AUTH_SUCCESS, result);
            }
        };
        new Handler(Looper.getMainLooper()).post(pendingLogin);
    }

    public void finishAuthActivity() {
        pendingLogin = null;
    }

    public void setAuthThemeConfig(ShanYanUIConfig config) {
        uiConfig = config;
    }

    /** The config last set; a test reaches the "other login" view through it. */
    public ShanYanUIConfig getAuthThemeConfig() {
        return uiConfig;
    }
}
