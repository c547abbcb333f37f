/*
 * Checks where updateCheck sends the user. By default it sends a VIEW intent to the update URL
 * with game id, channel and the app's versionCode as query parameters. With channelId stored as
 * taptap01 and the com.taptap package installed, it sends a URI with the taptap scheme, an app id
 * and the review tab.
 */
package com.drarorex.sdk.platform;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.sollazo.game.utils.SpUtils;

import org.junit.Test;

import testsupport.GameTestBase;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** updateCheck opens the update page, or TapTap's review page on a TapTap channel. */
public class UpdateCheckTest extends GameTestBase {

    private Uri opened() {
        // Robolectric's getNextStartedActivity removes the intent it returns, so each test reads
        // it once.
        Intent next = shadowOf(game).getNextStartedActivity();   // the latest one
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        return next.getData();
    }

    @Test
    public void opensUpdatePage() throws Exception {
        JumpPlatform.getInstance().updateCheck();
        Uri page = opened();
        // clearQuery strips the parameters so the base URL can be compared whole.
        assertEquals("http://api.drarorex.test/oauthVersionUpdateCheck", page.buildUpon().clearQuery().toString());
        assertEquals("1001", page.getQueryParameter("GameID"));
        assertEquals("\"channel\":\"jump\"", page.getQueryParameter("InnerSource"));
        int version = game.getPackageManager().getPackageInfo(game.getPackageName(), 0).versionCode;
        // The expected value is read from the installed package, not fixed, so the check holds for
        // any build's versionCode.
        assertEquals("" + version, page.getQueryParameter("versionCode"));
    }

    @Test
    public void taptapChannelOpensReview() {
        SpUtils.putString(game, "channelId", "taptap01");   // the channel id the SDK keeps
        PackageInfo taptap = new PackageInfo();
        taptap.packageName = "com.taptap";
        // The review branch is taken with both the stored channel id above and this installed
        // package in place before the call.
        shadowOf(game.getPackageManager()).installPackage(taptap);
        JumpPlatform.getInstance().updateCheck();
        Uri page = opened();
        assertEquals("taptap", page.getScheme());
        assertEquals("taptapappid", page.getQueryParameter("app_id"));
        assertEquals("review", page.getQueryParameter("tab_name"));
    }
}
