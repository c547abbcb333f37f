/*
 * Static format checks on identity numbers and personal names. validateCard trims the input,
 * upper-cases it and then branches on length. 18 digits check the region, the birth date and the
 * weighted checksum; 15 digits check only the region and the date. Both branches rely on
 * isValidDate, which rejects impossible or future dates.
 */
package com.sollazo.game.utils;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * 大陆居民身份证号和姓名校验
 */
public class IdcardUtils {

    // 省级行政区代码（身份证前两位）
    private static final Set<String> PROVINCE_CODES = new HashSet<String>(Arrays.asList(
            "11", "12", "13", "14", "15", "21", "22", "23", "31", "32", "33", "34", "35", "36", "37",
            "41", "42", "43", "44", "45", "46", "50", "51", "52", "53", "54", "61", "62", "63", "64", "65",
            "71", "81", "82", "91"));

    // 前 17 位的加权因子（ISO 7064 MOD 11-2）
    private static final int[] POWER = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * 18 位：地区码、出生日期（不晚于今天）和校验位；15 位旧号：地区码和 yyMMdd 出生日期。
     */
    public static boolean validateCard(String idcard) {
        if (idcard == null) {
            return false;
        }
        // Upper-casing lets a trailing lowercase x match the X check character.
        String card = idcard.trim().toUpperCase();
        if (card.matches("^\\d{17}[\\dX]$")) {
            if (!PROVINCE_CODES.contains(card.substring(0, 2)) || !isValidDate(card.substring(6, 14))) {
                return false;
            }
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (card.charAt(i) - '0') * POWER[i];
            }
            // The weighted digit sum mod 11 indexes CHECK_CODES. A remainder of 2 means the last
            // character must be X.
            return CHECK_CODES[sum % 11] == card.charAt(17);
        } else if (card.matches("^\\d{15}$")) {
            // Old 15-digit numbers carry a two-digit year, so the six yyMMdd digits get "19" put
            // in front before the date check.
            return PROVINCE_CODES.contains(card.substring(0, 2)) && isValidDate("19" + card.substring(6, 12));
        }
        return false;
    }

    private static boolean isValidDate(String yyyyMMdd) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
            // Non-lenient parsing rejects a day 30 in February instead of rolling it into March.
            format.setLenient(false);
            Date birthday = format.parse(yyyyMMdd);
            // Years before 1900 and birthdays later than the current moment are rejected. A parse
            // failure ends in the catch and returns false.
            return Integer.parseInt(yyyyMMdd.substring(0, 4)) >= 1900 && !birthday.after(new Date());
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 判断姓名格式是否合法，与 CertificationDialog.isLegalName 相同：
     * 只允许汉字，中间最多一个 "·" 或 "•"。
     */
    public static boolean isLegalName(String name) {
        if (name == null) {
            return false;
        }
        if (name.contains("·") || name.contains("•")) {
            // With a separator, exactly one dot between two non-empty runs of CJK characters is
            // accepted. Two dots, or a dot at either end, fail.
            return name.matches("^[\\u4e00-\\u9fa5]+[·•][\\u4e00-\\u9fa5]+$");
        }
        return name.matches("^[\\u4e00-\\u9fa5]+$");
    }
}
