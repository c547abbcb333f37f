/*
 * Receives request outcomes through JSONCallback: onStart, then onSuccess with the body text or
 * onFailure with a code, then onFinish.
 */
package com.sollazo.game.listener;

public interface HandleResultListener {

    /**
     * 操作开始
     */
    void onStart();

    /**
     * 操作成功返回一个json
     */
    void onSuccess(String response);

    /**
     * 操作失败的
     */
    void onFailure(final int errorCode, final Object errorMessage);

    /**
     * 操作结束
     */
    void onFinish();
}
