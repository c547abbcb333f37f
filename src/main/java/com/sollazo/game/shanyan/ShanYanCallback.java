/*
 * Receives success or failure with the library's code and text for setup steps.
 */
package com.sollazo.game.shanyan;

public interface ShanYanCallback {

    void onSuccess(int code,String result);

    void onFailure(int code,String result);
}
