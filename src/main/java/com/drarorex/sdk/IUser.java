package com.drarorex.sdk;

import java.util.Map;

public interface IUser extends IPlugin {
    /**
     * Plugin type 1. showAccountCenter alone returns a value; submitDpsExtraData is marked
     * required, while getProclamation and logEvent are optional.
     */
    int PLUGIN_TYPE = 1;

    /**
     * 登录
     */
    void login();

    /**
     * 获取商品列表
     */
    void queryProducts();

    /**
     * 登出
     */
    void logout();

    /**
     * 退出sdk
     */
    void exit();

    /**
     * 切换账号
     */
    void switchLogin();

    /**
     * 更新
     */
    void updateCheck();

    /**
     * 自定义登陆
     *
     * @param loginType
     */
    void loginCustom(String loginType);

    /**
     * 提交用户角色额外数据
     */
    void submitExtraData(UserExtraData extraData);

    /**
     * 游戏中领取礼包使用
     *
     * @param code
     */
    void postGiftCode(String code);

    /**
     * 防沉迷查询
     */
    void queryAntiAddiction();

    /**
     * (选填)获取公告
     */
    void getProclamation();

    /**
     * (选填)自定义事件
     */
    void logEvent(String eventId, Map<String, String> params);

    /**
     * (必填)dps dpsExtraData
     */
    void submitDpsExtraData(DpsExtraData dpsExtraData);

    /**
     * CDK兑换
     *
     * @param cdkParams
     */
    void CDKExchange(CdkParams cdkParams);

    /**
     * 实名注册
     */
    void realNameRegister();

    /**
     * 账号中心
     */
    boolean showAccountCenter();

    /**
     * 论坛
     */
    void openBBS();
}
