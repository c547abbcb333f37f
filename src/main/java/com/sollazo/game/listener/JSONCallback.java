/*
 * Adapts OkHttp's Callback to a HandleResultListener and moves results onto the main thread
 * through a Handler bound to the main Looper. A network error becomes onFailure(100000, message).
 * A 200 response with a non-blank body becomes onSuccess, and a blank one becomes
 * onFailure(100000, ...). Any other status becomes onFailure with that status code and the body
 * text. Each of these outcomes is followed by onFinish. OkHttp never calls onStart, so the code
 * that enqueues the request calls it first.
 */
package com.sollazo.game.listener;

import android.os.Handler;
import android.os.Looper;

import com.sollazo.game.utils.JumpwsSDkLoger;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public class JSONCallback implements Callback {

    /**
     * Bound to the main Looper, so listener methods run on the UI thread even though OkHttp calls
     * onFailure and onResponse from its own worker threads.
     */
    private Handler mUITransHandler;
    private HandleResultListener mListener;
    private final String TAG = "JSONCallback";

    public JSONCallback(HandleResultListener listener) {
        this.mListener = listener;
        mUITransHandler = new Handler(Looper.getMainLooper());
    }

    public void onStart() {
        mListener.onStart();
    }

    @Override
    public void onFailure(Call call, IOException e) {
        //请求失败
        mUITransHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onFailure(100000, e.getMessage());
                System.out.println("-------------------onFailure:"+e.getMessage());
                mListener.onFinish();
            }
        });
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {

        int responeCode = response.code();
        //成功操作
        if (responeCode == 200) {
            // The body is read here on the OkHttp thread, so only the finished string is handed to
            // the main thread.
            final String result = response.body().string();
            if (response.body() != null) {
                response.body().close();
            }
            JumpwsSDkLoger.e(TAG,"responseResult: "+result);
            mUITransHandler.post(new Runnable() {
                @Override
                public void run() {
                    // A body that is empty or only whitespace counts as a failure with code
                    // 100000, followed by onFinish.
                    if (result != null && !result.trim().equals("")) {
                        mListener.onSuccess(result);
                        mListener.onFinish();
                    }else {
                        mListener.onFailure(100000, "请求结果为空");
                        mListener.onFinish();
                    }
                }
            });

        } else {
            // Example: a 404 whose body is "Not Found" is delivered as onFailure(404, "Not Found")
            // and then onFinish.
            final String result = response.body().string();
            if (response.body() != null) {
                response.body().close();
            }
            mUITransHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.onFailure(responeCode, result);
                    mListener.onFinish();
                }
            });
        }
    }

    private void handleResponse(Object response) {
        if (response == null || response.toString().trim().equals("")) {
            mListener.onFailure(100000, "请求结果为空");
            mListener.onFinish();
        }else {
            mListener.onSuccess(response.toString());
            mListener.onFinish();

            try {
                mListener.onSuccess(response.toString());
                JSONObject jsonObject = new JSONObject(response.toString());
                if (!jsonObject.has("msgCode") || !jsonObject.has("msg")) {
                    // 未返回错误信息直接返回操作异常
                    mListener.onFailure(100000, null);
                }else if (jsonObject.getInt("msgCode") == 0) {
                    //请求成功
                    mListener.onSuccess(jsonObject.toString());
                }else {
                    mListener.onFailure(jsonObject.getInt("msgCode"), jsonObject.getString("msg"));
                }
            } catch (Exception e) {
                mListener.onFailure(100000,e.getMessage());
            } finally {
                mListener.onFinish();
            }
        }
    }
}
