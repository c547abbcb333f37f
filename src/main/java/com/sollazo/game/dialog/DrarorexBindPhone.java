/*
 * Shows a non-cancelable dialog that binds a phone number to the current account using an SMS
 * code. Tapping get-code disables the button, reads the number and asks UserProxy to send a code;
 * a zero state starts a 60-second countdown kept in time. An empty number, a non-zero state, a
 * parse exception or a failure callback each re-enable the button instead. Submitting checks that
 * the number and code are non-empty, then sends them with the account name through UserProxy
 * behind a progress spinner. A successful bind or the exit icon dismisses the dialog, which
 * cancels the countdown, and ends the login flow through SDKManager unless isPayCheck is set.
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
import com.sollazo.game.utils.JsonUtil;
import com.sollazo.game.utils.ResourseIdUtils;
import com.sollazo.game.utils.ToastUtils;
import com.sollazo.game.verify.SDKManager;
import com.sollazo.game.verify.UserProxy;

/**
 * 绑定手机号弹窗
 */
public class DrarorexBindPhone extends Dialog implements View.OnClickListener{


	private Context mContext;
	private OnCloseListener listener;
	private EditText drarorex_et_phone_account,drarorex_bind_phone_code;
	private Button drarorex_bind_phone_get_code ;
	private String phone,phoneCode;
	/**
	 * Seconds left before another code may be requested; zero means a request is allowed.
	 */
	private long time = 0;//倒计时
	/**
	 * When true, neither closing nor a successful bind calls finishLoginProcess.
	 */
	private boolean isPayCheck = false;
	/**
	 * When false, the exit icon is INVISIBLE and takes no taps, leaving a successful bind as the
	 * only way out within the dialog.
	 */
	private boolean ClosableCertification = false;
	// 倒计时
	private CountDownTimer timer;
	
	/**
	 * Uses the default theme and leaves both flags false, so the exit icon is hidden.
	 */
	public DrarorexBindPhone(Context context) {
		super(context);
		mContext = context;
	}
	
	public DrarorexBindPhone(Context context, int themeResId, OnCloseListener listener) {
		super(context, themeResId);
		mContext = context;
		this.listener = listener;
	}
	
	/**
	 * Sets no listener.
	 */
	public DrarorexBindPhone(Context context,int themeResId,boolean isPayCheck, boolean ClosableCertification) {
		super(context, themeResId);
		mContext = context;
		this.isPayCheck = isPayCheck;
		this.ClosableCertification = ClosableCertification;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourseIdUtils.getLayoutId(mContext, "drarorex_bind_phone_dialog"));
		// Outside taps and the back key are both ignored.
		setCanceledOnTouchOutside(false);
		setCancelable(false);
		initView();
	}
	
	private void initView(){
		ImageView drarorex_bind_phone_dialog_exit = (ImageView) findViewById(ResourseIdUtils.getId(mContext,"drarorex_bind_phone_dialog_exit"));
		drarorex_bind_phone_dialog_exit.setOnClickListener(this);
		drarorex_bind_phone_dialog_exit.setVisibility(ClosableCertification?View.VISIBLE:View.INVISIBLE);

		drarorex_et_phone_account = (EditText) findViewById(ResourseIdUtils.getId(mContext,"drarorex_et_phone_account"));	
		drarorex_bind_phone_code = (EditText) findViewById(ResourseIdUtils.getId(mContext,"drarorex_bind_phone_code"));	
		drarorex_bind_phone_get_code = (Button) findViewById(ResourseIdUtils.getId(mContext,"drarorex_bind_phone_get_code"));	
		drarorex_bind_phone_get_code.setOnClickListener(this);
		TextView drarorex_bt_bind_phone_dialog = (TextView) findViewById(ResourseIdUtils.getId(mContext,"drarorex_bt_bind_phone_dialog"));	
		drarorex_bt_bind_phone_dialog.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
        // Ids are resolved by resource name on each click instead of through R constants.
        if (id == ResourseIdUtils.getId(mContext, "drarorex_bind_phone_dialog_exit")) {
            if(!isPayCheck){//非强制绑定手机号
				SDKManager.getInstance().finishLoginProcess((Activity)mContext,true);
			}
			dismiss();
		} else if (id == ResourseIdUtils.getId(mContext, "drarorex_bind_phone_get_code")) {
			// The button is disabled before validation, so a second tap cannot start a parallel
			// request; each early return or failure path below has to re-enable it.
			drarorex_bind_phone_get_code.setClickable(false);
			phone = drarorex_et_phone_account.getText().toString();
			doChkmobileVerifCode();
		} else if (id == ResourseIdUtils.getId(mContext, "drarorex_bt_bind_phone_dialog")) {
			// The number is read again at submit, so it may differ from the one the code was sent
			// to.
			phone = drarorex_et_phone_account.getText().toString();
			phoneCode = drarorex_bind_phone_code.getText().toString();
			doBindMobile();
		}
	}
	
	/**
	 * 获取绑定验证码
	 */
	private void doChkmobileVerifCode(){
		
		// Reached only if the button is still clickable while a countdown runs; the button then
		// stays disabled until the timer's onFinish.
		if(time > 0){
			ToastUtils.showHint(mContext, "验证码请求频繁，请"+time+"秒后重试");
			return ;
		}
		if(TextUtils.isEmpty(phone)){
			drarorex_bind_phone_get_code.setClickable(true);
			ToastUtils.showCenterToast(mContext, "请输入手机号码");
			return ;
		}
		
		UserProxy.doChkmobileVerifCode((Activity) mContext,SDKManager.getInstance().getAccountName(),phone, new HandleResultListener() {
			@Override
			public void onStart() {
			
			}
			
			@Override
			public void onSuccess(String con) {
				try{
					JsonMsg json = JsonUtil.getJson(con);
					if(json.getState() == 0){
						ToastUtils.showCenterToast(mContext, "验证码获取成功");
						initPhoneRegisterTimerClick();
					}else{
						// The request reached the server but was refused, so the button is
						// re-enabled and ToastError shows the reason for the state.
						drarorex_bind_phone_get_code.setClickable(true);
                        SDKManager.getInstance().ToastError((Activity) mContext, json.getState());
					}

				}catch(Exception e){
					drarorex_bind_phone_get_code.setClickable(true);
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFinish() {
			}
			@Override
			public void onFailure(int error_code, Object msg) {
				drarorex_bind_phone_get_code.setClickable(true);
			}
		});
	}

	/**
	 * 绑定手机
	 */
	private void doBindMobile(){
		// Only emptiness is checked here; the number's format is left to the server's response.
		if(TextUtils.isEmpty(phone)){
			ToastUtils.showCenterToast(mContext, "请输入手机号码");
			return ;
		}
		if(TextUtils.isEmpty(phoneCode)){
			ToastUtils.showCenterToast(mContext, "请输入验证码");
			return ;
		}
		UserProxy.doBindMobile((Activity) mContext,SDKManager.getInstance().getAccountName(),phone,phoneCode, new HandleResultListener() {
			@Override
			public void onStart() {
				// The spinner opened here is closed in both onFinish and onFailure.
				AndroidUtils.showCicleProgress((Activity) mContext, mContext.getResources().getString(ResourseIdUtils.getStringId(mContext,"drarorex_bind_loading_tip")));
			}
			
			@Override
			public void onSuccess(String con) {
				try{
					JsonMsg json = JsonUtil.getJson(con);
					if(json.getState() == 0){
						ToastUtils.showCenterToast(mContext, "绑定成功");
						if(!isPayCheck){//非强制绑定
							SDKManager.getInstance().finishLoginProcess((Activity)mContext,true);
						}
						// dismiss also cancels any running countdown.
						dismiss();
					}else{
                        SDKManager.getInstance().ToastError((Activity) mContext, json.getState());
					}

				}catch(Exception e){
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFinish() {
				AndroidUtils.closeCiclePorgress((Activity) mContext);
			}
			@Override
			public void onFailure(int error_code, Object msg) {
				AndroidUtils.closeCiclePorgress((Activity) mContext);
			}
		});
	}

	/**
	 * 倒计时
	 */
	public void initPhoneRegisterTimerClick(){
		drarorex_bind_phone_get_code.setClickable(false);
		// A 60-second timer ticking once per second; it keeps the button disabled until onFinish.
		timer = new CountDownTimer(60 * 1000, 1000) {
			
			@Override
			public void onTick(long millisUntilFinished) {
				// Whole seconds, rounded down: 42,300 ms left gives 42, both shown on the button
				// and used by the check in doChkmobileVerifCode.
				time = millisUntilFinished / 1000;
				drarorex_bind_phone_get_code.setText(String.valueOf(time));
			}
			
			@Override
			public void onFinish() {
				// Zero lets the next tap request a code again.
				time = 0;
				drarorex_bind_phone_get_code.setText("验证码");
				drarorex_bind_phone_get_code.setClickable(true);
			}
		};
		timer.start();
	}

	@Override
	public void dismiss() {
		// Cancelling after dismissal stops ticks from updating a closed dialog; nulling it makes a
		// repeat dismiss skip the cancel.
		super.dismiss();
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}
	
	public interface OnCloseListener {
		public void onClick(Dialog dialog, boolean confirm);
	}
	
}
