/*
 * Receives an integer result code together with a JumpAccountInfo when login finishes.
 */
package com.sollazo.game.listener;

import com.sollazo.game.bean.JumpAccountInfo;

/**
 * 描述：登录回调
 */

public interface OnLoginProcessListener {

    void finishLoginProcess(int code, JumpAccountInfo jumpAccountInfo);
}
