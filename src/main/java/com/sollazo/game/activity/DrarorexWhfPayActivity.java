/*
 * Takes over a payment started from an order reply. onCreate reads the "PAY_URL" extra and trims
 * it. A body that starts with appLink() opens the payment app at once. Any other body goes into a
 * full-screen WebView, loaded as a URL or as inline HTML. Links the page later follows pass the
 * same appLink() test in MyWebViewClient. Subclasses change only the three hooks: appLink,
 * isAppInstalled and appMissingTip.
 */
package com.sollazo.game.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.sollazo.game.JGameSDK;
import com.sollazo.game.utils.CommUtil;
import com.sollazo.game.utils.JumpwsSDkLoger;
import com.sollazo.game.verify.SDKManager;

/**
 * WHF payment page. The "PAY_URL" extra holds the order reply body: HTML (shown in the WebView),
 * a page URL (loaded) or an Alipay app link. The Alipay link is handed to the Alipay client.
 * DrarorexWechaeH5PayActivity uses the same page for WeChat's link.
 */
@SuppressLint("SetJavaScriptEnabled")
public class DrarorexWhfPayActivity extends Activity {

	private WebView mWebView;
	private final String TAG = "JGame_DrarorexWhfPayActivity";

	// alipays:// 和 alipay:// 都交给支付宝
	protected String appLink() {
		return "alipay";
	}

	protected boolean isAppInstalled() {
		return CommUtil.isAliPayInstalled(this);
	}

	protected String appMissingTip() {
		return "未安装支付宝客户端";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = null;
		// getExtras can throw when the extras cannot be unparceled; the page then closes without a
		// message.
		try {
			bundle = this.getIntent().getExtras();
		} catch (Exception e) {
			this.finish();
			return;
		}

		if (bundle == null) {
			this.finish();
			return;
		}

		String pay_data = bundle.getString("PAY_URL");
		// Null and "" both count as missing: the page logs a line, shows a toast and closes
		// without calling finishPayProcess.
		if (TextUtils.isEmpty(pay_data)) {
			JumpwsSDkLoger.e(TAG, "充值订单数据为null");
			SDKManager.getInstance().showToast(this, "支付参数错误");
			this.finish();
			return;
		}
		// The body is trimmed first, so leading whitespace cannot hide an app link or URL from the
		// prefix checks.
		pay_data = pay_data.trim();
		// A body that begins with the hook's prefix never reaches the WebView; the page opens the
		// app and closes.
		if (pay_data.startsWith(appLink())) {
			// 订单数据本身就是支付宝链接
			openApp(pay_data);
			return;
		}

		// requestWindowFeature must run before setContentView, or Android throws.
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout ll = new LinearLayout(getApplicationContext());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.setBackgroundColor(Color.parseColor("#00000000"));
		this.setContentView(ll, params);

		// The WebView is built on the application context, not on this activity.
		mWebView = new WebView(this.getApplicationContext());
		params.weight = 1;
		ll.addView(mWebView, params);

		WebSettings settings = mWebView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setAllowFileAccess(false);
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setDefaultTextEncodingName("UTF-8");
		mWebView.setWebViewClient(new MyWebViewClient());
		// This prefix check matches both http and https. Any other body, such as an HTML page, is
		// loaded as data with no base URL.
		if (pay_data.startsWith("http")) {
			mWebView.loadUrl(pay_data);
		} else {
			// 订单返回的是html页面
			mWebView.loadDataWithBaseURL(null, pay_data, "text/html", "UTF-8", null);
		}
	}

	// Hands the link to the app, or reports 401 when the app is missing. The page closes either way.
	private void openApp(String url) {
		// When the app is installed, the payment result is not reported from here. Only the
		// missing-app case calls finishPayProcess, with code 401.
		if (isAppInstalled()) {
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			intent.setData(Uri.parse(url));
			startActivity(intent);
		} else {
			SDKManager.getInstance().showToast(this, appMissingTip());
			JGameSDK.getInstance().finishPayProcess(401);
		}
		// finish runs in both branches, so the page never stays open after the hand-off.
		finish();
	}

	private class MyWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Every navigation returns true, so the WebView never loads a link on its own.
			// Ordinary links are loaded again through loadUrl, and app links leave the page.
			if (url.startsWith(appLink())) {
				openApp(url);
			} else {
				mWebView.loadUrl(url);
			}
			return true;
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// Cancelling stops the load of any page whose certificate check fails.
			handler.cancel();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// mWebView stays null when onCreate returned early, which is why it is checked before
		// destroy.
		if (mWebView != null) {
			mWebView.destroy();
		}
	}

}
