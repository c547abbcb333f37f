/*
 * Provides a lazily created singleton over OneKeyLoginManager and turns each numeric status
 * callback into onSuccess or onFailure on a caller-supplied callback. Initialization and the
 * phone-info lookup both count code 1022 as success. Opening the authorization page and the
 * one-key login itself count code 1000 as success. Any other code goes to onFailure with the
 * library's code and text unchanged. The class keeps no state of its own beyond the singleton, and
 * getShanYanLoginResult only checks that a login result string parses as JSON.
 */
package com.sollazo.game.shanyan;

import android.content.Context;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

import org.json.JSONObject;

/**
 * 描述：闪验sdk
 */

public class SYanSDKManager {
    /**
     * Status code the init and phone-info callbacks compare against. Any other value is reported
     * through onFailure.
     */
    private static final int SY_INIT_SUCCESS = 1022;
    /**
     * Success code for both the authorization-page callback and the one-key login callback.
     */
    private static final int SY_LOGINAUTH_SUCCESS = 1000;
    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile SYanSDKManager mInstance = null;

    public static SYanSDKManager getInstance() {
        if (mInstance == null) {
            synchronized (SYanSDKManager.class) {
                if (mInstance == null) {
                    mInstance = new SYanSDKManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Passes context.getApplicationContext() to the library rather than the given context. The
     * result comes back asynchronously through shanYanCallback.
     */
    public void initShanYanSDK(Context context, String appId , ShanYanCallback shanYanCallback) {
        //闪验初始化
        OneKeyLoginManager.getInstance().init(context.getApplicationContext(), appId, new InitListener() {
            @Override
            public void getInitStatus(int code, String result) {
                if (code == SY_INIT_SUCCESS) {
                    shanYanCallback.onSuccess(code, result);
                } else {
                    shanYanCallback.onFailure(code, result);
                }
            }
        });
    }

    /**
     * This lookup also compares against SY_INIT_SUCCESS, so 1022 is its only success code.
     * Example: 1022 goes to onSuccess, and 1000 goes to onFailure.
     */
    public void getShanYanPhoneInfo(ShanYanCallback shanYanCallback) {
        OneKeyLoginManager.getInstance().getPhoneInfo(new GetPhoneInfoListener() {
            @Override
            public void getPhoneInfoStatus(int code, String result) {
                if (code == SY_INIT_SUCCESS) {
                    shanYanCallback.onSuccess(code, result);
                } else {
                    shanYanCallback.onFailure(code, result);
                }

            }
        });

    }

    /**
     * Two separate callbacks report two stages. shanYanCallback learns whether the authorization
     * page opened, and shanYanLoginCallback later learns whether the one-key login succeeded. Both
     * treat 1000 as success.
     */
    public void openShanYanLoginAuth(boolean isCountDown, int countDown, ShanYanCallback shanYanCallback,ShanYanLoginCallback  shanYanLoginCallback) {
        OneKeyLoginManager.getInstance().openLoginAuth(isCountDown, new OpenLoginAuthListener() {


            @Override
            public void getOpenLoginAuthStatus(int code, String result) {
                // 拉起授权页回调

                if (code == SY_LOGINAUTH_SUCCESS) {
                    shanYanCallback.onSuccess(code, result);
                } else {
                    shanYanCallback.onFailure(code, result);
                }

            }
        }, new OneKeyLoginListener() {
            @Override
            public void getOneKeyLoginStatus(int code, String result) {
                if (code == SY_LOGINAUTH_SUCCESS) {
                    shanYanLoginCallback.onSuccess(code, result);
                } else {
                    shanYanLoginCallback.onFailure(code, result);
                }
            }
        });

    }

    public void finishShanYanAuthActivity() {
        OneKeyLoginManager.getInstance().finishAuthActivity();

    }
    public void setShanYanAuthThemeConfig(ShanYanUIConfig shanYanUIConfig) {
        OneKeyLoginManager.getInstance().setAuthThemeConfig(shanYanUIConfig);

    }



    // 校验结果是否为合法JSON，合法则原样返回，否则返回null
    public String getShanYanLoginResult(String result) {

        try {
            // Text that does not parse as a JSON object throws here and is caught below. For
            // example, "{}" is returned as "{}", while "abc" or "[1]" return null.
            JSONObject jsonObject =new JSONObject(result);

            String appId = jsonObject.optString("appId");

            String accessToken = jsonObject.optString("accessToken");

            String telecom = jsonObject.optString("telecom");

            String timestamp = jsonObject.optString("timestamp");

            String randoms = jsonObject.optString("randoms");

            String version = jsonObject.optString("version");

            String sign = jsonObject.optString("sign");

            String device = jsonObject.optString("device");

            return result;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }








}
