/*
 * Holds the SDK's integration parameters as plain string properties: merchant, channel and game
 * ids, flags, the drarorex_app_*_key values, third-party app ids, server URLs, environment and
 * version. Each field starts as null and changes only through its setter, which stores the value
 * without checks; each getter returns it unchanged. Flags such as isShowFloat and
 * TouristIsAllowPay stay strings, so callers compare text rather than booleans. toString renders
 * all 23 fields.
 */
package com.sollazo.game.bean;

/**
 * 接入参数类
 */

public class JumpAppInfo {

    /**
     * Every field is a String with no initial value, so an unset one reads back as null and prints
     * as null in toString.
     */
    private String merId;
    private String channelId;
    private String quickChannelId;
    /**
     * GameID, TouristIsAllowPay and TaptapAppId start with a capital letter while their setter
     * parameters start lowercase; the two spellings must stay different, or the setter would
     * assign the parameter to itself.
     */
    private String GameID;
    /**
     * Kept as text: nothing here turns it into a boolean, so whatever casing or spelling the
     * setter receives comes back unchanged.
     */
    private String TouristIsAllowPay;
    private String isShowFloat;//是否引入浮动窗 true or false
    /**
     * Stored as given; this class does not map it to any Android orientation constant.
     */
    private String screenOrientation;
    private String DPS_SING_KEY;
    /**
     * The drarorex_app_*_key fields are independent strings; none is derived from another here.
     */
    private String drarorex_app_login_key;//普通登录
    private String drarorex_app_pay_key;
    private String drarorex_app_register_key;
    private String drarorex_app_chkmobile_key;
    private String drarorex_app_get_webcash_key;
    private String drarorex_app_quick_register_key;//快速登录
    private String UMENG_APPKEY;//友盟appkey
    private String TaptapAppId;

    /**
     * This URL and the spare one below are stored separately; nothing in this class falls back
     * from one to the other, so callers choose between them.
     */
    private String developersInfoUrl;//开发者服务器url
    private String spareDevelopersInfoUrl;//备用开发者服务器url

    /**
     * environment and sdkVersion are free text, and no set of accepted values is enforced here.
     */
    private String environment;

    private String sdkVersion;

    private String shanYanAppId;
    private String shanYanAppKey;

    private String jumpErrinfoUrl;//收集异常信息

    public String getJumpErrinfoUrl() {
        return jumpErrinfoUrl;
    }

    public void setJumpErrinfoUrl(String jumpErrinfoUrl) {
        this.jumpErrinfoUrl = jumpErrinfoUrl;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getEnvironment() {
        return environment;
    }

    public void setEnvironment(String environment) {
        this.environment = environment;
    }

    public String getDevelopersInfoUrl() {
        return developersInfoUrl;
    }

    public void setDevelopersInfoUrl(String developersInfoUrl) {
        this.developersInfoUrl = developersInfoUrl;
    }

    public String getSpareDevelopersInfoUrl() {
        return spareDevelopersInfoUrl;
    }

    public void setSpareDevelopersInfoUrl(String spareDevelopersInfoUrl) {
        this.spareDevelopersInfoUrl = spareDevelopersInfoUrl;
    }

    public String getTouristIsAllowPay() {
        return TouristIsAllowPay;
    }

    /**
     * Assigns without this. because the lowercase parameter name already differs from the field
     * name.
     */
    public void setTouristIsAllowPay(String touristIsAllowPay) {
        TouristIsAllowPay = touristIsAllowPay;
    }

    public String getIsShowFloat() {
        return isShowFloat;
    }

    public void setIsShowFloat(String isShowFloat) {
        this.isShowFloat = isShowFloat;
    }

    public String getScreenOrientation() {
        return screenOrientation;
    }

    public void setScreenOrientation(String screenOrientation) {
        this.screenOrientation = screenOrientation;
    }

    public String getDPS_SING_KEY() {
        return DPS_SING_KEY;
    }

    public void setDPS_SING_KEY(String DPS_SING_KEY) {
        this.DPS_SING_KEY = DPS_SING_KEY;
    }

    public String getDrarorex_app_login_key() {
        return drarorex_app_login_key;
    }

    public void setDrarorex_app_login_key(String drarorex_app_login_key) {
        this.drarorex_app_login_key = drarorex_app_login_key;
    }

    public String getDrarorex_app_pay_key() {
        return drarorex_app_pay_key;
    }

    public void setDrarorex_app_pay_key(String drarorex_app_pay_key) {
        this.drarorex_app_pay_key = drarorex_app_pay_key;
    }

    public String getDrarorex_app_register_key() {
        return drarorex_app_register_key;
    }

    public void setDrarorex_app_register_key(String drarorex_app_register_key) {
        this.drarorex_app_register_key = drarorex_app_register_key;
    }

    public String getDrarorex_app_chkmobile_key() {
        return drarorex_app_chkmobile_key;
    }

    public void setDrarorex_app_chkmobile_key(String drarorex_app_chkmobile_key) {
        this.drarorex_app_chkmobile_key = drarorex_app_chkmobile_key;
    }

    public String getDrarorex_app_get_webcash_key() {
        return drarorex_app_get_webcash_key;
    }

    public void setDrarorex_app_get_webcash_key(String drarorex_app_get_webcash_key) {
        this.drarorex_app_get_webcash_key = drarorex_app_get_webcash_key;
    }

    public String getDrarorex_app_quick_register_key() {
        return drarorex_app_quick_register_key;
    }

    public void setDrarorex_app_quick_register_key(String drarorex_app_quick_register_key) {
        this.drarorex_app_quick_register_key = drarorex_app_quick_register_key;
    }

    public String getUMENG_APPKEY() {
        return UMENG_APPKEY;
    }

    public void setUMENG_APPKEY(String UMENG_APPKEY) {
        this.UMENG_APPKEY = UMENG_APPKEY;
    }

    public String getTaptapAppId() {
        return TaptapAppId;
    }

    public void setTaptapAppId(String taptapAppId) {
        TaptapAppId = taptapAppId;
    }

    public String getMerId() {
        return merId;
    }

    public void setMerId(String merId) {
        this.merId = merId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getQuickChannelId() {
        return quickChannelId;
    }

    public void setQuickChannelId(String quickChannelId) {
        this.quickChannelId = quickChannelId;
    }

    public String getGameID() {
        return GameID;
    }

    public void setGameID(String gameID) {
        GameID = gameID;
    }

    public String getShanYanAppId() {
        return shanYanAppId;
    }

    public void setShanYanAppId(String shanYanAppId) {
        this.shanYanAppId = shanYanAppId;
    }

    public String getShanYanAppKey() {
        return shanYanAppKey;
    }

    public void setShanYanAppKey(String shanYanAppKey) {
        this.shanYanAppKey = shanYanAppKey;
    }

    @Override
    public String toString() {
        // Concatenation turns each null field into the text null. The output carries every stored
        // value, the key fields included, in declaration order.
        return "JumpAppInfo{" +
                "merId='" + merId + '\'' +
                ", channelId='" + channelId + '\'' +
                ", quickChannelId='" + quickChannelId + '\'' +
                ", GameID='" + GameID + '\'' +
                ", TouristIsAllowPay='" + TouristIsAllowPay + '\'' +
                ", isShowFloat='" + isShowFloat + '\'' +
                ", screenOrientation='" + screenOrientation + '\'' +
                ", DPS_SING_KEY='" + DPS_SING_KEY + '\'' +
                ", drarorex_app_login_key='" + drarorex_app_login_key + '\'' +
                ", drarorex_app_pay_key='" + drarorex_app_pay_key + '\'' +
                ", drarorex_app_register_key='" + drarorex_app_register_key + '\'' +
                ", drarorex_app_chkmobile_key='" + drarorex_app_chkmobile_key + '\'' +
                ", drarorex_app_get_webcash_key='" + drarorex_app_get_webcash_key + '\'' +
                ", drarorex_app_quick_register_key='" + drarorex_app_quick_register_key + '\'' +
                ", UMENG_APPKEY='" + UMENG_APPKEY + '\'' +
                ", TaptapAppId='" + TaptapAppId + '\'' +
                ", developersInfoUrl='" + developersInfoUrl + '\'' +
                ", spareDevelopersInfoUrl='" + spareDevelopersInfoUrl + '\'' +
                ", environment='" + environment + '\'' +
                ", sdkVersion='" + sdkVersion + '\'' +
                ", shanYanAppId='" + shanYanAppId + '\'' +
                ", shanYanAppKey='" + shanYanAppKey + '\'' +
                ", jumpErrinfoUrl='" + jumpErrinfoUrl + '\'' +
                '}';
    }
}
