/*
 * Covers PermissionHelper on a bare Robolectric activity, without GameTestBase. A
 * single-permission call shows a tips dialog and requests the permission with the given code; once
 * the permission is granted it calls back at once and closes the tips. The interface-based helper
 * handles only results for its own request code and reports success only when every result is
 * granted.
 */
package com.sollazo.game.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.sollazo.game.utils.bean.PermissionInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** PermissionHelper's single-permission flow; and its result handling. */
@RunWith(RobolectricTestRunner.class)
public class PermissionHelperTest {
    private final Activity game = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> got = new ArrayList<>();

    @Test
    public void singlePermissionShowsTipsAndRequests() {
        // The lambda receives the request code, recorded to show which request succeeded.
        PermissionHelper helper = new PermissionHelper(game, code -> got.add("granted " + code));
        helper.requestPermissions(Manifest.permission.CAMERA, 7, "相机权限", "拍照需要相机权限");
        // Read right after the request, so the latest dialog is the tips dialog this call opened.
        Dialog tips = ShadowDialog.getLatestDialog();
        assertTrue(tips.isShowing());
        assertEquals("拍照需要相机权限", ((TextView) tips.findViewById(ResourseIdUtils.getId(game, "drarorex_tips_message"))).getText().toString());
        ShadowActivity.PermissionsRequest asked = shadowOf(game).getLastRequestedPermission();
        assertEquals(7, asked.requestCode);
        assertEquals(Arrays.asList(Manifest.permission.CAMERA), Arrays.asList(asked.requestedPermissions));
        // No callback yet: the system request is still pending because the permission is not
        // granted.
        assertTrue(got.isEmpty());

        // already granted: success at once, the earlier tips dialog closed, no new one
        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        helper.requestPermissions(Manifest.permission.CAMERA, 7, "相机权限", "拍照需要相机权限");
        assertEquals(Arrays.asList("granted 7"), got);
        assertFalse(tips.isShowing());
        // Identity check: the latest dialog is still the first one, so no second tips dialog was
        // created.
        assertTrue(ShadowDialog.getLatestDialog() == tips);
    }

    @Test
    public void resultsOfItsOwnCodeOnly() {
        PermissionHelper helper = new PermissionHelper(game, new PermissionInterface() {
            public String[] getPermissions() { return new String[]{Manifest.permission.CAMERA}; }
            public int getPermissionsRequestCode() { return 10010; }
            public void requestPermissionsSuccess() { got.add("success"); }
            public void requestPermissionsFail() { got.add("fail"); }
        });
        String[] two = {Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE};
        int granted = PackageManager.PERMISSION_GRANTED;
        int denied = PackageManager.PERMISSION_DENIED;
        // A different request code returns false and calls nothing, leaving the result for another
        // handler.
        assertFalse(helper.requestPermissionsResult(7, two, new int[]{granted, granted}));
        assertTrue(got.isEmpty());
        // One denied result out of two gives fail; the call still returns true because the code
        // matched.
        assertTrue(helper.requestPermissionsResult(10010, two, new int[]{granted, denied}));
        assertTrue(helper.requestPermissionsResult(10010, two, new int[]{granted, granted}));
        // an interrupted request (no results) grants nothing
        assertTrue(helper.requestPermissionsResult(10010, new String[0], new int[0]));
        // The three entries match the three calls with code 10010, in order.
        assertEquals(Arrays.asList("fail", "success", "fail"), got);
    }
}
