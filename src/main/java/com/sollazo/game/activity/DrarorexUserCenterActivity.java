package com.sollazo.game.activity;

import android.os.Bundle;

import com.sollazo.game.verify.SDKManager;

/**
 * 用户中心: the protocol page showing SDKManager.getUserInfoUrl. Without a url (not logged in)
 * the intent has no extras and the page closes at once.
 */
public class DrarorexUserCenterActivity extends DrarorexProtocolActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		String url = SDKManager.getInstance().getUserInfoUrl(this);
		if (url != null) {
			getIntent().putExtra("PROTOCOL_URL", url);
		}
		super.onCreate(savedInstanceState);
	}
}
