/*
 * Result of JsonUtil.getJson: a status code plus message and error text. The error can be set but
 * has no getter here, so only state and msg can be read back.
 */
package com.sollazo.game.bean;

/**
 * 服务器返回：RES -> state, OutValue -> msg, ERRORMSG -> error
 */
public class JsonMsg {

    // 0 表示成功，默认值为失败
    private int state = -1;
    private String msg;
    private String error;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setError(String error) {
        this.error = error;
    }
}
