/*
 * Holds the SDK's process-wide state in one lazily created instance and drives start-up, login
 * completion, real-name checks and pay-limit checks. init stores the app info and channel data,
 * then loads the server config XML into mNodeMap. It also starts loading the error-text map and
 * the one-tap login SDK, and notifyInitFinished reports the launch and tells the game's listener.
 * The endpoint getters read attributes from mNodeMap, so they return null until a config load has
 * run, while the app-info getters rebuild mJumpAppInfo from SharedPreferences when it is null.
 * After a login response is stored, finishLoginProcess runs doCheckJPay, whose server state either
 * completes login, opens the pay screen, or shows identity and phone-binding dialogs; these
 * dialogs share the static isPayCheck and ClosableCertification flags.
 */
package com.sollazo.game.verify;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;

import com.sollazo.game.JGameSDK;
import com.sollazo.game.R;
import com.sollazo.game.activity.DrarorexMainActivity;
import com.sollazo.game.activity.DrarorexPayActivity;
import com.sollazo.game.activity.DrarorexUserCenterActivity;
import com.sollazo.game.analytics.JumpAnalytics;
import com.sollazo.game.bean.Account;
import com.sollazo.game.bean.JPayInfo;
import com.sollazo.game.bean.JsonMsg;
import com.sollazo.game.bean.JumpAccountInfo;
import com.sollazo.game.bean.JumpAppInfo;
import com.sollazo.game.dialog.CertificationDialog;
import com.sollazo.game.dialog.DrarorexBindIdentity;
import com.sollazo.game.dialog.DrarorexBindPhone;
import com.sollazo.game.dialog.DrarorexBindPhoneIdentity;
import com.sollazo.game.dialog.DrarorexCommomDialog;
import com.sollazo.game.dialog.DrarorexProtocolUpdateDialog;
import com.sollazo.game.dialog.DrarorexTipsDialog;
import com.sollazo.game.dialog.TipsDialog;
import com.sollazo.game.http.OkHttpUtil;
import com.sollazo.game.listener.HandleResultListener;
import com.sollazo.game.listener.JumpInitListener;
import com.sollazo.game.listener.OnCDKResponsListener;
import com.sollazo.game.listener.OnSubmitDataListener;
import com.sollazo.game.listener.ProclamationListener;
import com.sollazo.game.shanyan.SYanSDKManager;
import com.sollazo.game.shanyan.ShanYanCallback;
import com.sollazo.game.shanyan.ShanYanCustomCallBack;
import com.sollazo.game.shanyan.ShanYanLoginCallback;
import com.sollazo.game.shanyan.utils.ConfigUtils;
import com.sollazo.game.utils.ActivityJump;
import com.sollazo.game.utils.AndroidUtils;
import com.sollazo.game.utils.CheckTypeEnum;
import com.sollazo.game.utils.CommUtil;
import com.sollazo.game.utils.JsonUtil;
import com.sollazo.game.utils.DrarorexUtil;
import com.sollazo.game.utils.JumpwsSDkLoger;
import com.sollazo.game.utils.SpUtils;
import com.sollazo.game.utils.ToastUtils;
import com.sollazo.game.utils.UserWrapper;
import com.sollazo.game.utils.ViewEnum;
import com.sollazo.game.view.folatView.FloatDialogPersonalCenter;
import com.sollazo.game.walle.ChannelInfo;
import com.sollazo.game.walle.WalleChannelReader;
import com.uns.util.MD5;

import java.io.File;
import java.io.FileOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * 网络接入类
 */
public class SDKManager {
    private final String TAG = "SDKManager";

    private final String default_deviceID = "012340123456789";
    /**
     * Prefix joined to a device-derived id by setTouristAccount to rebuild the expected guest
     * account name.
     */
    private String account_key = "GTourist";
    /**
     * True only while the last name passed to setTouristAccount equals the guest name derived for
     * this device and game.
     */
    private  boolean IsTouristAccount = false;
    /**
     * Activation flag from the latest login response; in the one-tap path, false leads to the
     * activation prompt instead of finishing login.
     */
    private boolean isActivation;


    /**
     * Set true by the login result handlers, cleared by exit and by the skip button of the
     * identity tips dialog; showFloat and the floating ball's click both require it.
     */
    protected boolean mFlagIsLogin = false;

    /**
     * Single shared instance, created on the first getInstance call.
     */
    private static volatile SDKManager instance;
    /**
     * Activity used for network calls, toasts and dialogs. init, setAppInfo and showFloat
     * overwrite it, while several other methods only adopt their argument when this is still null,
     * so later calls can keep using an earlier activity.
     */
    private Activity mActivity;
    /**
     * Device id cache, reloaded from SharedPreferences on every getImei call rather than reused
     * from memory.
     */
    private static String IMEI = "";

    /**
     * Channel data read from the APK by WalleChannelReader in init; when null, getChannelId and
     * getChannelInfo fall back to app-info or fixed values.
     */
    private ChannelInfo channelInfo;
    private String mToken;
    private String accountName;
    private String phone;
    private String verifyCodeType;
    /**
     * Id returned by the server with a real-name check (getIsCertification or state 829) and sent
     * back by getCertification; stays 0 if no check has stored one.
     */
    private int resultId;
    /**
     * Static flow marker written by every successful doCheckJPay response: true for a pay check,
     * false for a login check. getCertification and the dialogs built below read it to decide what
     * happens after a successful binding or verification.
     */
    private static boolean isPayCheck;
    /**
     * Passed to the binding and certification dialogs; for login checks it is the server's
     * Closable value, for pay checks it is always true.
     */
    private static boolean ClosableCertification;
    private boolean isCertification;
    /**
     * Starts true in the constructor; only the getter and setter here touch it.
     */
    private boolean protocol;


    //切换到备用配置
    private boolean downloadCofing;
    /**
     * Selects the URL for the next downloadSpareConfig call; false means that call fetches the
     * spare URL and sets this flag.
     */
    private boolean downloadSpareCofing;
    /**
     * Cache-directory file that both download methods delete and rewrite with the latest config
     * response before parsing it.
     */
    private String fileName = "drarorex_developerInfo.xml";

    /**
     * Attributes of the parsed config XML, read through getValueByKey; null until downloadConfig
     * or downloadSpareConfig has stored a result, so endpoint getters return null before then.
     */
    private NamedNodeMap mNodeMap;

    /**
     * Static map from a decimal error code string to a message; ToastError consults it before its
     * built-in switch. It is filled from the server, the SharedPreferences cache or the tips.json
     * asset.
     */
    private static HashMap<String, String> errMapInfo;
    /**
     * Floating ball dialog, created once by showFloat and reused on later calls.
     */
    private FloatDialogPersonalCenter mFloatDialogPersonalCenter;

    //标记闪验初始化
    private boolean isInitShanYan;

    /**
     * App configuration given to init, or rebuilt from SharedPreferences by setAppInfo; every
     * app-info getter reads it.
     */
    public static JumpAppInfo mJumpAppInfo;

    /**
     * Runs setAppInfo so that an instance created before init can still restore saved app info
     * when the game context is already set.
     */
    private SDKManager(){
        downloadSpareCofing = false;
        isCertification = false;
        protocol = true;
        setAppInfo();
    }

    /**
     * Creates the instance on first call and returns the same object afterwards, so all fields
     * below are shared by every caller in the process.
     */
    public static SDKManager getInstance() {
        if (instance == null) {
            instance = new SDKManager();
        }
        return instance;
    }


    /**
     * Order matters here: mJumpAppInfo must be set before downloadConfig, which throws when it is
     * null, and channelInfo must be read before JumpAnalytics.init calls getChannelId, because
     * getChannelId stores its first answer permanently in SharedPreferences. A null jumpAppinfo
     * throws IllegalArgumentException before anything else is changed.
     */
    public void init(Activity activity,  JumpAppInfo jumpAppinfo, final JumpInitListener jumpInitListener) {
        mActivity = activity;
        if (jumpAppinfo != null) {
            mJumpAppInfo = jumpAppinfo;
        } else {
            throw new IllegalArgumentException("JGameSDK jumpAppinfo Is empty");
        }
        channelInfo = WalleChannelReader.getChannelInfo(mActivity);

        JumpAnalytics.init(mActivity, SDKManager.getInstance().getUmengAppkey(), SDKManager.getInstance().getChannelId());
        // The config load, the error-map load and the one-tap SDK init are started one after
        // another without waiting; only the config load ends in notifyInitFinished, which is what
        // calls the game's listener.
        downloadConfig(jumpInitListener);
        downloadErrConfig();
        SDKManager.getInstance().ShanYanSDKInit(activity);
    }

    /**
     * For environment "2" the config XML is fetched over HTTP, written to the cache file and
     * parsed from there. On a write or parse exception, or on an HTTP failure,
     * DrarorexUtil.readConfigXml is called without a file path instead. Any other environment
     * value skips the request and reads that way directly. Each branch ends by calling
     * notifyInitFinished with the same listener.
     */
    public void downloadConfig(final JumpInitListener jumpInitListener) {
        if (mJumpAppInfo == null) {
            throw new IllegalArgumentException("SDKManager jumpAppinfo Is empty");
        }
        String env = mJumpAppInfo.getEnvironment();
        if (env.equals("2")) {
            OkHttpUtil.getInstance().doGet(mActivity, getDevelopersInfoUrl(), null, new HandleResultListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(String response) {
                    String path = mActivity.getCacheDir().getAbsolutePath();
                    // The previous download is deleted first so the parse below never reads stale
                    // content from an earlier run.
                    File file = new File(path, fileName);
                    if (file.exists()) {
                        file.delete();
                    }
                    try {
                        FileOutputStream os = new FileOutputStream(file);
                        StringBuilder buffer = new StringBuilder();
                        buffer.append(response);
                        byte[] data = buffer.toString().getBytes();
                        os.write(data);
                        os.close();
                        // Parses the file just written; the result replaces mNodeMap, which every
                        // endpoint getter reads.
                        SDKManager.getInstance().mNodeMap = DrarorexUtil.readConfigXml(SDKManager.getInstance().mActivity, file.getAbsolutePath());
                        notifyInitFinished(mActivity, jumpInitListener);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any failure while writing or parsing falls back to the read without a
                        // file path, and init is still reported as finished.
                        SDKManager.getInstance().mNodeMap = DrarorexUtil.readConfigXml(SDKManager.getInstance().mActivity);
                        notifyInitFinished(mActivity, jumpInitListener);
                    }
                }

                @Override
                public void onFailure(int state, Object msg) {
                    // An HTTP failure takes the same fallback, so a game listener is notified
                    // whether or not the server answered.
                    SDKManager.getInstance().mNodeMap = DrarorexUtil.readConfigXml(SDKManager.getInstance().mActivity);
                    notifyInitFinished(mActivity, jumpInitListener);
                }

                @Override
                public void onFinish() {

                }
            });
        } else {
            SDKManager.getInstance().mNodeMap = DrarorexUtil.readConfigXml(SDKManager.getInstance().mActivity);
            notifyInitFinished(mActivity, jumpInitListener);
        }
    }

    //域名切到备用
    public void downloadSpareConfig() {
        // Alternates the source URL on each call: the first call, with the flag false, sets it and
        // fetches the spare URL; the next call clears it and fetches the primary URL. Unlike
        // downloadConfig it never calls notifyInitFinished; it only replaces mNodeMap.
        // ShanYanLogin calls it after a failed login request.
        String url;
        if (downloadSpareCofing) {
            downloadSpareCofing = false;
            url = getDevelopersInfoUrl();
        } else {
            downloadSpareCofing = true;
            url = getSpareDevelopersInfoUrl();
        }

        // Writes to the same cache file as downloadConfig, so whichever download finishes last
        // determines the file content and mNodeMap.
        OkHttpUtil.getInstance().doGet(mActivity, url, null, new HandleResultListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) {
                String path = mActivity.getCacheDir().getAbsolutePath();
                File file = new File(path, fileName);
                if (file.exists()) {
                    file.delete();
                }
                try {
                    FileOutputStream os = new FileOutputStream(file);
                    StringBuilder buffer = new StringBuilder();
                    buffer.append(response);
                    byte[] data = buffer.toString().getBytes();
                    os.write(data);
                    os.close();
                    SDKManager.getInstance().mNodeMap = DrarorexUtil.readConfigXml(SDKManager.getInstance().mActivity, file.getAbsolutePath());
                } catch (Exception e) {
                    e.printStackTrace();
                    SDKManager.getInstance().mNodeMap = DrarorexUtil.readConfigXml(SDKManager.getInstance().mActivity);
                }
            }

            @Override
            public void onFailure(int state, Object msg) {
                SDKManager.getInstance().mNodeMap = DrarorexUtil.readConfigXml(SDKManager.getInstance().mActivity);
            }

            @Override
            public void onFinish() {

            }
        });
    }


    /**
     * Loads the error-message map with a three-level fallback: the server response, then the copy
     * cached in SharedPreferences under "errMapInfo", then the tips.json asset. The same fallback
     * runs when the response cannot be parsed, when parsing throws, and when the request fails.
     */
    public void downloadErrConfig() {
        OkHttpUtil.getInstance().doGet(mActivity, getJumpErrinfoUrl(), null, new HandleResultListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) {
                try {
                    String str = new String(response.getBytes("utf-8"), "utf-8");
                    Map<String, String> map = JsonUtil.getMapForJson(str);
                    if (map != null) {
                        // The raw cast needs JsonUtil to return a HashMap; any other Map type
                        // throws ClassCastException, which the catch below handles like a parse
                        // error.
                        errMapInfo = (HashMap) map;
                        // The raw text is cached only after it parsed, so a later failed fetch can
                        // rebuild the map from this copy.
                        SpUtils.putString(mActivity, "errMapInfo", str);
                    } else {
                        JumpwsSDkLoger.e(TAG, "---------服务器解析异常文件解析出错");

                        // An empty cache string means no earlier fetch succeeded, so the asset
                        // file is the only source left.
                        String errinfo = SpUtils.getString(mActivity, "errMapInfo", "");
                        if (errinfo.isEmpty()) {
                            JumpwsSDkLoger.e(TAG, "----------本地异常文件无存储----开始读取本地文件");
                            getAssetErrinfo();
                        } else {
                            errMapInfo = (HashMap) JsonUtil.getMapForJson(errinfo);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    JumpwsSDkLoger.e(TAG, "---------服务器解析异常文件解析出错");
                    String errinfo = SpUtils.getString(mActivity, "errMapInfo", "");
                    if (errinfo.isEmpty()) {
                        JumpwsSDkLoger.e(TAG, "----------本地异常无存储----开始读取本地文件");
                        getAssetErrinfo();
                    } else {
                        errMapInfo = (HashMap) JsonUtil.getMapForJson(errinfo);
                    }
                }
            }

            @Override
            public void onFailure(int state, Object msg) {
                String errinfo = SpUtils.getString(mActivity, "errMapInfo", "");
                JumpwsSDkLoger.e(TAG, "----------服务器连接异常----");
                if (errinfo.isEmpty()) {
                    JumpwsSDkLoger.e(TAG, "----------本地异常无存储----开始读取本地文件");
                    getAssetErrinfo();
                } else {
                    JumpwsSDkLoger.e(TAG, "----------开始读取存储");
                    errMapInfo = (HashMap) JsonUtil.getMapForJson(errinfo);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Last-resort source for the error messages. If the asset does not parse, errMapInfo keeps
     * whatever it held before, possibly null, and ToastError then relies on its built-in switch.
     */
    private void getAssetErrinfo(){
        String str = AndroidUtils.getAssetJson(mActivity, "tips.json");
        Map<String, String> map = JsonUtil.getMapForJson(str);
        if (map != null) {
            errMapInfo = (HashMap) map;
        } else {
            JumpwsSDkLoger.e(TAG, "本地解析异常文件读取解析出错");
        }
    }


    //闪验sdk初始化
    public void ShanYanSDKInit(final Activity activity) {
        // Uses the application context and the app id from mJumpAppInfo. On init success the flag
        // is set and a phone pre-fetch starts at once, and the pre-fetch callback overwrites the
        // flag again. So isInitShanYan ends true only when the pre-fetch also succeeded, and
        // JLogin offers the one-tap page only in that case.
        SYanSDKManager.getInstance().initShanYanSDK(activity.getApplicationContext(), getInstance().getShanYanAppId(), new ShanYanCallback() {
            @Override
            public void onSuccess(int code, String result) {
                //初始化成功
                SDKManager.this.isInitShanYan = true;
                SDKManager.this.ShanYanPhoneInfo();
                JumpwsSDkLoger.d(TAG, "------ShanYanSDKInit---result:" + result);
            }

            @Override
            public void onFailure(int code, String result) {
                //初始化失败
                SDKManager.this.isInitShanYan = false;
                JumpwsSDkLoger.d(TAG, "-------ShanYanSDKInit--code:" + code + "-----result:" + result);
            }
        });
    }

    //预取号
    public void ShanYanPhoneInfo() {
        // Success or failure of the pre-fetch sets isInitShanYan directly, so a later call can
        // turn the one-tap option on or off again.
        SYanSDKManager.getInstance().getShanYanPhoneInfo(new ShanYanCallback() {
            @Override
            public void onSuccess(int code, String result) {
                //预取号成功
                SDKManager.this.isInitShanYan = true;
                JumpwsSDkLoger.d(TAG, "--------ShanYanPhoneInfo-result:" + result);
            }

            @Override
            public void onFailure(int code, String result) {
                //预取号失败
                SDKManager.this.isInitShanYan = false;
                JumpwsSDkLoger.d(TAG, "-----ShanYanPhoneInfo----code:" + code + "-----result:" + result);
            }
        });
    }

    //自动登录失败
    public void autoLoginFalied(){
        // Opens the one-tap authorization page with the stored activity, not with a
        // caller-supplied one.
        SDKManager.getInstance().openAuthLogin(mActivity);
    }

    /**
     * Shows a progress indicator, applies the authorization page theme, then opens the page.
     * Failing to open the page and failing the one-tap login both close the progress and jump to
     * the main login view. A successful one-tap login passes the result JSON on to ShanYanLogin,
     * which sends its token to the server.
     */
    public void openAuthLogin(final Activity activity) {
        AndroidUtils.showCicleProgress(activity, "正在加载...");
        // getScreenOrientation must hold a decimal integer; Integer.parseInt throws
        // NumberFormatException on null or non-numeric text.
        SYanSDKManager.getInstance().setShanYanAuthThemeConfig(ConfigUtils.getUiConfig(activity.getApplicationContext(), Integer.parseInt(SDKManager.getInstance().getScreenOrientation()), new ShanYanCustomCallBack() {
            @Override
            public void onClick(Context context, View view) {
                JumpwsSDkLoger.d(TAG, "-------------其他登录方式");
                Bundle bundle = new Bundle();
                // The key string includes a leading apostrophe; every jump in this file uses the
                // same spelling, so the receiving activity has to read exactly this key.
                bundle.putInt("'ViewType", ViewEnum.MAINVIEW.value());
                ActivityJump.jumpActivity(activity, DrarorexMainActivity.class, bundle);
            }
        }));
        SYanSDKManager.getInstance().openShanYanLoginAuth(true, 5, new ShanYanCallback() {
            @Override
            public void onSuccess(int code, String result) {
                //拉起授权页面成功
                JumpwsSDkLoger.d(TAG, "-------------拉起授权页面成功");
            }

            @Override
            public void onFailure(int code, String result) {
                JumpwsSDkLoger.d(TAG, "-------------拉起授权页面失败coed:" + code + "--result:" + result);
                AndroidUtils.closeCiclePorgress(activity);
                Bundle bundle = new Bundle();
                bundle.putInt("'ViewType", ViewEnum.MAINVIEW.value());
                ActivityJump.jumpActivity(activity, DrarorexMainActivity.class, bundle);
            }
        }, new ShanYanLoginCallback() {
            @Override
            public void onSuccess(int code, String result) {
                //一键登录成功
                JumpwsSDkLoger.d(TAG, "-------------登录成功：" + result);
                // result is the JSON from the one-tap SDK; ShanYanLogin reads its "token" field.
                SDKManager.getInstance().ShanYanLogin(activity, result);
            }

            @Override
            public void onFailure(int code, String result) {
                //一键登录失败
                AndroidUtils.closeCiclePorgress(activity);
                Bundle bundle = new Bundle();
                bundle.putInt("'ViewType", ViewEnum.MAINVIEW.value());
                ActivityJump.jumpActivity(activity, DrarorexMainActivity.class, bundle);
                JumpwsSDkLoger.d(TAG, "-------------登录失败coed:" + code + "--result:" + result);
            }
        });
    }



    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getVerifyCodeType() {
        return verifyCodeType;
    }

    public void setVerifyCodeType(String verifyCodeType) {
        this.verifyCodeType = verifyCodeType;
    }


    /**
     * The "isfirst" flag defaults to true, so the first launch reports data type "101" and clears
     * the flag, and every later launch reports "102". The listener then receives InitSuccess
     * whether the config came from the server or from the fallback read.
     */
    public void notifyInitFinished(Activity activity, JumpInitListener jumpInitListener) {
        if (SpUtils.getBoolean(activity, "isfirst", true)){
            //首次打开SDK
            submitAllData(activity, null, "101", "");
            SpUtils.putBoolean(activity, "isfirst", false);
        }else {
            submitAllData(activity, null, "102", "");
        }
        // The listener may be null, for example when a caller only wants the config reloaded.
        if (jumpInitListener != null)
            jumpInitListener.onResult(UserWrapper.InitSuccess, "初始化成功");
    }

    public boolean isInitShanYan(){
        return isInitShanYan;
    }



    /**
     * If setAppInfo cannot restore anything (no game context or no saved JSON), mJumpAppInfo stays
     * null and the dereference throws NullPointerException.
     */
    private String getShanYanAppId() {
        if (mJumpAppInfo == null){
            setAppInfo();
        }
        return mJumpAppInfo.getShanYanAppId();
    }

    private String getShanYanAppKey() {
        if (mJumpAppInfo == null){
            setAppInfo();
        }
        return mJumpAppInfo.getShanYanAppKey();
    }

    /**
     * Runs only when no app info is held and the game context exists; it replaces mActivity by
     * casting that context to Activity. The JSON saved under "jumpAppinfo" is read field by field.
     * JSONObject.getString throws on a missing key, and because the new object is assigned before
     * its fields are filled, that exception leaves a non-null JumpAppInfo with only the fields
     * read before the missing key.
     */
    public void setAppInfo(){
        if (mJumpAppInfo == null && JGameSDK.getInstance().getContext() != null){
            mActivity = (Activity) JGameSDK.getInstance().getContext();
            String str = SpUtils.getString(mActivity, "jumpAppinfo", null);
            if (str != null){
                try {
                    // An empty saved string leaves mJumpAppInfo null, just like a missing
                    // preference.
                    if (!str.isEmpty()){
                        JSONObject object = new JSONObject(str);
                        mJumpAppInfo = new JumpAppInfo();
                        mJumpAppInfo.setMerId(object.getString("merId"));
                        mJumpAppInfo.setChannelId(object.getString("channelId"));
                        mJumpAppInfo.setGameID(object.getString("GameID"));
                        mJumpAppInfo.setQuickChannelId(object.getString("quickChannelId"));
                        mJumpAppInfo.setTouristIsAllowPay(object.getString("TouristIsAllowPay"));
                        mJumpAppInfo.setIsShowFloat(object.getString("isShowFloat"));
                        mJumpAppInfo.setScreenOrientation(object.getString("screenOrientation"));

                        mJumpAppInfo.setDPS_SING_KEY(object.getString("DPS_SING_KEY"));

                        mJumpAppInfo.setDrarorex_app_login_key(object.getString("drarorex_app_login_key"));
                        mJumpAppInfo.setDrarorex_app_pay_key(object.getString("drarorex_app_pay_key"));
                        mJumpAppInfo.setDrarorex_app_register_key(object.getString("drarorex_app_register_key"));
                        mJumpAppInfo.setDrarorex_app_chkmobile_key(object.getString("drarorex_app_chkmobile_key"));
                        mJumpAppInfo.setDrarorex_app_get_webcash_key(object.getString("drarorex_app_get_webcash_key"));
                        mJumpAppInfo.setDrarorex_app_quick_register_key(object.getString("drarorex_app_quick_register_key"));

                        mJumpAppInfo.setUMENG_APPKEY(object.getString("UMENG_APPKEY"));
                        mJumpAppInfo.setTaptapAppId(object.getString("TaptapAppId"));
                        mJumpAppInfo.setDevelopersInfoUrl(object.getString("developersInfoUrl"));
                        mJumpAppInfo.setSpareDevelopersInfoUrl(object.getString("spareDevelopersInfoUrl"));
                        mJumpAppInfo.setEnvironment(object.getString("environment"));

                        mJumpAppInfo.setSdkVersion(object.getString("sdkVersion"));
                        mJumpAppInfo.setShanYanAppId(object.getString("shanYanAppId"));
                        mJumpAppInfo.setJumpErrinfoUrl(object.getString("jumpErrinfoUrl"));

                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Asks the server whether the given mobile already has a verified identity. On state 0 the Msg
     * field is itself JSON with ValidIdentity and ResultId, and both are stored for
     * getCertification. A missing field throws inside the try and leaves the previous values
     * unchanged; a failed request is only logged.
     */
    public void getIsCertification(String mobile) {
        CommonProxy.doIsCertification(mActivity, mobile, new HandleResultListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JumpwsSDkLoger.i(TAG, "------------------getIsCertification:" + response);
                    JsonMsg jsonMsg = JsonUtil.getJson(response);
                    if (jsonMsg.getState() == 0) {
                        JSONObject object = new JSONObject(jsonMsg.getMsg());
                        Boolean validIdentity = object.getBoolean("ValidIdentity");
                        int resultId = object.getInt("ResultId");
                        SDKManager.this.setCertification(validIdentity);
                        SDKManager.this.setResultId(resultId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int state, Object msg) {
                JumpwsSDkLoger.e(TAG, "getIsCertification error code: "+state);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    public boolean isProtocol() {
        return protocol;
    }

    public void setProtocol(boolean protocol) {
        this.protocol = protocol;
    }

    /**
     * 是否实名了
     */
    public boolean isCertification() {
        return isCertification;
    }

    public void setCertification(boolean isCertification) {
        this.isCertification = isCertification;
    }

    public int getResultId() {
        return resultId;
    }

    public void setResultId(int resultId) {
        this.resultId = resultId;
    }


    /**
     * Submits the name and ID number together with the resultId from the last check, which is 0 if
     * none was stored. On state 0 it marks the user certified, dismisses the dialog if it is
     * showing, fires event 6007 and reports data type "46". After that, only a login-flow check
     * (isPayCheck false) continues to finishLoginProcess; the pay flow just logs. Any other state
     * is shown through ToastError.
     */
    public void getCertification(final Activity activity, final String fullName, final String identity, final CertificationDialog certificationDialog) {

        CommonProxy.doCertification(activity, SDKManager.getInstance().getResultId(), fullName, identity, new HandleResultListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JsonMsg jsonMsg = JsonUtil.getJson(response);
                    if (jsonMsg.getState() == 0) {
                        SDKManager.getInstance().setCertification(true);
                        showToast(activity, "实名认证成功");
                        if (certificationDialog != null && certificationDialog.isShowing()) {
                            certificationDialog.dismiss();
                        }
                        SDKManager.getInstance().onEventResult(6007, "实名成功");
                        SDKManager.getInstance().submitAllData(activity, null, "46","");
                        if (!isPayCheck){
                            // needCheck true skips the limit check and reports the login to the
                            // game; it passes the stored mActivity rather than the activity
                            // argument.
                            SDKManager.getInstance().finishLoginProcess(mActivity, true);
                        }else {
                            JumpwsSDkLoger.i("-----","充值调用绑定");
                        }
                    } else {
                        SDKManager.getInstance().ToastError(activity, jsonMsg.getState());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int state, Object msg) {
                JumpwsSDkLoger.e(TAG, "error code: "+state);
                SDKManager.getInstance().ToastHttpError(activity, state);
            }

            @Override
            public void onFinish() {
            }
        });
    }


    public void setLogin(boolean isLogin) {
        this.mFlagIsLogin = isLogin;
    }

    /**
     * Logs the flag on every read before returning it.
     */
    public boolean isLogin() {
        JumpwsSDkLoger.d("JGameSDK_SDKManager", "islogin:" + mFlagIsLogin);
        return mFlagIsLogin;
    }

    /**
     * Returns the stored activity, which is null until init, setAppInfo or a method that adopts
     * its argument has set it.
     */
    public Context getContext() {
        return mActivity;
    }

    /**
     * 调用登录，唤起登录方式选择页面
     */
    public void JLogin(Activity activity) {
        // The one-tap page is used only when init and pre-fetch both succeeded, no access token is
        // saved, and the config attribute isShanYanLogin is exactly "true". Otherwise the main
        // activity opens with the view chosen by getAccountInfo.
        String token = SpUtils.getString(activity, "accesstoken", null);
        if (isInitShanYan && token == null && getInstance().getIsShanYanLogin()) {
            SDKManager.getInstance().openAuthLogin(activity);
        } else {
            Bundle bundle = getInstance().getAccountInfo(activity);
            ActivityJump.jumpActivity(activity, DrarorexMainActivity.class, bundle);
        }
    }

    /**
     * Both a saved account name and a saved access token select the auto-login view; if either is
     * missing the main view is used. For example, a saved token without a name gives MAINVIEW.
     */
    public Bundle getAccountInfo(Activity activity) {
        String accountName = SpUtils.getString(activity, "accountname", null);
        String token = SpUtils.getString(activity, "accesstoken", null);
        Bundle bundle = new Bundle();
        if (accountName != null && token != null) {
            bundle.putInt("'ViewType", ViewEnum.AUTOLOGINVIEW.value());
        } else {
            bundle.putInt("'ViewType", ViewEnum.MAINVIEW.value());
        }
        return bundle;
    }


    /**
     * A null message is ignored. The argument is adopted only when no activity is stored, so the
     * toast appears on the stored activity even when a different one is passed.
     */
    public void showToast(Activity activity, String msg) {
        if (msg == null) {
            return;
        }
        if (mActivity == null) {
            mActivity = activity;
        }
        if (mActivity != null) {
            ToastUtils.showCenterToast(mActivity, msg);
        }
    }

    /**
     * The value under "channelId" in SharedPreferences wins. On the first call it is taken from
     * the APK channel data, or from app info when none exists, and then stored, so later calls
     * never recompute it even if the app info changes.
     */
    public String getChannelId() {
        String channel_id = SpUtils.getString(mActivity, "channelId", null);
        if (channel_id == null) {
            if (channelInfo != null) {
                channel_id = channelInfo.getChannel();
            } else {
                channel_id = get_channel_id();
            }

            SpUtils.putString(mActivity, "channelId", channel_id);
        }
        return channel_id;
    }

    /**
     * Same stored-once rule as getChannelId; without APK channel data the fixed fragment below is
     * stored and returned unchanged.
     */
    public String getChannelInfo() {
        String channelInfo_Json = SpUtils.getString(mActivity, "ChannelInfo", null);
        if (channelInfo_Json == null) {
            if (channelInfo != null) {
                channelInfo_Json = channelInfo.getJson();
            } else {
                channelInfo_Json = "\"channel\":\"jump\"";
            }
            SpUtils.putString(mActivity, "ChannelInfo", channelInfo_Json);
        }
        return channelInfo_Json;
    }


    /**
     * Returns null for a null attribute map or a missing attribute, so every config getter below
     * yields null before a config is loaded or when the XML lacks that attribute.
     */
    private String getValueByKey(NamedNodeMap attributes, final String key) {
        if (attributes == null) {
            return null;
        }
        Node node = attributes.getNamedItem(key);
        if (node == null) {
            return null;
        }
        return node.getNodeValue();
    }

    /**
     * Like every app-info getter below, it rebuilds mJumpAppInfo through setAppInfo when it is
     * null; if nothing can be restored the dereference throws NullPointerException.
     */
    public String getTaptapAppId() {
        if (mJumpAppInfo == null){
            setAppInfo();
        }
        return mJumpAppInfo.getTaptapAppId();
    }

    public String getGameID() {
        if (mJumpAppInfo == null){
            setAppInfo();
        }
        return mJumpAppInfo.getGameID();
    }

    public String getSDKVersion() {
        if (mJumpAppInfo == null){
            setAppInfo();
        }
        return mJumpAppInfo.getSdkVersion();
    }

    /**
     * Fallback channel id that getChannelId uses only when the APK carries no channel data.
     */
    protected String get_channel_id() {
        if (mJumpAppInfo == null){
            setAppInfo();
        }
        return mJumpAppInfo.getChannelId();
    }

    protected String get_quick_channel_id() {
        if (mJumpAppInfo == null){
            setAppInfo();
        }
        return mJumpAppInfo.getQuickChannelId();
    }

    protected String getDrarorexQuickRegisterKey() {
        if (mJumpAppInfo == null){
            setAppInfo();
        }
        return mJumpAppInfo.getDrarorex_app_quick_register_key();
    }

    protected String getDrarorexLoginKey() {
        if (mJumpAppInfo == null){
            setAppInfo();
        }
        return mJumpAppInfo.getDrarorex_app_login_key();
    }

    protected String getDrarorexChkmobileKey() {
        if (mJumpAppInfo == null){
            setAppInfo();
        }
        return mJumpAppInfo.getDrarorex_app_chkmobile_key();
    }

    protected String getDrarorexRegisterKey() {
        if (mJumpAppInfo == null){
            setAppInfo();
        }
        return mJumpAppInfo.getDrarorex_app_register_key();
    }

    protected String getDrarorexPayKey() {
        if (mJumpAppInfo == null){
            setAppInfo();
        }
        return mJumpAppInfo.getDrarorex_app_pay_key();
    }

    protected String getDrarorexWebCashKey() {
        if (mJumpAppInfo == null){
            setAppInfo();
        }
        return mJumpAppInfo.getDrarorex_app_get_webcash_key();
    }

    protected String getPayOrderDescribe() {
        return getValueByKey(mNodeMap, "pay_Order_describe");
    }

    /**
     * The getter name differs from the attribute it reads: it returns the "initDataReportUrl"
     * attribute.
     */
    protected String getsubmitGameData() {
        return getValueByKey(mNodeMap, "initDataReportUrl");
    }

    protected String getOauthLoginServer() {
        return getValueByKey(mNodeMap, "oauthLoginServer");
    }

    protected String getOauthPhoneCodeServer() {
        return getValueByKey(mNodeMap, "oauthPhoneCodeServer");
    }

    public String getOauthVersionUpdateCheck() {
        return getValueByKey(mNodeMap, "oauthVersionUpdateCheck");
    }

    protected String getOauthPayServer() {
        return getValueByKey(mNodeMap, "oauthPayServer");
    }

    protected String getOauthUserCenterSrever() {
        return getValueByKey(mNodeMap, "oauthUserCenterSrever");
    }

    protected String getOauthPhoneLoginServer() {
        return getValueByKey(mNodeMap, "oauthPhoneLoginServer");
    }

    protected String getOauthTokenLoginServer() {
        return getValueByKey(mNodeMap, "oauthTokenLoginServer");
    }

    protected String getOauthShanYanLoginServer() {
        return getValueByKey(mNodeMap, "oauthShanYanLoginServer");
    }

    protected String getOauthGuestLoginServer() {
        return getValueByKey(mNodeMap, "oauthGuestLoginServer");
    }

    protected String getOauthGuestBindPhoneServer() {
        return getValueByKey(mNodeMap, "oauthGuestBindPhoneServer");
    }

    protected String getOauthGuestBindAccountServer() {
        return getValueByKey(mNodeMap, "oauthGuestBindAccountServer");
    }
    protected String getOauthActivationServer() {
        return getValueByKey(mNodeMap, "oauthActivationServer");
    }

    /**
     * Reads the "oauthProclamation" attribute, whose name differs from the getter's.
     */
    protected String getProclamationServer() {
        return getValueByKey(mNodeMap, "oauthProclamation");
    }

    protected String getOauthCDKServer() {
        return getValueByKey(mNodeMap, "oauthCDKServer");
    }

    /**
     * This no-argument overload returns the endpoint attribute, while getIsCertification(String)
     * sends the request.
     */
    protected String getIsCertification() {
        return getValueByKey(mNodeMap, "oauthIsCertification");
    }

    protected String getCertification() {
        return getValueByKey(mNodeMap, "oauthCertification");
    }

    protected String getCheckoutpaylimit() {
        return getValueByKey(mNodeMap, "oauthCheckoutpaylimit");
    }

    protected String getCheckoutprotocol() {
        return getValueByKey(mNodeMap, "oauthCheckoutprotocol");
    }

    protected String getSubmitprotocol() {
        return getValueByKey(mNodeMap, "oauthSubmitprotocol");
    }

    public String getOauthServiceprotocol() {
        return getValueByKey(mNodeMap,"oauthServiceprotocol");
    }

    public String getOauthServiceprivacypolicy() {
        return getValueByKey(mNodeMap, "oauthServiceprivacypolicy");
    }

    protected String getOauthIsOpenprotocol() {
        return getValueByKey(mNodeMap, "oauthIsOpenprotocol");
    }

    protected String getOauthServiceBindIdentityPhone() {
        return getValueByKey(mNodeMap, "oauthServiceBindIdentityPhone");
    }

    protected String getOauthServiceCheckoutpaylimit() {
        return getValueByKey(mNodeMap, "oauthServiceCheckoutpaylimit");
    }

    protected String getOauthServiceChkMobile() {
        return getValueByKey(mNodeMap, "oauthServiceChkMobile");
    }

    protected String getOauthServiceBindMobile() {
        return getValueByKey(mNodeMap, "oauthServiceBindMobile");
    }

    protected String getOauthServiceSendBindIdentityMsg() {
        return getValueByKey(mNodeMap, "oauthServiceSendBindIdentityMsg");
    }

    protected String getOauthServiceBindUserIdentityv2() {
        return getValueByKey(mNodeMap, "oauthServiceBindUserIdentityv2");
    }

    protected String getOauthWechatServer() {
        return getValueByKey(mNodeMap, "oauthWechatServer");
    }

    /**
     * True only for the exact lowercase text "true"; null, empty, "True" or any other value all
     * give false.
     */
    public boolean getIsShanYanLogin() {
        String shanyanStr = getValueByKey(mNodeMap, "isShanYanLogin");
        return !TextUtils.isEmpty(shanyanStr) && ("true".equals(shanyanStr));
    }

    /**
     * Returns the raw string from app info; callers interpret its value.
     */
    public String getTouristIsAllowPay() {
        if (mJumpAppInfo == null){
            setAppInfo();
        }
        return mJumpAppInfo.getTouristIsAllowPay();
    }

    public String getScreenOrientation() {
        if (mJumpAppInfo == null){
            setAppInfo();
        }
        return mJumpAppInfo.getScreenOrientation();
    }

    public String getDevelopersInfoUrl() {
        if (mJumpAppInfo == null){
            setAppInfo();
        }
        return mJumpAppInfo.getDevelopersInfoUrl();
    }
    public String getSpareDevelopersInfoUrl() {
        if (mJumpAppInfo == null){
            setAppInfo();
        }
        return mJumpAppInfo.getSpareDevelopersInfoUrl();
    }

    public String getJumpErrinfoUrl() {
        if (mJumpAppInfo == null){
            setAppInfo();
        }
        return mJumpAppInfo.getJumpErrinfoUrl();
    }

    /**
     * Returned as text; showFloat and dismissFloat turn it into a boolean with Boolean.valueOf,
     * which is true only for "true" in any letter case.
     */
    public String getIsShowFloat() {
        if (mJumpAppInfo == null){
            setAppInfo();
        }
        return mJumpAppInfo.getIsShowFloat();
    }

    protected String getUmengAppkey() {
        if (mJumpAppInfo == null){
            setAppInfo();
        }
        return mJumpAppInfo.getUMENG_APPKEY();
    }

    protected String getDPSSingKey() {
        if (mJumpAppInfo == null){
            setAppInfo();
        }
        return mJumpAppInfo.getDPS_SING_KEY();
    }


    /**
     * Lookup order: when errMapInfo is loaded and holds a non-empty message under the decimal text
     * of the code, that message is shown and the method returns. Otherwise the built-in switch is
     * used, and codes it does not list go to HttpGatewayError. For example, 811 with a server
     * entry "811" shows the server text, and without it shows the built-in SMS code message.
     */
    public void ToastError(Activity activity, int Code) {
        if (mActivity == null) {
            mActivity = activity;
        }
        String msg = "";
        if (errMapInfo != null) {
            for (Map.Entry<String, String> entry : errMapInfo.entrySet()) {
                // The int is compared as decimal text, so code 811 matches only the key "811".
                if (("" + Code).equals(entry.getKey())) {
                    msg = entry.getValue();
                }
            }
            if (!msg.isEmpty()) {
                JumpwsSDkLoger.e(TAG, Code + "--------------" + errMapInfo.get("" + Code));
                showToast(mActivity, errMapInfo.get("" + Code));
                return;
            }
        }

        // Several cases append the numeric code to the same busy message, so a code 58 toast ends
        // in "58", which tells otherwise identical messages apart.
        switch (Code) {
            case 1:
                showToast(mActivity, "系统繁忙,请稍后重试" + Code);

                break;
            case 2:
                showToast(mActivity, "系统繁忙,请稍后重试" + Code);
                break;
            case 3:
                showToast(mActivity, "用户已存在");
                break;
            case 4:
                showToast(mActivity, "邮箱已经存在,请重新输入新的邮箱");
                break;
            case 5:
                showToast(mActivity, "系统繁忙,请稍后重试" + Code);
                break;
            case 6:
                showToast(mActivity, "用户不存在,请注册新账号");
                break;
            case 7:
                showToast(mActivity, "密码错误,请重新输入密码");
                break;
            case 8:
                showToast(mActivity, "旧密码错误");
                break;
            case 9:
                showToast(mActivity, "系统繁忙,请稍后重试" + Code);
                break;
            case 10:
                showToast(mActivity, "密保无效");
                break;
            case 11:
                showToast(mActivity, "游戏登录用户ID被封禁,请联系客服");
                break;
            case 12:
                showToast(mActivity, "IP网段被封禁,请联系客服");
                break;
            case 13:
                showToast(mActivity, "客户端请求过于频繁,请五秒后重新尝试");
                break;
            case 14:
                showToast(mActivity, "游戏账号未激活,请先进行账号激活");
                break;
            case 16:
                showToast(mActivity, "账号已被激活");
                break;
            case 21:
                showToast(mActivity, "系统繁忙,请稍后重试" + Code);
                break;
            case 22:
                showToast(mActivity, "订单状态异常");
                break;
            case 23:
                showToast(mActivity, "订单金额不相等");
                break;
            case 24:
                showToast(mActivity, "重复支付");
                break;
            case 25:
                showToast(mActivity, "余额不足");
                break;
            case 26:
                showToast(mActivity, "订单已支付");
                break;
            case 27:
                showToast(mActivity, "系统繁忙,请稍后重试" + Code);
                break;
            case 28:
                showToast(mActivity, "用户不合法");
                break;
            case 31:
                showToast(mActivity, "邮件不存在");
                break;
            case 32:
                showToast(mActivity, "订单已支付，重复通知");
                break;
            case 43:
                showToast(mActivity, "账号正在被管理员托管,请联系客服");
                break;
            case 401:
                showToast(mActivity, "系统繁忙,请稍后重试" + Code);
                break;
            case 52:
                showToast(mActivity, "第三方账号已经与跳跃账号绑定过");
                break;
            case 53:
                showToast(mActivity, "该账号正处于无身份证申诉期间");
                break;
            case 54:
                showToast(mActivity, "该账号没有申诉信息,请联系客服");
                break;
            case 55:
                showToast(mActivity, "付费解封-重置认证-时间间隔");
                break;
            case 56:
                showToast(mActivity, "钱包当日转现达到上限");
                break;
            case 57:
                showToast(mActivity, "修改订单金额错误");
                break;
            case 58:
                showToast(mActivity, "系统繁忙,请稍后重试" + Code);
                break;
            case 59:
                showToast(mActivity, "系统繁忙,请稍后重试" + Code);
                break;
            case 60:
                showToast(mActivity, "系统繁忙,请稍后重试" + Code);
                break;
            case 61:
                showToast(mActivity, "账号不允许绑定,请联系客服");
                break;
            case 63:
                showToast(mActivity, "未成年人禁止支付");
                break;
            case 64:
                showToast(mActivity, "未成年单笔保护交易限额");
                break;
            case 65:
                showToast(mActivity, "未成年累计保护交易限额");
                break;
            case 66:
                showToast(mActivity, "已实名认证不允许重新认证身份证");
                break;
            case 67:
                showToast(mActivity, "实名认证失败");
                break;
            case 68:
                showToast(mActivity, "实名认证服务免费使用次数已满");
                break;
            case 69:
                showToast(mActivity, "输入的身份证号码不合法");
                break;
            case 607:
                showToast(mActivity, "系统繁忙,请稍后重试" + Code);
                break;
            case 801:
                showToast(mActivity, "游戏禁止登录" + Code);
                break;
            case 802:
                showToast(mActivity, "客户端请求过于频繁,请五秒后重新尝试");
                break;
            case 803:
                showToast(mActivity, "系统繁忙,请稍后重试" + Code);
                break;
            case 804:
                showToast(mActivity, "系统繁忙,请稍后重试" + Code);
                break;
            case 805:
                showToast(mActivity, "系统繁忙,请稍后重试" + Code);
                break;
            case 806:
                showToast(mActivity, "系统繁忙,请稍后重试" + Code);
                break;
            case 807:
                showToast(mActivity, "账号已绑定手机号码,请用手机号登录");
                break;
            case 809:
                showToast(mActivity, "短信发送失败,请重新获取验证码");
                break;
            case 810:
                showToast(mActivity, "短信验证已过期,请重新获取验证码");
                break;
            case 811:
                showToast(mActivity, "短信验证码错误,请重新输入");
                break;
            case 812:
                showToast(mActivity, "绑定手机操作失败,请重新进行绑定");
                break;
            case 813:
                showToast(mActivity, "账号未绑定手机号码");
                break;
            case 815:
                showToast(mActivity, "游戏注册已满或者对应游戏未开放");
                break;
            case 816:
                showToast(mActivity, "登录账号已过期,请重新登录" + Code);
                break;
            case 817:
                showToast(mActivity, "登录账号已过期,请重新登录" + Code);
                break;
            case 821:
                showToast(mActivity, "激活码错误,请输入正确激活码");
                break;
            case 824:
                showToast(mActivity, "该ip短信发送已满");
                break;
            case 826:
                showToast(mActivity, "登录超时服务器繁忙,请稍后重试!");
                break;
            case 827:
                showToast(mActivity, "登录超时服务器繁忙,请稍后重试!");
                break;
            case 10012:
                showToast(mActivity, "当前连接网络不可用,请切换网络");
                break;
            case 100000:
                showToast(mActivity, "当前网络异常,请稍后重试!");
                break;
            case 403004:
                showToast(mActivity, "登录密码错误,请重新输入密码");
                break;
            case 404001:
                showToast(mActivity, "用户信息连续错误锁定5分钟,请5分钟后重试");
                break;
            case 404002:
                showToast(mActivity, "用户信息连续错误锁定当天");
                break;
            case 403:
                showToast(mActivity, "服务器断开连接,请稍后重试!");
                break;
            case 404:
                showToast(mActivity, "系统繁忙,请稍后重试" + Code);
                break;
            case 405:
                showToast(mActivity, "系统繁忙,请稍后重试" + Code);
                break;
            case 500:
                showToast(mActivity, "系统繁忙,请稍后重试" + Code);
                break;
            case 501:
                showToast(mActivity, "系统繁忙,请稍后重试" + Code);
                break;
            // Codes not listed above are classified by range; the listed codes 403, 404, 405, 500
            // and 501 never reach this branch.
            default:
                HttpGatewayError(Code);
        }
    }

    /**
     * Skips the error map and the switch and goes straight to range classification, which suits
     * transport failures that carry HTTP or local status codes.
     */
    public void ToastHttpError(Activity activity, int Code) {
        if (mActivity == null) {
            mActivity = activity;
        }
        HttpGatewayError(Code);
    }

    /**
     * Ranges: 300 to 307 inclusive are gateway errors, 400 to 499 request errors and 500 to 599
     * server errors; everything else, including 308 to 399, falls into the last branch. For
     * example, 302 shows the gateway text, 418 the request text, and 10000 from doCheckJPay the
     * final generic text.
     */
    private void HttpGatewayError(int Code) {
        if (Code == 10012) {
            showToast(mActivity, "当前连接网络不可用,请切换网络");
        } else if (Code == 100000) {
            showToast(mActivity, "当前网络异常,请稍后重试!");
        } else if (Code >= 300 && Code <= 307) {//网关问题
            showToast(mActivity, "网关错误" + Code + ",请切换网络重试!");
        } else if (Code >= 400 && Code < 500) {//网络请求问题
            showToast(mActivity, "网络请求错误" + Code + ",请重启客户端!");
        } else if (Code >= 500 && Code < 600) {//服务器问题
            showToast(mActivity, "亲!服务器繁忙" + Code + ",请稍后重试!");
        } else {
            showToast(mActivity, "亲!服务器繁忙" + Code + ",请切换网络或重启客户端!");
        }
    }

    /**
     * The expected guest name comes from "quick_accountname_key" in SharedPreferences when
     * present. Otherwise it is built from the device UDID after CommUtil.GetDeletePointAndColon:
     * game ids "1009" and "10010" use prefix plus UDID, and other games use prefix plus 16
     * characters of the MD5 of UDID plus game id. The computed name is not stored here. The flag
     * is set only on an exact match, so a null account always clears it.
     */
    public void setTouristAccount(Context context, String account) {
        String _quickaccountname = "";
        if (SpUtils.getString(context, "quick_accountname_key", null) != null) {
            _quickaccountname = SpUtils.getString(context, "quick_accountname_key", null);
        } else {
            String tmid = CommUtil.fetchUdid(context);
            tmid = CommUtil.GetDeletePointAndColon(tmid);

            if ("1009".equals(SDKManager.getInstance().getGameID()) || "10010".equals(SDKManager.getInstance().getGameID())) {
                _quickaccountname = account_key + tmid;
            } else {
                String hashedUdid = tmid + SDKManager.getInstance().getGameID();
                hashedUdid = MD5.MD52String(hashedUdid);
                // Keeps characters 8 to 23 of the digest text, 16 in all; a digest string shorter
                // than 24 characters would throw StringIndexOutOfBoundsException.
                hashedUdid = hashedUdid.substring(8, 24);
                _quickaccountname = account_key + hashedUdid;
            }
        }
        if (account != null && account.equals(_quickaccountname)) {
            SDKManager.getInstance().setIsTouristAccount(true);
        } else {
            SDKManager.getInstance().setIsTouristAccount(false);
        }
    }

    private void setIsTouristAccount(boolean IsTouristAccount) {
        this.IsTouristAccount = IsTouristAccount;
    }


    /**
     * Stores the name as given and the password only as its MD5.MD52String digest, under
     * "accountname" and "password".
     */
    public void saveUserInfo(Activity activity, String name, String password) {
        if (mActivity == null) {
            mActivity = activity;
        }
        SpUtils.putString(mActivity, "accountname", name);
        SpUtils.putString(mActivity, "password", MD5.MD52String(password));
    }

    public void setToken(String token) {
        this.mToken = token;
    }

    public String getToken() {
        return mToken;
    }


    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public boolean isActivation() {
        return isActivation;
    }

    public void setActivation(boolean activation) {
        isActivation = activation;
    }

    /**
     * Clears only in-memory login state and hides the floating ball. Saved preferences such as
     * "accesstoken" stay, so a later JLogin still finds the token and chooses the auto-login view.
     */
    public void exit() {
        setToken(null);
        setLogin(false);
        setAccountName(null);
        dismissFloat();
    }

    public boolean isTouristAccount() {
        return IsTouristAccount;
    }

    /**
     * Reads the stored id every time; only when it is null or empty does createDeviceId build a
     * new one and save it, so once saved the same id is returned on later calls.
     */
    public String getImei(Activity activity) {
        if (mActivity == null) {
            mActivity = activity;
        }
        IMEI = SpUtils.getString(mActivity, "deviceid_key", null);
        if ("".equals(IMEI) || IMEI == null) {
            //  针对android 10
            IMEI = createDeviceId(mActivity);
        }
        return IMEI;
    }

    /**
     * Every branch saves its result under "deviceid_key". The fallback id joins the current
     * milliseconds with String.valueOf of a rounded double, so it ends in ".0"; for example 1000
     * ms and 42.0 give "100042.0". Android 10 and later uses the ANDROID_ID setting. Older
     * versions use TelephonyManager.getDeviceId when READ_PHONE_STATE is granted, and the fallback
     * otherwise. A blank result or any exception also uses the fallback.
     */
    private String createDeviceId(Context context) {
        try {
            if (context == null) {
                String deviceID = String.valueOf(System.currentTimeMillis()) + String.valueOf(Math.rint(Math.random() * 10000000));
                SpUtils.putString(mActivity, "deviceid_key", deviceID);
                return deviceID;
            } else {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // android 10+
                    String androidID = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                    if (TextUtils.isEmpty(androidID)) {
                        androidID = String.valueOf(System.currentTimeMillis()) + String.valueOf(Math.rint(Math.random() * 10000000));
                    }
                    SpUtils.putString(mActivity, "deviceid_key", androidID);
                    return androidID;
                } else {
                    if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                        String imei = tm.getDeviceId();
                        if (null == imei || "".equals(imei)) {
                            imei = String.valueOf(System.currentTimeMillis()) + String.valueOf(Math.rint(Math.random() * 10000000));
                        }
                        SpUtils.putString(mActivity, "deviceid_key", imei);
                        return imei;
                    } else {
                        String deviceID = String.valueOf(System.currentTimeMillis()) + String.valueOf(Math.rint(Math.random() * 10000000));
                        SpUtils.putString(mActivity, "deviceid_key", deviceID);
                        return deviceID;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            String deviceID = String.valueOf(System.currentTimeMillis()) + String.valueOf(Math.rint(Math.random() * 10000000));
            SpUtils.putString(mActivity, "deviceid_key", deviceID);
            return deviceID;
        }
    }

    // --------------------------------------------UserCenter--------------------------------------------
    protected String getMerId() {
        if (mJumpAppInfo == null){
            setAppInfo();
        }
        return mJumpAppInfo.getMerId();
    }

    /**
     * Returns null when no in-memory token is held. The sign is the MD5 of merId, token, device id
     * and web-cash key joined in that order, and the formatted query is appended directly to the
     * user-center URL from the config. A formatting exception also leaves the result null.
     */
    public String getUserInfoUrl(Activity activity) {
        if (mActivity == null) {
            mActivity = activity;
        }
        String userInfo_url = null;
        String token = SDKManager.getInstance().getToken();
        if (token != null && !"".equals(token)) {

            String url = SDKManager.getInstance().getOauthUserCenterSrever();
            String merId = SDKManager.getInstance().getMerId();
            String deviceId = SDKManager.getInstance().getImei(mActivity);
            String key = SDKManager.getInstance().getDrarorexWebCashKey();
            String SignMsg = merId + token + deviceId + key;
            SignMsg = MD5.MD52String(SignMsg);
            Map<String, String> params = new HashMap<>();
            params.put("MerId", merId);
            params.put("DeviceCode", deviceId);
            params.put("AccessToken", token);
            params.put("Sign", SignMsg);
            params.put("GameID", SDKManager.getInstance().getGameID());
            try {
                String query = CommUtil.parametersFormat(params);
                userInfo_url = url + query;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return userInfo_url;
    }

    // --------------------------------------------UserCenter  End--------------------------------------------

    //  --------------------------------开启悬浮球  -------------------------------------------------
    public void showFloat() {
        // Overwrites mActivity with the game context, then shows the ball only when the
        // isShowFloat flag is on and a login is active. The dialog is created once, so it stays
        // tied to the activity that was current when it was first built, but the click listener is
        // set again on every call. A click opens the user center only while still logged in.
        mActivity = (Activity) JGameSDK.getInstance().getContext();
        Boolean isShow = Boolean.valueOf(getInstance().getIsShowFloat());
        if (!isShow) return;
        if (!isLogin()) return;
        if (mFloatDialogPersonalCenter == null) {
            mFloatDialogPersonalCenter = new FloatDialogPersonalCenter(mActivity);
        }
        mFloatDialogPersonalCenter.setOnFloatDialogClickListener(new FloatDialogPersonalCenter.OnFloatDialogClickListener() {

            @Override
            public void onItemClick() {
                if (SDKManager.this.isLogin()) {
                    if (mActivity == null) {
                        // Throws when mActivity has been cleared by the time of the click, instead
                        // of starting an activity with a null context.
                        throw new IllegalArgumentException("JGameSDK activity Is empty");
                    }
                    ActivityJump.jumpActivity(SDKManager.this.mActivity, DrarorexUserCenterActivity.class);
                }
            }
        });
        mFloatDialogPersonalCenter.show();
    }

    //隐藏悬浮球
    public void dismissFloat() {
        // Uses the same flag test as showFloat, so with the flag off an existing dialog is left as
        // it is.
        Boolean isShow = Boolean.valueOf(getInstance().getIsShowFloat());
        if (!isShow) return;
        if (mFloatDialogPersonalCenter != null) {
            mFloatDialogPersonalCenter.dismiss();
        }

    }
    //-----------------------------------------------------------------------------

    public String getDpsSign(String role, String random, String time) throws NoSuchAlgorithmException {
        // Returns the MD5 of "role,random,time" as 32 lowercase hex characters, high nibble first.
        // For a byte 0xA7 (-89) the sign-extended int shifted right by 4 ends in 0xA after masking
        // with 0xf, giving 'a' then '7'. The message bytes use the platform default charset.
        final char hexDigits[] = { '0', '1', '2', '3', '4', '5',
                '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

        // For example role "r1", random "5" and time "9" give the text "r1,5,9" before hashing.
        String msg = role + "," + random + "," + time;
        byte buffer[] = msg.getBytes();
        MessageDigest mdTemp = MessageDigest.getInstance("MD5");
        mdTemp.update(buffer);
        byte[] md = mdTemp.digest();
        int j = md.length;
        char str[] = new char[j * 2];
        int k = 0;
        for (int i = 0; i < j; i++) {
            byte byte0 = md[i];
            str[k++] = hexDigits[byte0 >>> 4 & 0xf];
            str[k++] = hexDigits[byte0 & 0xf];
        }
        return new String(str);
    }

    /**
     * 系统公告
     */
    public void getProclamation(Activity activity, ProclamationListener proclamationListener) {
        // Delegates directly to CommonProxy; the listener receives the result there.
        CommonProxy.getProclamation(activity, proclamationListener);
    }

    /**
     * 兑换码
     */
    public void CDKChange(final Activity activity, Map<String, Object> params, OnCDKResponsListener onCDKResponsListener) {

        // A LinkedHashMap keeps insertion order, so the signing text follows the order of the puts
        // below. "sign" and "accountname" are added after hashing, so neither is part of the
        // signed text. If any step throws, the exception is only printed, the request is never
        // sent and the listener is not called.
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        try {
            map.put("accountid",params.get("accountid"));
            map.put("gameid", SDKManager.getInstance().getGameID());
            map.put("gameguid",params.get("gameguid"));
            map.put("cdk",params.get("cdk"));
            map.put("xkey",CommUtil.GetRandomNumber());
            map.put("servicecode",20010007);
            map.put("oid",0);
            map.put("timestamp",System.currentTimeMillis());
            String data = CommUtil.parametersFormatSIGN(map);
            JumpwsSDkLoger.d("--------DrarorexSDK",data);
            // A fixed key string is appended to the formatted parameters before the MD5 is taken.
            data = data + "CDK_SIGN_KEY_PLACEHOLDER";

            data = MD5.MD52String(data);
            map.put("sign",data);
            // Added after signing, so the account name travels unsigned alongside the sign.
            map.put("accountname",params.get("accountname"));

        CommonProxy.CDKChange(activity,map,onCDKResponsListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报数据
     */
    public void submitAllData(final Activity activity, Map<String, Object> params, String dataType, String price) {
        // A null params argument becomes a map of empty role fields, which is what the init, login
        // and certification reports send. A caller-supplied map is changed in place by the puts
        // below, so it must be mutable. The result callback only logs: code 38 counts as success,
        // and anything else is logged as failure without a retry.
        if (mActivity == null){
            mActivity = activity;
        }

        if (params == null){
            params = new HashMap<>();
            params.put("serverId", "");
            params.put("serverName", "");
            params.put("roleId", "");
            params.put("rolename", "");
            params.put("roleLevel", "");
            params.put("moneyNum","");
            params.put("roleCreateTime", "");
            params.put("roleLevelUpTime", "");
            params.put("vip", "");
            params.put("extend", "");
        }
        params.put("deviceId", SDKManager.getInstance().getImei(mActivity));
        params.put("osVersion", Build.VERSION.RELEASE);
        params.put("chanId", SDKManager.getInstance().getChannelId());
        params.put("model", Build.MODEL);
        params.put("vendor", Build.BRAND);
        params.put("merId", getInstance().getMerId());
        params.put("gameid", "" + SDKManager.getInstance().getGameID());
        // One timestamp is taken and used both as the "ts" field and inside the sign, so the two
        // always match.
        String timeStamp = "" + System.currentTimeMillis();
        params.put("ts", timeStamp);
        params.put("sdkVersion", SDKManager.getInstance().getSDKVersion());
        String apkver = "" + CommUtil.getVersion(mActivity);
        params.put("ctVersion", apkver);
        params.put("dataType", dataType);
        //  sing=md5(DPS_SING_KEY+deviceId+chanId+ts)
        String signmsg = SDKManager.getInstance().getDPSSingKey() + SDKManager.getInstance().getImei(mActivity) + SDKManager.getInstance().getChannelId() + timeStamp;
        signmsg = MD5.MD52String(signmsg);
        params.put("sign", signmsg);
        params.put("price", price);
        params.put("ordersn","");
        params.put("serviceCode","30003");
        params.put("os","android");
        JumpwsSDkLoger.e(TAG,params.toString());
        CommonProxy.submitGameData(activity, params, new OnSubmitDataListener() {
            @Override
            public void onResult(int code, String result) {
                JumpwsSDkLoger.e(TAG,code + "-------" + result);

                if (code == 38) {
                    JumpwsSDkLoger.i(TAG, "上报信息成功");
                } else {
                    JumpwsSDkLoger.i(TAG, "上报信息失败");
                }
            }
        });
    }

    /**
     * 回调事件
     */
    public void onEventResult(int eventId, String desc) {
        // Forwards to JGameSDK; the ids used in this file are 6007, 6009, 6010 and 6011.
        JGameSDK.getInstance().onEventResult(eventId, desc);
    }

    //对未激活账号进行跳转
    public void goJumpActivationActivity(final Activity activity) {
        // The dialog is built on mActivity, while the jump to the activation view uses the
        // activity argument. Cancel only dismisses: the login flag set earlier stays true and
        // finishLoginProcess is not called.
        new DrarorexCommomDialog(mActivity, R.style.drarorex_dialog, "游戏需要激活才能登录,您的账号尚未激活,是否前往激活?", new DrarorexCommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("'ViewType", ViewEnum.ACTIVATIONVIEW.value());
                    ActivityJump.jumpActivity(activity, DrarorexMainActivity.class, bundle);
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                }
            }
        }).setTitle("提示").setNegativeButton("取消").setPositiveButton("去激活").show();
    }

    //闪验登录
    private void ShanYanLogin(final Activity activity, String result) {
        // Reads "token" with optString, so a missing field sends an empty string instead of
        // throwing, and it uses mJumpAppInfo directly without the setAppInfo restore. A failed
        // request switches the config URL, shows a transport error and returns to the main view.
        // onFinish closes the progress shown in onStart.
        try {
            JSONObject object = new JSONObject(result);
            String token = object.optString("token");
            UserProxy.doShanYanLogin(activity, mJumpAppInfo.getShanYanAppId(), token, new HandleResultListener() {
                @Override
                public void onStart() {
                    AndroidUtils.showCicleProgress(activity, activity.getResources().getString(R.string.drarorex_login_loading_tip));
                }

                @Override
                public void onSuccess(String response) {
                    JumpwsSDkLoger.d(TAG, "-----------------response:" + response);
                    SDKManager.getInstance().onShanYanLoginResult(activity, response);
                }

                @Override
                public void onFailure(int state, Object msg) {
                    // Switches to the other config URL before the user retries, so the next
                    // attempt may use different endpoints.
                    SDKManager.getInstance().downloadSpareConfig();
                    SDKManager.getInstance().ToastHttpError(activity, state);
                    Bundle bundle = new Bundle();
                    bundle.putInt("'ViewType", ViewEnum.MAINVIEW.value());
                    ActivityJump.jumpActivity(activity, DrarorexMainActivity.class, bundle);
                }

                @Override
                public void onFinish() {
                    AndroidUtils.closeCiclePorgress(activity);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //闪验登录回调处理
    public void onShanYanLoginResult(Activity activity, String response) {
        // On state 0 the Msg field holds AccessToken and Data, and Data is a nested JSON string
        // with Phone and Active, so the phone number becomes the account name. Login state is
        // stored before the activation decision. An inactive account gets the activation prompt;
        // an active one runs finishLoginProcess(false), which starts the login limit check. Any
        // other state is shown as a toast, reported to the game and sent back to the main view.
        try {
            JsonMsg jsonMsg = JsonUtil.getJson(response);
            if (jsonMsg.getState() == 0) {
                JSONObject object = new JSONObject(jsonMsg.getMsg());
                String token = object.getString("AccessToken");
                String data = object.getString("Data");
                JSONObject accountData = new JSONObject(data);
                String accountName = accountData.getString("Phone");
                boolean isActivation = accountData.getBoolean("Active");

                SDKManager.getInstance().setLogin(true);
                SDKManager.getInstance().setTouristAccount(activity, accountName);
                // The token must be set before saveLoginInfo below, because that method reads it
                // from the singleton rather than taking it as an argument.
                SDKManager.getInstance().setToken(token);
                SDKManager.getInstance().setAccountName(accountName);
                SDKManager.getInstance().setActivation(isActivation);
                SDKManager.getInstance().saveLoginInfo(activity, accountName, 1);
                if (!isActivation) {
                    goJumpActivationActivity(activity);
                } else {
                    SDKManager.getInstance().finishLoginProcess(activity, false);
                }
            } else {
                SDKManager.getInstance().ToastError(mActivity, jsonMsg.getState());
                JGameSDK.getInstance().finishLoginProcess(jsonMsg.getState(), null);
                Bundle bundle = new Bundle();
                bundle.putInt("'ViewType", ViewEnum.MAINVIEW.value());
                ActivityJump.jumpActivity(activity, DrarorexMainActivity.class, bundle);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Type 2 only saves the current login through AndroidUtils and skips the list. Otherwise the
     * saved account list is rebuilt: entries with the same name are dropped, but their stored
     * account type replaces the passed type, and the new entry goes to the front. For example [A
     * type 3, B type 1] and a login of A with type 1 give [A type 3 with the new token, B type 1].
     */
    private static void saveLoginInfo(Activity activity, String accountName, int type) {
        AndroidUtils.saveLoginInfo(activity, accountName, SDKManager.getInstance().getToken());
        if (type == 2) {
            return;
        }
        List<Account> list = AndroidUtils.getAccountJsonArray(SpUtils.getString(activity, "account_list_key", null));
        List<Account> newList = new ArrayList<>();
        int logintype = type;
        for (int i = 0; i < list.size(); i++) {
            Account account = list.get(i);
            if (!account.getAccountName().equals(accountName)) {
                newList.add(account);
            } else {
                logintype = account.getAccountType();
            }
        }
        Account account = new Account();
        account.setToken(SDKManager.getInstance().getToken());
        account.setAccountName(accountName);
        account.setAccountType(logintype);
        newList.add(0, account);
        SpUtils.putString(activity, "account_list_key", AndroidUtils.setAccountJsonArray(newList));
    }

    /**
     * Handles the same response shape as onShanYanLoginResult, but takes the name from
     * "AccountName" and the list type from the caller. It stops after saving: it neither prompts
     * for activation nor calls finishLoginProcess.
     */
    public void saveWeChatLoginState(Activity activity, String response, int loginType) {
        try {
            JsonMsg jsonMsg = JsonUtil.getJson(response);
            if (jsonMsg.getState() == 0) {
                JSONObject object = new JSONObject(jsonMsg.getMsg());
                String token = object.getString("AccessToken");
                String data = object.getString("Data");
                JSONObject accountData = new JSONObject(data);
                String accountName = accountData.getString("AccountName");
                boolean isActivation = accountData.getBoolean("Active");
                SDKManager.getInstance().setLogin(true);
                SDKManager.getInstance().setTouristAccount(activity, accountName);
                SDKManager.getInstance().setToken(token);
                SDKManager.getInstance().setAccountName(accountName);
                SDKManager.getInstance().setActivation(isActivation);
                SDKManager.getInstance().saveLoginInfo(activity, accountName, loginType);
            } else {
                SDKManager.getInstance().ToastError(activity, jsonMsg.getState());
                JGameSDK.getInstance().finishLoginProcess(jsonMsg.getState(), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Here "Data" is read directly as the boolean activation flag rather than a nested JSON
     * object, and the account name comes from the caller, not the response.
     */
    public void saveLoginInfoState(Activity activity, String response, String accountName, int loginType) {
        try {
            JsonMsg jsonMsg = JsonUtil.getJson(response);
            if (jsonMsg.getState() == 0) {
                JSONObject object = new JSONObject(jsonMsg.getMsg());
                String token = object.getString("AccessToken");
                boolean isActivation = object.getBoolean("Data");
                SDKManager.getInstance().setLogin(true);
                SDKManager.getInstance().setTouristAccount(activity, accountName);
                SDKManager.getInstance().setToken(token);
                SDKManager.getInstance().setAccountName(accountName);
                SDKManager.getInstance().setActivation(isActivation);
                SDKManager.getInstance().saveLoginInfo(activity, accountName, loginType);
            } else {
                SDKManager.getInstance().ToastError(activity, jsonMsg.getState());
                JGameSDK.getInstance().finishLoginProcess(jsonMsg.getState(), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Works in two stages. With needCheck false it only starts the login limit check, and every
     * outcome of that check that lets login proceed calls back here with true. With needCheck true
     * it reports code 0 and the account to the game, submits data type "100" and starts the
     * protocol check. The extension is the channel id plus ",jump", for example "abc,jump".
     */
    public void finishLoginProcess(Activity activity, boolean needCheck) {
        if (needCheck) {
            SDKManager sdkManager = SDKManager.getInstance();
            JumpAccountInfo account = new JumpAccountInfo();
            account.setToken(sdkManager.getToken());//token
            account.setDeviceId(sdkManager.getImei(activity));//deviceid
            account.setExtension(sdkManager.getChannelId() + "," + "jump");
            JGameSDK.getInstance().finishLoginProcess(0, account);
            sdkManager.submitAllData(mActivity, null, "100","");
            LoginCheckProtocol();
        } else {
            // The stored activity and a null pay info are passed, since a login check never opens
            // the pay screen.
            doCheckJPay(CheckTypeEnum.LOGIN_CHECK_LIMIT.value(), mActivity, null);
        }
    }

    private void LoginCheckProtocol() {
        // Runs only when the config attribute is exactly "true"; a missing attribute skips the
        // protocol check.
        if ("true".equals(SDKManager.getInstance().getOauthIsOpenprotocol())) {
            doProtocol(true, SDKManager.getInstance().getCheckoutprotocol());
        }
    }

    /**
     * One request serves both purposes: a check (isCheckout true, checkout URL) and a submission
     * of acceptance (false, submit URL). It uses the in-memory account name. Only check responses
     * are parsed, and failures are only logged.
     */
    private void doProtocol(final boolean isCheckout, final String checkoutprotocol) {
        CommonProxy.doCheckoutprotocol(mActivity, checkoutprotocol, accountName, new HandleResultListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) {
                try {
                    //如果跟协议返回false,提示更新协议
                    if (isCheckout) {
                        JSONObject object = new JSONObject(response);
                        // optBoolean gives false for a missing or non-boolean "MSG" value, so such
                        // a response also opens the update dialog.
                        boolean protocolAccepted = object.optBoolean("MSG");
                        if (!protocolAccepted) {
                            showProtocolUpdateDialog();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int state, Object msg) {
                JumpwsSDkLoger.e(TAG, "doCheckoutprotocol error code: "+state);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    //协议已更新
    private void showProtocolUpdateDialog() {
        // Without a stored activity no dialog can be built, so the update prompt is skipped.
        if (mActivity == null) return;
        new DrarorexProtocolUpdateDialog(mActivity, R.style.drarorex_dialog, new DrarorexProtocolUpdateDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    // Accepting submits through the submit URL; declining dismisses the dialog and
                    // ends the whole process with System.exit(0).
                    doProtocol(false, SDKManager.getInstance().getSubmitprotocol());
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                    System.exit(0);
                }
            }
        }).show();
    }

    /**
     * 支付限制
     */
    public void doCheckJPay(final int type, final Activity activity, final JPayInfo jPayInfo) {
        // Sends the account name and check type to the pay-limit service. Each parsed response
        // first sets the static isPayCheck from the type, so the dialogs opened below and a later
        // getCertification follow the right flow. A type that matches neither constant leaves the
        // previous value.
        CommonProxy.onCheckoutpaylimit(activity, SDKManager.getInstance().getOauthServiceCheckoutpaylimit(), SDKManager.getInstance().getAccountName(), type, new HandleResultListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {

                            JsonMsg jsonMsg = JsonUtil.getJson(response);
                            if (type == CheckTypeEnum.LOGIN_CHECK_LIMIT.value()) {
                                isPayCheck = false;
                            } else if (type == CheckTypeEnum.PAY_CHECK_LIMIT.value()) {
                                isPayCheck = true;
                            }

                            // State 0 opens the pay screen with jPayInfo or completes login. 828
                            // lets login proceed but refuses payment with a toast. 829 to 832 ask
                            // for identity or phone binding, 838 means verification is pending,
                            // and any other state lets login proceed or shows the error for
                            // payment.
                            switch (jsonMsg.getState()) {
                                case 0:
                                    if (isPayCheck) {
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("PAYINFO", jPayInfo);
                                        ActivityJump.jumpActivity(mActivity, DrarorexPayActivity.class, bundle);
                                    } else {
                                        SDKManager.getInstance().finishLoginProcess(mActivity, true);
                                    }
                                    break;
                                case 828:
                                    if (!isPayCheck) {
                                        SDKManager.getInstance().finishLoginProcess(mActivity, true);
                                    } else {
                                        ToastUtils.showCenterToast(mActivity, "未成年不允许充值");
                                    }
                                    break;
                                case 829://跳转实名
                                    JSONObject certificationMsg = new JSONObject(jsonMsg.getMsg());
                                    // optInt gives 0 when ResultId is missing, which
                                    // getCertification would then send back.
                                    int resultId = certificationMsg.optInt("ResultId");
                                    SDKManager.this.setResultId(resultId);
                                    if (!isPayCheck) {
                                        // In the login flow the server decides through Closable
                                        // whether the dialog may be closed, and a missing value
                                        // means false; in the pay flow the dialog is always
                                        // closable.
                                        ClosableCertification = certificationMsg.optBoolean("Closable");
                                        showIdentityTips(mActivity, jsonMsg.getState(), null);
                                    } else {
                                        ClosableCertification = true;
                                        showIdentity(mActivity);
                                    }
                                    break;
                                case 830:// 绑定手机号码
                                    JSONObject bindPhoneMsg = new JSONObject(jsonMsg.getMsg());
                                    if (!isPayCheck) {
                                        ClosableCertification = bindPhoneMsg.optBoolean("Closable");
                                        showIdentityTips(mActivity, jsonMsg.getState(), null);
                                    } else {//充值调用绑定手机号
                                        ClosableCertification = true;
                                        showDrarorexBindPhone(mActivity);
                                    }
                                    break;
                                case 831: // 绑定手机号和身份
                                    JSONObject bindPhoneIdentityMsg = new JSONObject(jsonMsg.getMsg());
                                    if (!isPayCheck) {
                                        ClosableCertification = bindPhoneIdentityMsg.optBoolean("Closable");
                                        showIdentityTips(mActivity, jsonMsg.getState(), null);
                                    } else {//充值调用绑定身份
                                        ClosableCertification = true;
                                        showDrarorexBindPhoneIdentity(mActivity);
                                    }
                                    break;

                                case 832: // 已绑定手机号，未绑定身份
                                    JSONObject bindIdentityMsg = new JSONObject(jsonMsg.getMsg());
                                    // optString gives an empty string when Phone is missing, and
                                    // that value is passed to the identity dialog.
                                    String _Phone = bindIdentityMsg.optString("Phone");
                                    if (!isPayCheck) {
                                        ClosableCertification = bindIdentityMsg.optBoolean("Closable");
                                        showIdentityTips(mActivity, jsonMsg.getState(), _Phone);
                                    } else {
                                        ClosableCertification = true;
                                        showDrarorexBindIdentity(mActivity, _Phone);
                                    }
                                    break;
                                case 838:
                                    if (!isPayCheck) {
                                        // A login check reports 838 to the game as a failed login
                                        // before showing the tip; a pay check only shows the tip.
                                        JGameSDK.getInstance().finishLoginProcess(jsonMsg.getState(), null);
                                    }
                                    showTips(mActivity, "您的账号正在实名认证中,请等待实名认证完成");
                                    break;
                                default:
                                    if (isPayCheck) {
                                        SDKManager.getInstance().ToastError(mActivity, jsonMsg.getState());
                                    } else {
                                        SDKManager.getInstance().finishLoginProcess(mActivity, true);
                                    }
                                    break;
                            }

                        } catch (Exception e) {
                            // Any parse exception is shown as code 10000, which HttpGatewayError
                            // puts in its generic last branch; a login check also reports 10000 to
                            // the game.
                            e.printStackTrace();
                            SDKManager.getInstance().ToastHttpError(mActivity, 10000);
                            if (!isPayCheck) {
                                JGameSDK.getInstance().finishLoginProcess(10000, null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int state, Object msg) {
                        SDKManager.getInstance().ToastHttpError(mActivity, state);
                        if (type == CheckTypeEnum.LOGIN_CHECK_LIMIT.value()) {
                            JGameSDK.getInstance().finishLoginProcess(state, null);
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                }
        );
    }

    //实名认证提示框
    private void showIdentityTips(final Activity activity, final int type, final String _Phone) {
        // Fires event 6009 and shows the anti-addiction notice with one phrase highlighted.
        // Confirm fires 6010 and opens the dialog that matches the state code (829 to 832); any
        // other code opens nothing. Skip fires 6011 and clears the login flag without reporting to
        // the game here.
        getInstance().onEventResult(6009, "打开实名认证提示界面");
        SpannableString spannableString = CommUtil.getSpannableString(activity, "【防沉迷】根据国家新闻出版署实名注册制度的相关要求，未实名认证的用户将不能使用本游戏。未成年人使用网络游戏时段、时长、消费将受到限制", "未实名认证的用户将不能使用本游戏", "drarorex_deep_orange");
        new TipsDialog(activity, R.style.drarorex_dialog, spannableString, new TipsDialog.OnCloseListener() {
            @Override
            public void onConfirmClick(Dialog dialog) {
                getInstance().onEventResult(6010, "点击实名认证提示界面确定按钮");
                switch (type) {
                    case 829: //实名认证
                        showIdentity(activity);
                        break;
                    case 830: //绑定手机号
                        showDrarorexBindPhone(activity);
                        break;
                    case 831: //绑定手机号，实名
                        showDrarorexBindPhoneIdentity(mActivity);
                        break;
                    case 832: //已绑定手机号，未绑定身份
                        showDrarorexBindIdentity(mActivity, _Phone);
                        break;
                }
                dialog.dismiss();
            }

            @Override
            public void onCancelClick(Dialog dialog) {
                getInstance().onEventResult(6011, "点击实名提示界面跳过按钮");
                SDKManager.getInstance().setLogin(false);
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Information-only dialog; its button just dismisses it.
     */
    private void showTips(Activity activity, String content) {
        new DrarorexTipsDialog(activity, R.style.drarorex_dialog, content, new DrarorexTipsDialog.OnCloseListener() {

            @Override
            public void onClick(Dialog dialog) {
                dialog.dismiss();
            }
        }).setCommomButton("我知道了").show();
    }

    private void showDrarorexBindPhone(Activity activity) {
        // The dialog receives the static flags at construction, so a later doCheckJPay response
        // does not change an already open dialog.
        new DrarorexBindPhone(activity, R.style.drarorex_dialog, isPayCheck, ClosableCertification).show();
    }

    private void showDrarorexBindIdentity(Activity activity, String Phone) {
        new DrarorexBindIdentity(activity, R.style.drarorex_dialog, Phone, isPayCheck, ClosableCertification).show();
    }

    private void showDrarorexBindPhoneIdentity(Activity activity) {
        new DrarorexBindPhoneIdentity(activity, R.style.drarorex_dialog, isPayCheck, ClosableCertification).show();
    }

    private void showIdentity(Activity activity) {
        // Built with the current static flags, like the binding dialogs above; getCertification
        // later sends the stored resultId with the data entered here.
        new CertificationDialog(activity, R.style.drarorex_dialog, 0.8f, isPayCheck, ClosableCertification).show();
    }
}
