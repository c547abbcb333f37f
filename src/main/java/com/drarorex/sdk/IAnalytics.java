package com.drarorex.sdk;

/**
 * Analytics plugin. Money in payRequest and pay is a double in real currency, such as 0.99 USD;
 * buy, use and bonus take virtual coin amounts.
 */
public interface IAnalytics extends IPlugin {
    /**
     * Plugin type values seen here: 1 user, 2 pay, 3 push, 4 share, 5 analytics, 6 download.
     * Reusing one would make two plugin kinds indistinguishable.
     */
    int PLUGIN_TYPE = 5;

    /**
     * 登录 accountid 账号ID（若没有，使用用户名代替）
     *
     * @param accountId
     */
    void login(String accountId);

    /**
     * 注销
     */
    void logout();

    /**
     * 充值请求 orderId="123454" iapId="gem60" currencyAmount = 0.99
     * currencyType="USD"
     *
     * @param orderId
     * @param iapId
     * @param currencyAmount
     * @param currencyType
     */
    void payRequest(String orderId,
                    String iapId,
                    double currencyAmount,
                    String currencyType);

    /**
     * 充值成功 orderId="123454" currencyAmount = 0.99 paymentType = "alipay"
     *
     * @param orderId
     * @param currencyAmount
     * @param paymentType
     */
    void pay(String orderId, double currencyAmount, int paymentType);

    /**
     * 物品购买 itemId="sword001"
     *
     * @param itemId
     * @param itemCount   count = 1
     * @param virtualCoin virtualCoinAmount=10
     */
    void buy(String itemId, int itemCount, double virtualCoin);

    /**
     * 物品使用 itemId="doubleexp"
     *
     * @param itemId
     * @param itemCount   count = 2
     * @param virtualCoin virtualCoinAmount=10
     */
    void use(String itemId, int itemCount, double virtualCoin);

    /**
     * 获取物品 itemId="boss01"
     *
     * @param itemId
     * @param itemCount   itemCount = 1
     * @param virtualCoin virtualCoinAmount=300
     * @param sourceId    sourceId=3
     */
    void bonus(String itemId, int itemCount, double virtualCoin, int sourceId);

    /**
     * 通过关卡 levelname="副本1"
     *
     * @param levelName
     */
    void finishLevel(String levelName);

    /**
     * 关卡失败 levelname="副本1"
     *
     * @param levelName
     */
    void failLevel(String levelName);

    /**
     * 开始关卡 levelname="副本1"
     *
     * @param levelName
     */
    void startLevel(String levelName);

    /**
     * 完成任务 taskname="任务1"
     *
     * @param taskName
     */
    void finishTask(String taskName);

    /**
     * 失败任务 taskname="任务1"
     *
     * @param taskName
     */
    void failTask(String taskName);

    /**
     * 开始任务 taskid="taskid01" taskname="任务1"
     *
     * @param taskId
     * @param taskName
     */
    void startTask(String taskId, String taskName);

    /**
     * 升级 level=5
     *
     * @param level
     */
    void levelup(int level);
}
