package com.drarorex.sdk.verify;

/**
 * Login result given to the game: token, device id and extension ("<channel>,jump").
 * isSuc() is true once a token is set.
 */
public class UToken {
    private String token;
    private String deviceId;
    private String extension;

    public UToken() {
    }

    public boolean isSuc() {
        return token != null && !token.isEmpty();
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }
}
