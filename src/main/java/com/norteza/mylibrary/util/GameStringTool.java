/*
 * Static input checks: length range, letters and digits only, 11-digit numbers starting with 1,
 * and names of two or more Chinese characters. It also calculates an age from the birth date
 * inside an ID number. Every check returns false for null instead of throwing.
 */
package com.norteza.mylibrary.util;

import java.util.Calendar;

/**
 * 输入校验
 */
public class GameStringTool {

    //长度在 min 和 max 之间(包含两端)
    public static boolean isBetween(String str, int min, int max) {
        return str != null && str.length() >= min && str.length() <= max;
    }

    //只含字母或数字
    public static boolean isLetterOrNumer(String str) {
        // matches requires the whole string to fit, and + needs at least one character, so an
        // input without characters fails.
        return str != null && str.matches("[a-zA-Z0-9]+");
    }

    //大陆手机号: 1 开头的 11 位数字
    public static boolean isPhonenum(String str) {
        return str != null && str.matches("1[0-9]{10}");
    }

    //两个或以上汉字
    public static boolean checkChinesename(String name) {
        return name != null && name.matches("[\\u4e00-\\u9fa5]{2,}");
    }

    //根据 18 位身份证的出生日期计算到今天的周岁
    public static int calcuAge(String idcard) {
        // Characters 7 to 14 hold the birth date as yyyyMMdd. A shorter or non-numeric idcard
        // throws, and null is not handled.
        int year = Integer.parseInt(idcard.substring(6, 10));
        int month = Integer.parseInt(idcard.substring(10, 12));
        int day = Integer.parseInt(idcard.substring(12, 14));
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - year;
        int nowMonth = now.get(Calendar.MONTH) + 1;
        // The age drops by one until this year's birthday arrives. Someone born in June of year Y
        // shows 19 in May of Y+20 and 20 in July of Y+20.
        if (nowMonth < month || (nowMonth == month && now.get(Calendar.DAY_OF_MONTH) < day)) {
            age--;
        }
        return age;
    }
}
