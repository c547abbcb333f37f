package com.sollazo.share;

/**
 * Receives ShareUtils outcomes: 0 success, 1 failure, 2 cancel.
 */
public interface DrarorexShareListener {
    /**
     * 回调
     * @param type 0：成功，1：失败，2：取消
     */
    void onResult(int type);
}
