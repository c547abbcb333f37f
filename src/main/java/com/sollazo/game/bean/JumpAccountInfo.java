/*
 * Write-only holder for the token, device id and extension handed to the game. Its only output is
 * the JSON text built by toString.
 */
package com.sollazo.game.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录成功后交给游戏的账号信息
 */
public class JumpAccountInfo {

    private String token;
    private String deviceId;
    private String extension;

    public void setToken(String token) {
        this.token = token;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    // JumpPlatform 解析这段 JSON：token, deviceId, extension
    @Override
    public String toString() {
        JSONObject object = new JSONObject();
        try {
            // JSONObject.put with a null value removes the key. An unset field is therefore absent
            // from the output instead of being written as null.
            object.put("token", token);
            object.put("deviceId", deviceId);
            object.put("extension", extension);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }
}
