/*
 * Runs the SMS verification-code screen shared by phone login and phone binding, with the stored
 * type choosing the flow. Each time the view is built or unhidden, it reads the phone number and
 * type from SDKManager, shows the number and immediately requests a code. A 60-second
 * CountDownTimer keeps the remaining seconds in time, which blocks repeat requests and keeps the
 * request button disabled. When the code panel reports all digits entered, onAllFilled sends the
 * code to the login call or the bind call, and the timer is cancelled in onDestroy.
 */
package com.sollazo.game.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sollazo.game.JGameSDK;
import com.sollazo.game.R;
import com.sollazo.game.activity.DrarorexMainActivity;
import com.sollazo.game.bean.Account;
import com.sollazo.game.bean.JsonMsg;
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
import com.sollazo.game.view.DrarorexVerifyCodeView;
import com.uns.util.MD5;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered as the code panel's OnAllFilledListener in initView, so onAllFilled is called with
 * the entered code.
 */
public class DrarorexVerifCodeFragment extends Fragment implements View.OnClickListener, DrarorexVerifyCodeView.OnAllFilledListener
{
    private final String        TAG = "DrarorexVerifCodeFragment";
    private View                view;
    private DrarorexMainActivity   mActivity;
    private TextView            drarorex_tx_verifycode_account;
    private DrarorexVerifyCodeView drarorexVerifyCodeView;// _jump 验证码输入面板
    private TextView            drarorex_bt_verifcode;//_jump 获取验证码按钮
    /**
     * Either "PHONELOGIN" or "BINDMOBILE" as read from SDKManager; any other value makes
     * back/close and onAllFilled do nothing.
     */
    private String              type;             //用于记录获取验证码的类型
    private String              phoneNum;               //_jump 手机号码
    private String              quick_name;             //_jump 快速登录的账号名称
    private String              account_key = "GTourist";//_jump 保存的account key
    /**
     * Seconds left on the countdown, written by onTick and reset to 0 in onFinish; getPhoneRegCode
     * refuses to send while it is above 0.
     */
    private long                time = 0;           //计时器剩余的时间
    private CountDownTimer timer; //用于倒计时60秒获取验证码
    /**
     * The plain password is kept only so the success dialog can display it; only its MD5 is sent
     * to the server.
     */
    private String password; //接收设置的密码，用于绑定账号关闭绑定账号页面的时候弹框展示用户名和密码

    public static DrarorexVerifCodeFragment newInstance()
    {
        return new DrarorexVerifCodeFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mActivity = (DrarorexMainActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(ResourseIdUtils.getLayoutId(mActivity, "drarorex_layout_verify_code"), container, false);
        initView();
        return view;
    }

    /**
     * init view
     */
    private void initView()
    {
        //_jump 绑定view的事件
        view.findViewById(ResourseIdUtils.getId(mActivity, "drarorex_iv_fanhui")).setOnClickListener(this);
        view.findViewById(ResourseIdUtils.getId(mActivity, "drarorex_iv_close")).setOnClickListener(this);

        //_jump 设置关闭图标的可见性
        view.findViewById(ResourseIdUtils.getId(mActivity, "drarorex_iv_fanhui")).setVisibility(View.VISIBLE);
        view.findViewById(ResourseIdUtils.getId(mActivity, "drarorex_iv_close")).setVisibility(View.VISIBLE);

        drarorex_tx_verifycode_account = (TextView) view.findViewById(ResourseIdUtils.getId(mActivity, "drarorex_tx_verifycode_account"));
        drarorex_bt_verifcode          = (TextView) view.findViewById(ResourseIdUtils.getId(mActivity, "drarorex_bt_verifcode"));
        drarorexVerifyCodeView         = (DrarorexVerifyCodeView) view.findViewById(ResourseIdUtils.getId(mActivity, "drarorex_et_verifycode"));

        //_jump 为相应的按钮设置监听事件
        drarorex_bt_verifcode.setOnClickListener(this);
        drarorexVerifyCodeView.setOnAllFilledListener(this);

        // Building the view ends with a code request, so a code is sent as soon as the screen
        // first appears.
        setPhoneNumText();
    }



    @Override
    public void onResume() {
        super.onResume();
        SDKManager.getInstance().onEventResult(6002, "\u6253\u5f00\u83b7\u53d6\u9a8c\u8bc1\u7801\u754c\u9762");
        SDKManager.getInstance().submitAllData(mActivity, null, "48", "");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // onHiddenChanged fires only when the fragment is hidden or shown, so each re-show
        // refreshes the number and requests another code, subject to the countdown.
        super.onHiddenChanged(hidden);

        //_jump fragment作为一个对象不会重新绑定 所以要对phone num进行闲时更新
        if (!hidden) setPhoneNumText();
    }

    /**
     * set phone num
     */
    private void setPhoneNumText()
    {
        // Both branches end the same way: refresh phone and type from SDKManager, show the number,
        // request a code. Any exception is printed and swallowed, leaving the screen without a
        // request.
        try {
            if (phoneNum == null) {
                phoneNum = SDKManager.getInstance().getPhone();
                type = SDKManager.getInstance().getVerifyCodeType();
                drarorex_tx_verifycode_account.setText(phoneNum);
                getPhoneRegCode();
            }
            else
                {
                // Replaces a stale number, for example after the user went back and entered a
                // different phone on the bind screen.
                if (!phoneNum.equals(SDKManager.getInstance().getPhone())) {
                    phoneNum = SDKManager.getInstance().getPhone();
                }
                type = SDKManager.getInstance().getVerifyCodeType();
                drarorex_tx_verifycode_account.setText(phoneNum);
                getPhoneRegCode();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourseIdUtils.getId(mActivity, "drarorex_bt_verifcode")) {
            getPhoneRegCode();
        }
        else if (id == ResourseIdUtils.getId(mActivity, "drarorex_iv_fanhui") || id == ResourseIdUtils.getId(mActivity, "drarorex_iv_close")) {

            // Typed digits are cleared before leaving, so a later return starts with an empty
            // panel; back and close behave the same way.
            drarorexVerifyCodeView.clearVcText();
            if ("PHONELOGIN".equals(type)) {
                mActivity.switchDrarorexMainFragment();
            }
            else if ("BINDMOBILE".equals(type)) {
                mActivity.switchDrarorexPhoneBindFragment();
            }
        }
    }

    @Override
    public void onAllFilled(String verifCode) {
        // Ignores an empty callback so no request goes out without a code.
        if (TextUtils.isEmpty(verifCode)) return;

        if ("PHONELOGIN".equals(type)) {
            doPhoneVerifCodeLogin(verifCode);
        }
        else if ("BINDMOBILE".equals(type)) {
            doBindPhone(verifCode);
        }
    }

    /*
     * bind phone num
     */
    private void doBindPhone(final String verifCode)
    {
        //_jump 绑定账号的时候设置密码是随机的6位数字
        quick_name = SpUtils.getString(mActivity, "quick_accountname_key", null);
        // The random password becomes the bound account's password; the success dialog later shows
        // it alongside phoneNum.
        password = CommUtil.random();
        //_jump 密码MD5加密
        String password_MD5 = MD5.MD52String(password);

        UserProxy.doBindPhone(mActivity, phoneNum, password_MD5, quick_name, verifCode, new HandleResultListener() {
            @Override
            public void onStart()
            {
                AndroidUtils.showCicleProgress(mActivity, mActivity.getResources().getString(ResourseIdUtils.getStringId(mActivity, "drarorex_bind_loading_tip")));
            }

            @Override
            public void onSuccess(String response) {
                JumpwsSDkLoger.d(TAG, "-----------response:" + response);
                AndroidUtils.closeCiclePorgress(mActivity);
                drarorexVerifyCodeView.clearVcText();

                JsonMsg jsonMsg = JsonUtil.getJson(response);
                int state = jsonMsg.getState();
                // State 3 only toasts and leaves the user on this screen; state 0 completes the
                // bind; any other state ends the login process with that state.
                if (state == 3)
                {
                    ToastUtils.showCenterToast(mActivity, "账号已存在");
                }
                else if (state == 0)
                {
                    //_jump delete user info from account list
                    List<Account> accountJsonArray = AndroidUtils.getAccountJsonArray(SpUtils.getString(mActivity, "account_list_key", null));
                    List<Account> list = new ArrayList<>();
                    // Drops every saved account whose name equals quick_name, for example [a,
                    // guest1, b] with guest1 gives [a, b]. If quick_name is null, equals returns
                    // false for every account, so all accounts are kept.
                    for (int i = 0; i < accountJsonArray.size(); i++) {
                        Account account = accountJsonArray.get(i);
                        if (!account.getAccountName().equals(quick_name)) {
                            list.add(account);
                        }
                    }
                    SpUtils.putString(mActivity, "account_list_key", AndroidUtils.setAccountJsonArray(list));

                    // Saves the login under the phone number, then finishes the login process
                    // before the dialog, so the dialog appears after login is already reported.
                    SDKManager.getInstance().saveLoginInfoState(mActivity, response, phoneNum, 1);
                    SDKManager.getInstance().finishLoginProcess(mActivity,false);

                    //_jump 弹框展示账号和密码
                    mActivity.ShowBindAccountPassword(phoneNum,1,password);

                }
                else {
                    SDKManager.getInstance().ToastError(mActivity, state);
                    // Reports the server state code to JGameSDK as the login outcome.
                    JGameSDK.getInstance().finishLoginProcess(state, null);
                }
            }

            @Override
            public void onFailure(int errorCode, Object reserved) {
                // The progress dialog is closed on both success and failure paths before any toast
                // is shown.
                AndroidUtils.closeCiclePorgress(mActivity);
                SDKManager.getInstance().downloadSpareConfig();
                SDKManager.getInstance().ToastHttpError(mActivity, errorCode);
                JumpwsSDkLoger.e(TAG, "------error code: " + errorCode);
            }

            @Override
            public void onFinish()
            {

            }
        });
    }

    /*
     * phone verif code login
     */
    private void doPhoneVerifCodeLogin(final String verifCode)
    {
        UserProxy.doPhoneVerifCodeLogin(mActivity, this.phoneNum, verifCode, new HandleResultListener() {
            @Override
            public void onStart()
            {
                AndroidUtils.showCicleProgress(mActivity, mActivity.getResources().getString(R.string.drarorex_login_loading_tip));
            }

            @Override
            public void onSuccess(String response) {
                JumpwsSDkLoger.d(TAG, "-----------response:" + response);
                AndroidUtils.closeCiclePorgress(mActivity);
                drarorexVerifyCodeView.clearVcText();

                JsonMsg jsonMsg = JsonUtil.getJson(response);
                int state = jsonMsg.getState();
                // Only state 0 saves login info and hands control to the activity's onLoginResult;
                // every other state is a login failure.
                if (state == 0) {
                    SDKManager.getInstance().saveLoginInfoState(mActivity, response, phoneNum, 1);
                    mActivity.onLoginResult();
                } else {
                    SDKManager.getInstance().ToastError(mActivity, state);
                    JGameSDK.getInstance().finishLoginProcess(state, null);
                }
            }

            @Override
            public void onFailure(int errorCode, Object reserved) {
                AndroidUtils.closeCiclePorgress(mActivity);
                SDKManager.getInstance().downloadSpareConfig();
                SDKManager.getInstance().ToastHttpError(mActivity, errorCode);
                JumpwsSDkLoger.e(TAG, "------error code: " + errorCode);
                // Unlike the bind flow, a network failure here also reports the error code to
                // JGameSDK as the login outcome.
                JGameSDK.getInstance().finishLoginProcess(errorCode,null);
            }

            @Override
            public void onFinish()
            {

            }
        });
    }
    //-----------------------------------获取手机短信验证码-----------------------------------------------------------

    //_jump 获取用户输入的手机号码然后请求服务，获取验证码
    private void getPhoneRegCode()
    {
        // Throttle, for example with 42 seconds left the toast names 42 and no request is sent.
        if (time > 0)
        {
            ToastUtils.showHint(mActivity, "验证码请求频繁，请" + time + "秒后重试");
            return;
        }
        if (TextUtils.isEmpty(phoneNum)) {
            ToastUtils.showHint(mActivity, getResources().getString(ResourseIdUtils.getStringId(mActivity, "drarorex_phone_not_null")));
            return;
        }
        if (!CommUtil.checkTelNum(phoneNum)) {
            ToastUtils.showHint(mActivity, "手机号码不正确");
            return;
        }

        //_jump 发送网络请求
        drarorex_bt_verifcode.setClickable(false);
        UserProxy.doPhoneCode(mActivity, phoneNum, type, new HandleResultListener() {

            @Override
            public void onStart()
            {

            }

            @Override
            public void onSuccess(String response) {
                JsonMsg jsonMsg = JsonUtil.getJson(response);

                /*
                 * 0: success, 3: account or phone number is already registered
                 */
                if (jsonMsg.getState() == 3)
                {
                    // The account-exists dialog applies only to binding; for login, state 3 just
                    // re-enables the button.
                    if ("BINDMOBILE".equals(type))
                    {
                        mActivity.showAccontExistsDialog();
                    }
                    drarorex_bt_verifcode.setClickable(true);
                }
                else if (jsonMsg.getState() == 0)
                {
                    // The countdown starts only once the server confirms a code was sent.
                    initPhoneRegisterTimerClick();
                    SDKManager.getInstance().showToast(mActivity, "验证码获取成功");
                }
                else {
                    drarorex_bt_verifcode.setClickable(true);
                    SDKManager.getInstance().ToastError(mActivity, jsonMsg.getState());
                }
            }

            @Override
            public void onFailure(int errorCode, Object reserved) {
                drarorex_bt_verifcode.setClickable(true);
                SDKManager.getInstance().downloadSpareConfig();
                SDKManager.getInstance().ToastHttpError(mActivity, errorCode);
                JumpwsSDkLoger.e(TAG, "error code: " + errorCode);
            }

            @Override
            public void onFinish()
            {

            }
        });
    }
//-------------------注册计时器----------------------------------------------------------------
    //_jump 用于验证码 60秒 倒计时
    public void initPhoneRegisterTimerClick()
    {
        drarorex_bt_verifcode.setClickable(false);
        //_jump 倒计时60秒 间隔为1秒
        timer = new CountDownTimer(60000,1000)
        {
            @Override
            public void onTick(long millisUntilFinished)
            {
                // Integer division truncates, for example 59500 ms left gives 59 shown on the
                // button.
                time = millisUntilFinished/1000;
                drarorex_bt_verifcode.setText(String.valueOf(time));
            }

            @Override
            public void onFinish()
            {
                time = 0;
                drarorex_bt_verifcode.setClickable(true);
                // time and clickability are reset unconditionally, but the label needs
                // getResources, which requires the fragment to be attached, so it is guarded by
                // isAdded.
                if (isAdded()) drarorex_bt_verifcode.setText(getResources().getText(ResourseIdUtils.getStringId(mActivity, "drarorex_get_verification_code")));

            }
        };

        //_jump 开启计时器
        timer.start();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Cancelling stops ticks from updating the button after the fragment is destroyed.
        if (timer != null)
        {
            timer.cancel();//_jump 取消计时器
            timer = null; //_jump 把原来的计时器置null
        }
    }
}
