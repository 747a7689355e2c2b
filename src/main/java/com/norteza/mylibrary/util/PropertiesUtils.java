/*
 * Loads key-value config from an assets file once, in the constructor, decoding it as UTF-8.
 * Lookups are then answered from the Properties held in memory.
 */
package com.norteza.mylibrary.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * 读取 assets/xxwan.properties 配置
 */
public class PropertiesUtils {

    private static final String FILE_NAME = "xxwan.properties";

    private Properties properties = new Properties();

    public PropertiesUtils(Context context) {
        try {
            InputStream is = context.getAssets().open(FILE_NAME);
            properties.load(new InputStreamReader(is, "UTF-8"));
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //没有配置时返回 null
    public String getProperty(String key) {
        return properties.getProperty(key);
    }
}
