/*
 * Turns the children of an inflated group into a tab bar with one selected tab. Each child stores
 * its index as its tag, and clicks route through setSelect. The selection moves only when the
 * registered listener approves the new index by returning true.
 */
package com.telvavex.mkyd.widget.group;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.mokafree.mkxs.R;

/**
 * 口袋选项卡
 */

public class PocketSelectTabBar extends LinearLayout implements View.OnClickListener {

    private View[] tabViews;
    private ViewGroup radioGroup;
    private OnSelectChangedListener selectChangedListener;

    public PocketSelectTabBar(Context context) {
        super(context, null);
    }

    public PocketSelectTabBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.layout_pocket_select_tab, this);
        radioGroup = (ViewGroup) findViewById(R.id.radioGroup);
        // The tab count equals the group's child count in the layout, and tab 0 starts selected.
        tabViews = new View[radioGroup.getChildCount()];
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            tabViews[i] = radioGroup.getChildAt(i);
            tabViews[i].setTag(i);
            tabViews[i].setOnClickListener(this);
        }
        tabViews[0].setSelected(true);    //默认第一个为选中状态
    }

    @Override
    public void onClick(View v) {
        // The tag set in the constructor is a boxed int, so unboxing it gives the tab index.
        setSelect((int) v.getTag());
    }

    public interface OnSelectChangedListener {
        boolean onSelectChanged(int index);
    }

    public void setSelect(int index) {
        // With no listener set, or when it returns false, the highlight stays where it was.
        if (selectChangedListener != null && selectChangedListener.onSelectChanged(index)) {
            for (int i = 0; i < tabViews.length; i++) {
                tabViews[i].setSelected(index == i);
            }
        }
    }

    public void setOnSelectChangedListener(OnSelectChangedListener listener) {
        this.selectChangedListener = listener;
    }

}
