/*
 * Checks which text ToastError shows for a code. Online it waits for the server's table. Offline,
 * with errMapInfo set and downloadErrConfig rerun, the stored text wins. With errMapInfo empty,
 * known texts carry the code appended, and an unknown code gets a generic text built from its
 * number.
 */
package com.sollazo.game.verify;

import android.content.Context;
import android.net.ConnectivityManager;

import com.sollazo.game.utils.SpUtils;

import org.junit.Test;

import testsupport.GameTestBase;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Error texts: the server's table, else the stored copy, else tips.json, else the built-in texts and ranges. */
public class ToastErrorTest extends GameTestBase {

    /**
     * ToastError must show its toast before returning for this read to see it.
     */
    private String toast(int code) {
        SDKManager.getInstance().ToastError(game, code);
        return lastToast();
    }

    @Test
    public void textOrder() throws Exception {
        // Polled because the table arrives over HTTP after init, so the first reads may show
        // another text.
        await("server table", () -> "您的账号正在实名认证中,请等待实名认证完成".equals(toast(838)));
        assertEquals("登录账号已过期,请重新登录", toast(816));
        assertEquals("旧密码错误", toast(8));
        assertEquals("网关错误302,请切换网络重试!", toast(302));
        assertEquals("网络请求错误450,请重启客户端!", toast(450));
        assertEquals("亲!服务器繁忙550,请稍后重试!", toast(550));
        // offline: the stored copy, and without one the asset
        shadowOf((ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SpUtils.putString(game, "errMapInfo", "{\"8\":\"旧密码不对\"}");
        // Rerun so the new errMapInfo is picked up while the network is off.
        SDKManager.getInstance().downloadErrConfig();
        assertEquals("旧密码不对", toast(8));
        SpUtils.putString(game, "errMapInfo", "");
        SDKManager.getInstance().downloadErrConfig();
        // Without a stored copy, the text ends with the code number, unlike the server's text for
        // the same 816.
        assertEquals("登录账号已过期,请重新登录816", toast(816));
        assertEquals("亲!服务器繁忙838,请切换网络或重启客户端!", toast(838));
    }
}
