package com.drarorex.sdk.platform;

import com.drarorex.sdk.ShareParams;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;

import testsupport.GameTestBase;

/** Job 20: with isShare on (SDK params asset), the share panel reports shared and the game hears 23. */
public class ShareTest extends GameTestBase {

    @Test
    public void sharePanelReportsShared() throws Exception {
        File picture = new File(game.getCacheDir(), "shot.png");
        new FileOutputStream(picture).close();
        ShareParams params = new ShareParams();
        params.setImgUrl(picture.getPath());
        params.setTitle("来玩");
        params.setDialogMode(true);
        JumpPlatform.getInstance().share(game, params);
        await("share result", () -> heard.contains("onShareResult 23"));
    }
}
