package com.example.game;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.drarorex.sdk.JumpApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.GameServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the example: the server stand-in on loopback as the HTTP proxy, the game activity under
 * Robolectric (the host), then init and login, printing what the game hears and the screen that opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = JumpApplication.class)
public class ExampleRun {

    @Test
    public void run() throws Exception {
        GameServer server = GameServer.start();
        server.useAsProxy();
        try {
            GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
            // the host answers the first-run permission prompt
            String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
            shadowOf(game.getApplication()).grantPermissions(permissions);
            game.onRequestPermissionsResult(10010, permissions,
                    new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
            settle();
            game.login();
            settle();
            Intent next = shadowOf(game).getNextStartedActivity();
            if (next == null) {
                System.out.println("[example] no screen opened");
                return;
            }
            Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            settle();
            System.out.println("[example] opened " + screen.getClass().getSimpleName() + " showing "
                    + ((android.support.v4.app.FragmentActivity) screen).getSupportFragmentManager().getFragments());
        } finally {
            server.stop();
        }
    }

    /** Lets the SDK's HTTP threads answer and the main looper run what they post. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}
