/*
 * Receives two kinds of results, each as an integer state code plus text.
 */
package com.sollazo.game.listener;

public interface JumpInitListener {
    void onResult(int stateCode, String resultStr);
    void onEventResult(int stateCode, String resultStr);
}
