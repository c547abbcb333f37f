/*
 * Shows an agreement page in a WebView, with the URL taken from the "PROTOCOL_URL" extra; the
 * activity closes itself when the extras are missing or when the close icon or the close text is
 * tapped.
 */
package com.sollazo.game.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollazo.game.utils.ResourseIdUtils;

public class DrarorexProtocolActivity extends Activity {

	private WebView mWebView;
	String url = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourseIdUtils.getLayoutId(this,"drarorex_layout_protoco"));
		Bundle bundle = null; 

		// Reading the extras is wrapped so that any failure closes the screen instead of crashing
		// onCreate.
		try { 
			bundle = this.getIntent().getExtras();
		} catch (Exception e) {
			this.finish();
			return;
		}
		if (bundle == null) {
			// 没有启动参数
			this.finish();
			return;
		}
		// 协议页面的url
		try { 
			// A missing key gives null from getString rather than an exception, so that null is
			// what initWebView loads.
			url = bundle.getString("PROTOCOL_URL");
		} catch (Exception e) {
			// URL不存在
			this.finish();
			return;
		}
		mWebView = (WebView) this.findViewById(ResourseIdUtils.getId(this,"mWebview"));
		ImageView drarorex_close= (ImageView) this.findViewById(ResourseIdUtils.getId(this,"drarorex_close"));
		TextView drarorex_close_tx= (TextView) this.findViewById(ResourseIdUtils.getId(this,"drarorex_close_tx"));

		drarorex_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		drarorex_close_tx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		initWebView();

	}


	/**
	 * Sets the WebView up for a scaled-to-fit page with JavaScript, DOM storage and file access
	 * enabled, hides both scroll bars, then loads the URL read in onCreate; it relies on mWebView
	 * already being found.
	 */
	private void initWebView() {
		WebSettings mWebSettings = mWebView.getSettings();
		mWebSettings.setDefaultTextEncodingName("UTF-8");
		mWebSettings.setSaveFormData(false);
		mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		mWebSettings.setJavaScriptEnabled(true);
		mWebSettings.setUseWideViewPort(true);
		mWebSettings.setAllowFileAccess(true);
		mWebSettings.setDomStorageEnabled(true);
		mWebSettings.setLoadWithOverviewMode(true);
		mWebSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        mWebView.setHorizontalScrollBarEnabled(false);
		mWebView.setVerticalScrollBarEnabled(false);
		mWebView.loadUrl(url);
	}

}
