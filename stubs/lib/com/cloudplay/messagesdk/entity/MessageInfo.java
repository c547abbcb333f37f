// Stand-in for CloudPlay com.cloudplay.messagesdk.entity.MessageInfo: a message from the cloud host.
package com.cloudplay.messagesdk.entity;

public class MessageInfo {
    private final String mid;
    private final String payload;

    public MessageInfo(String mid, String payload) {
        this.mid = mid;
        this.payload = payload;
    }

    public String getMid() {
        return mid;
    }

    /** JSON text. */
    public String getPayload() {
        return payload;
    }
}
