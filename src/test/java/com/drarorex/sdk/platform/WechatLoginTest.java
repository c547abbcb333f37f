package com.drarorex.sdk.platform;

import android.app.Activity;

import com.sollazo.game.utils.SpUtils;

import org.junit.Test;

import testsupport.GameTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 8: WeChat login from the main screen, through Umeng's auth or, on 300m_migu, the cloud host. */
public class WechatLoginTest extends GameTestBase {

    private void tapWechat() {
        forgetLogin();
        JumpPlatform.getInstance().login(game);
        Activity main = openNext(game);
        tap(main, "drarorex_bt_main_wechat");
    }

    @Test
    public void wechatAuthLogsIn() throws Exception {
        tapWechat();
        await("login result", () -> lastToken != null);
        assertTrue(heard.toString(), heard.contains("onLoginResult 4 " + lastToken.getToken()));
        assertTrue(server.requests("/oauthWechatServer").get(0).get("OpenID").startsWith("o"));
    }

    @Test
    public void miguChannelAsksCloudHostThenWechatTokenApiFails() throws Exception {
        SpUtils.putString(game, "ChannelInfo", "{\"channel\":\"300m_migu\"}");
        int posts = server.requests("/oauthWechatServer").size();
        tapWechat();
        await("the token API's failure toast", () -> "当前网络异常,请稍后重试!".equals(lastToast()));
        assertEquals(posts, server.requests("/oauthWechatServer").size());
        assertTrue(heard.toString(), lastToken == null);
    }
}
