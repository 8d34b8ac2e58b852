/*
 * A LinearLayout that reports ad exposure and clicks to a single listener. Exposure is triggered
 * when the window becomes visible and is filtered by notifyExposure using a time interval and the
 * refresh number from onBinderBrush. Clicks come from the views passed to onBinderView, each of
 * which gets this layout as its click listener. The listener is set only by onBinderView, so
 * exposures before a bind are not reported.
 */
package com.dravitro.adlibrary.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 触发广告点击 {onADClicked(View view);}
 * 1. 不用自己判断触发了没有
 * 2. 不用外部重写 dispatchTouchEvent
 */
public class ADLayout extends LinearLayout implements View.OnClickListener {

    /**
     * Shared by exposure and click reporting; null until the first onBinderView and replaced by
     * each later one.
     */
    private OnViewStatusListener viewStatusListener;

    public ADLayout(Context context) {
        this(context, null);
    }

    public ADLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ADLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
    }


    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        Log.d("ADLayout", "onVisibilityChanged : " + visibility);
    }

    /**
     * 当前view的可见性变化的时候回调
     */
    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        Log.d("ADLayout", "onWindowVisibilityChanged: visibility: " + visibility);
        // Only the window becoming VISIBLE reports exposure; onVisibilityChanged of this view or
        // its ancestors only logs.
        if (visibility == VISIBLE) {
            notifyExposure();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.d("ADLayout", "onAttachedToWindow");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Log.d("ADLayout", "onDetachedFromWindow");
    }

    ///////////////////////////////////////////////////////////////////////////
    //
    // 通知曝光
    //
    ///////////////////////////////////////////////////////////////////////////

    private int brushNumber;
    /**
     * Set by the first onBinderBrush and never cleared; until then every visible-window event is
     * reported.
     */
    private boolean brushed;
    private long lastExposeTime = 0;
    private int lastExposedBrush;
    /**
     * Milliseconds within which a repeat exposure for the same refresh number is dropped.
     */
    private long exposeInterval = 500;

    private void notifyExposure() {
        long current = System.currentTimeMillis();
        // Reports when no refresh number has been set, when more than 500 ms passed since the last
        // report, or when the refresh number changed. Example: brush 3 reported at t=1000, then
        // brush 3 at t=1300 is dropped, at t=1600 it is reported, and brush 4 at t=1300 would be
        // reported.
        if (!brushed
                || current - lastExposeTime > exposeInterval
                || (brushNumber != lastExposedBrush)) {

            if (viewStatusListener != null) {
                viewStatusListener.onADExposed();
            }
            // Updated even with no listener, so an event before onBinderView still holds back the
            // next one within the interval.
            lastExposedBrush = brushNumber;
            lastExposeTime = current;
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    //
    // 处理点击
    //
    ///////////////////////////////////////////////////////////////////////////
    @Override
    public void onClick(View v) {
        if (viewStatusListener != null) {
            viewStatusListener.onADClicked(v);
        }
    }


    ///////////////////////////////////////////////////////////////////////////
    //
    // 与刷新数据结合 重置刷新相关状态
    //
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 每次数据刷新后，重置状态
     */
    public void onBinderBrush(int brush) {
        // Calling again with the same number does not force a new exposure; a different number
        // makes the next visible event report at once.
        brushNumber = brush;
        brushed = true;
    }

    ///////////////////////////////////////////////////////////////////////////
    //
    // 绑定各种事件
    //
    ///////////////////////////////////////////////////////////////////////////

    private void bindClickListeners(List<View> views) {
        if (views == null) return;
        for (View view : views) {
            // Replaces any click listener the view had; a null element throws NullPointerException
            // here.
            view.setOnClickListener(this);
        }
    }

    /**
     * 只绑定了主广告
     */
    public void onBinderView(View view, OnViewStatusListener listener) {
        // Also replaces the exposure listener; views bound earlier keep this layout as their click
        // listener, so their clicks now go to the new listener.
        this.viewStatusListener = listener;
        List<View> views = new ArrayList<>();
        views.add(view);
        bindClickListeners(views);
    }

    /**
     * A null list sets the listener but binds no clicks.
     */
    public void onBinderView(List<View> views, OnViewStatusListener listener) {
        this.viewStatusListener = listener;
        bindClickListeners(views);
    }

    public interface OnViewStatusListener {
        void onADExposed();

        void onADClicked(View view);

    }
}
