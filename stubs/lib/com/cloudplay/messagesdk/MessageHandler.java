// Stand-in for CloudPlay com.cloudplay.messagesdk.MessageHandler.
package com.cloudplay.messagesdk;

import com.cloudplay.messagesdk.entity.MessageInfo;

public interface MessageHandler {

    void onReceiveMessage(MessageInfo message);
}
