/*
 * Covers the SDK init path: the open report it posts, the failure when no network is active, and
 * the permission request on a first run. The last two tests build a fresh activity and call
 * initAgain. initAgain wipes the stored config and the permissions and reuses the listener already
 * registered with JumpPlatform, so every callback still lands in heard.
 */
package com.drarorex.sdk.platform;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import testsupport.GameTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Init from JumpPlatform: open data report, no network, denied permissions. */
public class InitTest extends GameTestBase {

    /**
     * Both permissions are denied before a re-init, in this order, and are expected back in the
     * same order as the request's list.
     */
    private static final String[] ASKED = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

    /** The game starts again as on a fresh install (no stored prefs, permissions not granted), same listener. */
    private void initAgain(Activity activity) {
        // heard is cleared first so that the checks below see only what this re-init reports.
        heard.clear();
        activity.getSharedPreferences("drarorex_config", Context.MODE_PRIVATE).edit().clear().commit();
        shadowOf(activity.getApplication()).denyPermissions(ASKED);
        // The registered listener is read from the private callback field, so the re-init reports
        // to the same recorder as the first init.
        JumpInitListener listener = ReflectionHelpers.getField(JumpPlatform.getInstance(), "callback");
        JumpPlatform.getInstance().init(activity, listener);
    }

    @Test
    public void initReportsFirstOpenToTheConfiguredUrl() throws Exception {
        // the report URL comes from the developer config asset; dataType 101 is the first open
        await("open data report", () -> !server.requests("/initDataReportUrl").isEmpty());
        List<Map<String, String>> reports = server.requests("/initDataReportUrl");
        // Several reports may be recorded, so dataType and gameid are checked on the newest one.
        Map<String, String> report = reports.get(reports.size() - 1);
        assertEquals("101", report.get("dataType"));
        assertEquals("1001", report.get("gameid"));
    }

    @Test
    public void noNetworkToastsAndFails() throws Exception {
        Activity again = Robolectric.buildActivity(Activity.class).setup().get();
        // A null active network is how the shadow connectivity manager reports that there is no
        // connection.
        shadowOf((ConnectivityManager) again.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        initAgain(again);
        await("init failure", () -> heard.contains("onInitResult 2"));
        assertEquals("网络未连接,请检查网络", lastToast());
        // The failure must be the only outcome, with no success line arriving next to it.
        assertFalse(heard.contains("onInitResult 1"));
    }

    @Test
    public void firstRunAsksPermissionsAndGoesOnWhenDenied() throws Exception {
        Activity again = Robolectric.buildActivity(Activity.class).setup().get();
        initAgain(again);
        // settle lets init run as far as its permission request before the request is read.
        settle();
        ShadowActivity.PermissionsRequest asked = shadowOf(again).getLastRequestedPermission();
        assertEquals(10010, asked.requestCode);
        assertEquals(Arrays.asList(ASKED), Arrays.asList(asked.requestedPermissions));
        assertFalse(heard.contains("onInitResult 1"));
        // Denying both permissions still lets init report success, so a denial does not block it.
        answerPermissions(again, PackageManager.PERMISSION_DENIED);
        await("init after denial", () -> heard.contains("onInitResult 1"));
    }
}
