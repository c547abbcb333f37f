/*
 * Shows a non-cancelable dialog that collects a real name, ID card number, phone number and SMS
 * code, and binds them to the current SDK account. Tapping the code button sends the phone number
 * through UserProxy. When the reply state is zero, it starts a 60-second countdown; that countdown
 * keeps the button disabled and blocks repeat requests through the shared time field. Tapping the
 * bind button reads all four inputs, checks them locally, then calls UserProxy to bind. On success
 * it reports SDK events, finishes the login flow unless opened from a payment check, and
 * dismisses. The context passed in is cast to Activity throughout, so it must be one.
 */
package com.sollazo.game.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollazo.game.bean.JsonMsg;
import com.sollazo.game.listener.HandleResultListener;
import com.sollazo.game.utils.AndroidUtils;
import com.sollazo.game.utils.IdcardUtils;
import com.sollazo.game.utils.JsonUtil;
import com.sollazo.game.utils.JumpwsSDkLoger;
import com.sollazo.game.utils.ResourseIdUtils;
import com.sollazo.game.utils.ToastUtils;
import com.sollazo.game.verify.SDKManager;
import com.sollazo.game.verify.UserProxy;

public class DrarorexBindPhoneIdentity extends Dialog implements View.OnClickListener {
    private EditText drarorex_et_phone_identity_account;
    private EditText drarorex_et_phone_identity_code;
    private Button drarorex_bt_phone_identity_get_code;
    private EditText drarorex_phone_identity_fullname;
    private EditText drarorex_phone_identity_number;
    /**
     * Each click copies the input values from the fields, so these hold what was typed at the last
     * tap, not live text.
     */
    private String phone_account;
    private String phoneCode;
    private String identityNumber;
    private String fullName;
    private Context mContext;
    private CountDownTimer timer;
    /**
     * Whole seconds left on the resend countdown, written by the timer. Any value above zero makes
     * doPhoneIdentityVerifCode refuse a new request, and the timer's onFinish sets it back to
     * zero.
     */
    private long time =0l;
    private boolean ClosableCertification = false;//是否显示关闭按钮
    private boolean isPayCheck ;//为 false 时关闭后结束登录流程

    /**
     * This constructor leaves isPayCheck and ClosableCertification false, so the exit icon stays
     * hidden and closing ends the login flow.
     */
    public DrarorexBindPhoneIdentity(Context context) {
        super(context);
        this.mContext = context;
    }


    /**
     * isPayCheck decides whether closing or a successful bind also ends the login flow;
     * ClosableCertification decides whether the exit icon is shown.
     */
    public DrarorexBindPhoneIdentity(Context mContext, int themeResId,boolean isPayCheck,boolean ClosableCertification) {
        super(mContext, themeResId);
        this.mContext = mContext;
        this.isPayCheck=isPayCheck;
        this.ClosableCertification=ClosableCertification;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(ResourseIdUtils.getLayoutId(mContext, "drarorex_layout_identity_phone_dialog"));
        // Back key and outside touches are ignored, so the dialog can only be left through the
        // exit icon (when visible) or a successful bind.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initView();
    }

    private void initView() {
        ImageView imgExit = (ImageView) this.findViewById(ResourseIdUtils.getId(mContext, "drarorex_identity_phone_dialog_exit"));
        // INVISIBLE rather than GONE keeps the icon's space in the layout while hiding it.
        imgExit.setVisibility(ClosableCertification ?View.VISIBLE:View.INVISIBLE);
        imgExit.setOnClickListener(this);
        drarorex_phone_identity_fullname = (EditText) this.findViewById(ResourseIdUtils.getId(mContext, "drarorex_phone_identity_fullname"));
        drarorex_phone_identity_number = (EditText) this.findViewById(ResourseIdUtils.getId(mContext, "drarorex_phone_identity_number"));
        drarorex_et_phone_identity_account = (EditText) this.findViewById(ResourseIdUtils.getId(mContext, "drarorex_et_phone_identity_account"));
        drarorex_et_phone_identity_code = (EditText) this.findViewById(ResourseIdUtils.getId(mContext, "drarorex_et_phone_identity_code"));
        drarorex_bt_phone_identity_get_code = (Button) this.findViewById(ResourseIdUtils.getId(mContext, "drarorex_bt_phone_identity_get_code"));
        drarorex_bt_phone_identity_get_code.setOnClickListener(this);
        TextView drarorex_bt_phone_identity_dialog = (TextView) this.findViewById(ResourseIdUtils.getId(mContext, "drarorex_bt_phone_identity_dialog"));
        drarorex_bt_phone_identity_dialog.setOnClickListener(this);


        // Both reports run once per dialog instance, because initView is only called from
        // onCreate.
        SDKManager.getInstance().onEventResult(6006,"打开实名认证界面手机和身份证号码");
        SDKManager.getInstance().submitAllData((Activity)mContext,null, "53","");


    }

    @Override
    public void onClick(View v) {
        int resourceId = v.getId();
        // Resource ids are looked up by name on every click and compared with the clicked view's
        // id.
        if (resourceId == ResourseIdUtils.getId(mContext, "drarorex_identity_phone_dialog_exit")) {
            // Outside a payment check, closing also finishes the login flow (passing true) before
            // the dialog goes away; inside a payment check only the dialog closes.
            if (!isPayCheck){
                SDKManager.getInstance().finishLoginProcess((Activity) mContext,true);
            }
            this.dismiss();
        } else if (resourceId == ResourseIdUtils.getId(mContext, "drarorex_bt_phone_identity_get_code")) {//获取验证码
            // Disabled before the request to stop double taps. The empty-number and failure paths
            // below re-enable it. On success the countdown keeps it disabled, and if a countdown
            // is already running, the timer's onFinish re-enables it.
            drarorex_bt_phone_identity_get_code.setClickable(false);
            phone_account = drarorex_et_phone_identity_account.getText().toString();
            doPhoneIdentityVerifCode();
        } else if (resourceId == ResourseIdUtils.getId(mContext, "drarorex_bt_phone_identity_dialog")) {//绑定实名认证+手机
            phone_account = drarorex_et_phone_identity_account.getText().toString();
            phoneCode = drarorex_et_phone_identity_code.getText().toString();
            identityNumber = drarorex_phone_identity_number.getText().toString();
            fullName = drarorex_phone_identity_fullname.getText().toString();
            doBindPhoneIdentity();

        }
    }

    private void doPhoneIdentityVerifCode() {
        // Guard for a countdown still running: with 42 seconds left, the hint names 42 and no
        // request is sent.
        if (time>0l){
            ToastUtils.showHint(mContext,"验证码请求频繁，请"+time+"秒后重试");
            return;
        }
        if (TextUtils.isEmpty(phone_account)) {
            ToastUtils.showCenterToast(mContext, "请输入手机号码");
            drarorex_bt_phone_identity_get_code.setClickable(true);
            return;
        }
        // The request carries the current account name from SDKManager along with the typed
        // number; the number gets no format check here.
        UserProxy.doChkmobileVerifCode((Activity) mContext, SDKManager.getInstance().getAccountName(), phone_account, new HandleResultListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                try {
                    JsonMsg jsonMsg = JsonUtil.getJson(result);
                    // A state of 0 means the code was sent; any other state goes to
                    // SDKManager.ToastError to show the message for that code.
                    if (jsonMsg.getState() == 0) {
                        ToastUtils.showCenterToast(mContext, "验证码获取成功");
                        initPhoneRegisterTimerClick();
                    } else {
                        drarorex_bt_phone_identity_get_code.setClickable(true);
                        SDKManager.getInstance().ToastError((Activity) mContext, jsonMsg.getState());
                    }
                } catch (Exception e) {
                    drarorex_bt_phone_identity_get_code.setClickable(true);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int type, Object object) {
                drarorex_bt_phone_identity_get_code.setClickable(true);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void doBindPhoneIdentity() {
        // Checks run in the order name, ID number, phone, code. The first failing one shows its
        // toast and stops, so one message appears per tap.
        if (TextUtils.isEmpty(fullName)) {
            ToastUtils.showCenterToast(mContext, "请输入真实姓名");
            return;
        } else {
            if (!IdcardUtils.isLegalName(fullName)){
                ToastUtils.showCenterToast(mContext, "输入的姓名格式有误，请重新输入");
                return;
            }
        }
        if (TextUtils.isEmpty(identityNumber)) {
            ToastUtils.showCenterToast(mContext, "请输入身份证号码");
            return;
        } else {
            if (!IdcardUtils.validateCard(identityNumber)){
                ToastUtils.showCenterToast(mContext, "输入的身份证号码不合法，请重新输入");
                return;
            }
        }
        // Phone number and code are only checked for being non-empty; there is no local format
        // check on either.
        if (TextUtils.isEmpty(phone_account)) {
            ToastUtils.showCenterToast(mContext, "请输入手机号码");
            return;
        }
        if (TextUtils.isEmpty(phoneCode)) {
            ToastUtils.showCenterToast(mContext, "请输入验证码");
            return;
        }
        // onStart shows a progress spinner, and both onFailure and onFinish close it.
        UserProxy.doBindIdentityPhone((Activity) mContext, SDKManager.getInstance().getAccountName(), phone_account, fullName, identityNumber, phoneCode, new HandleResultListener() {
            @Override
            public void onStart() {
                AndroidUtils.showCicleProgress((Activity) mContext,
                        mContext.getResources().getString(ResourseIdUtils.getStringId(mContext, "drarorex_bind_loading_tip")));
            }

            @Override
            public void onSuccess(String result) {
                try {
                    JsonMsg jsonMsg = JsonUtil.getJson(result);
                    // Only a zero state counts as success: it reports the success events, ends the
                    // login flow when not in a payment check, and dismisses. Other states only
                    // show the SDK error toast and leave the dialog open for another try.
                    if (jsonMsg.getState() == 0) {
                        ToastUtils.showCenterToast(mContext, "绑定成功");
                        SDKManager.getInstance().onEventResult(6007,"实名成功");
                        SDKManager.getInstance().submitAllData((Activity)mContext,null, "46","");
                        //绑定成功 关闭做的处理界面
                        if (!isPayCheck){
                            SDKManager.getInstance().finishLoginProcess((Activity) mContext,true);
                        }else{//充值进来的去调用充值
                            JumpwsSDkLoger.i("-----","充值调用绑定");
                        }
                        DrarorexBindPhoneIdentity.this.dismiss();
                    } else {
                        SDKManager.getInstance().ToastError((Activity) mContext, jsonMsg.getState());
                    }
                } catch (Exception e) {
                    // A reply that cannot be parsed is only printed; the dialog stays open.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int type, Object object) {
                AndroidUtils.closeCiclePorgress((Activity) mContext);
            }

            @Override
            public void onFinish() {
                AndroidUtils.closeCiclePorgress((Activity) mContext);
            }
        });
    }

    /**
     * Starts a 60-second countdown ticking once a second. Each tick stores the whole seconds left
     * in time and shows them on the button.
     */
    public void initPhoneRegisterTimerClick() {
        drarorex_bt_phone_identity_get_code.setClickable(false);
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 59,400 ms left gives 59.
                time = millisUntilFinished / 1000;
                drarorex_bt_phone_identity_get_code.setText(String.valueOf(time));
            }

            @Override
            public void onFinish() {
                // Resetting time to 0 is what lets doPhoneIdentityVerifCode send again.
                time = 0l;
                drarorex_bt_phone_identity_get_code.setText("验证码");
                drarorex_bt_phone_identity_get_code.setClickable(true);
            }
        };
        timer.start();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Cancelling stops ticks from writing to the button after the dialog is gone; clearing the
        // reference makes a repeat dismiss skip this step.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
