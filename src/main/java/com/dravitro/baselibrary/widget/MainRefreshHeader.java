/*
 * Pull-to-refresh header for a SmartRefreshLayout list. It is a centred row of a spinner and a
 * status line, built in code and switched by onStateChanged as the user pulls down and releases,
 * and as the refresh runs and finishes. The layout takes this view itself through getView and
 * reads its movement style from getSpinnerStyle, which setSpinnerStyle can change. Text colour and
 * background are set through the methods below, so subclasses can recolour the text after the base
 * constructor.
 */
package com.dravitro.baselibrary.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * The pull-to-refresh header of the lists: a spinner and a line telling the user what pulling
 * will do ("下拉刷新", "释放立即刷新", "正在刷新...", "刷新完成").
 */
public class MainRefreshHeader extends LinearLayout implements RefreshHeader {

    private final ProgressBar progress;
    private final TextView stateText;
    /**
     * Translate by default, so the header moves with the content.
     */
    private SpinnerStyle spinnerStyle = SpinnerStyle.Translate;

    public MainRefreshHeader(Context context) {
        this(context, null);
    }

    public MainRefreshHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
        setPadding(0, padding, 0, padding);
        // A 20 dp spinner, a little larger than the footer's 18 dp one.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        progress = new ProgressBar(context);
        progress.setVisibility(GONE);
        addView(progress, new LayoutParams(size, size));
        stateText = new TextView(context);
        stateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        stateText.setPadding(padding / 2, 0, 0, 0);
        stateText.setText("下拉刷新");
        addView(stateText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Grey by default; it is applied last, so a subclass constructor that runs afterwards can
        // override it.
        setTextColor(Color.parseColor("#999999"));
    }

    /**
     * Package-private, so subclasses in this package can recolour the status text.
     */
    void setTextColor(int color) {
        stateText.setTextColor(color);
    }

    /** Background colour of the header (a colour value, not a resource id). */
    public void setBackgroundColorId(int color) {
        setBackgroundColor(color);
    }

    public void setSpinnerStyle(SpinnerStyle style) {
        spinnerStyle = style;
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return spinnerStyle;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        switch (newState) {
            case None:
            case PullDownToRefresh:
                // None and PullDownToRefresh share the idle look, so the spinner is hidden after a
                // cancelled pull.
                progress.setVisibility(GONE);
                stateText.setText("下拉刷新");
                break;
            case ReleaseToRefresh:
                // Only the text changes; the spinner's visibility stays as it was.
                stateText.setText("释放立即刷新");
                break;
            case Refreshing:
                progress.setVisibility(VISIBLE);
                stateText.setText("正在刷新...");
                break;
            case RefreshFinish:
                // The finished state hides the spinner but keeps a message until the layout moves
                // on to another state.
                progress.setVisibility(GONE);
                stateText.setText("刷新完成");
                break;
            default:
                break;
        }
    }
}
