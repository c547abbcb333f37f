/*
 * Immutable pair of the channel name and the full JSON text it was parsed from.
 */
package com.sollazo.game.walle;

/**
 * 渠道信息：channel 以及签名块中的整段 JSON
 */
public class ChannelInfo {

    private final String channel;
    private final String json;

    public ChannelInfo(String channel, String json) {
        this.channel = channel;
        this.json = json;
    }

    public String getChannel() {
        return channel;
    }

    public String getJson() {
        return json;
    }
}
