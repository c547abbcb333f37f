package com.drarorex.sdk.platform;

import com.drarorex.sdk.ShareParams;
import com.sollazo.share.ShareUtils;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;

import testsupport.GameTestBase;

import static org.robolectric.Shadows.shadowOf;

/** With isShare on (SDK params asset), the share panel reports shared and the game hears 23. */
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

    /** A host whose manifest has no meta-data: the share setup gives up quietly. */
    @Test
    public void hostWithoutMetaDataSkipsShareSetup() {
        shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName()).applicationInfo.metaData = null;
        ShareUtils.getInstance().initUMeng(game, null);
    }
}
