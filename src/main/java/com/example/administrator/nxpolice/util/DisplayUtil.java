package com.example.administrator.nxpolice.util;

import android.content.Context;

/**
 * 屏幕信息工具类
 */
public class DisplayUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
