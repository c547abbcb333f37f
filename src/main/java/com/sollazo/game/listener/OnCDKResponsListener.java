/*
 * Callback that takes a single response string for OnCDKResponse.
 */
package com.sollazo.game.listener;

public interface OnCDKResponsListener {
     void OnCDKResponse(String responseStr);
}
