/*
 * Runs as a started service that reports an error to a server. onStartCommand copies the error
 * text, phone model, game id, channel and URL from the intent extras into fields. uploadingError
 * posts them as form parameters through OkHttpUtil, and a handler stops the service three seconds
 * later whatever the upload's outcome.
 */
package com.sollazo.game.crash;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Base64;

import com.sollazo.game.http.OkHttpUtil;
import com.sollazo.game.listener.HandleResultListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：异常处理
 */

public class killSelfService extends Service {

    private String errcontent;
    private String phonemodel;
    private String gameID;
    private String channel;
    private String url;

    //3秒后自动关闭service
    private static long stopDelayed=3*1000;
    Runnable runnable=new Runnable() {
        @Override
        public void run() {
            stopSelf();
        }
    };
    /**
     * Built with no looper argument, so it posts to the thread that creates the service, which for
     * an Android service is the main thread.
     */
    private Handler handler=new Handler();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent and its errcontent extra must be non-null, because uploadingError calls
        // getBytes on the message.
        errcontent = intent.getStringExtra("errcontent");
        phonemodel = intent.getStringExtra("phonemodel");
        gameID = intent.getStringExtra("gameID");
        channel = intent.getStringExtra("channel");
        url = intent.getStringExtra("url");

        intent.describeContents();
        uploadingError(phonemodel,errcontent);
        // The stop is scheduled right after the upload call, not from its callback, so a slow
        // request may still be running when stopSelf runs; each further start adds another delayed
        // stop.
        handler.postDelayed(runnable, stopDelayed);
        // Not sticky: a killed process does not restart the service with a null intent.
        return START_NOT_STICKY;
    }

    //收集日志
    private void uploadingError(String phonemodel,String message){
        // Base64.DEFAULT breaks lines every 76 characters, so a long message reaches the server
        // with line breaks inside the encoded text.
        String base64Message = Base64.encodeToString(message.getBytes(),Base64.DEFAULT);


        Map<String,Object> params = new HashMap<>();
        params.put("userAccountID","0");
        params.put("gameID",gameID);
        params.put("bNormalCancel","1");
        params.put("descrition",base64Message);
        // Joins model and channel with a bar: model M1 and channel c1 give M1|c1, and a null value
        // becomes the text null.
        params.put("remark",phonemodel+"|"+channel);
        OkHttpUtil.getInstance().doPost(getApplicationContext(), url, params, new HandleResultListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) {
                try {
                    new JSONObject(response).getInt("code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, Object errorMsg) {
            }

            @Override
            public void onFinish() {
            }
        });
    }
}
