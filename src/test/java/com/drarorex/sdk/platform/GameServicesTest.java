/*
 * Calls JumpPlatform's proclamation, CDK exchange and role-data report, and checks what reaches
 * the game's callbacks and the server's recorded requests. hear clears the recorded callbacks,
 * runs the call and waits for the first one with the given prefix, so each assertion sees only
 * that call's answer.
 */
package com.drarorex.sdk.platform;

import com.drarorex.sdk.CdkParams;
import com.drarorex.sdk.UserExtraData;
import com.sollazo.game.verify.SDKManager;

import org.junit.Test;

import java.util.Map;

import okio.ByteString;
import testsupport.GameTestBase;

import static org.junit.Assert.assertEquals;

/** Proclamation, CDK exchange and role data from JumpPlatform to the server stand-in. */
public class GameServicesTest extends GameTestBase {

    /** What the game hears (starting with prefix) after the call. */
    private String hear(String prefix, Runnable call) throws Exception {
        heard.clear();
        call.run();
        // Waiting on a prefix, not the exact text, means an unexpected reply fails the equality
        // check with its full text rather than timing out.
        await(prefix, () -> heard.stream().anyMatch(h -> h.startsWith(prefix)));
        return heard.stream().filter(h -> h.startsWith(prefix)).findFirst().get();
    }

    @Test
    public void proclamationTextOrFailure() throws Exception {
        assertEquals("onQueryProclamationReesult 36 欢迎来到游戏！今晚 20:00 开启新版本活动。",
                hear("onQuery", () -> JumpPlatform.getInstance().getProclamation()));
        // a config without a game id: the server refuses
        String gameId = SDKManager.mJumpAppInfo.getGameID();
        // With an empty game id the server refuses. The id is put back afterwards because
        // SDKManager.mJumpAppInfo is static and later tests share it.
        SDKManager.mJumpAppInfo.setGameID("");
        assertEquals("onQueryProclamationReesult 37 缺少 gameid",
                hear("onQuery", () -> JumpPlatform.getInstance().getProclamation()));
        SDKManager.mJumpAppInfo.setGameID(gameId);
    }

    private void exchange(String code) {
        CdkParams params = new CdkParams();
        params.setAccountName("tester01");
        params.setAccountId("1001");
        params.setGameGuid(7);
        params.setCdkCode(code);
        JumpPlatform.getInstance().CDKExchange(params);
    }

    @Test
    public void cdkServerReplyReachesGame() throws Exception {
        // A success and an invalid code both arrive as callback 38 with the server's reply JSON,
        // RES field included, passed through unchanged.
        assertEquals("onCDKExchange 38 {\"RES\":0,\"Obj\":\"兑换成功：钻石x100\"}", hear("onCDK", () -> exchange("GIFT2024")));
        assertEquals("onCDKExchange 38 {\"RES\":1,\"Obj\":\"兑换码无效\"}", hear("onCDK", () -> exchange("NOSUCH")));
        assertEquals("GIFT2024", server.requests("/oauthCDKServer").get(0).get("cdk"));
    }

    private Map<String, String> report(String dataType) {
        // Returns the first recorded report with this dataType, or null until one arrives; the
        // await polls on that.
        for (Map<String, String> r : server.requests("/initDataReportUrl")) {
            if (dataType.equals(r.get("dataType"))) {
                return r;
            }
        }
        return null;
    }

    @Test
    public void roleDataIsReportedSigned() throws Exception {
        UserExtraData data = new UserExtraData();
        data.setDataType(3);
        data.setServerID(7);
        data.setServerName("S7");
        data.setRoleID("r42");
        data.setRoleName("勇者");
        data.setRoleLevel("12");
        JumpPlatform.getInstance().submitExtraData(data);
        await("role report", () -> report("3") != null);
        Map<String, String> r = report("3");
        assertEquals("7 S7 r42 勇者 12", r.get("serverId") + " " + r.get("serverName") + " " + r.get("roleId")
                + " " + r.get("rolename") + " " + r.get("roleLevel"));
        // sign = md5(DPS_SING_KEY + deviceId + chanId + ts)
        String signed = "dpskey" + r.get("deviceId") + r.get("chanId") + r.get("ts");
        // The digest is rebuilt from the request's own deviceId, chanId and ts, so the check does
        // not depend on the device or the clock.
        assertEquals(ByteString.encodeUtf8(signed).md5().hex(), r.get("sign"));
    }
}
