package com.example.administrator.nxpolice.util;

import android.app.Activity;
import android.os.SystemClock;

/**
 * 退出程序工具类
 */
public class AppExitUtil {

    /**
     * 两次返回键的最长间隔
     */
    private static final long EXIT_INTERVAL = 2000;
    private static long lastPressTime;

    /**
     * 再按一次退出：间隔内第二次按下时退出
     *
     * @return true 返回键已处理
     */
    public static boolean exitApp(Activity activity) {
        long now = SystemClock.elapsedRealtime();
        if (lastPressTime == 0 || now - lastPressTime > EXIT_INTERVAL) {
            lastPressTime = now;
            ToastUtils.showToast(activity, "再按一次退出程序");
        } else {
            lastPressTime = 0;
            exitAPP(activity);
        }
        return true;
    }

    /**
     * 立即退出程序
     */
    public static void exitAPP(Activity activity) {
        activity.finishAffinity();
    }
}
