/*
 * Keeps string entries in one private SharedPreferences file opened through the application
 * context, behind a single shared instance that getInstance creates on first use; reads pass
 * straight through, and each write is committed synchronously.
 */
package com.norteza.mylibrary.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK 本地存储(账号、密码、oaid、验证码等)
 */
public class SharedPreferencesUtils {

    private static final String FILE_NAME = "xxwan_sdk";

    /**
     * Set by the first getInstance call; later calls ignore their context argument and return this
     * same object.
     */
    private static SharedPreferencesUtils instance;

    private SharedPreferences sp;

    private SharedPreferencesUtils(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferencesUtils getInstance(Context context) {
        if (instance == null) {
            instance = new SharedPreferencesUtils(context);
        }
        return instance;
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // commit writes synchronously and returns whether it succeeded; that result is dropped
        // here.
        sp.edit().putString(key, value).commit();
    }
}
