/*
 * Shows a non-cancelable real-name verification dialog where the user enters a full name, an ID
 * card number and an SMS code sent to the account's security phone. The get-code button asks
 * UserProxy to send a code for the current account; a zero state starts a 60-second countdown
 * whose remaining seconds, kept in time, block further requests. Submitting checks the three
 * fields locally in a fixed order, then sends them through UserProxy with a progress spinner
 * around the call. A successful bind or the exit icon dismisses the dialog, which cancels the
 * countdown, ends the login flow through SDKManager unless isPayCheck is set, and tells the
 * OnCloseListener whether the bind succeeded. The Context must be an Activity, because it is cast
 * to one throughout.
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
import com.sollazo.game.utils.CommUtil;
import com.sollazo.game.utils.IdcardUtils;
import com.sollazo.game.utils.JsonUtil;
import com.sollazo.game.utils.JumpwsSDkLoger;
import com.sollazo.game.utils.ResourseIdUtils;
import com.sollazo.game.utils.ToastUtils;
import com.sollazo.game.verify.SDKManager;
import com.sollazo.game.verify.UserProxy;

/**
 * 实名认证
 */

public class DrarorexBindIdentity extends Dialog implements View.OnClickListener{

	private Context mContext;
	private OnCloseListener listener;
	private EditText drarorex_et_identity_fullname,drarorex_et_identity_number,drarorex_et_identity_code;
	private Button drarorex_identity_bt_get_code;
	private String fullName,identityNumber,phoneCode;
	/**
	 * Seconds left on the resend countdown; any value above zero makes doIdentityVerifCode refuse
	 * to send a new code.
	 */
	private long time = 0;
	private String Phone;
	private TextView drarorex_tip_identity_tv;
	/**
	 * When true, neither the exit icon nor a successful bind calls finishLoginProcess.
	 */
	private boolean isPayCheck = false;
	/**
	 * Controls whether the exit icon is visible; when false the icon is INVISIBLE and takes no
	 * taps, so the dialog's own controls offer no way out besides a successful bind.
	 */
	private boolean ClosableCertification = false;
	// 倒计时
	private CountDownTimer timer;
	
	/**
	 * Leaves Phone and listener null and both flags false.
	 */
	public DrarorexBindIdentity(Context context, int themeResId) {
		super(context, themeResId);
		mContext = context;
	}
	
	public DrarorexBindIdentity(Context context, int themeResId,String phone,OnCloseListener listener) {
		super(context, themeResId);
		mContext = context;
		Phone= phone;
		this.listener = listener;
	}
	
	
	/**
	 * Sets no listener, so closing or binding through this constructor reports to no
	 * OnCloseListener.
	 */
	public DrarorexBindIdentity(Context context, int themeResId, String phone,boolean isPayCheck, boolean ClosableCertification) {
		super(context, themeResId);
		mContext = context;
		Phone= phone;
		this.isPayCheck = isPayCheck;
		this.ClosableCertification = ClosableCertification;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourseIdUtils.getLayoutId(mContext, "drarorex_layout_identity_dialog"));
		// Together with setCancelable(false), outside taps and the back key cannot close the
		// dialog.
		setCanceledOnTouchOutside(false);
		setCancelable(false);
		initView();
	}
	
	/**
	 * 初始化View
	 */
	private void initView(){
		ImageView drarorex_identity_dialog_exit = (ImageView) findViewById(ResourseIdUtils.getId(mContext,"drarorex_identity_dialog_exit"));
		drarorex_identity_dialog_exit.setOnClickListener(this);
		drarorex_identity_dialog_exit.setVisibility(ClosableCertification?View.VISIBLE:View.INVISIBLE);

		drarorex_et_identity_fullname = (EditText) findViewById(ResourseIdUtils.getId(mContext,"drarorex_et_identity_fullname"));	
		drarorex_et_identity_number = (EditText) findViewById(ResourseIdUtils.getId(mContext,"drarorex_et_identity_number"));	
		drarorex_et_identity_code = (EditText) findViewById(ResourseIdUtils.getId(mContext,"drarorex_et_identity_code"));	
		drarorex_identity_bt_get_code = (Button) findViewById(ResourseIdUtils.getId(mContext,"drarorex_identity_bt_get_code"));	
		drarorex_identity_bt_get_code.setOnClickListener(this);
		TextView drarorex_bt_identity_dialog = (TextView) findViewById(ResourseIdUtils.getId(mContext,"drarorex_bt_identity_dialog"));	
		drarorex_bt_identity_dialog.setOnClickListener(this);
		
		drarorex_tip_identity_tv = (TextView) findViewById(ResourseIdUtils.getId(mContext, "drarorex_tip_identity_tv"));
		// The tip shows the phone number passed to the constructor, formatted by
		// CommUtil.settingphone; the code request itself sends only the account name.
		drarorex_tip_identity_tv.setText("验证码发送到密保手机"+CommUtil.settingphone(Phone));

		//打开实名认证界面已有密保手机
        SDKManager.getInstance().onEventResult(6006, "打开实名认证界面已有密保手机");
        SDKManager.getInstance().submitAllData((Activity) mContext, null, "54","");
	}
	
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
        // Ids are looked up by resource name on each click, so the branches compare against those
        // names rather than R constants.
        if (id == ResourseIdUtils.getId(mContext,"drarorex_identity_dialog_exit")){
            if(!isPayCheck){//非强制实名认证
				SDKManager.getInstance().finishLoginProcess((Activity)mContext,true);
			}
			dismiss();
			if (listener != null) {
				listener.onClick(this, false);
			}

		} else if (id == ResourseIdUtils.getId(mContext,"drarorex_identity_bt_get_code")){//获取验证码
			doIdentityVerifCode();
		} else if (id == ResourseIdUtils.getId(mContext,"drarorex_bt_identity_dialog")) {//提交实名信息
			// The fields are copied into members on each submit, so doBindIdentity always checks
			// what is currently typed.
			phoneCode =  drarorex_et_identity_code.getText().toString();
			identityNumber = drarorex_et_identity_number.getText().toString();
			fullName = drarorex_et_identity_fullname.getText().toString();
			doBindIdentity();
		}
	}
	
	/**
	 * 获取验证码
	 */
	private void doIdentityVerifCode(){
		// For example, a tap with 42 seconds left shows a hint naming 42 seconds and sends no
		// request.
		if(time > 0){
			ToastUtils.showHint(mContext, "验证码请求频繁，请"+time+"秒后重试");
			return ;
		}

		UserProxy.doSendBindIdentityMsg((Activity)mContext,SDKManager.getInstance().getAccountName(),new HandleResultListener() {
			@Override
			public void onStart() {
			}
			
			@Override
			public void onSuccess(String con) {
				try{
					JsonMsg json = JsonUtil.getJson(con);
					// Only state 0 counts as sent and starts the countdown; any other state goes
					// to ToastError, and onFailure shows nothing.
					if(json.getState() == 0){
						ToastUtils.showCenterToast(mContext, "验证码获取成功");
						initPhoneRegisterTimerClick();
					}else{
                        SDKManager.getInstance().ToastError((Activity) mContext, json.getState());
					}

				}catch(Exception e){
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFinish() {
			}
			
			@Override
			public void onFailure(int error_code, Object msg) {
			}
		});
	}
	
	/**
	 * 绑定
	 */
	private void doBindIdentity(){
		// Checks run in this order (name empty, name format, ID empty, ID validity, code empty),
		// and the first failure shows a toast and stops before any request.
		if(TextUtils.isEmpty(fullName)){
			ToastUtils.showCenterToast(mContext, "请输入真实姓名");
			return;
		}

		if(!IdcardUtils.isLegalName(fullName)){
			ToastUtils.showCenterToast(mContext, "输入的姓名格式有误，请重新输入");
			return;
		}
			
		if(TextUtils.isEmpty(identityNumber)){
			ToastUtils.showCenterToast(mContext, "请输入身份证号码");
			return;
		}

		  
		if(!IdcardUtils.validateCard(identityNumber)){
			ToastUtils.showCenterToast(mContext, "输入的身份证号码不合法，请重新输入");
			return;
		}
	
		if(TextUtils.isEmpty(phoneCode)){
			ToastUtils.showCenterToast(mContext, "请输入验证码");
			return;
		}
		//实名认证提交
		UserProxy.doBindUserIdentity((Activity)mContext,SDKManager.getInstance().getAccountName(), fullName,identityNumber,phoneCode, new HandleResultListener() {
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
                        SDKManager.getInstance().onEventResult(6007, "实名成功");
                        SDKManager.getInstance().submitAllData((Activity) mContext, null, "46","");
                        // The event and data submission above run whether or not isPayCheck is
                        // set; only the end of the login flow depends on it.
                        if(!isPayCheck){//非强制
							SDKManager.getInstance().finishLoginProcess((Activity)mContext,true);
						}else{
							JumpwsSDkLoger.i("-----","充值调用绑定");
						}

						// Dismissing first also cancels the countdown, so the listener is told
						// about a dialog that is already closed.
						dismiss();
						if (listener != null) {
							listener.onClick(DrarorexBindIdentity.this, true);
						}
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
		drarorex_identity_bt_get_code.setClickable(false);
		// A 60-second timer that ticks once per second; the button stays unclickable until
		// onFinish.
		timer = new CountDownTimer(60 * 1000, 1000) {
			
			@Override
			public void onTick(long millisUntilFinished) {
				// Whole seconds, rounded down: 42,300 ms left gives 42, which is shown on the
				// button and checked by doIdentityVerifCode.
				time = millisUntilFinished / 1000;
				drarorex_identity_bt_get_code.setText(String.valueOf(time));
			}
			
			@Override
			public void onFinish() {
				// Resetting to zero lets doIdentityVerifCode send again and restores the button
				// label.
				time = 0;
				drarorex_identity_bt_get_code.setText("验证码");
				drarorex_identity_bt_get_code.setClickable(true);				
			}
		};
		timer.start();
	}
	
	

	@Override
	public void dismiss() {
		// Cancelling the timer stops further ticks from writing to the button of a closed dialog;
		// nulling it lets a later dismiss skip the cancel.
		super.dismiss();
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}
	
	/**
	 * confirm is true after a successful bind and false when the exit icon is tapped; both calls
	 * come after dismiss.
	 */
	public interface OnCloseListener {
		public void onClick(Dialog dialog, boolean confirm);
	}
}
