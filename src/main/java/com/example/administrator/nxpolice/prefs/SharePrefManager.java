package com.example.administrator.nxpolice.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地保存的登录信息
 */
public class SharePrefManager {

    private static final String PREFS_NAME = "nxpolice";
    private static final String KEY_LOGIN = "is_login";
    private static final String KEY_ACCOUNT_ID = "account_id";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_REAL_NAME = "real_name";
    private static final String KEY_FIRST_TIME = "first_time";
    private static final String KEY_AUTH_LOGIN = "auth_login";

    private static SharedPreferences prefs;

    /**
     * 应用启动时调用一次
     */
    public static void init(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean isLogin() {
        return prefs.getBoolean(KEY_LOGIN, false);
    }

    public static String getAccountId() {
        return prefs.getString(KEY_ACCOUNT_ID, "");
    }

    public static String getPassword() {
        return prefs.getString(KEY_PASSWORD, "");
    }

    public static String getRealName() {
        return prefs.getString(KEY_REAL_NAME, "");
    }

    public static void setFirstTime(boolean firstTime) {
        prefs.edit().putBoolean(KEY_FIRST_TIME, firstTime).apply();
    }

    public static void setAuthLogin(boolean authLogin) {
        prefs.edit().putBoolean(KEY_AUTH_LOGIN, authLogin).apply();
    }

    /**
     * 登录成功后保存账号、密码和姓名
     */
    public static void saveLoginInfo(String accountId, String password, String realName) {
        prefs.edit()
                .putBoolean(KEY_LOGIN, true)
                .putString(KEY_ACCOUNT_ID, accountId)
                .putString(KEY_PASSWORD, password)
                .putString(KEY_REAL_NAME, realName)
                .apply();
    }

    public static void clearLoginInfo() {
        prefs.edit()
                .remove(KEY_LOGIN)
                .remove(KEY_ACCOUNT_ID)
                .remove(KEY_PASSWORD)
                .remove(KEY_REAL_NAME)
                .remove(KEY_AUTH_LOGIN)
                .apply();
    }
}
