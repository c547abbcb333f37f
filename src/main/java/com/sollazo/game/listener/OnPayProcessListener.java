/*
 * Reports only an integer code when payment processing finishes, with no payload.
 */
package com.sollazo.game.listener;

/**
 * 描述：支付回调
 */

public interface OnPayProcessListener {

    void finishPayProcess(int code);
}
