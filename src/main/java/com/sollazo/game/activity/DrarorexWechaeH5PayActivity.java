package com.sollazo.game.activity;

import com.sollazo.game.utils.CommUtil;

/**
 * H5 WeChat payment page. It loads the "PAY_URL" extra like the WHF page and hands the WeChat pay
 * link off to the WeChat client.
 */
public class DrarorexWechaeH5PayActivity extends DrarorexWhfPayActivity {

	@Override
	protected String appLink() {
		return "weixin://wap/pay?";
	}

	@Override
	protected boolean isAppInstalled() {
		return CommUtil.isWeixinAvilible(this);
	}

	@Override
	protected String appMissingTip() {
		return "未安装微信客户端";
	}
}
