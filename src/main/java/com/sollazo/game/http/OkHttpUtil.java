/*
 * Wraps one shared OkHttp client for asynchronous GET, JSON POST and form POST requests whose
 * results reach a HandleResultListener. Each request method first reports an empty URL (code
 * 100000) or an offline network (code 10012) straight to listener.onFailure and returns, with no
 * onStart or onFinish. Otherwise it wraps the listener in a JSONCallback, calls onStart, builds
 * the request and enqueues it, and the callback later reports on the main thread. Every request
 * passes through an interceptor that replaces the User-Agent header with
 * HttpsUtils.getUserAgent(), and getInstance creates the client lazily, once.
 */
package com.sollazo.game.http;

import android.content.Context;

import com.sollazo.game.listener.HandleResultListener;
import com.sollazo.game.listener.JSONCallback;
import com.sollazo.game.utils.CommUtil;
import com.sollazo.game.utils.JumpwsSDkLoger;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class OkHttpUtil {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile OkHttpUtil     okHttpUtil;
    private        OkHttpClient            okHttpClient;
    private final  String                  HTTP_METHOD_GET   = "get";
    private final  String                  HTTP_METHOD_POST  = "post";
    /**
     * All three limits are in seconds, so connecting, reading and writing each give up after five
     * seconds.
     */
    private        final int               HTTP_TIMEOUT      = 5;
    private        final int               HTTP_READ_TIMEOUT = 5;
    private        final int               HTTP_WRITE_TIMEOUT = 5;

    private OkHttpUtil() {
        okHttpClient = new OkHttpClient().newBuilder()
                .connectTimeout(HTTP_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(HTTP_READ_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(HTTP_WRITE_TIMEOUT, TimeUnit.SECONDS)
                .followRedirects(true)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request originalRequest = chain.request();
                        // Removing before adding leaves exactly one User-Agent value, whereas
                        // addHeader alone would keep any existing header and send two.
                        Request.Builder requestBuilder = originalRequest.newBuilder().removeHeader("User-Agent")
                                .addHeader("User-Agent", HttpsUtils.getUserAgent());
                        Request request = requestBuilder.build();
                        return chain.proceed(request);
                    }
                })
                .build();
    }

    /**
     * The outer null check skips locking once the instance exists, and the inner one stops two
     * threads that both saw null from each building a client.
     */
    public static OkHttpUtil getInstance() {
        if (okHttpUtil == null) {
            // 解决创建多个对象
            synchronized (OkHttpUtil.class) {
                if (okHttpUtil == null) {
                    okHttpUtil = new OkHttpUtil();
                }
            }
        }
        return okHttpUtil;
    }

    /**
     * Map keys and values are appended to the URL as given, with no percent-encoding, so callers
     * must pass URL-safe text. A null or empty map sends the URL unchanged.
     */
    public void doGet(Context context, String url, Map<String, String> map, HandleResultListener listener) {
        if (CommUtil.isStrEmpty(url)) {
            JumpwsSDkLoger.w("HttpUtils", "url is empty url_:" + url);
            listener.onFailure(100000, "url is empty null");
            return;
        }
        JumpwsSDkLoger.w("HttpUtils", "url:" + url);
        if (!CommUtil.isNetworkAvailable(context)) {
            JumpwsSDkLoger.w("HttpUtils", "Network connection unavailable");
            listener.onFailure(10012, "Network connection unavailable");
            return;
        }
        JSONCallback callback = new JSONCallback(listener);
        // onStart runs on the caller's thread before the request is queued, while the later
        // callbacks arrive on the main thread.
        callback.onStart();
        if (map != null && map.size() > 0) {
            StringBuffer url_ = new StringBuffer(url);
            url_.append("?");
            for (String mapKey : map.keySet()) {
                url_.append(mapKey);
                url_.append("=");
                url_.append(map.get(mapKey));
                url_.append("&");
            }
            url = url_.substring(0, url_.length() - 1);
        }
        Request request = new Request.Builder().url(url).build();
        okHttpClient.newCall(request).enqueue(callback);
    }

    /**
     * params is sent as its toString() text, which for a JSONObject is compact JSON.
     */
    public void doPost(Context context, String url, JSONObject params, HandleResultListener listener) {
        if (CommUtil.isStrEmpty(url)) {
            JumpwsSDkLoger.w("HttpUtils", "url is empty url_:" + url);
            listener.onFailure(100000, "url is empty null");
            return;
        }
        JumpwsSDkLoger.w("HttpUtils", "url:" + url);
        if (!CommUtil.isNetworkAvailable(context)) {
            JumpwsSDkLoger.w("HttpUtils", "Network connection unavailable");
            listener.onFailure(10012, "Network connection unavailable");
            return;
        }
        JSONCallback callback = new JSONCallback(listener);
        callback.onStart();
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, params.toString());
        Request request = new Request.Builder().url(url).post(body).build();
        okHttpClient.newCall(request).enqueue(callback);
    }

    /**
     * Every key becomes a form field, and a null or empty-string value is sent as an empty field:
     * for example, {uid=7, nick=null} gives uid=7&nick=.
     */
    public void doPost(Context context, String url, Map<String, Object> params, HandleResultListener listener) {
        if (CommUtil.isStrEmpty(url)) {
            JumpwsSDkLoger.w("HttpUtils", "url is empty url_:" + url);
            listener.onFailure(100000, "url is empty null");
            return;
        }
        JumpwsSDkLoger.w("HttpUtils", "url:" + url);
        if (!CommUtil.isNetworkAvailable(context)) {
            JumpwsSDkLoger.w("HttpUtils", "Network connection unavailable");
            listener.onFailure(10012, "Network connection unavailable");
            return;
        }
        JSONCallback callback = new JSONCallback(listener);
        callback.onStart();
        FormBody.Builder builder = new FormBody.Builder();
        for (String key : params.keySet()){
            if (params.get(key) == null || "".equals(params.get(key))){
                builder.add(key,"");
            }else {
                builder.add(key,params.get(key).toString());
            }
        }
        JumpwsSDkLoger.w("HttpUtils","map:"+builder.toString());
        Request request = new Request.Builder().url(url).post(builder.build()).build();
        okHttpClient.newCall(request).enqueue(callback);
    }
}
