/*
 * Runs payments from JumpPlatform.pay through the pay-method screen into each pay page and checks
 * what the game's listener hears. logIn and payScreen set the stage, and choose taps a method row
 * and the pay button and opens the page that gets started. followOrderPage then acts as the page's
 * browser: it fetches the order HTML from the test server and passes its pay link to the page's
 * WebViewClient. The tests cover the web wallet page unpaid and paid, leaving that page, methods
 * that need an app installed, the channel routed to the cloud page, and a minor who may not pay.
 */
package com.drarorex.sdk.platform;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTaskAnswer;
import com.drarorex.sdk.PayParams;
import com.sollazo.game.activity.DrarorexAliH5PayActivity;
import com.sollazo.game.activity.DrarorexCloudH5PayActivity;
import com.sollazo.game.activity.DrarorexQQH5PayActivity;
import com.sollazo.game.activity.DrarorexWechaeH5PayActivity;
import com.sollazo.game.activity.DrarorexWhfPayActivity;
import com.sollazo.game.dialog.DrarorexTipsDialog;
import com.sollazo.game.utils.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URI;
import java.net.URL;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import testsupport.GameTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pay from JumpPlatform.pay through the pay-method screen to the pay pages and the billing stand-in. */
public class PayTest extends GameTestBase {

    private void logIn(String name) throws Exception {
        accountLogin(name, "abc123456");
        await("login", () -> lastToken != null);
        // getNextStartedActivity removes each intent it returns, so this loop empties the queue.
        // Without it, payScreen could peek and open an older intent.
        while (shadowOf(game).getNextStartedActivity() != null) {
            // drops what the game started before paying (the first-run permission prompt)
        }
    }

    private Activity payScreen(int price, int currencyPoint) throws Exception {
        PayParams params = new PayParams();
        params.setUserName("tester01");
        params.setProductName("钻石x60");
        params.setProductId("d60");
        params.setBuyNum(1);
        params.setPrice(price);
        params.setCurrencyPoint(currencyPoint);
        JumpPlatform.getInstance().pay(game, params);
        // peek leaves the intent queued, so openNext can still take it.
        await("pay screen", () -> shadowOf(game).peekNextStartedActivity() != null);
        Activity screen = openNext(game);
        assertEquals("钻石x60", ((TextView) view(screen, "drarorex_productname")).getText().toString());
        // Both calls in this class must show 6.00元: price 600 with currencyPoint 2, and price 6
        // with currencyPoint 0.
        assertEquals("6.00元", ((TextView) view(screen, "drarorex_productPrice")).getText().toString());
        return screen;
    }

    /** Picks a method row, confirms and opens the page the screen starts. */
    private static <T extends Activity> T choose(Activity screen, String row, Class<T> page) throws Exception {
        tap(screen, row);
        tap(screen, "drarorex_btn_pay");
        await("pay page", () -> shadowOf(screen).peekNextStartedActivity() != null);
        // The class name is checked on the peeked intent before openNext consumes it, so a wrong
        // page fails here instead of being opened.
        assertEquals(page.getName(), shadowOf(screen).peekNextStartedActivity().getComponent().getClassName());
        return openNext(screen);
    }

    static WebView webView(Activity page) {
        // The search starts at the content root, so a WebView anywhere in the page's layout is
        // found.
        return find(page.findViewById(android.R.id.content));
    }

    private static WebView find(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        // The search is depth-first. A view that is not a ViewGroup skips the loop, and the first
        // WebView met in child order is returned; null means there is none anywhere below v.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView found = find(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static String fetch(String url) throws Exception {
        // as a browser does, non-ASCII characters in the URL go out percent-encoded
        try (InputStream in = new URL(new URI(url).toASCIIString()).openStream(); Scanner s = new Scanner(in, "UTF-8")) {
            // The \A delimiter makes the whole body a single token, and an empty body makes next
            // throw.
            return s.useDelimiter("\\A").next();
        }
    }

    /** As the page's browser: loads the order page from the stand-in and follows its pay link. */
    private static String followOrderPage(Activity page) throws Exception {
        WebView web = webView(page);
        String html = fetch(shadowOf(web).getLastLoadedUrl());
        // Only the first location.href link in the page is followed.
        Matcher link = Pattern.compile("location.href=\"([^\"]+)\"").matcher(html);
        assertTrue(html, link.find());
        // Handing the link to shouldOverrideUrlLoading stands for the browser navigating, so the
        // page's own handling of the pay link runs.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1));
        return link.group(1);
    }

    @Test
    public void alipayUnpaidThenPaid() throws Exception {
        logIn("tester01");
        Activity page = choose(payScreen(600, 2), "drarorex_pay_alipay", DrarorexAliH5PayActivity.class);
        assertTrue(followOrderPage(page).startsWith("https://mclient.alipay.com/cashier/"));
        await("unpaid", () -> heard.contains("onPayResult 11"));
        List<Map<String, String>> orders = server.requests("/oauthPayServer");
        // The last order is the one this test just made: price 600 with currencyPoint 2 is sent as
        // 6.00, under the logged-in account name.
        assertEquals("6.00", orders.get(orders.size() - 1).get("PayAmt"));
        assertEquals("tester01", orders.get(orders.size() - 1).get("AccountName"));

        // set returns the answer in force before the call, and finally puts it back so that later
        // tests get the earlier answer again.
        String before = PayTaskAnswer.set("9000");
        try {
            followOrderPage(choose(payScreen(600, 2), "drarorex_pay_alipay", DrarorexAliH5PayActivity.class));
            await("paid", () -> heard.contains("onPayResult 10"));
        } finally {
            PayTaskAnswer.set(before);
        }
    }

    @Test
    public void leavingTheAlipayPageFailsThePay() throws Exception {
        logIn("tester01");
        // Backing out of the page before paying must report onPayResult 11 to the game.
        choose(payScreen(600, 2), "drarorex_pay_alipay", DrarorexAliH5PayActivity.class).onBackPressed();
        await("pay failed", () -> heard.contains("onPayResult 11"));
        // a QQ pay page opened without its extras closes at once and goes away cleanly
        Robolectric.buildActivity(DrarorexQQH5PayActivity.class).create().destroy();
    }

    @Test
    public void wechatAndWhfNeedTheirApps() throws Exception {
        logIn("tester01");
        Activity screen = payScreen(6, 0);
        tap(screen, "drarorex_pay_wechat");
        tap(screen, "drarorex_btn_pay");
        // With no apps installed, each method refuses with its own toast and starts no page.
        assertEquals("未安装微信客户端,请更换其他支付方式", lastToast());
        tap(screen, "drarorex_whf_pay_rl");
        tap(screen, "drarorex_btn_pay");
        assertEquals("未安装支付宝,请更换其他支付方式", lastToast());

        shadowOf(game.getPackageManager()).installPackage(pkg("com.eg.android.AlipayGphone"));
        // The same screen is reused. Once the package is installed, the row opens the page with a
        // PAY_URL holding an app scheme.
        Activity whf = choose(screen, "drarorex_whf_pay_rl", DrarorexWhfPayActivity.class);
        assertTrue(whf.getIntent().getStringExtra("PAY_URL").contains("alipays://"));

        shadowOf(game.getPackageManager()).installPackage(pkg("com.tencent.mm"));
        Activity wechat = choose(payScreen(6, 0), "drarorex_pay_wechat", DrarorexWechaeH5PayActivity.class);
        followOrderPage(wechat);
        // Following the order page makes the page start an intent whose data uses the weixin pay
        // scheme.
        Intent toWechat = shadowOf(wechat).getNextStartedActivity();
        assertTrue(toWechat.getDataString(), toWechat.getDataString().startsWith("weixin://wap/pay?"));
    }

    private static PackageInfo pkg(String name) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        return info;
    }

    @Test
    public void miguChannelPaysThroughTheCloud() throws Exception {
        logIn("tester01");
        // The saved ChannelInfo string makes the same method row open the cloud pay page instead
        // of the web wallet page.
        SpUtils.putString(game, "ChannelInfo", "\"channel\":\"300m_migu\"");
        Activity page = choose(payScreen(600, 2), "drarorex_pay_alipay", DrarorexCloudH5PayActivity.class);
        // the page's script reports an error from its own thread: the tips show on the main thread
        Object bridge = shadowOf(webView(page)).getJavascriptInterface("JumpSDKJS");
        // Reflection finds the method on the bridge's own class, and setAccessible lets it be
        // called whatever its access.
        Method errToast = bridge.getClass().getDeclaredMethod("WebErrToast", String.class);
        errToast.setAccessible(true);
        Throwable[] failed = new Throwable[1];
        Thread script = new Thread(() -> {
            try {
                errToast.invoke(bridge, "订单已过期");
            } catch (Throwable e) {
                // Any throwable from the call, including one wrapped by invoke, is kept for the
                // assert below.
                failed[0] = e;
            }
        });
        script.start();
        // join ensures the call has finished and that its write to failed is visible before the
        // check.
        script.join();
        assertNull(String.valueOf(failed[0]), failed[0]);
        // Idling the main looper for 100 ms runs the work the bridge posted there, and that work
        // shows the tips dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(dialog(DrarorexTipsDialog.class).isShowing());
        followOrderPage(page);
        await("cloud answer", () -> heard.contains("onPayResult 11"));
    }

    @Test
    public void minorMayNotPay() throws Exception {
        logIn("limit828");
        PayParams params = new PayParams();
        params.setUserName("limit828");
        params.setProductName("钻石x60");
        params.setPrice(600);
        JumpPlatform.getInstance().pay(game, params);
        await("minor toast", () -> "未成年不允许充值".equals(lastToast()));
        // logIn already drained the queue, so null shows that the minor's pay started no activity.
        assertNull(shadowOf(game).getNextStartedActivity());
    }
}
