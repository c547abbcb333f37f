/*
 * Runs the game side of the SDK. onCreate hands this activity and a listener to JumpPlatform, and
 * each listener method only formats its arguments into a "[game] ..." line on standard output. The
 * lifecycle and result overrides call super first and then pass the same arguments to JumpSDK. The
 * public action methods fill a param object where one is needed and call the matching JumpPlatform
 * method. onCreate is where the platform first receives this activity.
 */
package com.example.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.drarorex.sdk.CdkParams;
import com.drarorex.sdk.JumpSDK;
import com.drarorex.sdk.PayParams;
import com.drarorex.sdk.ProductQueryResult;
import com.drarorex.sdk.ShareParams;
import com.drarorex.sdk.UserExtraData;
import com.drarorex.sdk.platform.JumpExitListener;
import com.drarorex.sdk.platform.JumpInitListener;
import com.drarorex.sdk.platform.JumpPlatform;
import com.drarorex.sdk.verify.UToken;

import java.util.List;

/**
 * Example game activity: the host's part only. It starts the SDK, forwards its lifecycle and
 * prints every callback the SDK gives the game.
 */
public class GameActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The platform calls back through this listener. No method does more than print, so the
        // host reads every result from the output.
        JumpPlatform.getInstance().init(this, new JumpInitListener() {
            public void onInitResult(int code, String msg) { print("onInitResult(" + code + ", " + msg + ")"); }
            public void onLoginResult(int code, UToken token) {
                // A failed login may bring no token, so the token is read only when one is
                // present; a missing token prints as "null".
                print("onLoginResult(" + code + ", " + (token == null ? null : token.getToken()) + ")");
            }
            public void onSwitchAccount(UToken token) { print("onSwitchAccount(" + token.getToken() + ")"); }
            public void onLogout() { print("onLogout()"); }
            public void onPayResult(int code, String msg) { print("onPayResult(" + code + ", " + msg + ")"); }
            public void onProductQueryResult(List<ProductQueryResult> productList) { print("onProductQueryResult(" + productList + ")"); }
            public void onQueryProclamationReesult(int code, String extra) { print("onQueryProclamationReesult(" + code + ", " + extra + ")"); }
            public void onCDKExchange(int code, String extra) { print("onCDKExchange(" + code + ", " + extra + ")"); }
            public void onEventResult(int code, String errmsg) { print("onEventResult(" + code + ", " + errmsg + ")"); }
            public void onShareResult(int code, String msg) { print("onShareResult(" + code + ", " + msg + ")"); }
        });
    }

    /**
     * The "[game] " prefix lets the host tell these lines apart from its own "[example]" lines.
     */
    void print(String line) {
        System.out.println("[game] " + line);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // super runs first, so the activity is already resumed when the call reaches JumpSDK.
        // JumpSDK does nothing while no ActivityCallbackAdapter is set.
        JumpSDK.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        JumpSDK.getInstance().onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        JumpSDK.getInstance().onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This goes to the channel's ActivityCallbackAdapter, if one is set, so a screen that the
        // channel started for a result reports back through the game's activity.
        JumpSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // ExampleRun calls this directly, with request code 10010 and both permissions granted, to
        // answer the first-run prompt. The arrays are passed on unchanged.
        JumpSDK.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    public void login() {
        JumpPlatform.getInstance().login(this);
    }

    /**
     * Fixed values fill every field except name, description and price, and productName is used
     * for both name and description. For example, pay("60 gems", 600) sends price 600, buyNum 1
     * and currencyPoint 2.
     */
    public void pay(String productName, int priceFen) {
        PayParams params = new PayParams();
        params.setGameName("Example");
        params.setUserName("player");
        params.setProductId("gem_60");
        params.setProductName(productName);
        params.setProductDesc(productName);
        params.setBuyNum(1);
        params.setPrice(priceFen);
        params.setCurrencyPoint(2);
        // Every call sends the same extension value, "order-1".
        params.setExtension("order-1");
        JumpPlatform.getInstance().pay(this, params);
    }

    public void share(String imgUrl, String title) {
        ShareParams params = new ShareParams();
        params.setImgUrl(imgUrl);
        params.setTitle(title);
        params.setDialogMode(true);
        JumpPlatform.getInstance().share(this, params);
    }

    public void showAccountCenter() {
        JumpPlatform.getInstance().showAccountCenter();
    }

    public void switchLogin() {
        JumpPlatform.getInstance().switchLogin();
    }

    public void getProclamation() {
        JumpPlatform.getInstance().getProclamation();
    }

    public void CDKExchange(String accountName, String code) {
        CdkParams params = new CdkParams();
        params.setAccountName(accountName);
        params.setCdkCode(code);
        JumpPlatform.getInstance().CDKExchange(params);
    }

    public void updateCheck() {
        JumpPlatform.getInstance().updateCheck();
    }

    /**
     * Server 1 "S1", role "r1" and level "1" are fixed; only dataType and roleName change between
     * calls. moneyNum, vip and the role times keep their defaults.
     */
    public void submitExtraData(int dataType, String roleName) {
        UserExtraData data = new UserExtraData();
        data.setDataType(dataType);
        data.setServerID(1);
        data.setServerName("S1");
        data.setRoleID("r1");
        data.setRoleName(roleName);
        data.setRoleLevel("1");
        JumpPlatform.getInstance().submitExtraData(data);
    }

    public void logout() {
        JumpPlatform.getInstance().logout();
    }

    public void exitSDK() {
        // Each call creates a new exit listener. onGameExit only prints and does not finish this
        // activity.
        JumpPlatform.getInstance().exitSDK(new JumpExitListener() {
            public void onGameExit() { print("onGameExit()"); }
        });
    }
}
