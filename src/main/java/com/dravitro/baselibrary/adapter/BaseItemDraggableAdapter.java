package com.dravitro.baselibrary.adapter;

import java.util.List;

/**
 * The BaseQuickAdapter of lists whose rows the user sorts (the plug-in list); the rows are bound
 * as in BaseQuickAdapter.
 */
public abstract class BaseItemDraggableAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    /**
     * Layout and data pass unchanged to BaseQuickAdapter, where null data becomes an empty list.
     */
    public BaseItemDraggableAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }
}
