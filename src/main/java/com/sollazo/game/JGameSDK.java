/*
 * Singleton entry point that a game calls to initialise, log in, pay, open account screens and
 * pass on lifecycle and permission events, with nearly all of the work handed to SDKManager. init
 * must come first: it stores the host Activity, the app parameters and the init listener, saves
 * the parameters as JSON, then either asks once for storage and phone-state permissions or goes
 * straight to SDKManager initialisation. Login and pay calls store their listeners here, so that
 * the later finishLoginProcess and finishPayProcess calls can send results back to the game. Most
 * entry points overwrite the stored Activity, so it holds whichever Activity was passed in last.
 */
package com.sollazo.game;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.sollazo.game.activity.DrarorexMainActivity;
import com.sollazo.game.activity.DrarorexUserCenterActivity;
import com.sollazo.game.bean.JPayInfo;
import com.sollazo.game.bean.JumpAccountInfo;
import com.sollazo.game.bean.JumpAppInfo;
import com.sollazo.game.dialog.PermissionJumpDialog;
import com.sollazo.game.listener.JumpInitListener;
import com.sollazo.game.listener.OnCDKResponsListener;
import com.sollazo.game.listener.OnLoginProcessListener;
import com.sollazo.game.listener.OnPayProcessListener;
import com.sollazo.game.listener.ProclamationListener;
import com.sollazo.game.utils.ActivityJump;
import com.sollazo.game.utils.CheckTypeEnum;
import com.sollazo.game.utils.CommUtil;
import com.sollazo.game.utils.JsonUtil;
import com.sollazo.game.utils.JumpwsSDkLoger;
import com.sollazo.game.utils.PermissionHelper;
import com.sollazo.game.utils.SpUtils;
import com.sollazo.game.utils.UserWrapper;
import com.sollazo.game.utils.ViewEnum;
import com.sollazo.game.utils.bean.PermissionInterface;
import com.sollazo.game.verify.SDKManager;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class JGameSDK {

    /**
     * volatile is needed by the double-checked locking in getInstance, so that another thread
     * never sees a half-built instance.
     */
    private volatile static JGameSDK mInstance;
    /**
     * Each JLogin or JPay call replaces its listener here, so only the listener from the latest
     * call receives the finish callback.
     */
    private OnLoginProcessListener mOnLoginProcessListener;
    private OnPayProcessListener mOnPayProcessListener;
    private JumpInitListener mJumpInitListener;

    /**
     * Stays null until an entry point runs; getContext, getProclamation and CDKChange take no
     * Activity and use this one.
     */
    private Activity mActivity;//主Activity
    private JumpAppInfo mJumpAppInfo;//SDK接入参数
    private PermissionHelper mPermissionHelper;

    private JGameSDK() {
    }

    /**
     * The first null check skips locking once the instance exists; the second, inside the lock,
     * stops two racing threads from each creating one.
     */
    public static JGameSDK getInstance() {
        if (mInstance == null) {
            synchronized (JGameSDK.class) {
                if (mInstance == null) {
                    mInstance = new JGameSDK();
                }
            }
        }
        return mInstance;
    }


    /**
     * Each of the three arguments is required and a null one throws before any state is stored.
     */
    public void init(Activity activity, JumpAppInfo jumpAppinfo, JumpInitListener jumpInitListener) {
        if (activity == null) {
            throw new IllegalArgumentException("JGameSDK activity Is empty");
        }
        if (jumpAppinfo == null) {
            throw new IllegalArgumentException("JGameSDK jumpAppinfo Is empty");
        }
        if (jumpInitListener == null) {
            throw new IllegalArgumentException("JGameSDK jumpInitListener Is empty");
        }
        this.mActivity = activity;
        this.mJumpAppInfo = jumpAppinfo;
        mJumpInitListener = jumpInitListener;
        // Saves the app parameters as JSON under the key "jumpAppinfo" in shared preferences.
        SpUtils.putString(mActivity, "jumpAppinfo", JsonUtil.getJsonBean(jumpAppinfo));
        // The flag defaults to false, so the first run asks for permissions; either permission
        // result sets it to true, so later runs go straight to initialisation.
        boolean isApplyPermission = SpUtils.getBoolean(mActivity, "APPLY_PERMISSION", false);
        mPermissionHelper = new PermissionHelper(mActivity, new PermissionInterface() {

            @Override
            public int getPermissionsRequestCode() {
                // Must match the request code that onRequestPermissionResult checks before it
                // forwards a result to the helper.
                return 10010;
            }

            @Override
            public String[] getPermissions() {
                return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
            }

            @Override
            public void requestPermissionsSuccess() {
                // Granting and denying both lead to the same initialisation, so the SDK starts
                // whatever the user chose.
                SDKManager.getInstance().init(mActivity, mJumpAppInfo, jumpInitListener);
                SpUtils.putBoolean(mActivity, "APPLY_PERMISSION", true);
            }

            @Override
            public void requestPermissionsFail() {
                SDKManager.getInstance().init(mActivity, mJumpAppInfo, jumpInitListener);
                SpUtils.putBoolean(mActivity, "APPLY_PERMISSION", true);
            }
        });
        if (!isApplyPermission) {
            mPermissionHelper.requestPermissions();
        } else {
            SDKManager.getInstance().init(mActivity, mJumpAppInfo, jumpInitListener);
        }
    }


    public Context getContext() {
        if (mActivity != null) {
            return mActivity;
        } else {
            return null;
        }
    }


    /**
     * When a session already exists, the account-list screen from switchLogin is shown in place of
     * a new login.
     */
    public void JLogin(Activity activity, OnLoginProcessListener onLoginProcessListener) {
        if (activity == null) {
            throw new IllegalArgumentException("JGameSDK activity Is empty");
        }
        if (onLoginProcessListener == null) {
            throw new IllegalArgumentException("JGameSDK onLoginProcessListener Is empty");
        }
        this.mActivity = activity;
        this.mOnLoginProcessListener = onLoginProcessListener;
        if (isLogin()) {
            switchLogin(activity);
        } else {
            SDKManager.getInstance().JLogin(activity);

        }
    }


    /**
     * The result does not come back from this call; it arrives later through finishPayProcess and
     * goes to the listener stored here.
     */
    public void JPay(Activity activity, JPayInfo jPayinfo,
                     OnPayProcessListener onPayProcessListener) {
        if (activity == null) {
            throw new IllegalArgumentException("JGameSDK activity Is empty");
        }

        if (onPayProcessListener == null) {
            throw new IllegalArgumentException("JGameSDK onPayProcessListener Is empty");
        }

        if (jPayinfo == null) {
            throw new IllegalArgumentException("JGameSDK pay parameter Is empty");
        }
        this.mActivity = activity;
        this.mOnPayProcessListener = onPayProcessListener;

        SDKManager.getInstance().doCheckJPay(CheckTypeEnum.PAY_CHECK_LIMIT.value(), activity, jPayinfo);
    }


    /**
     * Does nothing at all when no one is logged in, and the Activity is not checked in that case.
     */
    public void switchLogin(Activity activity) {
        if (isLogin()) {
            if (activity == null) {
                throw new IllegalArgumentException("JGameSDK activity Is empty");
            }
            this.mActivity = activity;
            // The floating view is hidden before the full-screen account list opens over the game.
            SDKManager.getInstance().dismissFloat();
            Bundle mBundle = new Bundle();
            mBundle.putInt("'ViewType", ViewEnum.ACCOUNTLISTVIEW.value());
            ActivityJump.jumpActivity(mActivity, DrarorexMainActivity.class, mBundle);
        }
    }


    /**
     * exit is only passed to SDKManager while logged in; otherwise the call is ignored.
     */
    public void exit() {
        if (isLogin()) {
            SDKManager.getInstance().exit();
        }
    }


    /**
     * Opens the user-centre Activity only while logged in; otherwise nothing happens.
     */
    public void openUserCenter(Activity activity) {
        if (isLogin()) {
            if (mActivity == null) {
                throw new IllegalArgumentException("JGameSDK activity Is empty");
            }
            this.mActivity = activity;
            ActivityJump.jumpActivity(activity, DrarorexUserCenterActivity.class);
        }
    }

    /**
     * The Activity is not null-checked here; it is stored and passed straight to SDKManager with
     * the other arguments.
     */
    public void submitAllData(Activity activity, Map<String, Object> params, String dataType, String price) {
        this.mActivity = activity;
        SDKManager.getInstance().submitAllData(mActivity, params, dataType, price);
    }

    /**
     * Takes one of two routes: a store deep link when the channel id contains "taptap" and the
     * store package is installed, otherwise a web update-check URL opened in any app that handles
     * ACTION_VIEW.
     */
    public void updateCheck(Activity activity) {

        if (activity == null) {
            throw new IllegalArgumentException("JGameSDK activity Is empty");
        }
        this.mActivity = activity;
        if (SDKManager.getInstance().getChannelId().contains("taptap") && checkTapTapInstalled()) {


            // The deep link carries this app's package name and the store app id, and opens the
            // review tab.
            String path = "taptap://taptap.com/app?identifier=" + activity.getPackageName() + "&app_id=" + SDKManager.getInstance().getTaptapAppId() + "&tab_name=review&source=outer";
            JumpwsSDkLoger.d("path", "path url__:" + path);
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(path)));
        } else {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);

            // The query string from CommUtil.parametersFormat is appended directly to this base
            // URL, so the URL must already end where the query can start.
            String url = SDKManager.getInstance().getOauthVersionUpdateCheck();
            Map<String, Object> params = new HashMap<>();
            // parseInt runs before the try block, so a game id that is not numeric throws
            // NumberFormatException out of this method.
            params.put("GameID", Integer.parseInt(SDKManager.getInstance().getGameID()));
            params.put("InnerSource", URLEncoder.encode(SDKManager.getInstance().getChannelInfo()));
            params.put("versionCode", CommUtil.getVersion(mActivity));
            // Failures in formatting the query or in starting the Activity, such as no app to
            // handle the URL, are printed and swallowed, and nothing opens.
            try {
                String query = CommUtil.parametersFormat(params);
                intent.setData(Uri.parse(url + query));
                activity.startActivity(intent);
                JumpwsSDkLoger.e("JGameSDK", "------------------url:" + url + query);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 检测TapTap是否安装
     */
    private boolean checkTapTapInstalled() {
        // getPackageInfo throws NameNotFoundException when the package is absent; that is caught,
        // so the result stays false.
        boolean taptapStatus = false;
        try {
            PackageInfo info = mActivity.getPackageManager().getPackageInfo("com.taptap", 0);
            if (info != null) taptapStatus = true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return taptapStatus;
    }



    /**
     * Sends the login result to the listener stored by the last JLogin; before any JLogin the
     * result is logged and dropped.
     */
    public void finishLoginProcess(int code, JumpAccountInfo jumpAccountInfo) {
        if (mOnLoginProcessListener == null) {
            JumpwsSDkLoger.e("JGameSDK", "finishLoginProcess----onLoginProcessListener Is empty");
            return;
        }
        this.mOnLoginProcessListener.finishLoginProcess(code, jumpAccountInfo);
    }


    /**
     * Same routing for payments: the listener from the last JPay gets the status, or it is logged
     * and dropped.
     */
    public void finishPayProcess(int status) {
        if (mOnPayProcessListener == null) {
            JumpwsSDkLoger.e("JGameSDK", "finishPayProcess----onLoginProcessListener Is empty");
            return;
        }
        this.mOnPayProcessListener.finishPayProcess(status);
    }

    /**
     * Reports SDK events to the listener given to init; before init they are only logged.
     */
    public void onEventResult(int code, String msg) {
        if (mJumpInitListener == null) {
            JumpwsSDkLoger.e("JGameSDK", "onEventResult----mJumpInitListener Is empty");
            return;
        }
        mJumpInitListener.onEventResult(code, msg);
    }

    public String getToken() {
        return SDKManager.getInstance().getToken();
    }


    public boolean isLogin() {
        JumpwsSDkLoger.d("JGameSDK", "islogin:" + SDKManager.getInstance().isLogin());
        return SDKManager.getInstance().isLogin();
    }

    /**
     * Uses the stored Activity, which is still null if nothing has been called before this.
     */
    public void getProclamation(ProclamationListener proclamationListener) {
        SDKManager.getInstance().getProclamation(mActivity, proclamationListener);
    }


    /**
     * The listener is checked first, then each of four keys in order; a key mapped to null counts
     * as missing, and a null map fails with NullPointerException on the first lookup.
     */
    public void CDKChange(Map<String, Object> params, OnCDKResponsListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("OnCDKResponsListener Is empty");
        } else if (params.get("accountid") == null) {
            throw new IllegalArgumentException("accountid is empty");
        } else if (params.get("gameguid") == null) {
            throw new IllegalArgumentException("gameguid is empty");
        } else if (params.get("cdk") == null) {
            throw new IllegalArgumentException("cdk is empty");
        } else if (params.get("accountname") == null) {
            throw new IllegalArgumentException("accoutname is empty");
        }
        SDKManager.getInstance().CDKChange(mActivity, params, listener);
    }

    /**
     * Of the lifecycle hooks, only onResume, onPause and onDestroy act: they show or hide the
     * floating view. The rest are empty.
     */
    public void onCreate() {
    }

    public void onStart() {
    }


    /**
     * Showing the view on resume and hiding it on pause keeps it visible only while the game
     * Activity is in the foreground.
     */
    public void onResume() {
        SDKManager.getInstance().showFloat();
    }

    public void onPause() {
        SDKManager.getInstance().dismissFloat();
    }

    public void onStop() {
    }

    public void onDestroy() {

        SDKManager.getInstance().dismissFloat();
    }

    public void onRestart() {
    }


    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public void onBackPressed() {
    }


    public void onConfigurationChanged(Configuration newConfig) {

    }

    public void onRequestPermissionResult(int requestCode, String[] permissions,
                                          int[] grantResults) {
        // Only results for request code 10010 are forwarded, and only after init has created the
        // helper; anything else is ignored.
        if (requestCode == 10010 && mPermissionHelper != null) {
            mPermissionHelper.requestPermissionsResult(requestCode, permissions, grantResults);

        }
    }

    /**
     * Created on first use and reused afterwards, so at most one permission dialog exists.
     */
    PermissionJumpDialog permissiondialog;

    /**
     * Reports init failure to the init listener first, then shows a dialog naming the app; its
     * button closes the dialog, finishes the stored Activity and ends the whole process.
     */
    private void openAppDetails() {
        if (null != mJumpInitListener) {
            mJumpInitListener.onResult(UserWrapper.InitFalied, "初始化失败");
        }
        String appName = getAppName(mActivity);
        JumpwsSDkLoger.e("JGameSDK", "--------showdialog");
        String tipInfo = "您拒绝了" + appName + "权限请求，请到 “应用信息 -> 权限” 中设置！";
        if (null == permissiondialog) {
            permissiondialog = new PermissionJumpDialog(mActivity);
        }
        // Returns early if the dialog is already on screen, so a repeat call does not reset its
        // text or show it again.
        if (permissiondialog.isShowing()) {
            return;
        }
        permissiondialog.setTitle(appName);
        permissiondialog.setContent(tipInfo);
        permissiondialog.setPermissionListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                permissiondialog.dismiss();
                mActivity.finish();
                System.exit(0);
            }
        });
        permissiondialog.show();
    }

    /**
     * 获取应用程序名称
     */
    public synchronized static String getAppName(Context context) {
        // Reads the app label through its resource id; any exception returns null, including
        // labelRes being 0 when the label is a literal string, since getString(0) throws
        // Resources.NotFoundException.
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
