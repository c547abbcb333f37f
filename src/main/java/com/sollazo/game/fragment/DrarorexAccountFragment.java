/*
 * Username and password login screen hosted by DrarorexMainActivity. onResume reports that the
 * screen was opened, and the login button runs accountLogin. That method checks that both fields
 * are filled, replaces the password with its MD5 digest and calls doLogin, which sends them
 * through UserProxy.login. On success the login state is saved and the activity is told; a server
 * rejection is reported to JGameSDK and returns to the main fragment. A transport failure is
 * reported to JGameSDK while this screen stays shown.
 */
package com.sollazo.game.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.sollazo.game.JGameSDK;
import com.sollazo.game.activity.DrarorexMainActivity;
import com.sollazo.game.bean.JsonMsg;
import com.sollazo.game.listener.HandleResultListener;
import com.sollazo.game.utils.AndroidUtils;
import com.sollazo.game.utils.CommUtil;
import com.sollazo.game.utils.JsonUtil;
import com.sollazo.game.utils.JumpwsSDkLoger;
import com.sollazo.game.utils.ResourseIdUtils;
import com.sollazo.game.utils.ToastUtils;
import com.sollazo.game.verify.SDKManager;
import com.sollazo.game.verify.UserProxy;
import com.uns.util.MD5;

public class DrarorexAccountFragment extends Fragment implements View.OnClickListener {
    private String accountName;
    private DrarorexMainActivity mActivity;
    /**
     * Holds the plain text only briefly: accountLogin overwrites it with the MD5 digest before
     * doLogin reads it.
     */
    private String password;
    private View view;
    private EditText drarorex_et_accont;
    private EditText drarorex_et_password;
    private final String TAG = "DrarorexAccountFragment";

    public static DrarorexAccountFragment newInstance() {
        return new DrarorexAccountFragment();
    }

    @Override // android.support.v4.app.Fragment
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cast fails unless the host is DrarorexMainActivity; set here so onCreateView and the
        // click handlers can use it.
        this.mActivity = (DrarorexMainActivity) getActivity();
    }

    @Override // android.support.v4.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.view = inflater.inflate(ResourseIdUtils.getLayoutId(this.mActivity, "drarorex_layout_account_login"), container, false);
        initView();
        return this.view;
    }

    private void initView() {
        this.view.findViewById(ResourseIdUtils.getId(this.mActivity, "drarorex_iv_fanhui")).setOnClickListener(this);
        this.view.findViewById(ResourseIdUtils.getId(this.mActivity, "drarorex_iv_close")).setOnClickListener(this);
        this.view.findViewById(ResourseIdUtils.getId(this.mActivity, "drarorex_iv_fanhui")).setVisibility(View.VISIBLE);
        this.view.findViewById(ResourseIdUtils.getId(this.mActivity, "drarorex_iv_close")).setVisibility(View.VISIBLE);
        this.view.findViewById(ResourseIdUtils.getId(this.mActivity, "drarorex_quick_reg")).setOnClickListener(this);
        this.view.findViewById(ResourseIdUtils.getId(this.mActivity, "drarorex_account_login")).setOnClickListener(this);
        this.drarorex_et_accont = (EditText) this.view.findViewById(ResourseIdUtils.getId(this.mActivity, "drarorex_et_accont"));
        this.drarorex_et_password = (EditText) this.view.findViewById(ResourseIdUtils.getId(this.mActivity, "drarorex_et_password"));
    }

    @Override // android.support.v4.app.Fragment
    public void onResume() {
        super.onResume();
        // Runs each time the fragment resumes, so returning to this screen reports the event and
        // data submission again.
        SDKManager.getInstance().onEventResult(6004, "打开跳跃账号登录界面");
        SDKManager.getInstance().submitAllData(this.mActivity, null, "51", "");
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        int id = view.getId();
        // Back, close and the quick-register link all go back to the main fragment without ending
        // the login flow.
        if (id == ResourseIdUtils.getId(this.mActivity, "drarorex_iv_fanhui") || id == ResourseIdUtils.getId(this.mActivity, "drarorex_iv_close") || id == ResourseIdUtils.getId(this.mActivity, "drarorex_quick_reg")) {
            this.mActivity.switchDrarorexMainFragment();
        } else if (id == ResourseIdUtils.getId(this.mActivity, "drarorex_account_login")) {
            accountLogin();
        }
    }

    private void accountLogin() {
        this.accountName = this.drarorex_et_accont.getText().toString();
        this.password = this.drarorex_et_password.getText().toString();
        // Only emptiness is checked here; unlike the bind screen, there is no format or length
        // check on the account name or password.
        if (TextUtils.isEmpty(this.accountName)) {
            ToastUtils.showHint(this.mActivity, getResources().getString(ResourseIdUtils.getStringId(this.mActivity, "drarorex_user_name_not_null")));
            return;
        }
        if (TextUtils.isEmpty(this.password)) {
            ToastUtils.showHint(this.mActivity, getResources().getString(ResourseIdUtils.getStringId(this.mActivity, "drarorex_password_not_null")));
            return;
        }
        // The hash overwrites the field, but each tap reads the EditText again, so a retry never
        // hashes an existing digest.
        this.password = MD5.MD52String(this.password);
        this.mActivity.hideInput();
        doLogin();
    }

    private void doLogin() {
        UserProxy.login(this.mActivity, this.accountName, this.password, new HandleResultListener() {
            @Override // com.sollazo.game.listener.HandleResultListener
            public void onStart() {
                AndroidUtils.showCicleProgress(DrarorexAccountFragment.this.mActivity, DrarorexAccountFragment.this.mActivity.getResources().getString(ResourseIdUtils.getStringId(DrarorexAccountFragment.this.mActivity, "drarorex_login_loading_tip")));
            }

            @Override // com.sollazo.game.listener.HandleResultListener
            public void onFinish() {
            }

            @Override // com.sollazo.game.listener.HandleResultListener
            public void onSuccess(String content) {
                AndroidUtils.closeCiclePorgress(DrarorexAccountFragment.this.mActivity);
                JsonMsg jsonMsg = JsonUtil.getJson(content);
                if (jsonMsg.getState() == 0) {
                    // Login type is 1 when CommUtil.checkTelNum accepts the name as a phone number
                    // and 0 otherwise.
                    SDKManager.getInstance().saveLoginInfoState(DrarorexAccountFragment.this.mActivity, content, DrarorexAccountFragment.this.accountName, CommUtil.checkTelNum(DrarorexAccountFragment.this.accountName) ? 1 : 0);
                    DrarorexAccountFragment.this.mActivity.onLoginResult();
                    return;
                }
                // A non-zero state is shown as a toast, passed to JGameSDK, and the activity
                // switches back to the main fragment.
                SDKManager.getInstance().ToastError(DrarorexAccountFragment.this.mActivity, jsonMsg.getState());
                JGameSDK.getInstance().finishLoginProcess(jsonMsg.getState(), null);
                DrarorexAccountFragment.this.mActivity.switchDrarorexMainFragment();
            }

            @Override // com.sollazo.game.listener.HandleResultListener
            public void onFailure(int errorCode, Object content) {
                AndroidUtils.closeCiclePorgress(DrarorexAccountFragment.this.mActivity);
                // A transport failure downloads the spare configuration and passes the HTTP error
                // code to JGameSDK, but stays on this fragment.
                SDKManager.getInstance().downloadSpareConfig();
                SDKManager.getInstance().ToastHttpError(DrarorexAccountFragment.this.mActivity, errorCode);
                JumpwsSDkLoger.e(TAG, "error code: " + errorCode);
                JGameSDK.getInstance().finishLoginProcess(errorCode, null);
            }
        });
    }
}
