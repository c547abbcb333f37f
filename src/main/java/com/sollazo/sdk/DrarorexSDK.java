/*
 * Bridges the JumpSDK host framework to JGameSDK through a lazily created singleton. initSDK
 * parses parameters into a JumpAppInfo, then starts JGameSDK, share setup and activity-callback
 * forwarding. Each later call (login, pay, data submission, sharing, CDK) builds a JGameSDK
 * request and relays the outcome to JumpSDK as a numeric result code. isInit becomes true only
 * when JGameSDK's init listener reports success. Only login and submitGameData refuse to run
 * before that; the other entry points do not check it.
 */
package com.sollazo.sdk;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.sollazo.game.JGameSDK;
import com.sollazo.game.bean.JPayInfo;
import com.sollazo.game.bean.JumpAccountInfo;
import com.sollazo.game.bean.JumpAppInfo;
import com.sollazo.game.listener.JumpInitListener;
import com.sollazo.game.listener.OnCDKResponsListener;
import com.sollazo.game.listener.OnLoginProcessListener;
import com.sollazo.game.listener.OnPayProcessListener;
import com.sollazo.game.listener.ProclamationListener;
import com.sollazo.game.utils.JumpwsSDkLoger;
import com.sollazo.game.utils.PayOrganEnum;
import com.sollazo.game.utils.UserWrapper;
import com.sollazo.share.DrarorexShareListener;
import com.sollazo.share.ShareUtils;
import com.drarorex.sdk.ActivityCallbackAdapter;
import com.drarorex.sdk.CdkParams;
import com.drarorex.sdk.JumpSDK;
import com.drarorex.sdk.PayParams;
import com.drarorex.sdk.SDKParams;
import com.drarorex.sdk.SDKTools;
import com.drarorex.sdk.UserExtraData;

import java.util.HashMap;
import java.util.Map;

public class DrarorexSDK {
    private static final String TAG = "DrarorexSDK";
    /**
     * Created on the first getInstance call and reused for every later call.
     */
    private static DrarorexSDK instance;
    /**
     * These four are copied from jumpAppInfo by parseSDKParams. MerId, ChannelId and GameID are
     * read only by the log line at the start of initSDK(Application).
     */
    private String MerId;//商户号
    private String ChannelId;//渠道号
    private String GameID;//游戏ID
    private String quickChannelId;//快速注册渠道号

    private boolean loginAfterInited = false;
    /**
     * Codes the share listener receives, matched by the switch inside initSDK(Application).
     */
    private static final int CODE_SHARE_SUCCESS = 0;
    private static final int CODE_SHARE__FAIL = 1;
    private static final int CODE_SHARE_CANCEL = 2;
    /**
     * Built by parseSDKParams and handed to JGameSDK.init. It stays null while the network check
     * in initSDK(Application, SDKParams) keeps failing.
     */
    private JumpAppInfo jumpAppInfo = null;//返回给前端APP信息
    /**
     * Set true only in the JGameSDK init listener on success, and never set back to false in this
     * class.
     */
    private boolean isInit = false;

    /**
     * Lazily creates the shared instance on first use.
     */
    public static DrarorexSDK getInstance() {
        if (instance == null) {
            instance = new DrarorexSDK();
        }
        return instance;
    }

    /**
     * Copies each named key into a fresh JumpAppInfo, replacing any earlier one. It then sets the
     * logger's debug mode from the environment and caches four IDs in fields. The keys are read
     * exactly as spelled here, so a renamed parameter is simply not copied.
     */
    private void parseSDKParams(SDKParams params){

        jumpAppInfo = new JumpAppInfo();
        jumpAppInfo.setMerId(params.getString("MerId"));
        jumpAppInfo.setChannelId(params.getString("ChannelId"));
        jumpAppInfo.setGameID(params.getString("GameID"));
        jumpAppInfo.setQuickChannelId(params.getString("quickChannelId"));
        jumpAppInfo.setTouristIsAllowPay(params.getString("TouristIsAllowPay"));
        jumpAppInfo.setIsShowFloat(params.getString("isShowFloat"));
        jumpAppInfo.setScreenOrientation(params.getString("screenOrientation"));
        jumpAppInfo.setDPS_SING_KEY(params.getString("DPS_SING_KEY"));
        jumpAppInfo.setDrarorex_app_login_key(params.getString("drarorex_app_login_key"));
        jumpAppInfo.setDrarorex_app_pay_key(params.getString("drarorex_app_pay_key"));
        jumpAppInfo.setDrarorex_app_register_key(params.getString("drarorex_app_register_key"));
        jumpAppInfo.setDrarorex_app_chkmobile_key(params.getString("drarorex_app_chkmobile_key"));
        jumpAppInfo.setDrarorex_app_get_webcash_key(params.getString("drarorex_app_get_webcash_key"));
        jumpAppInfo.setDrarorex_app_quick_register_key(params.getString("drarorex_app_quick_register_key"));
        jumpAppInfo.setUMENG_APPKEY(params.getString("UMENG_APPKEY"));
        jumpAppInfo.setTaptapAppId(params.getString("TaptapAppId"));
        jumpAppInfo.setDevelopersInfoUrl(params.getString("developersInfoUrl"));
        jumpAppInfo.setSpareDevelopersInfoUrl(params.getString("spareDevelopersInfoUrl"));
        jumpAppInfo.setEnvironment(params.getString("environment"));
        jumpAppInfo.setSdkVersion(params.getString("sdkVersion"));
        jumpAppInfo.setShanYanAppId((params.getString("shanyan_appid")));
        jumpAppInfo.setJumpErrinfoUrl((params.getString("jumpErrinfoUrl")));
        // Environment "2" turns debug logging off, and any other value turns it on. A null
        // environment value would make equals throw, after the earlier setters have already run.
        if(params.getString("environment").equals("2")){
            JumpwsSDkLoger.setDebug(false);
        }else{
            JumpwsSDkLoger.setDebug(true);
        }
        MerId = jumpAppInfo.getMerId();
        ChannelId = jumpAppInfo.getChannelId();
        GameID = jumpAppInfo.getGameID();
        quickChannelId = jumpAppInfo.getQuickChannelId();
        JumpwsSDkLoger.e(TAG, jumpAppInfo.toString());
    }



    /**
     * Without network, this shows a toast, reports code 2 with an init-failure message and returns
     * before parsing. jumpAppInfo and isInit are then left unchanged. Otherwise the parameters
     * must be parsed first, because initSDK(Application) passes jumpAppInfo to JGameSDK.
     */
    public void initSDK(Application app, SDKParams params) {
        if (!SDKTools.isNetworkAvailable(JumpSDK.getInstance().getContext())) {
            Toast.makeText(app, "网络未连接,请检查网络", Toast.LENGTH_LONG).show();
            JumpSDK.getInstance().onResult(2, "初始化失败");
            return;
        }
        parseSDKParams(params);
        initSDK(app);
    }

    /**
     * Starts JGameSDK, then share setup, then registers the activity callbacks, in that order. Any
     * exception is only printed. If share setup throws, for example, the activity callbacks are
     * never registered and no result code is sent from here.
     */
    private void initSDK(Application application) {
        try {
            System.out.println("--------init start-----------");
            JumpwsSDkLoger.i(TAG,"MerId :" + MerId + "  ChannelId :" + ChannelId + "  GameID : " + GameID + "  ");

            // Success is judged only by code == UserWrapper.InitSuccess. Success reports code 1
            // and sets isInit; any other code reports 2 and leaves isInit false. Event results
            // pass to JumpSDK with their code and message unchanged.
            JGameSDK.getInstance().init(JumpSDK.getInstance().getContext(), jumpAppInfo,new JumpInitListener() {
                @Override
                public void onResult(int code, String msg) {
                    if (code == UserWrapper.InitSuccess) {
                        JumpSDK.getInstance().onResult(1, "初始化成功");
                        JumpwsSDkLoger.i(TAG, "初始化成功");
                        isInit = true;
                        System.out.println("------------init success---------");
                    } else {
                        JumpSDK.getInstance().onResult(2, "初始化失败");
                        JumpwsSDkLoger.i(TAG, "初始化失败");
                        System.out.println("------------iinit fail---------");
                    }

                }

                @Override
                public void onEventResult(int code, String msg) {
                    JumpSDK.getInstance().onEventResult(code, msg);
                }
            });

            //友盟分享初始化
            ShareUtils.getInstance().initUMeng(JumpSDK.getInstance().getContext(), new DrarorexShareListener() {//初始化分享
                @Override
                public void onResult(int code) {
                    // 注意:code=2,为分享取消,此处注意进行处理
                    switch (code) {
                        // Share success reports 23. Failure and cancel both report 24, so the
                        // receiver can tell them apart only by the message. Any other share code
                        // reports nothing.
                        case CODE_SHARE_SUCCESS://分享成功
                            JumpSDK.getInstance().onResult(23, "分享成功");//分享成功
                            break;
                        case CODE_SHARE__FAIL:
                            JumpSDK.getInstance().onResult(24, "分享失败");//分享失败
                            break;
                        case CODE_SHARE_CANCEL:
                            JumpSDK.getInstance().onResult(24, "分享取消");//分享取消
                            break;
                    }
                }
            });


            // 注册activity回调监听
            JumpSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {

                // Each callback runs the adapter's own handler first and then forwards to
                // JGameSDK. onCreate forwards nothing.
                @Override
                public void onCreate() {
                    super.onCreate();

                }

                @Override
                public void onResume() {

                    super.onResume();
                    JGameSDK.getInstance().onResume();
                }

                @Override
                public void onPause() {
                    super.onPause();
                    JGameSDK.getInstance().onPause();
                }

                @Override
                public void onDestroy() {

                    super.onDestroy();
                    JGameSDK.getInstance().onDestroy();
                }

                // Every activity result goes to ShareUtils first and then to JGameSDK, whatever
                // its request code, so each decides for itself which results it handles.
                @Override
                public void onActivityResult(int requestCode, int resultCode, Intent data) {
                    super.onActivityResult(requestCode, resultCode, data);
                    ShareUtils.getInstance().onActivityResult(JumpSDK.getInstance().getContext(), requestCode, resultCode, data);
                    JGameSDK.getInstance().onActivityResult(requestCode, resultCode, data);

                }

                // Permission results are forwarded only to JGameSDK; ShareUtils does not receive
                // them.
                @Override
                public void onRequestPermissionResult(int requestCode, String[] permissions,
                                                      int[] grantResults) {
                    super.onRequestPermissionResult(requestCode, permissions, grantResults);
                    JGameSDK.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
                }

            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //登录
    public void login() {
        // Before a successful init, only a toast and an error log appear; no result code reaches
        // JumpSDK, so a caller waiting on a login result gets none.
        if (!isInit) {
            JumpwsSDkLoger.e(TAG, "------SDK未初始化------");
            Toast.makeText(JumpSDK.getInstance().getContext(), "SDK未初始化", Toast.LENGTH_LONG).show();
            return;
        }
        JumpwsSDkLoger.i(TAG, "start jump login");
        // With no network, this reports code 0 and stops before the login screen is requested.
        if (!SDKTools.isNetworkAvailable(JumpSDK.getInstance().getContext())) {
            JumpSDK.getInstance().onResult(0, "The network now is unavailable");
            Toast.makeText(JumpSDK.getInstance().getContext(), "当前网络异常，请检查网络", Toast.LENGTH_LONG).show();
            return;
        }
        try {
            JumpwsSDkLoger.i(TAG, "start jump login  界面");
            JGameSDK.getInstance().JLogin(JumpSDK.getInstance().getContext(),new OnLoginProcessListener() {
                @Override
                public void finishLoginProcess(int code, JumpAccountInfo jumpAccountInfo) {
                    // Code 0 is success, and the account info's toString text goes to
                    // onLoginResult. Any other code reports 5 with the code appended, e.g. code 3
                    // gives "login failed.code:3".
                    if (code != 0) {
                        JumpwsSDkLoger.i(TAG, "start jump login  失敗");
                        JumpSDK.getInstance().onResult(5, "login failed.code:" + code);
                    } else {
                        JumpwsSDkLoger.i(TAG, "start jump login  0");
                        JumpSDK.getInstance().onLoginResult(jumpAccountInfo.toString());
                    }

                }
            });

        } catch (Exception e) {
            // An exception while starting the login reports 5 with the exception's message, which
            // may be null.
            JumpSDK.getInstance().onResult(5, e.getMessage());
            e.printStackTrace();
        }
    }

    //登出
    public void logout() {
        // Only JumpSDK is notified; JGameSDK is not called.
        JumpSDK.getInstance().onLogout();
    }

    //逻辑处理
    public void submitGameData(UserExtraData userExtraData) {
        // Same guard as login: before a successful init, only a toast and a log appear.
        if (!isInit) {
            JumpwsSDkLoger.e(TAG, "------SDK未初始化------");
            Toast.makeText(JumpSDK.getInstance().getContext(), "SDK未初始化", Toast.LENGTH_LONG).show();
            return;
        }
        // Numeric fields are turned into strings by appending "", e.g. serverID 7 becomes "7". The
        // other fields are stored exactly as the getters return them.
        Map map = new HashMap();
        map.put("serverId", userExtraData.getServerID() + "");
        map.put("serverName", userExtraData.getServerName());
        map.put("roleId", userExtraData.getRoleID());
        map.put("rolename", userExtraData.getRoleName());
        map.put("roleLevel", userExtraData.getRoleLevel());
        map.put("moneyNum", userExtraData.getMoneyNum() + "");
        map.put("roleCreateTime", userExtraData.getRoleCreateTime() + "");
        map.put("roleLevelUpTime", userExtraData.getRoleLevelUpTime() + "");
        map.put("vip", userExtraData.getVip());

        // "extend" is always present: a null or empty extension is stored as "".
        if (userExtraData.getExtension() != null && !userExtraData.getExtension().isEmpty()) {
            map.put("extend", userExtraData.getExtension());
        } else {
            map.put("extend", "");
        }
        // The data type is sent as its string form, with an empty string as the last argument.
        JGameSDK.getInstance().submitAllData(JumpSDK.getInstance().getContext(), map, userExtraData.getDataType() + "", "");

    }

    //公告
    public void getProclamation() {
        // JGameSDK's code and message reach JumpSDK unchanged. There is no isInit or network
        // check.
        JGameSDK.getInstance().getProclamation(new ProclamationListener() {
            @Override
            public void onResult(int code, String msg) {
                JumpSDK.getInstance().onResult(code, msg);
            }
        });
    }

    //切换登录
    public void switchLogin(){
        JGameSDK.getInstance().switchLogin(JumpSDK.getInstance().getContext());
    }

    //分享，链接
    public void shareFile(String imgUrl, String title, boolean isDialogMode) {

        // The share switch is read from the SDK parameters on every call. When it is false, the
        // call does nothing and reports nothing. Dialog mode goes through shareAction, and
        // otherwise through share.
        boolean isShare = JumpSDK.getInstance().getSDKParams().getBoolean("isShare");//分享开关，QA
        JumpwsSDkLoger.e(TAG, "isShare:" + isShare);
        if (isShare) {
            if (isDialogMode) {
                ShareUtils.getInstance().shareAction(JumpSDK.getInstance().getContext(), imgUrl, title);
            } else {
                ShareUtils.getInstance().share(JumpSDK.getInstance().getContext(), imgUrl, title);

            }
        }

    }

    //分享，截图
    public void shareBitmap(Bitmap bitmap, String platform) {
        // Unlike shareFile, this checks neither the share switch nor isInit.
        ShareUtils.getInstance().share(JumpSDK.getInstance().getContext(), bitmap, platform);
    }

    //版本检查
    public void updateCheck(){
        JGameSDK.getInstance().updateCheck(JumpSDK.getInstance().getContext());
    }

    //退出游戏
    public void exit(){
        // JGameSDK is exited first, and JumpSDK is told of the logout afterwards.
        JGameSDK.getInstance().exit();
        //退出后通知登出
        JumpSDK.getInstance().onLogout();

    }

    //帐户中心
    public void showAccountCenter(){
        JGameSDK.getInstance().openUserCenter(JumpSDK.getInstance().getContext());
    }

    //支付
    public void pay(PayParams payParams){
        // With no network, this reports code 0 and returns. isInit is not checked before paying.
        if(!SDKTools.isNetworkAvailable(JumpSDK.getInstance().getContext())){
            JumpSDK.getInstance().onResult(0, "The network now is unavailable");
            return;
        }
        // The price is sent as text by appending "". The currency is always 156 and the pay organ
        // always the same enum value, whatever PayParams holds.
        JPayInfo payInfo = new JPayInfo();
        payInfo.setAppName(payParams.getGameName());
        payInfo.setUsreName(payParams.getUserName());
        payInfo.setCurrency(156);
        payInfo.setOrderSource(payParams.getOrderSource());
        payInfo.setGameInfo(payParams.getGameId());
        payInfo.setGameGuid(payParams.getGameGuid());
        payInfo.setReProductId(payParams.getProductId());
        payInfo.setProducrDescription(payParams.getProductDesc());
        payInfo.setQuantity(payParams.getBuyNum());
        payInfo.setProductPrice(payParams.getPrice() + "");
        payInfo.setProductName(payParams.getProductName());
        payInfo.setUserId(payParams.getUserid());
        payInfo.setCurrencyPoint(payParams.getCurrencyPoint());
        payInfo.setResult(payParams.getExtension());
        payInfo.setPayOrgan(PayOrganEnum.ePayOrganAlipayMobileAPPPay.value());

        JumpwsSDkLoger.i(TAG, "支付参数信息");
        JGameSDK.getInstance().JPay(JumpSDK.getInstance().getContext(),payInfo,new OnPayProcessListener() {
            @Override
            public void finishPayProcess(int code) {
                // Code 0 reports 10 "pay success". Any other code reports 11 with the code
                // appended, e.g. code 6 gives "pay failed. code:6".
                if (code != 0) {
                    JumpSDK.getInstance().onResult(11, "pay failed. code:" + code);
                } else {
                    JumpSDK.getInstance().onResult(10, "pay success");
                }
            }
        });

    }

    //cdk请求
    public void CDKChange(CdkParams cdkParams){

        // The CDK fields are passed under these fixed lowercase key names.
        Map<String, Object> cdkMap = new HashMap<>();
        cdkMap.put("accountname", cdkParams.getAccountName());
        cdkMap.put("accountid", cdkParams.getAccountId());
        cdkMap.put("gameguid", cdkParams.getGameGuid());
        cdkMap.put("cdk", cdkParams.getCdkCode());
        // The response string is relayed unparsed with code 38. There is no network or isInit
        // check before the request.
        JGameSDK.getInstance().CDKChange(cdkMap, new OnCDKResponsListener() {
            @Override
            public void OnCDKResponse(String response) {
                JumpwsSDkLoger.d(TAG, "---------------cdk兑换请求完成");
                JumpSDK.getInstance().onResult(38, response);
            }
        });

    }

}
