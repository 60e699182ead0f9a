/*
 * Shared wrapper over one private SharedPreferences file. getInstance keeps a single instance tied
 * to the application context, and getString and setString read and write string values in that
 * file.
 */
package com.elraro.campusbuy.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地存储: 用户信息、位置和区域都以字符串保存.
 */
public class SharedPreferencesUtil {
    private static final String NAME = "campus_buy";
    private static SharedPreferencesUtil instance;

    private Context appContext;
    private SharedPreferences sp;

    private SharedPreferencesUtil(Context appContext) {
        this.appContext = appContext;
        sp = appContext.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SharedPreferencesUtil getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // 应用换了(例如重新启动)就重新取
        if (instance == null || instance.appContext != appContext) {
            instance = new SharedPreferencesUtil(appContext);
        }
        return instance;
    }

    // 没有保存过时返回 "", 调用者可以直接 equals
    public String getString(String key) {
        return sp.getString(key, "");
    }

    public void setString(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following getString sees the new value.
        sp.edit().putString(key, value).apply();
    }
}
