package com.telvavex.mkyd.util;

import android.os.CountDownTimer;
import android.widget.TextView;

import java.util.Locale;

/**
 * Counts down on a text view once per tick, showing the time left as mm:ss ("type_deskmate" adds
 * that the reward can be taken afterwards), and calls back when the time is up.
 */
public class CountDownUtils extends CountDownTimer {

    public interface onFinishCallback {
        void onTickFinish();
    }

    private final TextView textView;
    private final String type;
    private final onFinishCallback callback;

    public CountDownUtils(long millisInFuture, long countDownInterval, TextView textView, String type,
                          onFinishCallback callback) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        this.type = type;
        this.callback = callback;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Rounds up, so the last second reads "00:01", not "00:00". For example, 59001 ms gives 60
        // s, shown as "01:00".
        long seconds = (millisUntilFinished + 999) / 1000;
        // Minutes are not capped at 59, so 3600 s shows "60:00".
        String time = String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
        if ("type_deskmate".equals(type)) {
            time = time + "后领取";
        }
        // A null view is allowed; the timer still calls back when it finishes.
        if (textView != null) {
            textView.setText(time);
        }
    }

    @Override
    public void onFinish() {
        if (callback != null) {
            callback.onTickFinish();
        }
    }
}
