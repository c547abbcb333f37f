// Stand-in for Alipay com.alipay.sdk.app.PayTask: billing. It takes Alipay cashier URLs and answers
// off the main thread; the user does not pay (6001, cancelled) unless a test changes resultCode.
package com.alipay.sdk.app;

import android.app.Activity;
import android.net.Uri;

import com.alipay.sdk.util.H5PayResultModel;

public class PayTask {
    /** The answer to every intercepted payment. Package-private: only a test class in this package sets it (e.g. "9000"). */
    static String resultCode = "6001";

    public PayTask(Activity activity) {
    }

    /**
     * True when url is an Alipay cashier URL (host under alipay.com, or scheme alipays/alipay); the
     * result then comes to callback on a new thread. False for any other URL, with no callback.
     */
    public boolean payInterceptorWithUrl(String url, boolean isShowPayLoading, final H5PayCallback callback) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase();
        String host = uri.getHost() == null ? "" : uri.getHost().toLowerCase();
        if (!host.contains("alipay.com") && !scheme.equals("alipays") && !scheme.equals("alipay")) {
            return false;
        }
        final String code = resultCode;
        new Thread(new Runnable() {
            @Override
            public void run() {
                callback.onPayResult(new H5PayResultModel(code, ""));
            }
        }).start();
        return true;
    }
}
