/*
 * Thin wrappers over android.util.Log at five levels. Each level has an overload that uses the
 * shared TAG and one that takes the caller's tag, and a null message is logged as an empty string.
 */
package com.example.administrator.nxpolice.util;

import android.util.Log;

/**
 * 日志工具类
 */

public class LogUtil {

    /**
     * Default tag for the single-argument overloads; KeyBoardUtil also passes it explicitly.
     */
    public static final String TAG = "xsm";

    /**
     * 信息级别日志
     */
    public static void i(String msg) {
        // Null is replaced before reaching Log, so callers can pass unchecked values without a
        // null message reaching the logger.
        Log.i(TAG, msg == null ? "" : msg);
    }

    /**
     * 信息级别日志
     */
    public static void i(String tag, String msg) {
        Log.i(tag, msg == null ? "" : msg);
    }

    /**
     * 调试级别日志
     */
    public static void d(String msg) {
        Log.d(TAG, msg == null ? "" : msg);
    }

    /**
     * 调试级别日志
     */
    public static void d(String tag, String msg) {
        Log.d(tag, msg == null ? "" : msg);
    }

    /**
     * 错误级别日志
     */
    public static void e(String msg) {
        Log.e(TAG, msg == null ? "" : msg);
    }

    /**
     * 错误级别日志
     */
    public static void e(String tag, String msg) {
        Log.e(tag, msg == null ? "" : msg);
    }

    /**
     * 警告级别日志
     */
    public static void w(String msg) {
        Log.w(TAG, msg == null ? "" : msg);
    }

    /**
     * 警告级别日志
     */
    public static void w(String tag, String msg) {
        Log.w(tag, msg == null ? "" : msg);
    }

    /**
     * 详细级别日志
     */
    public static void v(String msg) {
        Log.v(TAG, msg == null ? "" : msg);
    }

    /**
     * 详细级别日志
     */
    public static void v(String tag, String msg) {
        Log.v(tag, msg == null ? "" : msg);
    }

}
