/*
 * Receives the outcome of the one-key login itself, as a code and text.
 */
package com.sollazo.game.shanyan;

public interface ShanYanLoginCallback {

    void onSuccess(int code,String result);

    void onFailure(int code,String result);
}
