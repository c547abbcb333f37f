package com.sollazo.game.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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

@SuppressLint("SetJavaScriptEnabled")
public class DrarorexQQH5PayActivity extends Activity {

	private WebView mWebView;
	/**
	 * Prefix that marks a link meant for the QQ client rather than for the WebView.
	 */
	private final String QQMURL = "mqqapi://";
	private final String TAG = "JGame_DrarorexQQH5PayActivity";

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = null;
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

		String pay_url = null;
		try {
			pay_url = bundle.getString("PAY_URL");
		} catch (Exception e) {
			// URL不存在
			this.finish();
			return;
		}
		// An empty URL is only logged; the page is still loaded with it.
		if (TextUtils.isEmpty(pay_url)) {
			JumpwsSDkLoger.e(TAG, "充值订单url为null");
		}
		// 以下设置为了弹出一个高和宽的对话框(它默认是全屏显示的)
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout ll = new LinearLayout(getApplicationContext());
		// These fixed pixel sizes apply to the root layout and are reused, with weight 1 added,
		// for the WebView.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(1020, 580); // 设置一下高度和宽度
															// ,在后面的setContentView中加入参数
		ll.setOrientation(LinearLayout.VERTICAL);
		// 设置弹出窗口背景色
		ll.setBackgroundColor(Color.parseColor("#00000000"));
		this.setContentView(ll, params);

		// 创建一个和显示的对话框一致的webview
		mWebView = new WebView(this.getApplicationContext());
		// 权重设为1，让webview占满父布局
		params.weight = 1;

		// 最后将webview对象所需要的属性都用子布局的形式加进来
		ll.addView(mWebView, params);

		android.webkit.WebSettings settings = mWebView.getSettings();

		// 用于设置网页布局类型 LayoutAlgorithm.SINGLE_COLUMN 适应内容大小
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// 如果你加载的htlm页面格式是支持缩放的，可以通过下面的语句来控制其缩放到合适比例(适配&&全屏)
		settings.setLoadWithOverviewMode(true);

		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setAllowFileAccessFromFileURLs(false);
		settings.setAllowUniversalAccessFromFileURLs(false);
		settings.setBuiltInZoomControls(true);
		settings.setAllowFileAccess(true);
		mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		// LOAD_NO_CACHE makes every load go to the network instead of reusing a cached copy of the
		// payment page.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setDefaultTextEncodingName("UTF-8");
		mWebView.setWebViewClient(new MyWebViewClient());
		mWebView.loadUrl(pay_url);

	}
	
	private class MyWebViewClient extends WebViewClient{
		
		/**
		 * Returns true for every URL, so this client handles each navigation itself: URLs without
		 * the QQ prefix are loaded into the same WebView.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if(url.startsWith(QQMURL)){
				if (CommUtil.isQQClientAvailable(DrarorexQQH5PayActivity.this)) {
					Intent intent = new Intent();
					intent.setAction("android.intent.action.VIEW");
					intent.setData(Uri.parse(url));
					startActivity(intent);
				}else{
					SDKManager.getInstance().showToast(DrarorexQQH5PayActivity.this, "未安装QQ客户端");
					JGameSDK.getInstance().finishPayProcess(401);
				}
				finish();
			}else{
				mWebView.loadUrl(url);
			}
            return true;		
		}
		
		@Override
	     public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		     // Cancelling stops any page with a certificate error from loading.
		     handler.cancel();
	     }
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// mWebView is still null if onCreate finished early, which is why the check is here.
		if (mWebView != null) {
			mWebView.destroy();
		}
	}

}
