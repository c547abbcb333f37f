/*
 * Hosts a payment page in a WebView and hands its http(s) navigations to the Alipay SDK's PayTask,
 * which may take over the H5 cashier and call back with a result code. onCreate reads PAY_URL from
 * the intent extras and finishes at once if the extras or the URL are missing. Otherwise it builds
 * a full-screen layout, adds the WebView with visibility GONE and loads the URL behind a progress
 * spinner. The pay callback maps the result code to a toast and a JGameSDK.finishPayProcess code
 * (0 or 401) before finishing. Page script can call JumpSDKJS.WebErrToast to show a dialog that
 * closes the activity when dismissed.
 */
package com.sollazo.game.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebSettings.RenderPriority;
import android.webkit.WebSettings.TextSize;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.sollazo.game.JGameSDK;
import com.sollazo.game.R;
import com.sollazo.game.dialog.DrarorexTipsDialog;
import com.sollazo.game.dialog.DrarorexTipsDialog.OnCloseListener;
import com.sollazo.game.utils.AndroidUtils;
import com.sollazo.game.utils.JumpwsSDkLoger;
import com.sollazo.game.verify.SDKManager;

public class DrarorexAliH5PayActivity extends Activity {

	private final String TAG = "JGame_DrarorexAliH5PayActivity";
	private Dialog progressdialog;
	/**
	 * Created in onCreate, used by onBackPressed for history navigation, and destroyed and nulled
	 * in onDestroy.
	 */
	private WebView mWebView;

	@SuppressLint("JavascriptInterface")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle bundle = null;
		// Any failure reading the extras ends the activity before a window is set up, so nothing
		// else in onCreate runs.
		try {
			bundle = getIntent().getExtras();
		} catch (Exception e) {
			finish();
			return;
		}

		if (bundle == null) {
			finish();
			return;
		}

		String payUrl = null;
		try {
			payUrl = bundle.getString("PAY_URL");
		} catch (Exception e) {
			finish();
			return;
		}

		// A null or empty PAY_URL shows a toast and closes the activity without calling
		// finishPayProcess.
		if (TextUtils.isEmpty(payUrl)) {
			JumpwsSDkLoger.e(TAG, "充值订单url为null");

			SDKManager.getInstance().showToast(DrarorexAliH5PayActivity.this,"支付参数错误");
			finish();
			return;
		}

		// Android requires window features to be requested before setContentView below.
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The spinner is closed by onPageFinished, by shouldOverrideUrlLoading or by WebErrToast,
		// whichever comes first.
		AndroidUtils.showCicleProgress(this, "正在加载中...");

		LinearLayout rootLayout = new LinearLayout(getApplicationContext());
		LinearLayout.LayoutParams lay = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.setBackgroundColor(Color.parseColor("#00000000"));
		setContentView(rootLayout, lay);

		mWebView = new WebView(getApplicationContext());
		// The same params object is reused for the WebView; weight 1 makes it fill the vertical
		// layout.
		lay.weight = 1;
		mWebView.setVisibility(View.GONE);
		rootLayout.addView(mWebView, lay);
		WebSettings set = mWebView.getSettings();
		set.setRenderPriority(RenderPriority.HIGH);
		set.setJavaScriptEnabled(true);
		set.setSavePassword(false);
		set.setJavaScriptCanOpenWindowsAutomatically(true);
		// Raises the minimum font size 8 above the WebView's default value.
		set.setMinimumFontSize(set.getMinimumFontSize() + 8);

		set.setAllowFileAccess(false);
		set.setTextSize(TextSize.NORMAL);
		set.setDefaultTextEncodingName("utf-8");
		mWebView.setVerticalScrollbarOverlay(true);
		mWebView.setWebViewClient(new MyWebViewClient());

		// 绑定js调用
		mWebView.addJavascriptInterface(new JavaScriptObject(), "JumpSDKJS");
		mWebView.loadUrl(payUrl);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// The null check covers onDestroy running after onCreate finished early; destroy errors
		// are ignored so the field is still cleared.
		if (mWebView != null) {
			mWebView.removeAllViews();
			try {
				mWebView.destroy();
			} catch (Throwable ex) {

			}
			mWebView = null;
		}

	}

	@Override
	public void onBackPressed() {
		// Back steps through the WebView history first. Leaving with none reports the pay as failed
		// (401).
		if (mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			JGameSDK.getInstance().finishPayProcess(401);
			finish();
		}
	}

	private class MyWebViewClient extends WebViewClient {

		@Override
		public void onPageFinished(WebView view, String url) {
			AndroidUtils.closeCiclePorgress(DrarorexAliH5PayActivity.this);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			try {
				// Every navigation the page attempts closes the spinner first.
				AndroidUtils.closeCiclePorgress(DrarorexAliH5PayActivity.this);
				// Only http(s) URLs are offered to PayTask; any other scheme falls through to the
				// final return true, so the WebView does not load it.
				if (url.startsWith("http") || url.startsWith("https")) {

					PayTask task = new PayTask(DrarorexAliH5PayActivity.this);
					// payInterceptorWithUrl returns whether the SDK took over the URL; if it did,
					// onPayResult later delivers the outcome, otherwise the URL is loaded
					// explicitly here. Returning true in both cases stops the WebView's own load.
					boolean isIntercepted = task.payInterceptorWithUrl(url, true, new H5PayCallback() {
						@Override
						public void onPayResult(final H5PayResultModel result) {
							// 支付结果返回
							result.getReturnUrl();
							// runOnUiThread puts the toasts and finish on the main thread,
							// whichever thread the SDK calls back on.
							DrarorexAliH5PayActivity.this.runOnUiThread(new Runnable() {
								@Override
								public void run() {
								    String ret_code = result.getResultCode();
								    String tips = "";
								    // 9000 reports 0 and 8000 only shows a pending toast with no
								    // finishPayProcess call. Any other code, null included, logs
								    // and reports 401.
								    if (TextUtils.equals(ret_code, "9000")) {
					                    tips = "支付成功";
					                    SDKManager.getInstance().showToast(DrarorexAliH5PayActivity.this, tips);
					                    JGameSDK.getInstance().finishPayProcess(0);
					                } else if (TextUtils.equals(ret_code, "8000")) {
					                    tips = "支付确认中";
					                    SDKManager.getInstance().showToast(DrarorexAliH5PayActivity.this, tips);
					                } else {
					                	tips = "支付失败";
					                	SDKManager.getInstance().showToast(DrarorexAliH5PayActivity.this, tips);
					                	JumpwsSDkLoger.e(TAG,"error code: " + ret_code );
					                	JGameSDK.getInstance().finishPayProcess(401);
					                }
									// finish runs in all three branches, so the pending case
									// leaves without reporting a result.
									finish();
								}
							});
						}
					});
 
					if (!isIntercepted) {
						view.loadUrl(url);
					}
					return true;
				}

			} catch (Exception e) {
				e.printStackTrace();
				
				// An exception while intercepting reports 401 and closes the activity on the UI
				// thread.
				DrarorexAliH5PayActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(DrarorexAliH5PayActivity.this, "支付异常", Toast.LENGTH_LONG).show();
						JGameSDK.getInstance().finishPayProcess(401);
						finish();
					}
				});
				
				
			}
			// Reached after an exception or for a non-http URL; either way the WebView treats the
			// load as handled.
			return true;
		}

		@Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                SslError error) {
            // 证书校验失败时拒绝加载
            handler.cancel();
        }

	}

	/**
	 * Closing this single-button dialog also finishes the activity, so an error shown through
	 * WebErrToast ends the payment screen without a finishPayProcess call.
	 */
	public void showTips(String tipsText) {
		DrarorexTipsDialog dialog = new DrarorexTipsDialog(this, R.style.drarorex_dialog, tipsText,
				new OnCloseListener() {
					@Override
					public void onClick(Dialog dialog) {
						dialog.dismiss();
						DrarorexAliH5PayActivity.this.finish();
					}
				}).setCommomButton("我知道了");
		dialog.show();
	}

	private class JavaScriptObject {

		/**
		 * Called by page script through JumpSDKJS on the bridge thread. It closes the spinner, then
		 * shows the message on the main thread after a 100 ms delay.
		 */
		@JavascriptInterface
		public void WebErrToast(final String content) {
			AndroidUtils.closeCiclePorgress(DrarorexAliH5PayActivity.this);
			// 延迟100毫秒在主线程弹出提示
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				@Override
				public void run() {
					showTips(content);
				}
			}, 100);

		}
	}
}
