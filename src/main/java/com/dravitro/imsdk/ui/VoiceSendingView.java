/*
 * Builds a dark rounded panel in code with a microphone image, a seconds counter and a hint line,
 * driven by the recording screen through its public methods. showRecording and showCancel switch
 * the microphone animation and the hint as the finger moves. startTimer counts whole seconds on
 * the main thread, and clear stops the count and empties everything. release only stops the
 * animation, leaving the count running until clear or detach.
 */
package com.dravitro.imsdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.imsdk.R;

/**
 * The panel shown while a voice message is recorded: a moving microphone, the seconds recorded
 * and what lifting the finger will do (send, or cancel once the finger has slid away).
 */
public class VoiceSendingView extends LinearLayout {
    private static final long TICK_MS = 1000;

    private final ImageView micView;
    private final TextView timeView;
    private final TextView hintView;
    /**
     * Bound to the main looper, so the tick runs on the UI thread and may touch the views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int seconds;

    /**
     * Counts one and schedules itself again, so the chain runs until its callbacks are removed;
     * the first tick, a second after startTimer, shows 1".
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            seconds++;
            timeView.setText(seconds + "\"");
            handler.postDelayed(this, TICK_MS);
        }
    };

    public VoiceSendingView(Context context) {
        this(context, null);
    }

    public VoiceSendingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int padding = SizeUtils.dp2px(16);
        setPadding(padding, padding, padding, padding);
        micView = new ImageView(context);
        addView(micView, new LayoutParams(SizeUtils.dp2px(60), SizeUtils.dp2px(60)));
        timeView = new TextView(context);
        timeView.setTextColor(Color.WHITE);
        timeView.setTextSize(14);
        timeView.setGravity(Gravity.CENTER);
        addView(timeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        hintView = new TextView(context);
        hintView.setTextSize(13);
        hintView.setGravity(Gravity.CENTER);
        hintView.setPadding(SizeUtils.dp2px(8), SizeUtils.dp2px(2), SizeUtils.dp2px(8), SizeUtils.dp2px(2));
        LayoutParams hintParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        hintParams.topMargin = SizeUtils.dp2px(8);
        addView(hintView, hintParams);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0x99000000);
        background.setCornerRadius(SizeUtils.dp2px(8));
        setBackground(background);
        // Starts empty: no image, no time and no hint.
        clear();
    }

    /**
     * Recording: the microphone moves and lifting the finger sends.
     */
    public void showRecording() {
        // start is called on every call, so after showCancel stopped the animation, calling this
        // sets the microphone moving again.
        micView.setImageResource(R.drawable.anim_voice_record);
        Drawable drawable = micView.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }
        hintView.setText("手指上滑，取消发送");
        hintView.setTextColor(Color.WHITE);
        hintView.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * The finger left the send zone: lifting it now cancels.
     */
    public void showCancel() {
        // Only the animation stops; the seconds keep counting while the cancel hint shows.
        stopAnimation();
        hintView.setText(R.string.chat_release_finger);
        hintView.setTextColor(Color.WHITE);
        hintView.setBackgroundColor(0xFFD44545);
    }

    /**
     * Counts the seconds of the recording from 0.
     */
    public void startTimer() {
        // Any earlier chain is removed first, so calling this twice does not run two ticks a
        // second.
        handler.removeCallbacks(tick);
        seconds = 0;
        timeView.setText("0\"");
        handler.postDelayed(tick, TICK_MS);
    }

    /**
     * Stops the microphone's animation.
     */
    public void release() {
        stopAnimation();
    }

    /**
     * Stops the count and empties the panel.
     */
    public void clear() {
        handler.removeCallbacks(tick);
        seconds = 0;
        // Stopped while the image is still set, since stopAnimation finds the animation through
        // the ImageView.
        stopAnimation();
        micView.setImageDrawable(null);
        timeView.setText("");
        hintView.setText("");
        hintView.setBackgroundColor(Color.TRANSPARENT);
    }

    private void stopAnimation() {
        Drawable drawable = micView.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).stop();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the tick when the panel leaves the window so the handler does not keep posting; it
        // is not restarted on reattach.
        handler.removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
