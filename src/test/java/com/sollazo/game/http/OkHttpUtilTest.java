/*
 * Tests OkHttpUtil's early failures and JSONCallback's reply handling through a listener that
 * records each callback as a string. Empty or null URLs and a missing active network fail
 * synchronously with one onFailure and no start or finish. A 404 reply gives start, failure and
 * finish. A 200 reply whose body is only whitespace gives a failure and finish.
 */
package com.sollazo.game.http;

import android.content.Context;
import android.net.ConnectivityManager;

import com.sollazo.game.listener.HandleResultListener;
import com.sollazo.game.listener.JSONCallback;

import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import testsupport.GameTestBase;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** OkHttpUtil's failures before sending, and JSONCallback's non-200 and empty-body paths. */
public class OkHttpUtilTest extends GameTestBase {
    private static final String URL = "http://api.drarorex.test/oauthProclamation";
    /**
     * One entry per listener call, in the order received; the tests read it after await has idled
     * the main looper.
     */
    private final List<String> got = new ArrayList<>();
    private final HandleResultListener listener = new HandleResultListener() {
        public void onStart() { got.add("start"); }
        public void onSuccess(String response) { got.add("success"); }
        // Code and message are joined with a space, e.g. 404 and "not found: /nowhere" give "404
        // not found: /nowhere".
        public void onFailure(int errorCode, Object errorMessage) { got.add(errorCode + " " + errorMessage); }
        public void onFinish() { got.add("finish"); }
    };

    @Test
    public void emptyUrlAndNoNetworkFailAtOnce() {
        OkHttpUtil http = OkHttpUtil.getInstance();
        http.doGet(game, "", null, listener);
        // Both doPost overloads, JSONObject and map, are covered with a null and an empty URL.
        http.doPost(game, null, new JSONObject(), listener);
        http.doPost(game, "", new HashMap<String, Object>(), listener);
        // With no active network, the three following calls fail at once with 10012, even with a
        // valid URL.
        shadowOf((ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        http.doGet(game, URL, null, listener);
        http.doPost(game, URL, new JSONObject(), listener);
        http.doPost(game, URL, new HashMap<String, Object>(), listener);
        String empty = "100000 url is empty null";
        String offline = "10012 Network connection unavailable";
        // No start or finish appears among these six, so each fails before a request is made.
        assertEquals(Arrays.asList(empty, empty, empty, offline, offline, offline), got);
    }

    @Test
    public void non200AndEmptyBodyAreFailures() throws Exception {
        // the stand-in answers an unknown path with 404 and a text body
        OkHttpUtil.getInstance().doGet(game, "http://api.drarorex.test/nowhere", null, listener);
        // The reply arrives asynchronously; await idles the main looper until finish is recorded.
        await("404 reply", () -> got.contains("finish"));
        assertEquals(Arrays.asList("start", "404 not found: /nowhere", "finish"), got);

        // no stand-in path answers 200 with an empty body: hand JSONCallback such a reply
        got.clear();
        Response blank = new Response.Builder().request(new Request.Builder().url(URL).build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK").body(ResponseBody.create(null, " \n")).build();
        // onResponse is called directly with a null call, and a body of only a space and newline
        // is treated as empty.
        new JSONCallback(listener).onResponse(null, blank);
        await("empty body", () -> got.contains("finish"));
        // Start is absent because only onResponse ran here.
        assertEquals(Arrays.asList("100000 请求结果为空", "finish"), got);
    }
}
