/*
 * Load-more footer for a SmartRefreshLayout list. It is built in code as a centred row of a small
 * spinner and a grey status line. The layout updates it through onStateChanged as the user pulls
 * up and releases, and as the load runs and ends. getView hands the layout this view itself, and
 * the Translate style makes the footer slide in with the content.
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

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * The load-more footer of the lists: a spinner and "上拉加载更多", "释放立即加载",
 * "正在加载...", "加载完成".
 */
public class MainRefreshFooter extends LinearLayout implements RefreshFooter {

    private final ProgressBar progress;
    private final TextView stateText;

    public MainRefreshFooter(Context context) {
        this(context, null);
    }

    public MainRefreshFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainRefreshFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // 14 dp converted to pixels for the screen: at density 2 that is 28 px above and below, 36
        // px for the 18 dp spinner and a 14 px gap before the text.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
        setPadding(0, padding, 0, padding);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, getResources().getDisplayMetrics());
        progress = new ProgressBar(context);
        // Hidden until a load is running.
        progress.setVisibility(GONE);
        addView(progress, new LayoutParams(size, size));
        stateText = new TextView(context);
        stateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        stateText.setTextColor(Color.parseColor("#999999"));
        stateText.setPadding(padding / 2, 0, 0, 0);
        stateText.setText("上拉加载更多");
        addView(stateText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        switch (newState) {
            case None:
            case PullUpToLoad:
                // None and PullUpToLoad share the idle look, so a cancelled pull hides the spinner
                // too.
                progress.setVisibility(GONE);
                stateText.setText("上拉加载更多");
                break;
            case ReleaseToLoad:
                // Only the text changes; the spinner's visibility stays as it was.
                stateText.setText("释放立即加载");
                break;
            case Loading:
                progress.setVisibility(VISIBLE);
                stateText.setText("正在加载...");
                break;
            case LoadFinish:
                progress.setVisibility(GONE);
                stateText.setText("加载完成");
                break;
            default:
                // Any other state leaves the spinner and the text as they are.
                break;
        }
    }
}
