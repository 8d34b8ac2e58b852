package com.dravitro.baselibrary.adapter.loadmore;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dravitro.baselibrary.adapter.BaseViewHolder;

/**
 * The row BaseQuickAdapter shows below the data while paging: "loading" while the next page is
 * asked for, a retry prompt after a failure (a tap asks again) and an end notice once there is no
 * more, or nothing when the end is set to be gone.
 */
public class SimpleLoadMoreView {
    /**
     * STATUS_DEFAULT shows none of the three texts.
     */
    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;

    /**
     * These are child indexes into the row and must follow the addView order in createView.
     */
    private static final int TAG_LOADING = 0;
    private static final int TAG_FAIL = 1;
    private static final int TAG_END = 2;

    private int loadMoreStatus = STATUS_DEFAULT;
    private boolean loadMoreEndGone = false;

    public void setLoadMoreStatus(int loadMoreStatus) {
        this.loadMoreStatus = loadMoreStatus;
    }

    public int getLoadMoreStatus() {
        return loadMoreStatus;
    }

    public void setLoadMoreEndGone(boolean loadMoreEndGone) {
        this.loadMoreEndGone = loadMoreEndGone;
    }

    /**
     * Reports what setLoadMoreEndGone set.
     */
    public boolean isLoadEndMoreGone() {
        return loadMoreEndGone;
    }

    /**
     * Builds the row: one text per state, of which convert shows one.
     */
    public View createView(ViewGroup parent) {
        Context context = parent.getContext();
        FrameLayout root = new FrameLayout(context);
        // 40dp in pixels for this screen, for example 120 at density 3. The row keeps this height
        // even when every text is gone.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                context.getResources().getDisplayMetrics());
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        // The texts are added in TAG order: loading, fail, end.
        root.addView(text(context, "正在加载中..."));
        root.addView(text(context, "加载失败，请点我重试"));
        root.addView(text(context, "没有更多数据了"));
        return root;
    }

    private static TextView text(Context context, String value) {
        TextView view = new TextView(context);
        view.setText(value);
        // The text size is 13sp, whatever the system font scale is.
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        view.setTextColor(Color.GRAY);
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    public void convert(BaseViewHolder holder) {
        ViewGroup root = (ViewGroup) holder.itemView;
        // At most one text is visible. STATUS_DEFAULT shows none, and so does STATUS_END while
        // loadMoreEndGone is set.
        root.getChildAt(TAG_LOADING).setVisibility(loadMoreStatus == STATUS_LOADING ? View.VISIBLE : View.GONE);
        root.getChildAt(TAG_FAIL).setVisibility(loadMoreStatus == STATUS_FAIL ? View.VISIBLE : View.GONE);
        root.getChildAt(TAG_END).setVisibility(loadMoreStatus == STATUS_END && !loadMoreEndGone
                ? View.VISIBLE : View.GONE);
    }
}
