/*
 * Checks that JsonUtil.getJson maps RES to state and OutValue to msg, returns a nested object as
 * JSON text, and gives a nonzero state for null, empty, non-JSON or RES-less input. A second test
 * stores a partly filled JumpAppInfo under jumpAppinfo and checks that SDKManager.setAppInfo reads
 * the set fields back.
 */
package com.sollazo.game.utils;

import com.sollazo.game.bean.JumpAppInfo;
import com.sollazo.game.verify.SDKManager;

import org.json.JSONObject;
import org.junit.Test;

import testsupport.GameTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/** JsonUtil's server reply parsing, and JumpAppInfo stored by getJsonBean and read back by SDKManager.setAppInfo. */
public class JsonUtilTest extends GameTestBase {

    @Test
    public void replyParsing() throws Exception {
        assertEquals("done", JsonUtil.getJson("{\"NEEDREDIRECT\":0,\"NEWURL\":\"\",\"RES\":0,\"OutValue\":\"done\",\"ERRORMSG\":\"\"}").getMsg());
        assertEquals(7, JsonUtil.getJson("{\"RES\":7,\"OutValue\":\"密码错误\",\"ERRORMSG\":\"密码错误\"}").getState());
        // a nested OutValue comes back as its JSON text
        String nested = JsonUtil.getJson("{\"RES\":0,\"OutValue\":{\"AccessToken\":\"t1\",\"Data\":true}}").getMsg();
        // The nested object is not flattened into a string field, so parsing msg again recovers
        // AccessToken.
        assertEquals("t1", new JSONObject(nested).getString("AccessToken"));
        for (String bad : new String[]{null, "", "<html></html>", "{\"OutValue\":\"x\"}"}) {
            // The bad input is the assertion message, so a failure names which input slipped
            // through.
            assertNotEquals(bad, 0, JsonUtil.getJson(bad).getState());
        }
    }

    @Test
    public void appInfoRoundTrip() {
        JumpAppInfo info = new JumpAppInfo();
        info.setMerId("m1");
        info.setGameID("g1");
        info.setTouristIsAllowPay("false");
        info.setUMENG_APPKEY("um1");
        info.setJumpErrinfoUrl("http://e/err");
        // the other fields stay null: they must not stop the later ones from being read
        SpUtils.putString(game, "jumpAppinfo", JsonUtil.getJsonBean(info));
        // mJumpAppInfo is static, so the running value is saved here and restored after the call
        // for later tests.
        JumpAppInfo running = SDKManager.mJumpAppInfo;
        // Nulled first so a stale value cannot pass as the read-back.
        SDKManager.mJumpAppInfo = null;
        SDKManager.getInstance().setAppInfo();
        JumpAppInfo back = SDKManager.mJumpAppInfo;
        SDKManager.mJumpAppInfo = running;
        assertEquals("m1 g1 false um1 http://e/err", back.getMerId() + " " + back.getGameID() + " "
                + back.getTouristIsAllowPay() + " " + back.getUMENG_APPKEY() + " " + back.getJumpErrinfoUrl());
    }
}
