/*
 * Runs a countdown on a button. Each tick disables the button, shows the whole seconds left, and
 * at every 120-second mark sends message 0 to the handler; the finish re-enables it with the
 * get-code label.
 */
package com.example.administrator.nxpolice.util;

import android.os.CountDownTimer;
import android.os.Handler;
import android.widget.Button;

/**
 * 倒计时
 */

public class CountDownTimerUtils extends CountDownTimer {
    private Button button;
    private Handler handler;

    public CountDownTimerUtils(Button button, long millisInFuture, long countDownInterval, Handler handler) {
        super(millisInFuture, countDownInterval);
        this.button = button;
        this.handler = handler;
    }

    /**
     * 时间倒数过程
     *
     * @param millisUntilFinished 倒数
     */
    @Override
    public void onTick(long millisUntilFinished) {
        button.setClickable(false);
        button.setText(millisUntilFinished / 1000 + "s");
        // Seconds are integer-divided. For example, 120500 ms gives 120, so the handler gets
        // message 0, while 119999 ms gives 119 and sends nothing.
        if (millisUntilFinished / 1000%120==0) {
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * 时间终止后操作
     */
    @Override
    public void onFinish() {
        button.setClickable(true);
        button.setText("获取验证码");

    }
}
