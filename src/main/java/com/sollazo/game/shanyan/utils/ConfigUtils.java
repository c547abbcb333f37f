/*
 * Builds the ShanYan auth-page configuration with one extra centered text link added below the
 * default content. A click on the link is forwarded to the caller's ShanYanCustomCallBack. How the
 * page reacts to the click is set by the two boolean flags passed to addCustomView.
 */
package com.sollazo.game.shanyan.utils;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.sollazo.game.shanyan.ShanYanCustomCallBack;

/**
 * 闪验授权页配置
 */
public class ConfigUtils {

    /**
     * The auth page with an "other login" button; a click closes the page and calls cb.onClick.
     * screenOrientation uses the ActivityInfo values (0 is landscape).
     */
    public static ShanYanUIConfig getUiConfig(Context context, int screenOrientation, final ShanYanCustomCallBack cb) {
        float density = context.getResources().getDisplayMetrics().density;
        // Only SCREEN_ORIENTATION_LANDSCAPE counts as landscape. Every other value, including
        // sensor landscape, gets the portrait offset.
        boolean landscape = screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;

        //其他登录方式
        TextView otherLogin = new TextView(context);
        otherLogin.setText("其他登录方式");
        otherLogin.setTextColor(Color.parseColor("#666666"));
        otherLogin.setTextSize(14);
        otherLogin.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The offset is given in dp and multiplied by the display density. On a density 3.0
        // screen, portrait gives 360 × 3 = 1080 px and landscape gives 720 px.
        params.topMargin = (int) ((landscape ? 240 : 360) * density);
        otherLogin.setLayoutParams(params);

        return new ShanYanUIConfig.Builder()
                .addCustomView(otherLogin, true, false, new ShanYanCustomInterface() {
                    @Override
                    public void onClick(Context context, View view) {
                        // cb is captured here and dereferenced only at click time, so a null
                        // callback fails on the first click rather than when the config is built.
                        cb.onClick(context, view);
                    }
                })
                .build();
    }
}
