/*
 * Runs account login through UserProxy and reacts to the reply. A progress dialog is shown on
 * start and closed on finish. A reply whose state is 0 submits data, saves the credentials and
 * marks the tourist account.
 */
package com.sollazo.game.verify;

import android.app.Activity;

import com.sollazo.game.R;
import com.sollazo.game.listener.HandleResultListener;
import com.sollazo.game.utils.AndroidUtils;
import com.sollazo.game.utils.JsonUtil;
import com.sollazo.game.utils.JumpwsSDkLoger;

/**
 * 登录验证流程
 */
public class LoginProxy {

	public static void doLogin(final Activity activity, final String userCode, final String userPwd) {
		try {
			UserProxy.login(activity, userCode, userPwd, new HandleResultListener() {
								@Override
								public void onFinish() {
									AndroidUtils.closeCiclePorgress(activity);
								}
								@Override
								public void onSuccess(String response) {
									JumpwsSDkLoger.d("LoginProxy","-----------response:" + response);
									// Only state 0 continues; any other state, or a failure
									// callback, saves nothing and leaves the activity open.
									if (JsonUtil.getJson(response).getState() == 0) {
										SDKManager.getInstance().submitAllData(activity, null,
												"100", "");
										AndroidUtils.saveUserInfo(activity, userCode, userPwd);
										SDKManager.getInstance().setTouristAccount(activity, userCode);
										// For a tourist account the activity stays open; otherwise
										// it closes.
										if (!SDKManager.getInstance().isTouristAccount()) {
											activity.finish();
										}
									}
								}

								@Override
								public void onStart() {
									AndroidUtils.showCicleProgress(activity, activity.getResources().getString(R.string.drarorex_login_loading_tip));
								}

								@Override
								public void onFailure(int errorCode, Object result) {
									JumpwsSDkLoger.e("LoginProxy","error code: " + errorCode);
								}
							});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


}
