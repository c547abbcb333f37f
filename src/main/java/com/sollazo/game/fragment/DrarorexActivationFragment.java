/*
 * Takes an activation code from the user and submits it for the account name stored under
 * "accountname". initView reads that name and wires the close and next-step buttons. doActivation
 * rejects an empty code, then calls UserProxy.onActivation. A result with state 0 marks the SDK as
 * activated and hands control to the host activity's onLoginResult, while errors leave the user on
 * this screen. The close button returns to the main fragment.
 */
package com.sollazo.game.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.sollazo.game.activity.DrarorexMainActivity;
import com.sollazo.game.bean.JsonMsg;
import com.sollazo.game.listener.HandleResultListener;
import com.sollazo.game.utils.AndroidUtils;
import com.sollazo.game.utils.JsonUtil;
import com.sollazo.game.utils.ResourseIdUtils;
import com.sollazo.game.utils.SpUtils;
import com.sollazo.game.utils.ToastUtils;
import com.sollazo.game.verify.SDKManager;
import com.sollazo.game.verify.UserProxy;

public class DrarorexActivationFragment extends Fragment implements View.OnClickListener {
    private final String TAG = "DrarorexActivationFragment";
    private View view;
    private DrarorexMainActivity mActivity;
    private EditText drarorex_activation_et_accont;
    private String accountName;

    public static DrarorexActivationFragment newInstance() {
        return new DrarorexActivationFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires this fragment to be hosted by DrarorexMainActivity.
        mActivity = (DrarorexMainActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(ResourseIdUtils.getLayoutId(mActivity, "drarorex_layout_activation"), container, false);
        initView();
        return view;
    }

    private void initView() {
        // Read once when the view is built and sent unchanged with the code; it is null if nothing
        // was saved under that key.
        accountName = SpUtils.getString(mActivity, "accountname", null);
        view.findViewById(ResourseIdUtils.getId(mActivity, "drarorex_iv_close")).setOnClickListener(this);
        // The close button is made visible from code, so showing it does not depend on the layout.
        view.findViewById(ResourseIdUtils.getId(mActivity, "drarorex_iv_close")).setVisibility(View.VISIBLE);
        drarorex_activation_et_accont = view.findViewById(ResourseIdUtils.getId(mActivity, "drarorex_activation_et_accont"));
        view.findViewById(ResourseIdUtils.getId(mActivity, "drarorex_activation_bt_next_step")).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ResourseIdUtils.getId(mActivity, "drarorex_iv_close")) {
            mActivity.switchDrarorexMainFragment();
        } else if (view.getId() == ResourseIdUtils.getId(mActivity, "drarorex_activation_bt_next_step")) {
            doActivation();
        }
    }


    private void doActivation() {
        String active = drarorex_activation_et_accont.getText().toString();
        // An empty field stops here with a centered toast, before any network call is made.
        if (TextUtils.isEmpty(active)) {
            ToastUtils.showCenterToast(mActivity, "激活码不能为空");
            return;
        }
        UserProxy.onActivation(mActivity, active, accountName, new HandleResultListener() {
            @Override
            public void onStart() {
                AndroidUtils.showCicleProgress(mActivity, "正在激活…");
            }

            @Override
            public void onSuccess(String response) {
                AndroidUtils.closeCiclePorgress(mActivity);
                JsonMsg jsonMsg = JsonUtil.getJson(response);

                // Only state 0 counts as activated. Any other state is toasted and the screen
                // stays open so the user can correct the code and retry.
                if (jsonMsg.getState() == 0) {
                    SDKManager.getInstance().setActivation(true);
                    mActivity.onLoginResult();
                } else {
                    SDKManager.getInstance().ToastError(mActivity, jsonMsg.getState());
                }

            }

            @Override
            public void onFailure(int statusCode, Object msg) {
                AndroidUtils.closeCiclePorgress(mActivity);
                // On a network failure the spare configuration is fetched and the HTTP error
                // shown; the user stays on this screen.
                SDKManager.getInstance().downloadSpareConfig();
                SDKManager.getInstance().ToastHttpError(mActivity, statusCode);
            }

            @Override
            public void onFinish() {
            }
        });
    }

}
