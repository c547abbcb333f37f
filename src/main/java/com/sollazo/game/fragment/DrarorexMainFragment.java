/*
 * Runs the first login screen. It wires buttons for phone, account, guest and WeChat login, and
 * gates most of them on a consent checkbox mirrored into isCheckeds. Phone login checks the
 * number, stores it on the SDKManager singleton and switches to the verification-code fragment.
 * Guest login reuses a stored account name or derives one, then calls UserProxy. WeChat login
 * follows one of two routes, chosen by the channel string: a UMeng auth flow that yields an access
 * token directly, or a MiGu cloud message exchange that returns a code, which is traded for a
 * token before the same doWeChatLogin call. Each successful login saves state through SDKManager,
 * submits an event code and calls the host activity's onLoginResult.
 */
package com.sollazo.game.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.cloudplay.messagesdk.MessageHandler;
import com.cloudplay.messagesdk.MessageSDK;
import com.cloudplay.messagesdk.SendListener;
import com.cloudplay.messagesdk.entity.MessageInfo;
import com.sollazo.game.JGameSDK;
import com.sollazo.game.R;
import com.sollazo.game.activity.DrarorexMainActivity;
import com.sollazo.game.activity.DrarorexProtocolActivity;
import com.sollazo.game.bean.JsonMsg;
import com.sollazo.game.dialog.DrarorexCommomDialog;
import com.sollazo.game.listener.HandleResultListener;
import com.sollazo.game.utils.AndroidUtils;
import com.sollazo.game.utils.CommUtil;
import com.sollazo.game.utils.JsonUtil;
import com.sollazo.game.utils.JumpwsSDkLoger;
import com.sollazo.game.utils.ResourseIdUtils;
import com.sollazo.game.utils.SpUtils;
import com.sollazo.game.utils.ToastUtils;
import com.sollazo.game.verify.SDKManager;
import com.sollazo.game.verify.UserProxy;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.uns.util.MD5;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DrarorexMainFragment extends Fragment implements View.OnClickListener {

    /**
     * Root view inflated in onCreateView. initView and initProtocol find their children through
     * it, so they can only run after inflation.
     */
    private View view;

    private DrarorexMainActivity mActivity;

    private final String TAG="DrarorexMainFragment";

    private EditText drarorex_et_phone_account;
    private CheckBox drarorex_bind_check;

    /**
     * Prefix for generated guest names. doAccountGeneration appends 16 digest characters to it,
     * for example the 8 characters here plus 16 gives a 24-character account name.
     */
    private String account_key = "GTourist";

    /**
     * Consent flag kept in step with the checkbox by its listener. It starts true, so the checks
     * in doNextStep, getWxAccessToken and doAccountGeneration pass until the user unchecks the
     * box.
     */
    private boolean isCheckeds = true;

    /**
     * Filled by getMiGuWxAccessToken and read later by messageHandler when it builds the token
     * URL, so the handler depends on that method having run first.
     */
    private String weixin_appid;

    private String weixin_secret;

    public DrarorexMainFragment() {

    }

    public static DrarorexMainFragment newInstance() {
        return new DrarorexMainFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if any other activity type hosts this fragment. Every
        // later use of mActivity relies on this host.
        mActivity = (DrarorexMainActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout and view ids are looked up by name at runtime through ResourseIdUtils, not
        // through compiled R constants.
        view=inflater.inflate(ResourseIdUtils.getLayoutId(mActivity,"drarorex_layout_login_main"),container,false);
        initView();
        return view;
    }

    private void initView() {
        drarorex_et_phone_account = (EditText) view.findViewById(ResourseIdUtils.getId(mActivity,"drarorex_et_phone_account"));

        view.findViewById(ResourseIdUtils.getId(mActivity,"drarorex_bt_next_step")).setOnClickListener(this);
        view.findViewById(ResourseIdUtils.getId(mActivity,"drarorex_bt_main_yk")).setOnClickListener(this);
        view.findViewById(ResourseIdUtils.getId(mActivity, "drarorex_bt_main_account")).setOnClickListener(this);
        view.findViewById(ResourseIdUtils.getId(mActivity, "drarorex_bt_main_wechat")).setOnClickListener(this);


        drarorex_bind_check=(CheckBox) view.findViewById(ResourseIdUtils.getId(mActivity,"drarorex_bind_check"));
        // The listener only copies the checked state. Nothing is re-validated when it changes; the
        // flag is read again at each button press.
        drarorex_bind_check.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton compoundButton, boolean isChecked) {
                isCheckeds=isChecked;
            }
        });

        initProtocol();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not just the first display. Coming back from another screen
        // therefore reports event 6001 and submits device data with code 47 again.
        SDKManager.getInstance().onEventResult(6001,"打开登录主界面");
        /** 提交设备数据*/
        SDKManager.getInstance().submitAllData(mActivity, null, "47", "");
    }

    private void initProtocol() {

        TextView drarorex_user_protocol = (TextView) view.findViewById(ResourseIdUtils.getId(mActivity,"drarorex_user_protocol"));
        String protocol = "《跳跃用户服务协议》和《隐私政策》";
        SpannableString spannableString = new SpannableString(protocol);
        // Both URLs come from the SDKManager singleton. textHtmlClick later reads them back from
        // these spans.
        URLSpan urlSpanUserProtcol = new URLSpan(SDKManager.getInstance().getOauthServiceprotocol());
        URLSpan urlSpanPrivacyPolicy = new URLSpan(SDKManager.getInstance().getOauthServiceprivacypolicy());
        // For the 17-character text, characters 0 to 9 cover the first bracketed title and 11 to
        // 16 cover the second. The joining character at 10 gets no link.
        spannableString.setSpan(urlSpanUserProtcol,0,10, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(urlSpanPrivacyPolicy,11,17,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        drarorex_user_protocol.setText(spannableString);
        textHtmlClick(mActivity,drarorex_user_protocol);
    }

    /**
     * Replaces each URLSpan in the view's text with a MyURLSpan over the same range. Taps then
     * open the in-app protocol screen, and the links are drawn with custom colours and no
     * underline. Text that is not Spannable is left untouched.
     */
    public static void textHtmlClick (final Context context, TextView textView) {
        // 智能链接必要
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // The movement method is set before the text is read because TextView then stores its text
        // as Spannable, which the instanceof check needs. It also makes the spans react to taps.
        CharSequence text = textView.getText();
        if(text instanceof  Spannable){
            int ends = text.length();
            Spannable spannable = (Spannable) textView.getText();
            // The spans are collected from spannable, not from the builder. The builder is a copy
            // and is cleared next, while spannable still answers getSpanStart and getSpanEnd
            // inside the loop.
            URLSpan[] urlSpans = spannable.getSpans(0, ends, URLSpan.class);
            SpannableStringBuilder ssb = new SpannableStringBuilder(text);
            //去除文章中自带的下划线和颜色
            ssb.clearSpans();
            for (URLSpan span : urlSpans) {
                MyURLSpan myURLSpan = new MyURLSpan(span.getURL(), context);//自定义付值
                // Each replacement keeps the original start and end, so the two links stay on the
                // two titles set in initProtocol.
                ssb.setSpan(myURLSpan, spannable.getSpanStart(span),spannable.getSpanEnd(span),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            textView.setText(ssb);
        }
    }

    /**
     * Clickable span that keeps the link URL but opens it in DrarorexProtocolActivity instead of
     * acting as a plain URLSpan would.
     */
    private static class MyURLSpan extends ClickableSpan {

        private Context mContext;
        private String  mUrl;
        MyURLSpan(String url,Context context) {
            mContext = context;
            mUrl=url;
        }

        @Override
        public void onClick(View widget) {
            // The URL is passed under the PROTOCOL_URL extra. The started activity has to read
            // that key to show the page.
            Intent intent = new Intent(mContext, DrarorexProtocolActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("PROTOCOL_URL", mUrl);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint p) {
            // The super call applies the default link styling first. The lines below then override
            // its underline, background and text colour.
            super.updateDrawState(p);
            p.setUnderlineText(false);
            //改变背景高亮颜色
            p.bgColor = Color.parseColor("#f5f5f5");
            //改变字体颜色
            p.setColor(Color.parseColor("#F8674C"));
        }
    }

    @Override
    public void onClick(View v) {
        // The ids are looked up at runtime rather than being constants, so they cannot be switch
        // labels. Each branch repeats a lookup and compares.
        int id = v.getId();
        if (id == ResourseIdUtils.getId(mActivity, "drarorex_bt_next_step")) {
            doNextStep();

        } else if (id == ResourseIdUtils.getId(mActivity, "drarorex_bt_main_account")) {
            mActivity.switchDrarorexAccountFragment();

        }else if(id == ResourseIdUtils.getId(mActivity, "drarorex_bt_main_yk")){
            doAccountGeneration();
        }else if(id == ResourseIdUtils.getId(mActivity, "drarorex_bt_main_wechat")){
            // Any channel string that does not contain the MiGu marker uses the UMeng WeChat flow.
            // Channels that contain it go through the cloud message route.
            if(SDKManager.getInstance().getChannelInfo().indexOf("300m_migu") == -1){
                getWxAccessToken();
            }else{
                getMiGuWxAccessToken();
            }
        }
    }

    /**
     * 获取微信授权
     *
     */
    private void getWxAccessToken() {
        // Stops before any auth request if consent is not given, so umAuthListener is never called
        // in that case.
        if (!isCheckeds){
            ToastUtils.showHint(mActivity, "您还未同意我们的条款");
            return;
        }

        UMShareConfig config = new UMShareConfig();
        // Asks UMeng to run authorization as part of fetching platform info, so onComplete
        // receives a map that includes access_token and openid.
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(mActivity).setShareConfig(config);
        UMShareAPI.get(mActivity).getPlatformInfo(mActivity, SHARE_MEDIA.WEIXIN, umAuthListener);
    }

    private void getMiGuWxAccessToken() {
        // Both WeChat values are read through CommUtil.getMetaData. Only the app id is checked for
        // empty before continuing.
        weixin_appid = CommUtil.getMetaData(getContext(), "WEIXIN_APPID");
        weixin_secret = CommUtil.getMetaData(getContext(), "WEIXIN_APPKEY");
        if(TextUtils.isEmpty(weixin_appid)){
            ToastUtils.show(getContext(),"参数配置错误",1);
            return;
        }
        String miguAppId = CommUtil.getMetaData(getContext(), "MIGU_APPID");
        // With no MiGu app id the method returns without any message to the user.
        if (TextUtils.isEmpty(miguAppId)) {
            return;
        }
        MessageSDK messageSDK = MessageSDK.init(mActivity.getPackageName(),miguAppId);
        // Nothing is sent and no handler is registered unless the SDK reports it is running in the
        // cloud environment.
        if (messageSDK.isRunningCloud()){
            try {
                // The request has eventScene login, eventType 2, the WeChat app id under cpContent
                // and an empty Content object. The reply arrives later through messageHandler.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("eventScene","login");
                jsonObject.put("eventType",2);
                JSONObject cpContent = new JSONObject();
                cpContent.put("appid",weixin_appid);
                jsonObject.put("cpContent",cpContent);
                JSONObject content = new JSONObject();
                jsonObject.put("Content",content);

                JumpwsSDkLoger.d(TAG,"-----------------jsonObject:"+jsonObject.toString());
                messageSDK.sendMessage(jsonObject.toString(), new SendListener() {
                    @Override
                    public void sendResult(boolean b, String s) {

                    }
                });
                // The handler is registered only after the send call, and only on this cloud path.
                messageSDK.setMessageHandler(messageHandler);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles the cloud reply. When eventResult is true, Content.info is taken as the WeChat auth
     * code and sent on for token exchange. Otherwise the eventDes text is shown. A payload that is
     * not valid JSON is only printed.
     */
    private MessageHandler messageHandler = new MessageHandler() {
        @Override
        public void onReceiveMessage(MessageInfo messageInfo) {
            String mid = messageInfo.getMid();
            String payload = messageInfo.getPayload();
            JumpwsSDkLoger.d(TAG,"---------mid:"+mid);
            JumpwsSDkLoger.d(TAG,"---------Payload:"+payload);
            try {
                JSONObject jsonObject = new JSONObject(payload);
                boolean eventResult = jsonObject.optBoolean("eventResult");
                if (eventResult){
                    JSONObject content = jsonObject.optJSONObject("Content");
                    // optString gives an empty string when info is missing, so the request is
                    // still built with an empty code.
                    String code = content.optString("info");
                    // The URL combines the fields stored by getMiGuWxAccessToken with the received
                    // code. doWeChatAccessToken then performs the exchange.
                    String accessTokenUrl="https://api.weixin.qq.com/sns/oauth2/access_token?appid="+
                            weixin_appid+"&secret="+weixin_secret+"&code="+code
                            +"&grant_type=authorization_code";
                    doWeChatAccessToken(accessTokenUrl);
                }else{
                    String describe = jsonObject.optString("eventDes");
                    ToastUtils.show(getActivity(),describe,1);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Receives the result of the UMeng WeChat authorization. Only onComplete moves on toward
     * login; onError and onCancel only show a toast.
     */
    UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            JumpwsSDkLoger.e("bp", "onStart");
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            JumpwsSDkLoger.e("bp", "onComplete");
            String uid = map.get("uid");
            String openid = map.get("openid");
            String unionid = map.get("unionid");
            String access_token = map.get("access_token");
            String refresh_token = map.get("refresh_token");
            String expires_in = map.get("expires_in");
            String name = map.get("name");
            String gender = map.get("gender");
            String iconurl = map.get("iconurl");

            // Of the values read from the map, only access_token and openid are passed on.
            doWeChatLogin(access_token, openid);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            JumpwsSDkLoger.e("bp", "onError");
            ToastUtils.showCenterToast(mActivity, "授权失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            JumpwsSDkLoger.e("bp", "onCancel");
            ToastUtils.showCenterToast(mActivity, "取消授权");
        }
    };

    /**
     * 手机号码下一步，获取验证码按钮事件
     */
    private void doNextStep() {
        // The checks run in this order: empty number, number format, then consent. The first one
        // that fails shows its hint and stops.
        mActivity.hideInput();
        String phone = drarorex_et_phone_account.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showHint(mActivity, getResources().getString(ResourseIdUtils.getStringId(mActivity, "drarorex_phone_not_null")));
            return;
        }

        if (!CommUtil.checkTelNum(phone)) {
            ToastUtils.showHint(mActivity, "手机号不正确");
            return;
        }

        if (!isCheckeds){
            ToastUtils.showHint(mActivity, "您还未同意我们的条款");
            return;
        }

        // The phone and the code type are stored on the SDKManager singleton before the switch, so
        // they are already set when the verification-code fragment appears.
        SDKManager.getInstance().setPhone(phone);
        SDKManager.getInstance().setVerifyCodeType("PHONELOGIN");

        mActivity.switchDrarorexVerifCodeFragment();
    }

    /**
     * 获取手机验证码
     *
     * @param phone
     */
    private void getPhoneLoginVerifCode(String phone) {
        // Requests a login code for the number. It stores the same SDKManager state as doNextStep,
        // but switches fragments only after the server call succeeds.
        SDKManager.getInstance().setPhone(phone);
        SDKManager.getInstance().setVerifyCodeType("PHONELOGIN");

        UserProxy.doPhoneCode(mActivity, phone, "PHONELOGIN", new HandleResultListener() {

            @Override
            public void onFailure(int errorCode, Object object) {
                // On failure it calls downloadSpareConfig and shows the HTTP error toast; the
                // screen does not change.
                SDKManager.getInstance().downloadSpareConfig();
                SDKManager.getInstance().ToastHttpError(mActivity, errorCode);
                JumpwsSDkLoger.e(TAG, "error code: " + errorCode);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(String json) {
                mActivity.switchDrarorexVerifCodeFragment();
            }

        });
    }

    /**
     * 开号
     */
    private void doAccountGeneration() {
        if (!isCheckeds){
            ToastUtils.showHint(mActivity, "您还未同意我们的条款");
            return;
        }
        String quick_name;
        // A name saved after an earlier successful guest login is reused, so the same device keeps
        // the same guest account.
        if(SpUtils.getString(mActivity,"quick_accountname_key",null) != null){
            quick_name = SpUtils.getString(mActivity,"quick_accountname_key",null);
        }else{
            // For a new device, the udid is cleaned by GetDeletePointAndColon and hashed with MD5.
            // The 16 characters from index 8 to 23 are appended to account_key. substring throws
            // if the digest string is shorter than 24 characters.
            String udid = CommUtil.GetDeletePointAndColon(CommUtil.fetchUdid(mActivity));
            String udidcode = MD5.MD52String(udid);
            quick_name = account_key + udidcode.substring(8, 24);
        }
        JumpwsSDkLoger.i(TAG, "----------------quick_name:" + quick_name);
        doGuestLogin(quick_name);
    }

    /**
     * 请求后台接口开号
     *
     * @param accountname
     */
    private void doGuestLogin(final String accountname) {

        UserProxy.doGuestLogin(mActivity, accountname, new HandleResultListener() {
            @Override
            public void onFailure(int errorCode, Object object) {
                AndroidUtils.closeCiclePorgress(mActivity);
                SDKManager.getInstance().downloadSpareConfig();
                SDKManager.getInstance().ToastHttpError(mActivity, errorCode);
                JumpwsSDkLoger.e(TAG, "error code: " + errorCode);
                JGameSDK.getInstance().finishLoginProcess(errorCode,null);
            }

            @Override
            public void onStart() {
                // The progress dialog shown here is closed in both onFailure and onSuccess.
                AndroidUtils.showCicleProgress(mActivity, mActivity.getResources().getString(R.string.drarorex_login_loading_tip));
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(String json) {
                JumpwsSDkLoger.d(TAG, "-----------response:" + json);
                AndroidUtils.closeCiclePorgress(mActivity);
                JsonMsg msg = JsonUtil.getJson(json);
                // State 0 counts as success. Only then is the account name saved under
                // quick_accountname_key, which feeds the reuse branch in doAccountGeneration.
                if (msg.getState() == 0) {
                    SpUtils.putString(mActivity,"quick_accountname_key",accountname);
                    /** 保存登录信息*/
                    SDKManager.getInstance().saveLoginInfoState(mActivity, JsonUtil.getResponse(json),accountname, 0);
                    /** 提交开号数据*/
                    SDKManager.getInstance().submitAllData(mActivity, null, "103", "");
                    mActivity.onLoginResult();
                } else {
                    SDKManager.getInstance().ToastError(mActivity, msg.getState());
                    // A non-zero state is reported to JGameSDK through finishLoginProcess, just as
                    // in the network failure path.
                    JGameSDK.getInstance().finishLoginProcess(msg.getState(),null);
                }
            }
        });
    }

    private void showDialog(){
        // The dialog is built only while the activity is not finishing, so no window is opened for
        // an activity being torn down. Confirm switches to the phone-bind fragment; both buttons
        // dismiss the dialog.
        if (!mActivity.isFinishing()){
            new DrarorexCommomDialog(mActivity, R.style.drarorex_dialog, "为保障你的游戏数据安全",
                    new DrarorexCommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                JumpwsSDkLoger.i(TAG, "----------------确定按钮");
                                mActivity.switchDrarorexPhoneBindFragment();
                                dialog.dismiss();
                            } else {
                                JumpwsSDkLoger.i(TAG, "----------------取消按钮");
                                dialog.dismiss();
                            }
                        }
                    }).setTitle("提示").show();
        }
    }

    /**
     * 微信第三方登录接口
     *
     * @param access_token
     * @param openid
     */
    private void doWeChatLogin(String access_token, String openid) {

        // Final step of both WeChat routes. On state 0 it saves the WeChat login state with type
        // 2, submits event data with code 100 and calls onLoginResult.
        UserProxy.doWeChatLogin(mActivity, access_token, openid, new HandleResultListener() {
            @Override
            public void onFailure(int errorCode, Object object) {
                AndroidUtils.closeCiclePorgress(mActivity);
                SDKManager.getInstance().downloadSpareConfig();
                SDKManager.getInstance().ToastHttpError(mActivity, errorCode);
            }

            @Override
            public void onStart() {
                // Unlike doGuestLogin, the loading text id is looked up by name here instead of
                // through R.string.
                AndroidUtils.showCicleProgress(mActivity, mActivity.getResources().getString(ResourseIdUtils.getStringId(mActivity, "drarorex_login_loading_tip")));

            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(String json) {

                AndroidUtils.closeCiclePorgress(mActivity);
                JsonMsg msg = JsonUtil.getJson(json);
                if (msg.getState() == 0) {
                    SDKManager.getInstance().saveWeChatLoginState(mActivity, json,
                            2);
                    /** 提交微信登录数据*/
                    SDKManager.getInstance().submitAllData(mActivity, null, "100", "");
                    mActivity.onLoginResult();
                } else {
                    SDKManager.getInstance().ToastError(mActivity, msg.getState());
                    JGameSDK.getInstance().finishLoginProcess(msg.getState(),null);
                }
            }
        });
    }

    /**
     * 微信获取access_token接口
     *
     * @param url
     */
    private void doWeChatAccessToken(String url) {

        // Exchanges the code URL built in messageHandler for a token, then continues to
        // doWeChatLogin.
        UserProxy.doWeChatAccessToken(getActivity(), url, new HandleResultListener() {
            @Override
            public void onFailure(int errorCode, Object object) {
                AndroidUtils.closeCiclePorgress(mActivity);
                SDKManager.getInstance().ToastHttpError(mActivity, errorCode);
            }

            @Override
            public void onStart() {
                AndroidUtils.showCicleProgress(mActivity, mActivity.getResources().getString(ResourseIdUtils.getStringId(mActivity, "drarorex_login_loading_tip")));
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(String json) {

                AndroidUtils.closeCiclePorgress(mActivity);

                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String openid = jsonObject.optString("openid");
                    String access_token = jsonObject.optString("access_token");
                    // An empty access_token is treated as an error, and the WeChat errcode is
                    // shown through ToastHttpError. optInt gives 0 when errcode is absent.
                    if (TextUtils.isEmpty(access_token)) {
                        SDKManager.getInstance().ToastHttpError(mActivity, jsonObject.optInt("errcode"));
                        return;
                    }

                    doWeChatLogin(access_token, openid);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }
}
