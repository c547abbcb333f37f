/*
 * Builds signed JSON requests for account login, phone-code login, token login, guest login,
 * ShanYan and WeChat login, verification codes, binding, activation codes and identity binding,
 * and sends them to servers whose addresses SDKManager holds. Apart from the WeChat token fetch,
 * each method reads merchant id, game id, device code, channel info and a signing key from the
 * SDKManager singleton. It fills a HashMap, adds a Sign field and hands the map, as a JSONObject,
 * to OkHttpUtil.doPost together with the caller's HandleResultListener. No state is kept in this
 * class between calls, and every call depends on SDKManager already holding these values.
 */
package com.sollazo.game.verify;

import android.app.Activity;
import android.content.Context;

import com.sollazo.game.http.OkHttpUtil;
import com.sollazo.game.listener.HandleResultListener;
import com.sollazo.game.utils.CommUtil;
import com.sollazo.game.utils.JumpwsSDkLoger;
import com.uns.util.MD5;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Stateless holder of static request builders; callers use the class name, and concurrent calls
 * share nothing here beyond the SDKManager and OkHttpUtil singletons.
 */
public class UserProxy {

    /**
     * Password login. Sign is the MD5 of MerId, account, password, key, device code, game id and
     * the login key, joined in that order as text. The same values travel as separate body fields
     * so that they can be checked against it.
     */
    public static void login(Activity activity, String accountName, String password, HandleResultListener responseResult) {
        try {
            // Converts the random value to an int, so a non-numeric result throws here and is
            // reported through onFailure. Concatenating the int later puts its decimal digits into
            // Sign, for example 4821 adds "4821".
            int key = Integer.parseInt(CommUtil.random());
            // Game id must parse as an int. Otherwise NumberFormatException reaches the catch
            // below and no request is sent.
            int gameId = Integer.parseInt(SDKManager.getInstance().getGameID());
            String deviceCode = SDKManager.getInstance().getImei(activity);
            Map<String, Object> pam = new HashMap<String, Object>();
            pam.put("MerId", SDKManager.getInstance().getMerId());
            pam.put("AccountName", accountName);
            pam.put("Password", password);
            pam.put("key", key);
            pam.put("DeviceCode", deviceCode);
            pam.put("GameID", gameId);
            // Channel info is URL-encoded with the one-argument URLEncoder.encode, which uses the
            // platform default charset. Spaces become "+" and reserved characters become %XX.
            pam.put("InnerSource", URLEncoder.encode(SDKManager.getInstance().getChannelInfo()));
            pam.put("Sign", MD5.MD52String(SDKManager.getInstance().getMerId() + accountName + password + key + deviceCode + gameId + SDKManager.getInstance().getDrarorexLoginKey()));
            JSONObject object = new JSONObject(pam);
            // Password is masked before logging the request body
            JSONObject logged = new JSONObject(pam);
            logged.put("Password", "***");
            JumpwsSDkLoger.e("ContentValues", "-------------" + logged.toString());
            OkHttpUtil.getInstance().doPost(activity, SDKManager.getInstance().getOauthLoginServer(), object, responseResult);

        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while building the request, including a parse failure, reaches the
            // listener as code 100000 with the exception message. The message can be null.
            responseResult.onFailure(100000, e.getMessage());
        }
    }

    /**
     * Requests an SMS code for a mobile number. Sign covers MerId, number, sType and the chkmobile
     * key. Exceptions are only printed, so the listener gets no callback when building fails.
     */
    public static void doPhoneCode(Context context, String mobileStr, String sType, HandleResultListener responseResult) {

        try {
            Map<String, Object> pam = new HashMap<String, Object>();
            pam.put("MerId", SDKManager.getInstance().getMerId());
            pam.put("MobileStr", mobileStr);
            pam.put("SType", sType);
            pam.put("Sign", MD5.MD52String(SDKManager.getInstance().getMerId() + mobileStr + sType + SDKManager.getInstance().getDrarorexChkmobileKey()));
            JSONObject object = new JSONObject(pam);
            JumpwsSDkLoger.i("ContentValues", "----------------json:" + pam.toString());
            OkHttpUtil.getInstance().doPost(context, SDKManager.getInstance().getOauthPhoneCodeServer(), object, responseResult);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Phone plus captcha login. Sign joins MerId, phone, device code, game id and the login key.
     * The game id is read as text, is not converted and is not sent as a body field, while the
     * captcha is sent but left out of Sign. Nothing here catches exceptions, so they propagate to
     * the caller.
     */
    public static void doPhoneVerifCodeLogin(Activity activity, String Phone, String Captcha, HandleResultListener responseResult) {
        String deviceCode = SDKManager.getInstance().getImei(activity);
        Map<String, Object> pam = new HashMap<String, Object>();
        pam.put("MerId", SDKManager.getInstance().getMerId());
        pam.put("Phone", Phone);
        pam.put("Captcha", Captcha);
        pam.put("DeviceCode", deviceCode);
        pam.put("InnerSource", URLEncoder.encode(SDKManager.getInstance().getChannelInfo()));
        pam.put("Sign", MD5.MD52String(SDKManager.getInstance().getMerId() + Phone + deviceCode + SDKManager.getInstance().getGameID() + SDKManager.getInstance().getDrarorexLoginKey()));
        JSONObject object = new JSONObject(pam);
        OkHttpUtil.getInstance().doPost(activity, SDKManager.getInstance().getOauthPhoneLoginServer(), object, responseResult);
    }

    /**
     * Logs in with a token held from earlier. Sign covers MerId, token, device code, game id text
     * and the login key, in that order.
     */
    public static void doTokenLogin(Activity activity, String AccessToken, HandleResultListener responseResult) {
        String deviceCode = SDKManager.getInstance().getImei(activity);
        Map<String, Object> pam = new HashMap<String, Object>();
        pam.put("MerId", SDKManager.getInstance().getMerId());
        pam.put("AccessToken", AccessToken);
        pam.put("DeviceCode", deviceCode);
        pam.put("InnerSource", URLEncoder.encode(SDKManager.getInstance().getChannelInfo()));
        pam.put("Sign", MD5.MD52String(SDKManager.getInstance().getMerId() + AccessToken + deviceCode + SDKManager.getInstance().getGameID() + SDKManager.getInstance().getDrarorexLoginKey()));
        JSONObject object = new JSONObject(pam);
        OkHttpUtil.getInstance().doPost(activity, SDKManager.getInstance().getOauthTokenLoginServer(), object, responseResult);
    }

    /**
     * ShanYan login with every client-side field forwarded. Sign covers only MerId, device code,
     * game id and the login key, so none of the eight passed values affect it.
     */
    public static void doShanYanLogin(Activity activity, String AppID, String FlashSign, String Timestamp, String Randoms, String Device, String AccessToken, String Telecom, String Version, HandleResultListener responseResult) {
        String imei = SDKManager.getInstance().getImei(activity);
        Map<String, Object> pam = new HashMap<String, Object>();
        pam.put("MerId", SDKManager.getInstance().getMerId());
        pam.put("DeviceCode", imei);
        pam.put("Sign", MD5.MD52String(SDKManager.getInstance().getMerId() + imei + SDKManager.getInstance().getGameID() + SDKManager.getInstance().getDrarorexLoginKey()));
        pam.put("InnerSource", URLEncoder.encode(SDKManager.getInstance().getChannelInfo()));
        pam.put("AppID", AppID);
        pam.put("FlashSign", FlashSign);
        pam.put("Timestamp", Timestamp);
        pam.put("Randoms", Randoms);
        pam.put("Device", Device);
        pam.put("AccessToken", AccessToken);
        pam.put("Telecom", Telecom);
        pam.put("Version", Version);
        JSONObject object = new JSONObject(pam);
        OkHttpUtil.getInstance().doPost(activity, SDKManager.getInstance().getOauthShanYanLoginServer(), object, responseResult);
    }

    /**
     * Shorter overload of the method above that sends only AppID and AccessToken on top of the
     * common fields. It posts to the same server address with the same Sign formula.
     */
    public static void doShanYanLogin(Activity activity, String AppID, String AccessToken, HandleResultListener responseResult) {
        String imei = SDKManager.getInstance().getImei(activity);
        Map<String, Object> pam = new HashMap<String, Object>();
        pam.put("MerId", SDKManager.getInstance().getMerId());
        pam.put("DeviceCode", imei);
        pam.put("Sign", MD5.MD52String(SDKManager.getInstance().getMerId() + imei + SDKManager.getInstance().getGameID() + SDKManager.getInstance().getDrarorexLoginKey()));
        pam.put("InnerSource", URLEncoder.encode(SDKManager.getInstance().getChannelInfo()));
        pam.put("AppID", AppID);
        pam.put("AccessToken", AccessToken);
        JSONObject object = new JSONObject(pam);
        OkHttpUtil.getInstance().doPost(activity, SDKManager.getInstance().getOauthShanYanLoginServer(), object, responseResult);

    }

    /**
     * Guest login. Channel id and game id are both parsed to int, so a non-numeric value throws to
     * the caller before any request is built.
     */
    public static void doGuestLogin(Activity activity, String GuestAccountName, HandleResultListener responseResult) {
        String deviceCode = SDKManager.getInstance().getImei(activity);
        int gameId = Integer.parseInt(SDKManager.getInstance().getGameID());
        int channelId = Integer.parseInt(SDKManager.getInstance().get_quick_channel_id());
        Map<String, Object> pam = new HashMap<String, Object>();
        pam.put("GameID", gameId);
        pam.put("ChannelID", channelId);
        pam.put("GuestAccountName", GuestAccountName);
        pam.put("InnerSource", URLEncoder.encode(SDKManager.getInstance().getChannelInfo()));
        pam.put("DeviceCode", deviceCode);
        // The leading "" makes + act as string concatenation from the start. With channel 3 and
        // game 12 this yields "312..." rather than the sum 15, which would otherwise be computed
        // first.
        pam.put("Sign", MD5.MD52String("" + channelId + gameId + GuestAccountName + SDKManager.getInstance().getDrarorexQuickRegisterKey()));
        JSONObject object = new JSONObject(pam);
        OkHttpUtil.getInstance().doPost(activity, SDKManager.getInstance().getOauthGuestLoginServer(), object, responseResult);
    }

    /**
     * Binds a phone number and password to a guest account. Sign covers channel id, game id, guest
     * account name and captcha with the quick-register key, and leaves phone and password out.
     */
    public static void doBindPhone(Activity activity, String Phone, String Password, String GuestAccountName, String Captcha, HandleResultListener responseResult) {
        String deviceCode = SDKManager.getInstance().getImei(activity);
        int gameId = Integer.parseInt(SDKManager.getInstance().getGameID());
        int channelId = Integer.parseInt(SDKManager.getInstance().get_quick_channel_id());
        Map<String, Object> pam = new HashMap<String, Object>();
        pam.put("ChannelID", channelId);
        pam.put("Phone", Phone);
        pam.put("Password", Password);
        pam.put("GuestAccountName", GuestAccountName);
        pam.put("Captcha", Captcha);
        pam.put("DeviceCode", deviceCode);
        pam.put("InnerSource", URLEncoder.encode(SDKManager.getInstance().getChannelInfo()));
        pam.put("GameID", gameId);
        // As in doGuestLogin, the leading "" keeps the two ints as separate digits instead of
        // adding them.
        pam.put("Sign", MD5.MD52String("" + channelId + gameId + GuestAccountName + Captcha + SDKManager.getInstance().getDrarorexQuickRegisterKey()));
        JSONObject object = new JSONObject(pam);
        OkHttpUtil.getInstance().doPost(activity, SDKManager.getInstance().getOauthGuestBindPhoneServer(), object, responseResult);
    }

    /**
     * Binds a named account to a guest account. Sign is the same as in doGuestLogin and leaves
     * AccountName and Password out, so only the guest part of the body affects it.
     */
    public static void doBindAccount(Activity activity, String AccountName, String Password, String GuestAccountName, HandleResultListener responseResult) {
        String deviceCode = SDKManager.getInstance().getImei(activity);
        int gameId = Integer.parseInt(SDKManager.getInstance().getGameID());
        int channelId = Integer.parseInt(SDKManager.getInstance().get_quick_channel_id());
        Map<String, Object> pam = new HashMap<String, Object>();
        pam.put("ChannelID", channelId);
        pam.put("AccountName", AccountName);
        pam.put("GuestAccountName", GuestAccountName);
        pam.put("DeviceCode", deviceCode);
        pam.put("Password", Password);
        pam.put("InnerSource", URLEncoder.encode(SDKManager.getInstance().getChannelInfo()));
        pam.put("GameID", gameId);
        pam.put("Sign", MD5.MD52String("" + channelId + gameId + GuestAccountName + SDKManager.getInstance().getDrarorexQuickRegisterKey()));
        JSONObject object = new JSONObject(pam);
        OkHttpUtil.getInstance().doPost(activity, SDKManager.getInstance().getOauthGuestBindAccountServer(), object, responseResult);
    }

    /**
     * Redeems an activation code for an account. GuId is always 0 and is not signed. Sign covers
     * MerId, account, CDK and the chkmobile key.
     */
    public static void onActivation(Activity activity, String CDK, String AccountName, HandleResultListener responseResult) {
        try {
            Map<String, Object> pam = new HashMap<String, Object>();
            pam.put("MerId", SDKManager.getInstance().getMerId());
            pam.put("AccountName", AccountName);
            // A non-numeric game id throws here and is caught below, which logs it and reports
            // code 100000 to the listener.
            pam.put("GameId", Integer.parseInt(SDKManager.getInstance().getGameID()));
            pam.put("GuId", 0);
            pam.put("CDK", CDK);
            pam.put("Sign", MD5.MD52String(SDKManager.getInstance().getMerId() + AccountName + CDK + SDKManager.getInstance().getDrarorexChkmobileKey()));
            JSONObject object = new JSONObject(pam);
            OkHttpUtil.getInstance().doPost(activity, SDKManager.getInstance().getOauthActivationServer(), object, responseResult);
        } catch (Exception e) {
            JumpwsSDkLoger.e("ContentValues", "---------onActivation------" + e.toString());
            e.printStackTrace();
            responseResult.onFailure(100000, e.getMessage());
        }
    }

    /**
     * Checks a mobile number against an account. RegistSource is fixed at 0 and appears both as
     * the body value and as the "0" between key and chkmobile key in Sign. With key 57, for
     * example, Sign ends with "570" followed by the key.
     */
    public static void doChkmobileVerifCode(Activity activity, String AccountName, String MobileNumber, HandleResultListener responseResult) {

        try {
            // Same random-key parse as in login. A failure here is logged and printed, but no
            // listener callback is made.
            int key = Integer.parseInt(CommUtil.random());
            int registSource = 0;
            Map<String, Object> pam = new HashMap<String, Object>();
            pam.put("MerId", SDKManager.getInstance().getMerId());
            pam.put("AccountName", AccountName);
            pam.put("MobileNumber", MobileNumber);
            pam.put("RegistSource", 0);
            pam.put("key", key);
            pam.put("Sign", MD5.MD52String(SDKManager.getInstance().getMerId() + AccountName + MobileNumber + key + registSource + SDKManager.getInstance().getDrarorexChkmobileKey()));
            JSONObject object = new JSONObject(pam);
            OkHttpUtil.getInstance().doPost(activity, SDKManager.getInstance().getOauthServiceChkMobile(), object, responseResult);
        } catch (Exception e) {
            JumpwsSDkLoger.e("ContentValues", "---------doChkmobileVerifCode------" + e.toString());
            e.printStackTrace();
        }

    }

    /**
     * Confirms a mobile binding with the received message code. All four user values take part in
     * Sign, in the order MerId, account, number, code. The catch logs with the label of
     * doChkmobileVerifCode.
     */
    public static void doBindMobile(Activity activity, String AccountName, String MobileNumber, String MobileMsg, HandleResultListener responseResult) {
        try {
            Map<String, Object> pam = new HashMap<String, Object>();
            pam.put("MerId", SDKManager.getInstance().getMerId());
            pam.put("AccountName", AccountName);
            pam.put("MobileNumber", MobileNumber);
            pam.put("MobileMsg", MobileMsg);
            pam.put("Sign", MD5.MD52String(SDKManager.getInstance().getMerId() + AccountName + MobileNumber + MobileMsg + SDKManager.getInstance().getDrarorexChkmobileKey()));
            JSONObject object = new JSONObject(pam);
            OkHttpUtil.getInstance().doPost(activity, SDKManager.getInstance().getOauthServiceBindMobile(), object, responseResult);
        } catch (Exception e) {
            JumpwsSDkLoger.e("ContentValues", "---------doChkmobileVerifCode------" + e.toString());
            e.printStackTrace();
        }

    }

    /**
     * Binds real name, identity number and phone in one request. AccessToken is whatever token
     * SDKManager holds at call time. Sign covers only MerId, account and the chkmobile key, so the
     * identity and phone fields are not signed.
     */
    public static void doBindIdentityPhone(Activity activity, String AccountName, String MobileNumber, String FullName, String Identity, String MobileMsg, HandleResultListener responseResult) {
        try {
            Map<String, Object> pam = new HashMap<String, Object>();
            pam.put("MerId", SDKManager.getInstance().getMerId());
            pam.put("AccountName", AccountName);
            pam.put("AccessToken", SDKManager.getInstance().getToken());
            pam.put("FullName", FullName);
            pam.put("Identity", Identity);
            pam.put("MobileNumber", MobileNumber);
            pam.put("MobileMsg", MobileMsg);
            pam.put("Sign", MD5.MD52String(SDKManager.getInstance().getMerId() + AccountName + SDKManager.getInstance().getDrarorexChkmobileKey()));
            JSONObject object = new JSONObject(pam);
            OkHttpUtil.getInstance().doPost(activity, SDKManager.getInstance().getOauthServiceBindIdentityPhone(), object, responseResult);
        } catch (Exception e) {
            JumpwsSDkLoger.e("ContentValues", "---------doBindIdentityPhone------" + e.toString());
            e.printStackTrace();
        }

    }

    /**
     * Requests the message code used for identity binding. This is the one Sign that leaves MerId
     * out and uses the web-cash key, hashing only account name plus that key.
     */
    public static void doSendBindIdentityMsg(Activity activity, String AccountName, HandleResultListener responseResult) {
        try {
            Map<String, Object> pam = new HashMap<String, Object>();
            pam.put("MerId", SDKManager.getInstance().getMerId());
            pam.put("AccountName", AccountName);
            pam.put("Sign", MD5.MD52String(AccountName + SDKManager.getInstance().getDrarorexWebCashKey()));
            JSONObject object = new JSONObject(pam);
            OkHttpUtil.getInstance().doPost(activity, SDKManager.getInstance().getOauthServiceSendBindIdentityMsg(), object, responseResult);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds real name and identity with a message code. It uses the same token and the same
     * reduced Sign as doBindIdentityPhone but a different server address. Exceptions are only
     * printed.
     */
    public static void doBindUserIdentity(Activity activity, String AccountName, String FullName, String Identity, String MobileMsg, HandleResultListener responseResult) {
        try {
            Map<String, Object> pam = new HashMap<String, Object>();
            pam.put("MerId", SDKManager.getInstance().getMerId());
            pam.put("AccountName", AccountName);
            pam.put("AccessToken", SDKManager.getInstance().getToken());
            pam.put("FullName", FullName);
            pam.put("Identity", Identity);
            pam.put("MobileMsg", MobileMsg);
            pam.put("Sign", MD5.MD52String(SDKManager.getInstance().getMerId() + AccountName + SDKManager.getInstance().getDrarorexChkmobileKey()));
            JSONObject object = new JSONObject(pam);
            OkHttpUtil.getInstance().doPost(activity, SDKManager.getInstance().getOauthServiceBindUserIdentityv2(), object, responseResult);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * WeChat login. Sign covers MerId, device code, game id and the login key, while AccessToken
     * and OpenID are sent unsigned.
     */
    public static void doWeChatLogin(Activity activity, String AccessToken, String OpenID, HandleResultListener responseResult) {
        String deviceCode = SDKManager.getInstance().getImei(activity);
        Map<String, Object> pam = new HashMap<String, Object>();
        pam.put("MerId", SDKManager.getInstance().getMerId());
        pam.put("AccessToken", AccessToken);
        pam.put("OpenID", OpenID);
        pam.put("DeviceCode", deviceCode);
        pam.put("InnerSource", URLEncoder.encode(SDKManager.getInstance().getChannelInfo()));
        pam.put("Sign", MD5.MD52String(SDKManager.getInstance().getMerId() + deviceCode + SDKManager.getInstance().getGameID() + SDKManager.getInstance().getDrarorexLoginKey()));
        JSONObject object = new JSONObject(pam);
        OkHttpUtil.getInstance().doPost(activity, SDKManager.getInstance().getOauthWechatServer(), object, responseResult);
    }

    /**
     * Issues a GET to the exact URL the caller supplies, with no parameter object, signature or
     * SDKManager values. Any query string must already be part of url.
     */
    public static void doWeChatAccessToken(Activity activity, String url, HandleResultListener responseResult) {
        OkHttpUtil.getInstance().doGet(activity, url, null, responseResult);
    }

}
