// Stand-in for CloudPlay com.cloudplay.messagesdk.MessageSDK: the cloud host. It reports running in the
// cloud and answers each message later on the main thread through the handler set at that time:
// login -> {"eventScene":"login","eventResult":true,"Content":{"info":"<auth code>"}},
// h5pay (and anything else) -> {"eventScene":...,"eventResult":false,"eventDes":...} (not paid).
package com.cloudplay.messagesdk;

import android.os.Handler;
import android.os.Looper;

import com.cloudplay.messagesdk.entity.MessageInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public class MessageSDK {
    private static final AtomicInteger nextMid = new AtomicInteger(1);

    private MessageHandler messageHandler;

    private MessageSDK() {
    }

    public static MessageSDK init(String packageName, String appId) {
        return new MessageSDK();
    }

    public boolean isRunningCloud() {
        return true;
    }

    public void setMessageHandler(MessageHandler handler) {
        messageHandler = handler;
    }

    public void sendMessage(String json, SendListener listener) {
        listener.sendResult(true, "success");
        final MessageInfo answer = new MessageInfo(String.valueOf(nextMid.getAndIncrement()), answer(json));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (messageHandler != null) {
                    messageHandler.onReceiveMessage(answer);
                }
            }
        });
    }

    private static String answer(String json) {
        try {
            String scene = new JSONObject(json).optString("eventScene");
            JSONObject reply = new JSONObject();
            reply.put("eventScene", scene);
            if ("login".equals(scene)) {
                reply.put("eventResult", true);
                reply.put("Content", new JSONObject().put("info", UUID.randomUUID().toString().replace("-", "")));
            } else if ("h5pay".equals(scene)) {
                reply.put("eventResult", false);
                reply.put("eventDes", "支付未完成");
            } else {
                reply.put("eventResult", false);
                reply.put("eventDes", "不支持的消息");
            }
            return reply.toString();
        } catch (JSONException e) {
            return "{\"eventResult\":false,\"eventDes\":\"消息格式错误\"}";
        }
    }
}
