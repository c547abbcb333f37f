/*
 * Shows the last logged-in account and counts down three seconds before logging in with its stored
 * token. Tapping the switch view during the countdown cancels the timer and opens the account list
 * instead. When the countdown ends, the switch is disabled and doAutoLogin calls
 * UserProxy.doTokenLogin. Success saves the login state and calls the host activity's
 * onLoginResult. Failure goes through autoLoginFalied, which either hands over to SDKManager and
 * closes the activity or returns to the main fragment.
 */
package com.sollazo.game.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sollazo.game.JGameSDK;
import com.sollazo.game.R;
import com.sollazo.game.activity.DrarorexMainActivity;
import com.sollazo.game.bean.JsonMsg;
import com.sollazo.game.listener.HandleResultListener;
import com.sollazo.game.utils.AndroidUtils;
import com.sollazo.game.utils.CommUtil;
import com.sollazo.game.utils.JsonUtil;
import com.sollazo.game.utils.JumpwsSDkLoger;
import com.sollazo.game.utils.ResourseIdUtils;
import com.sollazo.game.utils.SpUtils;
import com.sollazo.game.verify.SDKManager;
import com.sollazo.game.verify.UserProxy;

public class DrarorexAutoLoginFragment extends Fragment implements View.OnClickListener {
    private final String TAG = "DrarorexAutoLoginFragment";
    private View view;
    private TextView drarorex_auto_login_switch;
    private TextView drarorex_text_time;
    private TextView drarorex_auto_account;
    private TextView drarorex_auto_tip;
    private CountDownTimer timer;
    private DrarorexMainActivity mActivity;
    /**
     * Both are read once from preferences in initView; the name is shown and classified, and the
     * token is what doAutoLogin sends.
     */
    private String accountName, token;

    public static DrarorexAutoLoginFragment newInstance() {
        return new DrarorexAutoLoginFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (DrarorexMainActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(ResourseIdUtils.getLayoutId(mActivity, "drarorex_layout_auto_login"), container, false);
        initView();
        return view;
    }

    private void initView() {
        accountName = SpUtils.getString(mActivity, "accountname", null);
        token = SpUtils.getString(mActivity, "accesstoken", null);
        drarorex_auto_login_switch = view.findViewById(ResourseIdUtils.getId(mActivity, "drarorex_auto_login_switch"));
        drarorex_auto_login_switch.setOnClickListener(this);
        drarorex_text_time = view.findViewById(ResourseIdUtils.getId(mActivity, "drarorex_text_time"));
        drarorex_auto_account = view.findViewById(ResourseIdUtils.getId(mActivity, "drarorex_auto_account"));
        drarorex_auto_tip = view.findViewById(ResourseIdUtils.getId(mActivity, "drarorex_auto_tip"));
        drarorex_auto_account.setText("当前账号："+accountName);
        // Counting starts as soon as the view is built, so it is already running by the time
        // onResume reports the screen.
        startAutoLoginCountdown();
    }


    @Override
    public void onResume() {
        super.onResume();
        SDKManager.getInstance().onEventResult(6003, "打开自动登录界面");
        // The event code 6003 and the data tag "49" are reported again on every resume.
        SDKManager.getInstance().submitAllData(mActivity, null, "49", "");
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ResourseIdUtils.getId(mActivity, "drarorex_auto_login_switch")) {
            // The timer is cancelled before the switch so its onFinish cannot start an auto login
            // after the user picked another account.
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            mActivity.switchDrarorexAccountListFragment();
        }
    }

    public void startAutoLoginCountdown() {
        // Runs for 3000 ms and ticks every 1000 ms. Each tick shows the whole seconds left by
        // integer division, so 2500 ms remaining displays "2".
        timer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                drarorex_text_time.setText(String.valueOf(millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // The switch is disabled so the user cannot leave for the account list while the
                // login request is in flight.
                drarorex_auto_login_switch.setClickable(false);
                drarorex_text_time.setText("");
                drarorex_auto_tip.setText("正在登陆..");
                doAutoLogin();
            }
        };
        timer.start();
    }

    private void doAutoLogin() {
        // Sends the token read from preferences. Both result callbacks close the progress dialog
        // first.
        UserProxy.doTokenLogin(mActivity, token, new HandleResultListener() {
            @Override
            public void onStart() {
                AndroidUtils.showCicleProgress(mActivity, mActivity.getResources().getString(R.string.drarorex_login_loading_tip));
            }
            @Override
            public void onSuccess(String response) {
                AndroidUtils.closeCiclePorgress(mActivity);
                JsonMsg jsonMsg = JsonUtil.getJson(response);
                if (jsonMsg.getState() == 0) {
                    // The account type is 1 when the name passes checkTelNum and 0 otherwise,
                    // which are the two types the account list draws with distinct icons.
                    SDKManager.getInstance().saveLoginInfoState(mActivity, response,accountName,CommUtil.checkTelNum(accountName)?1:0);
                    mActivity.onLoginResult();
                } else {
                    SDKManager.getInstance().ToastError(mActivity, jsonMsg.getState());
                    // Any nonzero state is toasted and reported to finishLoginProcess before the
                    // fallback screen is chosen.
                    JGameSDK.getInstance().finishLoginProcess(jsonMsg.getState(), null);
                    autoLoginFalied(CommUtil.checkTelNum(accountName));
                }
            }
            @Override
            public void onFailure(int statusCode, Object msg) {
                AndroidUtils.closeCiclePorgress(mActivity);
                // A network failure fetches the spare configuration, shows the HTTP error and logs
                // the code before taking the same fallback path as a server error.
                SDKManager.getInstance().downloadSpareConfig();
                SDKManager.getInstance().ToastHttpError(mActivity, statusCode);
                JumpwsSDkLoger.e(TAG, "error code: " + statusCode);
                autoLoginFalied(CommUtil.checkTelNum(accountName));
            }

            @Override
            public void onFinish() {
            }
        });
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops a countdown still running when the fragment is destroyed, so its
        // onFinish cannot start a login afterwards.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Closes the activity after calling SDKManager.autoLoginFalied only when all four checks pass:
     * isInitShanYan, getIsShanYanLogin, a phone-number account, and a non-null SDK context. In
     * every other case the main fragment is shown.
     */
    public void autoLoginFalied(boolean isPhoneLogin) {
        if (SDKManager.getInstance().isInitShanYan() && SDKManager.getInstance().getIsShanYanLogin() && isPhoneLogin && SDKManager.getInstance().getContext() != null) {
            SDKManager.getInstance().autoLoginFalied();
            mActivity.finish();
        }else {
            mActivity.switchDrarorexMainFragment();
        }
    }
}
