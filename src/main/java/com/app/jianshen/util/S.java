/*
 * Static store for the current user row, backed by UserDBService, plus helpers for integers in
 * SharedPreferences and for the device id.
 */
package com.app.jianshen.util;

import android.content.Context;
import android.provider.Settings;

import com.app.jianshen.db.UserDBService;

import org.json.JSONObject;

public class S {
    // 当前用户（UserDBService 的一行）
    private static JSONObject u;

    public static JSONObject getU() {
        // 进程被回收后重建时从数据库取回
        if (u == null) {
            u = UserDBService.getInstence().search();
        }
        return u;
    }

    public static void setU(JSONObject user) {
        u = user;
    }

    public static int getInt(Context context, String key, String time) {
        // The stored key is key and time joined, so key "k" with T.getTime() keeps a separate
        // counter for each day; a missing key reads as 0.
        return context.getSharedPreferences("jianshen", Context.MODE_PRIVATE).getInt(key + time, 0);
    }

    public static void setInt(Context context, String key, String time, int value) {
        context.getSharedPreferences("jianshen", Context.MODE_PRIVATE).edit().putInt(key + time, value).apply();
    }

    // 本机的标识，作为轨迹的 entity 名
    public static String getImei() {
        // Depends on T.context, so it works only after MyApplication.onCreate.
        return Settings.Secure.getString(T.context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
