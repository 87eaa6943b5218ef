/*
 * Counts down 60 seconds, one tick per second, keeping the given TextView disabled and showing the
 * seconds left, then re-enables it.
 */
package com.xy.domes.dtbase.widgets;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 获取短信验证码的倒计时: 60秒内按钮不可点, 显示剩余秒数, 结束后恢复
 */
public class VertifyTimer extends CountDownTimer {
    private TextView textView;

    public VertifyTimer(TextView textView) {
        super(60 * 1000, 1000);
        this.textView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setEnabled(false);
        // Whole seconds come from truncating division; for example, 59,400 ms left shows as 59.
        textView.setText(millisUntilFinished / 1000 + "s后重新获取");
    }

    @Override
    public void onFinish() {
        textView.setEnabled(true);
        textView.setText("重新获取验证码");
    }
}
