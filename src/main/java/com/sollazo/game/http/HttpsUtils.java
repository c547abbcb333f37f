/*
 * Builds a User-Agent string that can be used as a header value. It takes the system http.agent
 * property, or a Dalvik-style value made from the OS release and device model when that property
 * is blank.
 */
package com.sollazo.game.http;

import android.os.Build;

public class HttpsUtils {

    /**
     * OkHttp 的 header 值不能为 null，也只能是 ASCII 可见字符，其余字符都会被去掉。
     */
    public static String getUserAgent() {
        String userAgent = System.getProperty("http.agent");
        if (userAgent == null || userAgent.trim().length() == 0) {
            userAgent = "Dalvik/2.1.0 (Linux; U; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < userAgent.length(); i++) {
            char c = userAgent.charAt(i);
            // Keeps only space through tilde, the printable ASCII range. For example, Chinese
            // characters in a model name are dropped.
            if (c >= '\u0020' && c < '\u007f') {
                sb.append(c);
            }
        }
        String result = sb.toString().trim();
        // If filtering removed everything, a fixed value is returned so that an empty header is
        // never sent.
        return result.length() == 0 ? "Android" : result;
    }
}
