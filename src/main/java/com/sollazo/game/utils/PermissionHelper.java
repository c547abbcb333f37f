/*
 * Shows a permission tips dialog at the top of the screen while asking Android for runtime
 * permissions, then reports the outcome through a callback. Each constructor sets only one
 * callback: the PermissionResult one serves the four-argument requestPermissions, and the
 * PermissionInterface one serves the no-argument requestPermissions and requestPermissionsResult,
 * so callers must stay with the methods that match their constructor. The host activity forwards
 * onRequestPermissionsResult to requestPermissionsResult. The tips dialog stays up until
 * dialogDismiss or the next four-argument request closes it.
 */
package com.sollazo.game.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.sollazo.game.utils.bean.PermissionInterface;
import com.sollazo.game.utils.bean.PermissionResult;

/**
 * 权限请求管理类
 */
public class PermissionHelper {

    private Activity mActivity;
    private PermissionInterface mPermissionInterface;
    private PermissionResult mPermissionResult;
    /**
     * The one tips dialog this helper shows; it is null when none is showing, and dialogDismiss
     * resets it.
     */
    private Dialog mDialog;


    public PermissionHelper(@NonNull Activity activity, @NonNull PermissionInterface permissionInterface) {
        this.mActivity = activity;
        this.mPermissionInterface = permissionInterface;
    }

    public PermissionHelper(@NonNull Activity activity, PermissionResult permissionResult) {
        this.mActivity = activity;
        this.mPermissionResult = permissionResult;
    }

    public void requestPermissions(String permission, int requestCode, String title, String message) {

        // Below API 23 hasPermission is always true, so on old releases this method skips the
        // dialog and reports success at once. The null check on permission comes after this call
        // has already received the value.
        boolean hasPermission = PermissionUtil.hasPermission(mActivity, permission);
        // Closes any dialog left from an earlier call first, so the new showAlertDialog never
        // drops its only reference to a dialog that is still visible.
        dialogDismiss();
        if (permission != null && !hasPermission) {
            showAlertDialog(title,message);
            // onRequestPermissionsResult receives this same requestCode.
            PermissionUtil.requestPermissions(mActivity, new String[]{permission},requestCode);
        }else {
            mPermissionResult.requestPermissionsSuccess(requestCode);
        }
    }

    /**
     * 申请权限
     */
    public void requestPermissions() {
        // getDeniedPermissions returns null when nothing is missing and on releases below API 23,
        // so both cases take the success branch.
        String[] deniedPermissions = PermissionUtil.getDeniedPermissions(mActivity, mPermissionInterface.getPermissions());
        if (deniedPermissions != null && deniedPermissions.length > 0) {
            PermissionUtil.requestPermissions(mActivity, deniedPermissions, mPermissionInterface.getPermissionsRequestCode());
        } else {
            mPermissionInterface.requestPermissionsSuccess();
        }
    }

    /**
     * 申请权限结果返回处理，在activity中调用
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    public boolean requestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Returns false for any other request code, so the activity can route that result
        // elsewhere. A code given to the four-argument requestPermissions only arrives here if it
        // equals getPermissionsRequestCode.
        boolean handled = false;
        if (requestCode == mPermissionInterface.getPermissionsRequestCode()) {
            // 是否有权限
            boolean allGranted = grantResults.length > 0;
            // allGranted stays true unless some entry is PERMISSION_DENIED. An empty grantResults,
            // as delivered when a request is interrupted, counts as a refusal.
            for (int i = 0, len = grantResults.length; i < len; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    allGranted = false;
                    break;
                }
            }
            if (allGranted) {
                // 已经允许该权限
                mPermissionInterface.requestPermissionsSuccess();
            } else {
                // 拒绝该权限
                mPermissionInterface.requestPermissionsFail();
            }
            handled = true;
        }
        return handled;
    }

    private void showAlertDialog(String title, String message){
        // The style, layout and view ids are looked up by name at runtime. ResourseIdUtils returns
        // 0 for any name it cannot find.
        mDialog = new Dialog(mActivity,ResourseIdUtils.getStyleByName(mActivity,"drarorex_tips"));
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        View view = inflater.inflate(ResourseIdUtils.getLayoutId(mActivity, "drarorex_permisson_tips"), null);
        TextView messageTv = view.findViewById(ResourseIdUtils.getId(mActivity,"drarorex_tips_message"));
        TextView titleTv = view.findViewById(ResourseIdUtils.getId(mActivity,"drarorex_tips_title"));
        messageTv.setText(message);
        titleTv.setText(title);
        mDialog.setContentView(view);
        mDialog.getWindow().setGravity(Gravity.TOP);
        WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
        mDialog.getWindow().getDecorView().setLeft(1);
        mDialog.getWindow().getDecorView().setRight(1);
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mDialog.getWindow().setAttributes(params);
        mDialog.show();
    }

    public void dialogDismiss(){
        if (mDialog != null){
            mDialog.dismiss();
            mDialog = null;
        }
    }
}
