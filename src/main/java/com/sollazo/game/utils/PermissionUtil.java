/*
 * Wraps the runtime-permission API added in API 23 so callers also run on older releases, where
 * every permission counts as granted, requests are skipped and no denied list is built.
 * @SuppressLint("NewApi") only quiets lint, since each newer call sits behind an SDK_INT check.
 */
package com.sollazo.game.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;

/**
 * android调用系统相关权限工具类
 */

public class PermissionUtil {


    /**
     * 判断是否有某项权限
     *
     * @param context    上下文
     * @param permission 权限
     * @return true 有改权限，false 没有改权限
     */
    @SuppressLint("NewApi")
    public static boolean hasPermission(Context context, String permission) {
        if (Build.VERSION.SDK_INT >= 23) {
            return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        } else {
            return true;
        }
    }

    /**
     * 请求权限兼容低版本
     *
     * @param activity           activity
     * @param permissions        权限组
     * @param permissionsRequestCode 请求码
     */
    @SuppressLint("NewApi")
    public static void requestPermissions(Activity activity, String[] permissions, int permissionsRequestCode) {
        // Below API 23 nothing is requested and no result callback follows, so callers check
        // hasPermission or getDeniedPermissions first.
        if (Build.VERSION.SDK_INT >= 23)
            activity.requestPermissions(permissions, permissionsRequestCode);
    }


    /**
     * 获取权限集中需要申请权限的列表
     *
     * @param context     上下文
     * @param permissions 权限集
     * @return
     */
    @SuppressLint("NewApi")
    public static String[] getDeniedPermissions(Context context, String[] permissions) {
        if (Build.VERSION.SDK_INT >= 23) {
            ArrayList<String> deniedPermissions = new ArrayList<>();
            for (String permission : permissions) {
                if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    deniedPermissions.add(permission);
                }
            }
            if (deniedPermissions.size() > 0) {
                return deniedPermissions.toArray(new String[deniedPermissions.size()]);
            }
        }
        // Null means there is nothing to ask for: every permission is granted, the input is empty,
        // or the release is below API 23. Example: {CAMERA, RECORD_AUDIO} with only CAMERA granted
        // returns {RECORD_AUDIO}.
        return null;
    }

}
