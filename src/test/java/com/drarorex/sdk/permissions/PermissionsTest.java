/*
 * Checks the permission helpers under Robolectric. getDeniedPermissions returns only the ungranted
 * permissions, and null once all of them are granted. PermissionDialog shows the title and content
 * in its first two children and ignores the back key. Its confirm button, wired through the
 * listener, starts the app-details settings screen for this package.
 */
package com.drarorex.sdk.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The game's permission helpers: denied list, the dialog, the settings page. */
@RunWith(RobolectricTestRunner.class)
public class PermissionsTest {

    @Test
    public void deniedListDialogAndSettingsPage() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        String[] wanted = {Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE};
        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // READ_PHONE_STATE is granted, so the result holds CAMERA alone.
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, PermissionUtil.getDeniedPermissions(game, wanted));
        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // With nothing denied the helper returns null rather than an empty array.
        assertNull(PermissionUtil.getDeniedPermissions(game, wanted));

        PermissionDialog dialog = new PermissionDialog(game);
        dialog.setTitle("相机权限");
        dialog.setContent("请在设置中打开相机权限");
        dialog.setPermissionListener(v -> dialog.StartSettingActivity());
        dialog.show();
        assertTrue(ShadowDialog.getLatestDialog() == dialog && dialog.isShowing());
        // Takes the first child of the dialog's content as a ViewGroup whose children 0, 1 and 2
        // are title, content and button, so the test depends on that layout order.
        ViewGroup root = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("相机权限", ((TextView) root.getChildAt(0)).getText().toString());
        assertEquals("请在设置中打开相机权限", ((TextView) root.getChildAt(1)).getText().toString());
        dialog.onBackPressed();
        assertTrue("not cancelable", dialog.isShowing());

        View button = root.getChildAt(2);
        assertEquals("确定", ((Button) button).getText().toString());
        // The click runs the listener set above, which calls StartSettingActivity; the shadow
        // records the Intent instead of opening settings.
        button.performClick();
        Intent settings = shadowOf(game).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + game.getPackageName(), settings.getDataString());
    }
}
