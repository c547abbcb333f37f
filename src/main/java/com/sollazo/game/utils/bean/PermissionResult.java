/*
 * A single callback for a granted permission request, carrying the request code it answers.
 */
package com.sollazo.game.utils.bean;

public interface PermissionResult {
    void requestPermissionsSuccess(int requestCode);
}
