/*
 * Stateless helpers for building query and signature text, random six-digit codes, a device
 * identifier, app version and meta-data lookups, and phone and account validation. They also cover
 * phone masking, BigDecimal price formatting, a highlighted SpannableString and checks for
 * installed packages. The only shared state is the one SecureRandom behind random.
 */
package com.sollazo.game.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.drarorex.sdk.SDKTools;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class CommUtil {

    private static final Random RANDOM = new SecureRandom();

    public static boolean isStrEmpty(String str) {
        // Whitespace-only text counts as empty, unlike the TextUtils.isEmpty check used in
        // fetchUdid.
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNetworkAvailable(Context context) {
        return SDKTools.isNetworkAvailable(context);
    }

    /**
     * 拼成 "?k=v&k=v" 直接接在配置的地址后面（配置地址不带 "?"）。
     * 值不再编码，需要编码的值（如 InnerSource）调用方已经编码过。
     */
    public static String parametersFormat(Map<String, ?> params) {
        if (params == null || params.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            // The first pair gets ? and every later pair gets &, so {a=1, b=x} gives "?a=1&b=x". A
            // null value is written as the text null.
            sb.append(sb.length() == 0 ? "?" : "&");
            sb.append(entry.getKey()).append("=").append(entry.getValue());
        }
        return sb.toString();
    }

    /**
     * 签名原文 "k=v&k=v"，按 map 的顺序（调用方用 LinkedHashMap）。
     */
    public static String parametersFormatSIGN(Map<String, Object> params) {
        StringBuilder sb = new StringBuilder();
        if (params == null) {
            return "";
        }
        // Pairs are joined without a leading ?, in the map's iteration order. That order fixes the
        // signed text, so with a HashMap the order is whatever the map happens to give. Both a
        // null map and an empty map give "".
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append("&");
            }
            sb.append(entry.getKey()).append("=").append(entry.getValue());
        }
        return sb.toString();
    }

    public static String GetRandomNumber() {
        return random();
    }

    /**
     * 6 位随机数字，可用 Integer.parseInt 解析
     */
    public static String random() {
        // nextInt(900000) returns 0 to 899999, so the result runs from 100000 to 999999 and always
        // has six digits with no leading zero.
        return String.valueOf(100000 + RANDOM.nextInt(900000));
    }

    /**
     * 设备标识：ANDROID_ID，取不到时用设备信息生成固定的 UUID。
     */
    public static String fetchUdid(Context context) {
        String udid = null;
        try {
            udid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(udid)) {
            // This is a name-based UUID built from brand, model and build fingerprint. The same
            // build always yields the same value across reinstalls, and identical devices share
            // it.
            udid = UUID.nameUUIDFromBytes((Build.BRAND + Build.MODEL + Build.FINGERPRINT).getBytes()).toString();
        }
        return udid;
    }

    public static String GetDeletePointAndColon(String str) {
        if (str == null) {
            return "";
        }
        // Removes every dot and colon, so "1.2.3" becomes "123" and "AA:BB" becomes "AABB".
        return str.replace(".", "").replace(":", "");
    }

    /**
     * 应用的 versionCode，取不到返回 0
     */
    public static int getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * content 中的 highlight 用名为 colorName 的颜色资源标出。
     */
    public static SpannableString getSpannableString(Context context, String content, String highlight, String colorName) {
        SpannableString spannableString = new SpannableString(content);
        // Only the first occurrence is colored. If highlight is null or absent, or the color name
        // resolves to id 0, the text is returned unstyled. content must not be null.
        int start = highlight == null ? -1 : content.indexOf(highlight);
        int colorId = ResourseIdUtils.getColorId(context, colorName);
        if (start >= 0 && colorId != 0) {
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(colorId));
            spannableString.setSpan(colorSpan, start, start + highlight.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * 读取 application 的 meta-data，数字值也按文本返回，没有则返回 null。
     */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData == null) {
                return null;
            }
            Object value = info.metaData.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 大陆手机号：1 开头，第二位 3-9，共 11 位
     */
    public static boolean checkTelNum(String phone) {
        // For example, 13812345678 passes, 12812345678 fails on the second digit, and a 12-digit
        // number fails on length.
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }

    /**
     * 自定义账号：字母开头，6-20 位字母或数字（不能有中文、空格和符号）
     */
    public static boolean checkCustomeAccount(String account) {
        // For example, a12345 (6 characters) passes, 1abcde fails on its first character, and
        // abcde fails because it has only 5.
        return account != null && account.matches("^[A-Za-z][A-Za-z0-9]{5,19}$");
    }

    /**
     * 手机号中间 4 位换成 *，如 138****5678
     */
    public static String settingphone(String phone) {
        if (phone == null || phone.length() < 11) {
            return phone == null ? "" : phone;
        }
        // Keeps the first 3 characters and everything from index 7 on, so input longer than 11
        // keeps its extra tail. Shorter input comes back unchanged.
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * 整数价格按小数位数 currencyPoint 换算成元，如 (2, 600) -> 6.00
     */
    public static BigDecimal priceConversion(int currencyPoint, int price) {
        // valueOf(unscaled, scale) divides exactly by 10^scale. A negative currencyPoint
        // multiplies instead, so (-1, 6) gives 6E+1, which is 60.
        return BigDecimal.valueOf(price, currencyPoint);
    }

    /**
     * 元的文本，保留两位小数，如 "6.00"
     */
    public static String getPrice(BigDecimal price) {
        // HALF_UP turns 6.005 into 6.01 and widens 6 to 6.00. price must not be null.
        return price.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static boolean isWeixinAvilible(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    public static boolean isQQClientAvailable(Context context) {
        return isInstalled(context, "com.tencent.mobileqq");
    }

    public static boolean isAliPayInstalled(Context context) {
        return isInstalled(context, "com.eg.android.AlipayGphone");
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            // Only NameNotFoundException means "not installed"; any other exception propagates.
            // From Android 11 on, package visibility rules can also hide an installed package that
            // the manifest does not declare in its queries.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
