/*
 * Decides whether the soft keyboard is shown by watching global layout changes of the activity's
 * content root and comparing heights with a remembered original. Two strategies write the same
 * static fields. bindRootKeyBoard compares the root view's height, and bindRectJudgeKeyBoard
 * compares the bottom of the visible window frame. The first shrink larger than the navigation bar
 * is stored as the keyboard height, later shrinks are judged against it, and the optional listener
 * gets onShow or onHide. Because all state is static, call removeListener before binding again; it
 * unregisters the observer and resets every field.
 */
package com.example.administrator.nxpolice.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import java.lang.reflect.Method;

/**
 * 键盘弹出监听工具类
 */

public class KeyBoardUtil {

    /**
     * The root both bind methods observe; removeListener dereferences it, so a bind call must come
     * first.
     */
    private static View view;
    private static Rect outRect;
    /**
     * May be null; both layout listeners check it before calling.
     */
    private static KeyboardChangeListener keyboardChangeListener;
    private static ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
    public interface KeyboardChangeListener {
        void onShow();
        void onHide();
    }

    //定义软键盘高度
    public static int keyBoardHeight=0;
    //记录是否第一次记录，记录第一次软键盘，是纯软键盘还是带虚拟导航栏的，通过其高度区分
    private static boolean isFirst=true;
    //这个变量记录软键盘是否隐藏或者弹出，这里要注意，这里只区分软键盘是否弹出，而不是区分是否有虚拟导航栏
    private static boolean isShowing=false;
    //Activity最外层Layout的未改变的高度
    private static int originalHeight=0;
    //Activity最外层Layout的第一次改变高度
    private static int ChangedHeight=0;
    //虚拟导航栏高度
    private static int virtualBarHeight=0;

    /**
     * Needs an Activity context because of the cast, and the content frame must already hold a
     * child, so call it after setContentView.
     */
    public static void bindRootKeyBoard(final Context context){
        virtualBarHeight = getVirtualBarHeight(context);
        view=((ViewGroup)((Activity)context).findViewById(android.R.id.content)).getChildAt(0);
        if(view!=null){
            //当界面被创建时，在获取onGlobalLayout监听前，View的View.getHeight在没有重写onLayout方法返回值都是0，调用View.post方法，该方法让我们在Ui线程中处理逻辑，以便View.getHeight返回获取其宽度或高度
            view.post(new Runnable() {
                @Override
                public void run() {
                    //Activity的最外层View不带虚拟导航栏的高度+虚拟导航栏高度=最原始的高度
                    originalHeight = view.getHeight()+virtualBarHeight;
                    LogUtil.d(LogUtil.TAG, view.getId()+" height "+view.getHeight());
                }
            });
        }
        globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Only real height changes are handled, so repeated layouts at the same height
                // fire no callback.
                if(ChangedHeight != view.getHeight()) {
                    ChangedHeight = view.getHeight();
                    //键盘的高度为原始高度-第一次改变高度
                    if (ChangedHeight != 0 && ChangedHeight <= originalHeight && originalHeight != 0) {
                        // A shrink no larger than the bar is not taken as the keyboard, so the bar
                        // appearing or hiding does not set keyBoardHeight.
                        if(isFirst && originalHeight-ChangedHeight>virtualBarHeight){
                            // The first shrink past the bar is the keyboard height. Example: original
                            // 2000 (1880 + 120 bar), shrunk to 1200, gives 800. Later it counts as
                            // shown when the shrink is at least 800 - 120 = 680.
                            keyBoardHeight=originalHeight-ChangedHeight;
                            //记录了第一次高度后，置为false
                            isFirst=false;
                        }
                        //通过当前视图Layout的改变高度与记录下的未改变高度比较，得出键盘是否弹出
                        if(!isFirst && originalHeight-ChangedHeight>=keyBoardHeight-virtualBarHeight){
                            isShowing=true;
                            LogUtil.d(LogUtil.TAG,"弹出");

                        } else {
                            // Also reached while isFirst is still true, so every change reports
                            // hidden until a keyboard height is recorded.
                            isShowing=false;
                            LogUtil.d(LogUtil.TAG,"隐藏");
                        }
                        if(keyboardChangeListener!=null){
                            // Fires on each new height, so onShow or onHide can repeat for the
                            // same state.
                            if(isShowing()){
                                keyboardChangeListener.onShow();
                            }else{
                                keyboardChangeListener.onHide();
                            }
                        }
                    }
                }
            }
        };

        //给View添加GlobalLayoutListener，ViewTreeObserver可以注册很多观察者，当View视图树发生全局性的变化时，就会调用所有的观察者的方法
        view.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    /**
     * Reads the visible frame at once, so originalHeight is known before the first layout; the
     * frame bottom moves up when the keyboard covers the window.
     */
    public static void bindRectJudgeKeyBoard(final Context context){
        virtualBarHeight = getVirtualBarHeight(context);
        outRect = new Rect();
        //获取activity的根视图
        view=((ViewGroup)((Activity)context).findViewById(android.R.id.content)).getChildAt(0);
        //计算除去状态栏之后activity的显示区域。
        view.getWindowVisibleDisplayFrame(outRect);
        //这里加上虚拟导航栏高度
        if(virtualBarHeight==0){
            //App全屏模式下，bottom=手机物理高度
            originalHeight=outRect.bottom;
        }else{
            // Example: a frame bottom of 1880 with a 120 bar gives an originalHeight of 2000.
            originalHeight = outRect.bottom + virtualBarHeight;
        }
        globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //判断虚拟导航栏高度是否获取
                if(virtualBarHeight==0){
                    virtualBarHeight = getVirtualBarHeight(context);
                }
                //重新获得显示区域
                view.getWindowVisibleDisplayFrame(outRect);
                ChangedHeight = outRect.bottom;
                // With no bar, the first layout's shrink is stored as it is, even if it is 0.
                if (isFirst) {
                    if (virtualBarHeight != 0) {
                        //有虚拟导航栏的手机就暂时以未改变的高度-改变后的高度，因为有虚拟导航栏高度+导航栏高度<软键盘高度，所以这种方法暂时可行
                        if (originalHeight - ChangedHeight > virtualBarHeight) {
                            //记录了第一次高度后
                            keyBoardHeight = originalHeight - ChangedHeight;
                            isFirst = false;
                        }
                    }else{
                        //记录了第一次高度后
                        keyBoardHeight = originalHeight - ChangedHeight;
                        isFirst = false;
                    }
                    // Reopens the first measurement when no shrink was seen, so a later layout can
                    // record the real height.
                    if(keyBoardHeight==0){
                        isFirst = true;
                    }
                }
                // Fires on every global layout once a height exists, even when nothing moved.
                // Example with no bar and a keyboard of 700: from an original of 1920, a bottom of
                // 1220 shrinks by 700, so shown, and a bottom of 1920 shrinks by 0, so hidden.
                if (keyBoardHeight != 0) {
                    //通过当前视图Layout的改变高度与记录下的未改变高度比较，得出键盘是否弹出
                    if (originalHeight - ChangedHeight >= keyBoardHeight - virtualBarHeight) {
                        isShowing = true;
                        if (keyboardChangeListener != null) {
                            keyboardChangeListener.onShow();
                        }
                        LogUtil.d(LogUtil.TAG,"弹出");

                    } else {
                        isShowing = false;
                        if (keyboardChangeListener != null) {
                            keyboardChangeListener.onHide();
                        }
                        LogUtil.d(LogUtil.TAG,"隐藏");
                    }
                }
            }
        };
        //给当前视图根布局添加监听，由于View的监听是全局性的
        view.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }
    public static void setKeyboardChangeListener(KeyboardChangeListener listener) {
        keyboardChangeListener = listener;
    }

    /**
     * Setting isFirst back to true makes the next bind measure the keyboard again.
     */
    public static void removeListener(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            //Android API 16才过时
            view.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        } else {
            view.getViewTreeObserver().removeGlobalOnLayoutListener(globalLayoutListener);
        }
        keyboardChangeListener = null;
        keyBoardHeight = 0;
        isFirst = true;
        isShowing = false;
        originalHeight = 0;
        ChangedHeight = 0;
        virtualBarHeight = 0;
        view = null;
        globalLayoutListener = null;
        outRect = null;
    }

    /**
     * Real display height from getRealMetrics, reached by reflection, minus the usable height from
     * getSize. For example, 2160 and 2040 give 120. Any reflection failure is printed and 0 is
     * returned.
     */
    public static int getVirtualBarHeight(Context context){
        int vh = 0;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();

        //反射界面实际大小及多媒体大小=实际界面尺寸-虚拟按键尺寸
        try {
            @SuppressWarnings("rawtypes")
            Class c = Class.forName("android.view.Display");
            @SuppressWarnings("unchecked")
            Method method = c.getMethod("getRealMetrics",DisplayMetrics.class);
            method.invoke(display, dm);
            //real界面高度-多媒体高度
            Point point = new Point();
            display.getSize(point);
            vh = dm.heightPixels-point.y;


        } catch (Exception e) {
            e.printStackTrace();
        }
        return vh;
    }

    /**
     * Last state computed by the layout listener; false before any bind and after removeListener.
     */
    public static boolean isShowing() {
        return isShowing;
    }
}
