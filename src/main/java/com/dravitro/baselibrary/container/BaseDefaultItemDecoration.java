/*
 * RecyclerView decoration that holds spacing values for grid-like lists. The framework
 * getItemOffsets resolves the view's adapter position and passes it to an overridable
 * getItemOffsets that does nothing here, so the base class adds no spacing. init derives
 * spaceWidth from the span count, the device width and the left gap, and setSpace or setWidth
 * override fields that subclasses read.
 */
package com.dravitro.baselibrary.container;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.DimenRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.scwang.smartrefresh.layout.util.DensityUtil;

/**
 * @Description: 基础分割线
 */

public class BaseDefaultItemDecoration extends RecyclerView.ItemDecoration {

    protected int left, top, right, bottom;

    protected int center;

    //间距宽度
    protected int spaceWidth ;

    protected int deviceWidth;

    /************ 公用字段  ************/

    protected int totalCount;

    protected int spanCount;

    private Context context;

    /**
     * This constructor skips init, so spanCount, spaceWidth and deviceWidth stay 0.
     */
    public BaseDefaultItemDecoration(Context context) {
        this.context = context;
    }

    public BaseDefaultItemDecoration(Context context, int spanCount, int left, int top) {
        this(context);
        init(spanCount, left, top);
    }

    public BaseDefaultItemDecoration(Context context, int spanCount) {
        this(context, spanCount, 0, 0);
    }

    public void init(int spanCount, int left, int top) {
        this.spanCount = spanCount;
        this.deviceWidth = DensityUtil.getDeviceWidthPixels(context);
        this.left = left;
        this.top = top;
        this.right = this.left;
        this.bottom = this.top;
        // Example: deviceWidth 1080, spanCount 3, left 30 gives itemWidth (1080 - 90) / 3 = 330
        // and spaceWidth 360 - 330 = 30, halved to 15. A spanCount of 0 throws
        // ArithmeticException.
        int itemWidth = (deviceWidth - (this.spanCount * left)) / this.spanCount;
        spaceWidth = deviceWidth / this.spanCount - itemWidth;

        spaceWidth = spaceWidth / 2;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The position can be RecyclerView.NO_POSITION (-1) for a view that is no longer bound to
        // the adapter.
        int pos = parent.getChildAdapterPosition(view);
        getItemOffsets(outRect, parent, pos);
    }

    /**
     * 重写get space
     *
     * @param outRect
     * @param parent
     * @param pos
     */
    public void getItemOffsets(Rect outRect, RecyclerView parent, int pos) {
    }

    public int getDimension(@DimenRes int dimenId) {
        if (context == null) {
            throw new RuntimeException("context is null");
        }
        // The dimension is truncated to whole pixels by the int cast.
        return (int) context.getResources().getDimension(dimenId);
    }

    public void setSpace(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public void setWidth(int deviceWidth) {
        // spaceWidth is not recomputed here, so call init again if it must follow the new width.
        this.deviceWidth = deviceWidth;
    }

}
