/*
 * Base for entities that read and write the protected json field, which subclasses must set before
 * any getter or put is useful. Each typed getter returns its default, or an empty string for
 * getString, when the object is null, the key is empty, the value is JSON null or missing, or the
 * value can't be coerced. The String put skips empty keys and values and prints JSONException. The
 * numeric puts skip only empty keys and let JSONException reach the caller.
 */
package com.norteza.mylibrary.interfaces;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonParseInterface {
    protected JSONObject json;

    public abstract void parseJson(JSONObject json);

    public abstract JSONObject buildJson();

    /**
     * JSONObject.isNull is true both for a missing key and for one mapped to JSON null, so either
     * case yields the default.
     */
    boolean isNullKey(String key) {
        return json == null
                || TextUtils.isEmpty(key)
                || json.isNull(key);
    }

    protected boolean getBoolean(String key, boolean defaultValue) {
        try {
            // A value that exists but can't be coerced, such as the string "yes", makes getBoolean
            // throw; the catch then falls through to defaultValue.
            return isNullKey(key) ? defaultValue : json.getBoolean(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    protected String getString(String key) {
        try {
            // getString coerces non-string values, so a stored 5 comes back as "5".
            return isNullKey(key) ? "" : json.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    protected void put(String key, String value) {
        try {
            // An empty or null value is dropped rather than stored, so buildJson output lacks the
            // key entirely.
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value))
                return;
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    protected int getInt(String key, int defaultValue) {
        try {
            // getInt coerces doubles and numeric strings by truncation, so 3.9 or "3.9" both give
            // 3.
            return isNullKey(key) ? defaultValue : json.getInt(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    protected void put(String key, int value) throws JSONException {
        if (TextUtils.isEmpty(key))
            return;
        json.put(key, value);
    }

    protected void put(String key, double value) throws JSONException {
        if (TextUtils.isEmpty(key))
            return;
        // JSONObject.put rejects NaN and infinite doubles with JSONException, which reaches the
        // caller here.
        json.put(key, value);
    }

    protected double getDouble(String key, double defaultValue) {
        try {
            return isNullKey(key) ? defaultValue : json.getDouble(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    protected void put(String key, long value) throws JSONException {
        if (TextUtils.isEmpty(key))
            return;
        json.put(key, value);
    }

    protected long getLong(String key, long defaultValue) {
        try {
            return isNullKey(key) ? defaultValue : json.getLong(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    protected void put(String key, float value) throws JSONException {
        if (TextUtils.isEmpty(key))
            return;
        // JSONObject has no float overload, so the value widens to double: 0.1f is stored as
        // 0.10000000149011612.
        json.put(key, value);
    }
}
