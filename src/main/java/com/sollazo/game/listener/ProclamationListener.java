/*
 * The result arrives as a state code plus a plain string named jsonObject, not a parsed object.
 */
package com.sollazo.game.listener;

/**
 * @Description 游戏公告回调接口
 */

public interface ProclamationListener {
    void onResult(int stateCode, String jsonObject);
}
