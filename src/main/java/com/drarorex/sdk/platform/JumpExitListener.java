/*
 * Callback the game implements to be told it may exit now.
 */
package com.drarorex.sdk.platform;

public interface JumpExitListener {
    public void onGameExit();
}
