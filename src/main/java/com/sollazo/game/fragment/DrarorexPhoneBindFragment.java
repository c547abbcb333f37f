/*
 * Shows the phone-number entry screen for binding an account to a phone and routes its three
 * buttons. The close button ends the login process and finishes the host activity, and the
 * account-bind button switches to the account-bind screen. The next-step button validates the
 * number, then stores it and the code type "BINDMOBILE" on the shared SDKManager singleton before
 * switching to the verification-code screen. That screen reads both values back when it is shown,
 * so they must be set before the switch.
 */
package com.sollazo.game.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.sollazo.game.activity.DrarorexMainActivity;
import com.sollazo.game.bean.JsonMsg;
import com.sollazo.game.listener.HandleResultListener;
import com.sollazo.game.utils.CommUtil;
import com.sollazo.game.utils.JsonUtil;
import com.sollazo.game.utils.JumpwsSDkLoger;
import com.sollazo.game.utils.ResourseIdUtils;
import com.sollazo.game.utils.ToastUtils;
import com.sollazo.game.verify.SDKManager;
import com.sollazo.game.verify.UserProxy;

public class DrarorexPhoneBindFragment extends Fragment implements
        View.OnClickListener
{
    public static final String TAG = "DrarorexPhoneBindFragment";
    private View               view;
    private EditText            drarorex_et_phone_account;
    /**
     * Host activity, set in onCreate; every resource lookup and screen switch in this class goes
     * through it.
     */
    private DrarorexMainActivity   mActivity;

    public static DrarorexPhoneBindFragment newInstance()
    {
        return new DrarorexPhoneBindFragment();
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException unless the host is a DrarorexMainActivity. It runs in
        // onCreate, before onCreateView, so mActivity is set by the time initView resolves
        // resource ids with it.
        mActivity = (DrarorexMainActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView (LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // The layout and every view id below are resolved by name at runtime, not through
        // generated R constants.
        view = inflater.inflate(ResourseIdUtils.getLayoutId(mActivity, "drarorex_layout_bind_phone"), container, false);
        initView();
        return view;
    }

    /**
     * init view
     */
    private void initView()
    {
        view.findViewById(ResourseIdUtils.getId(mActivity, "drarorex_iv_close")).setOnClickListener(this);
        view.findViewById(ResourseIdUtils.getId(mActivity, "drarorex_iv_close")).setVisibility(View.VISIBLE);
        view.findViewById(ResourseIdUtils.getId(mActivity, "drarorex_bt_account_bind")).setOnClickListener(this);
        view.findViewById(ResourseIdUtils.getId(mActivity, "drarorex_bt_next_step")).setOnClickListener(this);

        // Kept as a field because doNextStep reads the typed number from it on each click.
        drarorex_et_phone_account = (EditText) view.findViewById(ResourseIdUtils.getId(mActivity, "drarorex_et_phone_account"));

        //_jump 绑定账号提示文字，按下部分用深橙色显示
        TextView drarorex_bindaccount_tips = (TextView) view.findViewById(ResourseIdUtils.getId(mActivity, "drarorex_bind_phone_tips"));
        String drarorex_bind_account_tips = getResources().getString(ResourseIdUtils.getStringId(mActivity, "drarorex_bind_account_tips"));
        String pressedStr = getResources().getString(ResourseIdUtils.getStringId(mActivity, "drarorex_bind_account_pressed"));
        drarorex_bindaccount_tips.setText(CommUtil.getSpannableString(mActivity, drarorex_bind_account_tips, pressedStr, "drarorex_deep_orange"));

    }



    @Override
    public void onResume() {
        super.onResume();
        // Reports event 6008 on every resume, so returning to this screen reports it again.
        SDKManager.getInstance().onEventResult(6008, "\u6253\u5f00\u7ed1\u5b9a\u624b\u673a\u8d26\u53f7\u754c\u9762");
    }

    @Override
    public void onClick(View view)
    {
        // Ids are resolved by name on each click and compared with if/else, since they are not
        // compile-time constants usable in a switch.
        int id = view.getId();
        if (id == ResourseIdUtils.getId(mActivity, "drarorex_iv_close"))
        {
            // Reports the login process as finished with false before closing the activity.
            SDKManager.getInstance().finishLoginProcess(mActivity,false);
            mActivity.finish();
        }
        else if (id == ResourseIdUtils.getId(mActivity, "drarorex_bt_account_bind"))
        {
            mActivity.switchDrarorexAccountBindFragment();
        }
        else if (id == ResourseIdUtils.getId(mActivity, "drarorex_bt_next_step"))
        {
            doNextStep();
        }
    }

    /**
     * do next step
     */
    private void doNextStep()
    {
        // The keyboard is hidden first, so it is dismissed whether or not validation below passes.
        mActivity.hideInput();
        String phoneNum = drarorex_et_phone_account.getText().toString();
        // The empty check comes before the format check, so blank input gets its own message
        // instead of the generic invalid-number hint.
        if (TextUtils.isEmpty(phoneNum)) {
            ToastUtils.showHint(mActivity, getResources().getString(ResourseIdUtils.getStringId(mActivity, "drarorex_phone_not_null")));
            return;
        }

        if (!CommUtil.checkTelNum(phoneNum)) {
            ToastUtils.showHint(mActivity, "手机号不正确");
            return;
        }

        // Only records the number and type and switches screens; the code request itself is made
        // by the verification-code screen when it displays the number.
        SDKManager.getInstance().setPhone(phoneNum);
        SDKManager.getInstance().setVerifyCodeType("BINDMOBILE");
        mActivity.switchDrarorexVerifCodeFragment();
    }

    /**
     * 获取手机绑定验证码
     * @param phoneNum 手机号码
     */
    private void getPhoneBindVerifCode(final String phoneNum)
    {
        // Stores the same number and type as doNextStep, but requests the code here and switches
        // screens only when the server answers state 0.
        SDKManager.getInstance().setPhone(phoneNum);
        SDKManager.getInstance().setVerifyCodeType("BINDMOBILE");
        UserProxy.doPhoneCode(mActivity, phoneNum, "BINDMOBILE", new HandleResultListener() {

            @Override
            public void onStart()
            {

            }

            @Override
            public void onSuccess(String response) {
                JumpwsSDkLoger.d(TAG, "------------------response:" + response);

                JsonMsg jsonMsg = JsonUtil.getJson(response);

                /*
                 * 0: success, 3: account or phone number is already registered
                 */
                if (jsonMsg.getState() == 3)
                {
                    // State 3 means the number is already registered, so the account-exists dialog
                    // is shown and no switch happens.
                    mActivity.showAccontExistsDialog();
                }
                else if (jsonMsg.getState() == 0)
                {
                    mActivity.switchDrarorexVerifCodeFragment();
                }
                else {
                    SDKManager.getInstance().ToastError(mActivity, jsonMsg.getState());
                }
            }

            @Override
            public void onFailure(int errorCode, Object reserved) {
                // On a network failure the spare configuration is downloaded before the HTTP error
                // toast is shown.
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
}
