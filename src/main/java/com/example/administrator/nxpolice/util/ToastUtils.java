package com.example.administrator.nxpolice.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 显示Toast弹出式消息的工具类。
 */
public class ToastUtils {
    /**
     * One shared Toast is reused by show(), so repeated calls replace the visible text instead of
     * queueing a new toast each time.
     */
    private static Toast toast;

    /**
     * 显示Toast短消息。
     * 
     * @param context
     *            上下文对象
     * @param text
     *            消息内容
     */
    public static void showToast(Context context, String text) {
        show(context, text);
    }

    /**
     * 显示Toast短消息。
     * 
     * @param context
     *            上下文对象
     * @param resId
     *            消息内容的资源ID
     */
    public static void showToast(Context context, int resId) {
        String text = context.getString(resId);
        show(context, text);
    }

    /**
     * 显示Toast短消息。
     * 使用系统的Toast方法，每次新建一个Toast
     *
     * @param context
     *            上下文对象
     * @param text
     *            消息内容
     */
    public static void showSysToast(Context context, String text) {
        // A new Toast is made per call, so rapid calls queue one after another.
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示Toast短消息。
     * 使用系统的Toast方法，每次新建一个Toast
     *
     * @param context
     *            上下文对象
     * @param resId
     *            消息内容的资源ID
     */
    public static void showSysToast(Context context, int resId) {
        String text = context.getString(resId);
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * The first call builds the toast on the application context, so the static instance holds no
     * activity; later contexts are ignored while it exists.
     */
    private static void show(Context context, String text) {
        if (toast != null) {
            toast.setText(text);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        else {
            // 如果为空则初始化一个
            toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        }
        toast.show();
    }
}
