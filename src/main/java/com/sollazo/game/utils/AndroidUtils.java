/*
 * Helpers shared by the SDK screens. They cover one static progress dialog, reading asset files as
 * UTF-8 text, saving the current login through SpUtils and SDKManager, and converting the saved
 * account list between JSON text and List<Account>. Because the dialog lives in one static field,
 * showing a new one first dismisses the previous one, even if it belonged to another activity.
 * Like any Dialog work, these calls belong on the main thread. The two JSON methods form a round
 * trip over accountName, token and accountType.
 */
package com.sollazo.game.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.sollazo.game.bean.Account;
import com.sollazo.game.verify.SDKManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class AndroidUtils {

    /**
     * Keeps the activity it was built with alive until closed. closeCiclePorgress does not look at
     * its activity argument; it acts on this field alone.
     */
    private static ProgressDialog mProgressDialog;

    /**
     * 显示加载框，同一时间只有一个。
     */
    public static void showCicleProgress(Activity activity, String message) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Dismissing first means that overlapping shows never leave behind a dialog that no field
        // points to any more.
        closeCiclePorgress(activity);
        mProgressDialog = new ProgressDialog(activity);
        mProgressDialog.setMessage(message);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();
    }

    /**
     * 关闭加载框；没有显示或所在界面已关闭时什么也不做。
     */
    public static void closeCiclePorgress(Activity activity) {
        if (mProgressDialog == null) {
            return;
        }
        try {
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mProgressDialog = null;
    }

    /**
     * 读取 assets 下的文件，失败返回 null。
     */
    public static String getAssetJson(Context context, String fileName) {
        try (InputStream is = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            // Copies in 1 KB chunks until read returns -1, holding the whole file in memory.
            // Try-with-resources closes the stream on both the success and the failure path.
            while ((len = is.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 保存当前登录账号和 token（自动登录读取），传 null 则清除。
     */
    public static void saveLoginInfo(Activity activity, String accountName, String token) {
        SpUtils.putString(activity, "accountname", accountName);
        SpUtils.putString(activity, "accesstoken", token);
    }

    public static void saveUserInfo(Activity activity, String name, String password) {
        SDKManager.getInstance().saveUserInfo(activity, name, password);
    }

    /**
     * 账号列表 JSON 转 List，null 或格式错误时返回空列表（可修改）。
     */
    public static List<Account> getAccountJsonArray(String json) {
        List<Account> list = new ArrayList<Account>();
        if (json == null) {
            return list;
        }
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                // 调用方会对 accountName 调 equals，缺少账号名的项跳过
                if (obj == null || obj.isNull("accountName")) {
                    continue;
                }
                Account account = new Account();
                account.setAccountName(obj.optString("accountName"));
                // optString would turn a JSON null into the text "null", so null is checked first
                // and kept as a real null.
                account.setToken(obj.isNull("token") ? null : obj.optString("token"));
                // A missing or non-numeric accountType falls back to 0.
                account.setAccountType(obj.optInt("accountType", 0));
                list.add(account);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public static String setAccountJsonArray(List<Account> list) {
        JSONArray array = new JSONArray();
        if (list != null) {
            for (Account account : list) {
                try {
                    JSONObject obj = new JSONObject();
                    // Nulls are written as JSONObject.NULL instead of being dropped, so the keys
                    // stay present. An entry with a null name is still written, but
                    // getAccountJsonArray skips it when reading back.
                    obj.put("accountName", account.getAccountName() == null ? JSONObject.NULL : account.getAccountName());
                    obj.put("token", account.getToken() == null ? JSONObject.NULL : account.getToken());
                    obj.put("accountType", account.getAccountType());
                    array.put(obj);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return array.toString();
    }
}
