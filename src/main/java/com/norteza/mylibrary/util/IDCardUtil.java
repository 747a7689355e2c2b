/*
 * Validates 18-character ID numbers in three steps. First the pattern must be 17 digits followed
 * by a digit or X in either case. Then positions 7 to 14 must form a real birth date no later than
 * now. Finally the last character must match the check character from a weighted digit sum.
 */
package com.norteza.mylibrary.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 18 位居民身份证校验
 */
public class IDCardUtil {

    /**
     * One weight for each of the first 17 digits, in order.
     */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    public static boolean verify(String idcard) {
        if (idcard == null || !idcard.matches("[0-9]{17}[0-9Xx]")) {
            return false;
        }
        //出生日期必须真实存在且不晚于今天
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Non-lenient parsing rejects impossible dates such as month 13 or day 32 instead of
        // rolling them over.
        format.setLenient(false);
        try {
            Date birthday = format.parse(idcard.substring(6, 14));
            if (birthday.after(new Date())) {
                return false;
            }
        } catch (ParseException e) {
            return false;
        }
        //校验码
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idcard.charAt(i) - '0') * WEIGHTS[i];
        }
        // The remainder of sum divided by 11 indexes CHECK_CODES; a remainder of 2 requires 'X'. A
        // lowercase x is accepted because the last character is uppercased before comparing.
        return CHECK_CODES[sum % 11] == Character.toUpperCase(idcard.charAt(17));
    }
}
