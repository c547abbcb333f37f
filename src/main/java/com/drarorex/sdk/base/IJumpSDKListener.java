/*
 * Receives the results that JumpSDK passes on: JumpSDK calls onResult, onLoginResult, onLogout and
 * onEventResult. The two onSwitchAccount overloads differ only in whether a String is passed.
 */
package com.drarorex.sdk.base;

import com.drarorex.sdk.ProductQueryResult;
import com.drarorex.sdk.verify.UToken;

import java.util.List;

/**
 * Results that JumpSDK hands on unchanged; JumpPlatform implements it.
 */
public interface IJumpSDKListener {
    void onResult(int code, String msg);

    void onLogout();

    void onSwitchAccount();

    void onLoginResult(String loginJson);

    void onSwitchAccount(String s);

    void onAuthResult(UToken authResult);

    void onProductQueryResult(List<ProductQueryResult> productList);

    void onEventResult(int code, String errmsg);
}
