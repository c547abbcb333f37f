// Stand-in for CloudPlay com.cloudplay.messagesdk.SendListener.
package com.cloudplay.messagesdk;

public interface SendListener {

    void sendResult(boolean result, String message);
}
