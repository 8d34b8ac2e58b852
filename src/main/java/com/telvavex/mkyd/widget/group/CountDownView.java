/*
 * Shows a live hours-minutes-seconds countdown to a target time given as text. setEndTime stores
 * the target and starts a main-thread Handler that calls updateTime once a second. Each tick
 * parses the target, recomputes the remaining milliseconds and refreshes the three text views.
 * When the remaining time turns negative, the listener's finish is called and the Handler stops
 * itself and is discarded, as stopCountDown also does. After that, no further ticks can be
 * started.
 */
package com.telvavex.mkyd.widget.group;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mokafree.mkxs.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 倒计时小分组
 */

public class CountDownView extends LinearLayout {

    private Context context;
    private Drawable firstDrawable;
    private Drawable secondDrawable;
    private TextView hourView;
    private TextView minuteView;
    private TextView secondView;
    private String startLabel;
    private String endLabel;
    private int textSize = 18;   //文字大小
    private long timeStamp;
    private OnCountTimeListener listener;
    private String endTime;
    /**
     * Written on every tick by updateTime and read by the Handler to decide whether to schedule
     * the next tick.
     */
    private long remainingMillis;   //剩余毫秒数

    /**
     * Runs on the main looper so updateTime may touch the views from handleMessage.
     */
    private Handler tickHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            updateTime();
            // Reschedules itself 1000 ms later while remainingMillis is zero or more. A parse
            // failure leaves remainingMillis at its previous value, so ticking carries on
            // unchanged.
            if (remainingMillis >= 0) {
                sendEmptyMessageDelayed(0, 1000);
            } else {
                removeMessages(0);
                // Dropping the Handler means a later setEndTime no longer starts ticking.
                tickHandler = null;
            }
        }
    };

    public CountDownView(Context context) {
        this(context, null);
    }

    public CountDownView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        initView(context, attrs);
    }

    public CountDownView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs) {
        this.context = context;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.countdown);
        startLabel = ta.getString(0);
        textSize = ta.getInteger(2, textSize);
        endLabel = ta.getString(1);
        firstDrawable = ta.getDrawable(3);
        secondDrawable = ta.getDrawable(4);
        View view = LayoutInflater.from(this.context).inflate(R.layout.layout_count_time, this);
        hourView = (TextView) view.findViewById(R.id.tv_h);
        minuteView = (TextView) view.findViewById(R.id.tv_s);
        secondView = (TextView) view.findViewById(R.id.tv_m);
        ta.recycle();
    }

    /**
     * An empty or null end time is stored but starts no ticking.
     */
    public void setEndTime(String endTime) {
        this.endTime = endTime;
        if (!TextUtils.isEmpty(endTime)) {
            startTicking();
        }
    }

    private int sign, unused;
    private int startPoint = 0;

    private void updateTime() {
        try {
            // The end time must match this pattern and is read in the device's default time zone.
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date lastDate = inputFormat.parse(endTime);
            remainingMillis = lastDate.getTime() - System.currentTimeMillis();  //剩余多少毫秒
            if (remainingMillis < 0) {
                if (listener != null)
                    listener.finish();
            } else {
                // Example: 90,061,000 ms left gives 1 day. The remaining 3,661,000 ms gives 1
                // hour, 61,000 ms gives 1 minute, and 61,000 mod 60,000 rounds to 1 second.
                long day = remainingMillis / (24 * 60 * 60 * 1000);
                long hour = (remainingMillis - day * 24 * 60 * 60 * 1000) / (60 * 60 * 1000);
                long minute = (remainingMillis - day * 24 * 60 * 60 * 1000 - hour * 60 * 60 * 1000) / (60 * 1000);
                long second = Math.round((remainingMillis % (60 * 1000)) / 1000.f);
                // Days are folded into the hour field, so the example shows 25:01:01, and hours
                // may take three or more digits.
                if (day > 0)
                    hour = hour + day * 24;
                // Values under ten get a leading zero so each field shows at least two digits.
                if (hour >= 10)
                    hourView.setText(hour + "");
                else
                    hourView.setText("0" + hour);
                if (minute >= 10)
                    minuteView.setText(minute + "");
                else
                    minuteView.setText("0" + minute);
                if (second >= 10)
                    secondView.setText(second + "");
                else
                    secondView.setText("0" + second);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    private void startTicking() {
        // Once the Handler has been discarded this does nothing.
        if (tickHandler != null)
            tickHandler.sendEmptyMessage(0);
    }

    /**
     * 必须手动调用,否则会造成内存泄漏
     */
    public void stopCountDown() {
        if (tickHandler != null) {
            tickHandler.removeMessages(0);
            tickHandler = null;
        }
    }

    public void setTimeListener(OnCountTimeListener listener) {
        this.listener = listener;
    }


    public interface OnCountTimeListener {
        void finish();
    }

}
