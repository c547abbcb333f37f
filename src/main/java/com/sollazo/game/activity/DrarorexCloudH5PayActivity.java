/*
 * Hosts an H5 payment page in a WebView and, instead of opening cashier URLs itself, forwards them
 * as JSON messages through the cloud MessageSDK and waits for a reply. onCreate reads PAY_URL,
 * PAY_TYPE and productAmount from the intent extras and loads the page behind a spinner. It
 * initialises MessageSDK only when the MIGU_APPID metadata is non-empty. When MyWebViewClient sees
 * one of two cashier URL prefixes, it stores the URL in payH5Url and calls sendPayMessage, which
 * sends the event and registers messageHandler. The reply's eventResult then ends the activity,
 * reporting to JGameSDK only when pay_type is 1; other navigations load normally in the WebView.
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

import com.cloudplay.messagesdk.MessageHandler;
import com.cloudplay.messagesdk.MessageSDK;
import com.cloudplay.messagesdk.SendListener;
import com.cloudplay.messagesdk.entity.MessageInfo;
import com.sollazo.game.JGameSDK;
import com.sollazo.game.R;
import com.sollazo.game.dialog.DrarorexTipsDialog;
import com.sollazo.game.dialog.DrarorexTipsDialog.OnCloseListener;
import com.sollazo.game.utils.AndroidUtils;
import com.sollazo.game.utils.CommUtil;
import com.sollazo.game.utils.JumpwsSDkLoger;
import com.sollazo.game.utils.ToastUtils;
import com.sollazo.game.verify.SDKManager;

import org.json.JSONException;
import org.json.JSONObject;

public class DrarorexCloudH5PayActivity extends Activity {

	private final String TAG = "JumpwCloudH5PayActivity";
	private WebView mWebView;
	private String payUrl; //h5参数
	/**
	 * Set by shouldOverrideUrlLoading to the intercepted cashier URL just before sendPayMessage
	 * reads it; cleared in onDestroy.
	 */
	private String payH5Url;  //h5支付页url
	/**
	 * Stays null when MIGU_APPID is empty, in which case sendPayMessage does nothing.
	 */
	private MessageSDK messageSDK;
	/**
	 * Bundle.getInt yields 0 when PAY_TYPE is absent; the value picks the Content key in
	 * sendPayMessage and decides whether replies and back presses call finishPayProcess.
	 */
	private int pay_type;  //1是h45支付  2是游戏h5支付
	/**
	 * Copied into each outgoing Content; if the extra is missing it is null and JSONObject.put
	 * leaves the key out.
	 */
	private String productAmount;

	@SuppressLint("JavascriptInterface")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle bundle = null;
		// Any failure reading the extras, or a missing bundle, finishes the activity before a
		// window is set up.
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

		// A null or empty PAY_URL shows a toast and closes without calling finishPayProcess.
		if (TextUtils.isEmpty(payUrl)) {
			JumpwsSDkLoger.e(TAG, "充值订单url为null");

			SDKManager.getInstance().showToast(this,"支付参数错误");
			finish();
			return;
		}

		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// PAY_TYPE and productAmount are read only after PAY_URL has passed its check.
		pay_type = bundle.getInt("PAY_TYPE");
		productAmount = bundle.getString("productAmount");

		AndroidUtils.showCicleProgress(this, "正在加载中...");

		LinearLayout rootLayout = new LinearLayout(getApplicationContext());
		LinearLayout.LayoutParams lay = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.setBackgroundColor(Color.parseColor("#00000000"));
		setContentView(rootLayout, lay);

		mWebView = new WebView(getApplicationContext());
		lay.weight = 1;
		mWebView.setVisibility(View.GONE);
		rootLayout.addView(mWebView, lay);
		WebSettings set = mWebView.getSettings();
		set.setRenderPriority(RenderPriority.HIGH);
		set.setJavaScriptEnabled(true);
		set.setSavePassword(false);
		set.setJavaScriptCanOpenWindowsAutomatically(true);
		set.setMinimumFontSize(set.getMinimumFontSize() + 8);

		set.setAllowFileAccess(false);
		set.setTextSize(TextSize.NORMAL);
		set.setDefaultTextEncodingName("utf-8");
		mWebView.setVerticalScrollbarOverlay(true);
		mWebView.setWebViewClient(new MyWebViewClient());

		// 绑定js调用
		mWebView.addJavascriptInterface(new JavaScriptObject(), "JumpSDKJS");
		mWebView.loadUrl(payUrl);
		
		//初始化咪咕云游SDK
		String migu_appid = CommUtil.getMetaData(this, "MIGU_APPID");
		// Without this value messageSDK stays null, and an intercepted cashier URL is neither
		// loaded nor sent.
		if(!TextUtils.isEmpty(migu_appid))
		{
			messageSDK  = MessageSDK.init(getPackageName(), migu_appid);
		}
	}
	
	/**
	 * Sends only while messageSDK exists and reports it is running in the cloud; otherwise the
	 * intercepted URL is dropped. The payload is eventScene h5pay, eventType pay_type and a
	 * Content object. For example, pay_type 2 with URL u yields Content {payUrl: u,
	 * productAmount}, while type 1 uses the key payH5Url.
	 */
	private void sendPayMessage() {
		if(messageSDK == null || !messageSDK.isRunningCloud())
		{
			return;
		}
		
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("eventScene", "h5pay");
			jsonObject.put("eventType", pay_type);
			
			JSONObject jsonContent = new JSONObject();
			if(pay_type == 1) {
				jsonContent.put("payH5Url", payH5Url);
			}else {
				jsonContent.put("payUrl", payH5Url);
			}
			jsonContent.put("productAmount", productAmount);
			
			jsonObject.put("Content", jsonContent);
			
			JumpwsSDkLoger.d(TAG, "-----------------jsonObject:" + jsonObject.toString());
			
			// The send result is ignored; the outcome arrives only through messageHandler.
			messageSDK.sendMessage(jsonObject.toString(), new SendListener() {
				
				@Override
				public void sendResult(boolean result, String message) {
				}
			});
			
			// The handler is registered after the send, once a cashier URL has been forwarded.
			messageSDK.setMessageHandler(messageHandler);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * A missing eventResult reads as false through optBoolean. Only type 1 shows a toast and
	 * reports 0 or 401, yet every parsed reply finishes the activity. A payload that is not valid
	 * JSON is only logged and leaves the page open.
	 */
	private MessageHandler messageHandler = new MessageHandler() {
		
		@Override
		public void onReceiveMessage(MessageInfo message) {
			JumpwsSDkLoger.d(TAG, "---------mid:" + message.getMid());
			JumpwsSDkLoger.d(TAG, "---------Payload:" + message.getPayload());
			try {
				JSONObject jo = new JSONObject(message.getPayload());
				boolean eventResult = jo.optBoolean("eventResult");
				
				if(pay_type == 1) { //h45支付
					ToastUtils.show(DrarorexCloudH5PayActivity.this,
							eventResult ? "支付成功" : "支付失败", 1);
					if(eventResult) {
						JGameSDK.getInstance().finishPayProcess(0);
					}
					else {
						JGameSDK.getInstance().finishPayProcess(401);
					}
				}
				
				finish();
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// The null check covers onDestroy after an early finish; destroy errors are ignored so the
		// field is still cleared.
		if (mWebView != null) {
			mWebView.removeAllViews();
			try {
				mWebView.destroy();
			} catch (Throwable ex) {

			}
			mWebView = null;
		}
		
		payH5Url = null;
		payUrl = null;

	}

	@Override
	public void onBackPressed() {
		// Back walks WebView history first; on leaving, only pay_type 1 reports 401, and other
		// types finish without a result.
		if (mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			if (pay_type == 1) {
				JGameSDK.getInstance().finishPayProcess(401);
			}
			finish();
		}
	}

	private class MyWebViewClient extends WebViewClient {

		@Override
		public void onPageFinished(WebView view, String url) {
			AndroidUtils.closeCiclePorgress(DrarorexCloudH5PayActivity.this);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, final String url) {
				// Every navigation closes the spinner, whether or not it is intercepted.
				AndroidUtils.closeCiclePorgress(DrarorexCloudH5PayActivity.this);
				
				// URLs with these two cashier prefixes are forwarded and consumed by returning
				// true; any other URL returns false so the WebView loads it itself.
				if((url.startsWith("https://mclient.alipay.com/cashier/mobilepay.htm")||url.startsWith("weixin://wap/pay?")))
				{
					payH5Url = url;
					sendPayMessage();
					
					JumpwsSDkLoger.d(TAG, "--------------------payH5Url:" + payH5Url);
					
					return true;
					
				}else {
					System.out.println("------------------------load");
					return false;
				}
		}

		@Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                SslError error) {
            // 证书校验失败时拒绝加载
            handler.cancel();
        }

	}

	/**
	 * Closing this dialog only dismisses it, so the payment page stays open, unlike the tips
	 * dialog that ends the Alipay activity.
	 */
	public void showTips(String tipsText) {
		DrarorexTipsDialog dialog = new DrarorexTipsDialog(this, R.style.drarorex_dialog, tipsText,
				new OnCloseListener() {
					@Override
					public void onClick(Dialog dialog) {
						dialog.dismiss();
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
			AndroidUtils.closeCiclePorgress(DrarorexCloudH5PayActivity.this);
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
