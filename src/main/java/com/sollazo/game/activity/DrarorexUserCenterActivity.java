package com.sollazo.game.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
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

import com.sollazo.game.utils.JumpwsSDkLoger;
import com.sollazo.game.verify.SDKManager;

/**
 * 用户中心: loads SDKManager.getUserInfoUrl in a full-screen WebView. It finishes at once when
 * there is no url (not logged in).
 */
@SuppressLint("SetJavaScriptEnabled")
public class DrarorexUserCenterActivity extends Activity {

	private final String TAG = "JGame_DrarorexUserCenterActivity";
	private WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String url = SDKManager.getInstance().getUserInfoUrl(this);
		if (TextUtils.isEmpty(url)) {
			JumpwsSDkLoger.e(TAG, "用户中心url为null");
			finish();
			return;
		}

		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout ll = new LinearLayout(getApplicationContext());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		ll.setOrientation(LinearLayout.VERTICAL);
		setContentView(ll, params);

		mWebView = new WebView(getApplicationContext());
		params.weight = 1;
		ll.addView(mWebView, params);

		WebSettings settings = mWebView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setDefaultTextEncodingName("UTF-8");
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 页面内的链接都在本页打开
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				handler.cancel();
			}
		});
		mWebView.loadUrl(url);
	}

	@Override
	public void onBackPressed() {
		// Back steps through the page history first.
		if (mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mWebView != null) {
			mWebView.destroy();
			mWebView = null;
		}
	}
}
