package com.drarorex.sdk.platform;

import com.drarorex.sdk.ProductQueryResult;
import com.drarorex.sdk.verify.UToken;

import java.util.List;

/**
 * Game-side callbacks. Result codes: init 1/2, login 4/5 (token null on 5), pay 10, 11, 33 to 35.
 * onProductQueryResult, onEventResult and JSON login results run on the SDK's calling thread; the
 * rest are posted to the main thread.
 */
public interface JumpInitListener {


    /**
     * 对接平台初始化结果
     *
     * @param code
     *            初始结果码，1表示成功，2表示失败
     * @param msg
     *            结果消息
     */
	public void onInitResult(int code, String msg);
	

	
	
	/**
	 * 用户登陆结果通知
	 * @param code 4 成功 5失败
	 * @param utoken 登陆成功后token
	 */
	public void onLoginResult(int code, UToken utoken);


	/**
	 * 切换账号结果通知
	 * @param token 登陆成功后token
	 */
	public void onSwitchAccount(UToken token);
	
	/**
	 * 用户注销登录
	 */
	public void onLogout();
	
	/**
	 * 支付结果通知
	 * @param code 支付状态码
	 * @param msg 返回的消息
	 */
	public void onPayResult(int code, String msg);

	/**
	 * 支付前查询商品信息后回调
	 * @param productList 商品信息列表
	 */
	public void onProductQueryResult(List<ProductQueryResult> productList);

	/**
	 * 获取滚动公告结果
	 * @param code 结果码
	 * @param extra 结果信息
	 */
	public void onQueryProclamationReesult(int code, String extra);

	/**
	 * 激活码领取回调结果
	 * @param code 结果码
	 * @param extra 结果信息
	 */
	public void onCDKExchange(int code, String extra);

	/**
	 * 推荐有礼触发结果
	 * @param code 结果码
	 * @param errmsg 结果信息
	 */
	public void onEventResult(int code, String errmsg);

	/**
	 * 点击分享后的结果回调
	 * @param code 点击分享的结果码
	 * @param msg 通知消息
	 */
	public void onShareResult(int code, String msg);
}
