/*
 * Lets a user bind an account name and password to the quick-login account whose name is stored
 * under "quick_accountname_key". onCreate captures the host activity, onCreateView inflates the
 * layout and wires its controls, and the submit button runs doBindAccount. That method validates
 * the input in a fixed order, hashes the password with MD5 and calls UserProxy.doBindAccount. On
 * success it removes the quick account from the saved account list, saves the new login state and
 * asks the activity to show the new credentials. Back and close abandon the login and finish the
 * host activity.
 */
package com.sollazo.game.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.sollazo.game.JGameSDK;
import com.sollazo.game.activity.DrarorexMainActivity;
import com.sollazo.game.activity.DrarorexProtocolActivity;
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
import com.uns.util.MD5;

import java.util.ArrayList;
import java.util.List;

public class DrarorexAccountBindFragment extends Fragment implements View.OnClickListener {
    /**
     * Submitted values are kept in fields rather than locals because the asynchronous callback
     * reads them after doBindAccount has returned; password holds the plain text, since only a
     * local copy is hashed and ShowBindAccountPassword receives the original.
     */
    private String accountName;
    private DrarorexMainActivity mActivity;
    private String password;
    /**
     * Set just before the request and read in onSuccess to decide which saved account entry to
     * drop.
     */
    private String quick_name;
    private View view;
    private CheckBox drarorex_bind_check;
    private EditText drarorex_bind_et_accout;
    private EditText drarorex_bind_et_password;
    private final String TAG = "DrarorexAccountBindFragment";
    /**
     * Starts true, so agreement is assumed until the user unchecks the box; the checkbox listener
     * keeps it in step, so submit never reads the checkbox directly.
     */
    private boolean isCheckeds = true;

    public static DrarorexAccountBindFragment newInstance() {
        return new DrarorexAccountBindFragment();
    }

    @Override // android.support.v4.app.Fragment
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast fails with ClassCastException unless the host is DrarorexMainActivity; every
        // later method relies on mActivity, so onCreate must run first.
        this.mActivity = (DrarorexMainActivity) getActivity();
    }

    @Override // android.support.v4.app.Fragment
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Layout and view ids are looked up by resource name through ResourseIdUtils, not through
        // generated R constants.
        this.view = inflater.inflate(ResourseIdUtils.getLayoutId(this.mActivity, "drarorex_layout_bind_account"), container, false);
        initView();
        return this.view;
    }

    /**
     * Needs this.view to be inflated first, which is why onCreateView calls it straight after
     * inflate.
     */
    private void initView() {
        this.view.findViewById(ResourseIdUtils.getId(this.mActivity, "drarorex_iv_fanhui")).setOnClickListener(this);
        this.view.findViewById(ResourseIdUtils.getId(this.mActivity, "drarorex_iv_fanhui")).setVisibility(View.VISIBLE);
        this.view.findViewById(ResourseIdUtils.getId(this.mActivity, "drarorex_iv_close")).setOnClickListener(this);
        this.view.findViewById(ResourseIdUtils.getId(this.mActivity, "drarorex_iv_close")).setVisibility(View.VISIBLE);
        this.view.findViewById(ResourseIdUtils.getId(this.mActivity, "drarorex_bind_bt_req")).setOnClickListener(this);
        this.drarorex_bind_et_accout = (EditText) this.view.findViewById(ResourseIdUtils.getId(this.mActivity, "drarorex_bind_et_accout"));
        this.drarorex_bind_et_password = (EditText) this.view.findViewById(ResourseIdUtils.getId(this.mActivity, "drarorex_bind_et_password"));
        this.view.findViewById(ResourseIdUtils.getId(this.mActivity, "drarorex_user_protocol")).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                Intent protocol = new Intent(DrarorexAccountBindFragment.this.mActivity, DrarorexProtocolActivity.class);
                Bundle extras = new Bundle();
                // The protocol page gets its address from SDKManager under the "PROTOCOL_URL"
                // extra, which DrarorexProtocolActivity is expected to read.
                extras.putString("PROTOCOL_URL", SDKManager.getInstance().getOauthServiceprotocol());
                protocol.putExtras(extras);
                DrarorexAccountBindFragment.this.startActivity(protocol);
            }
        });
        this.drarorex_bind_check = (CheckBox) this.view.findViewById(ResourseIdUtils.getId(this.mActivity, "drarorex_bind_check"));
        this.drarorex_bind_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override // android.widget.CompoundButton.OnCheckedChangeListener
            public void onCheckedChanged(CompoundButton buttomView, boolean isChecked) {
                DrarorexAccountBindFragment.this.isCheckeds = isChecked;
            }
        });
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        int id = view.getId();
        // Ids are resolved by name on each click; close and back take the same path, ending the
        // login flow as not successful before finishing the activity.
        if (id == ResourseIdUtils.getId(this.mActivity, "drarorex_iv_close")) {
            SDKManager.getInstance().finishLoginProcess(this.mActivity, false);
            this.mActivity.finish();
        } else if (id == ResourseIdUtils.getId(this.mActivity, "drarorex_iv_fanhui")) {
            SDKManager.getInstance().finishLoginProcess(this.mActivity, false);
            this.mActivity.finish();
        } else if (id == ResourseIdUtils.getId(this.mActivity, "drarorex_bind_bt_req")) {
            doBindAccount();
        }
    }

    private void doBindAccount() {
        this.accountName = this.drarorex_bind_et_accout.getText().toString();
        this.password = this.drarorex_bind_et_password.getText().toString();
        // The checks run in this order and each stops at the first failure with one hint: empty
        // name, unchecked agreement, space in name, CommUtil format check, empty password, then
        // length.
        if (TextUtils.isEmpty(this.accountName)) {
            ToastUtils.showHint(this.mActivity, this.mActivity.getResources().getString(ResourseIdUtils.getStringId(this.mActivity, "drarorex_user_name_not_null")));
            return;
        }
        if (!this.isCheckeds) {
            ToastUtils.showHint(this.mActivity, "未同意用户协议");
            return;
        }
        if (this.accountName.indexOf(" ") >= 0) {
            ToastUtils.showHint(this.mActivity, "账号不能有空格");
            return;
        }
        boolean isValidAccount = CommUtil.checkCustomeAccount(this.accountName);
        if (!isValidAccount) {
            ToastUtils.showHint(this.mActivity, "账号格式不正确");
            return;
        }
        if (TextUtils.isEmpty(this.password)) {
            ToastUtils.showHint(this.mActivity, this.mActivity.getResources().getString(ResourseIdUtils.getStringId(this.mActivity, "drarorex_password_not_null")));
            return;
        }
        // Length counts characters, so "12345" (5) is rejected and "123456" (6) passes.
        if (this.password.length() < 6) {
            ToastUtils.showHint(this.mActivity, "密码不能小于6位");
            return;
        }
        // Only the MD5 digest is sent to the server; the plain password stays in the field.
        String passwordMD5 = MD5.MD52String(this.password);
        this.quick_name = SpUtils.getString(this.mActivity, "quick_accountname_key", null);
        // The quick-login name is read again from the same preference key for the request, so it
        // matches quick_name unless the preference changes in between.
        UserProxy.doBindAccount(this.mActivity, this.accountName, passwordMD5, SpUtils.getString(this.mActivity, "quick_accountname_key", null), new HandleResultListener() {
            @Override // com.sollazo.game.listener.HandleResultListener
            public void onStart() {
                // onFinish does nothing, so the progress dialog shown here is closed only in
                // onSuccess or onFailure.
                AndroidUtils.showCicleProgress(DrarorexAccountBindFragment.this.mActivity, DrarorexAccountBindFragment.this.mActivity.getResources().getString(ResourseIdUtils.getStringId(DrarorexAccountBindFragment.this.mActivity, "drarorex_bind_loading_tip")));
            }

            @Override // com.sollazo.game.listener.HandleResultListener
            public void onFinish() {
            }

            @Override // com.sollazo.game.listener.HandleResultListener
            public void onSuccess(String content) {
                AndroidUtils.closeCiclePorgress(DrarorexAccountBindFragment.this.mActivity);
                JumpwsSDkLoger.d(TAG, "-----------response:" + content);
                JsonMsg jsonMsg = JsonUtil.getJson(content);
                // State 0 means the bind succeeded; any other value is a server-side error code.
                if (jsonMsg.getState() == 0) {
                    // Drop the quick-login account that has just been bound from the saved list
                    List<Account> accountData = AndroidUtils.getAccountJsonArray(SpUtils.getString(DrarorexAccountBindFragment.this.mActivity, "account_list_key", null));
                    // The list is rebuilt without the bound quick account: with saved names
                    // [guest1, alice] and quick_name "guest1", [alice] is written back. A null
                    // quick_name matches nothing, so every entry is kept.
                    List<Account> remainingAccounts = new ArrayList<>();
                    for (int i = 0; i < accountData.size(); i++) {
                        Account entity = accountData.get(i);
                        if (!entity.getAccountName().equals(DrarorexAccountBindFragment.this.quick_name)) {
                            remainingAccounts.add(entity);
                        }
                    }
                    SpUtils.putString(DrarorexAccountBindFragment.this.mActivity, "account_list_key", AndroidUtils.setAccountJsonArray(remainingAccounts));
                    // The login is saved under the new account name with type 0.
                    SDKManager.getInstance().saveLoginInfoState(DrarorexAccountBindFragment.this.mActivity, content, DrarorexAccountBindFragment.this.accountName, 0);
                    // The login flow is ended with false before the activity shows the new name
                    // and plain password to the user.
                    SDKManager.getInstance().finishLoginProcess(DrarorexAccountBindFragment.this.mActivity, false);
                    DrarorexAccountBindFragment.this.mActivity.ShowBindAccountPassword(DrarorexAccountBindFragment.this.accountName, 0, DrarorexAccountBindFragment.this.password);
                    return;
                }
                // On a server error the code is shown as a toast and passed to
                // JGameSDK.finishLoginProcess; the screen is not closed.
                SDKManager.getInstance().ToastError(DrarorexAccountBindFragment.this.mActivity, jsonMsg.getState());
                JGameSDK.getInstance().finishLoginProcess(jsonMsg.getState(), null);
            }

            @Override // com.sollazo.game.listener.HandleResultListener
            public void onFailure(int errorCode, Object content) {
                AndroidUtils.closeCiclePorgress(DrarorexAccountBindFragment.this.mActivity);
                // On a transport failure the spare configuration is downloaded and the HTTP error
                // is shown, but JGameSDK is not told, so the login flow stays open.
                SDKManager.getInstance().downloadSpareConfig();
                SDKManager.getInstance().ToastHttpError(DrarorexAccountBindFragment.this.mActivity, errorCode);
                JumpwsSDkLoger.e(TAG, "error code: " + errorCode);
            }
        });
    }
}
