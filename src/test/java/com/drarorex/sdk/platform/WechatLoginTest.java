/*
 * Logs in through the main screen's wechat button and checks the game receives the token. On the
 * default path the server sees an OpenID starting with "o". With ChannelInfo naming channel
 * 300m_migu, the server maps the code sent to /sns/oauth2/access_token to an openid, and the last
 * /oauthWechatServer post must carry it.
 */
package com.drarorex.sdk.platform;

import android.app.Activity;

import com.sollazo.game.utils.SpUtils;

import org.junit.Test;

import java.util.List;
import java.util.Map;

import testsupport.GameTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** WeChat login from the main screen, through Umeng's auth or, on 300m_migu, the cloud host. */
public class WechatLoginTest extends GameTestBase {

    private void tapWechat() {
        // Drops an earlier test's login so login opens the main screen instead of resuming.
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
    public void miguChannelAsksCloudHostThenWechatTokenApi() throws Exception {
        SpUtils.putString(game, "ChannelInfo", "{\"channel\":\"300m_migu\"}");
        tapWechat();
        await("login result", () -> lastToken != null);
        assertTrue(heard.toString(), heard.contains("onLoginResult 4 " + lastToken.getToken()));
        List<Map<String, String>> asked = server.requests("/sns/oauth2/access_token");
        List<Map<String, String>> posted = server.requests("/oauthWechatServer");
        // The last request to each path is used because the server is static and keeps requests
        // from earlier tests in the class.
        String openid = server.wechatOpenid(asked.get(asked.size() - 1).get("code"));
        assertEquals(openid, posted.get(posted.size() - 1).get("OpenID"));
    }
}
