/*
 * Receives an integer result code plus a log string after data submission.
 */
package com.sollazo.game.listener;

/**
 * 描述：数据报送回调
 */

public interface OnSubmitDataListener {
    void onResult(int code, String log);
}
