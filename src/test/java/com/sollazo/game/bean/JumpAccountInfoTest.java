/*
 * Passes a JumpAccountInfo's toString text into JumpSDK.onLoginResult and checks that the token
 * the game receives keeps token, device id and extension intact.
 */
package com.sollazo.game.bean;

import com.drarorex.sdk.JumpSDK;

import org.junit.Test;

import testsupport.GameTestBase;

import static org.junit.Assert.assertEquals;

/** JumpAccountInfo's text, as JumpPlatform parses it into the game's token. */
public class JumpAccountInfoTest extends GameTestBase {

    @Test
    public void textGivesTokenDeviceAndExtension() {
        JumpAccountInfo info = new JumpAccountInfo();
        // The quote and commas check that values containing them come back unchanged through the
        // text form.
        info.setToken("t\"1,2");
        info.setDeviceId("dev-1");
        info.setExtension("jump,jump");
        JumpSDK.getInstance().onLoginResult(info.toString());
        assertEquals("t\"1,2 dev-1 jump,jump", lastToken.getToken() + " " + lastToken.getDeviceId() + " " + lastToken.getExtension());
    }
}
