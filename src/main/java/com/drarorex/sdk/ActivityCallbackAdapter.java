package com.drarorex.sdk;

import android.content.Intent;

/**
 * Activity lifecycle callbacks that JumpSDK forwards from the game's activity. Every method does
 * nothing; a channel overrides the ones it needs.
 */
public class ActivityCallbackAdapter {

    public void onCreate() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
