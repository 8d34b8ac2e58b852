/*
 * Displays one popup menu row with a name and a check icon. The name and starting check state come
 * from XML attributes. setCheckStatus, also called at the end of inflation, shows or hides the
 * icon and marks the name view as selected.
 */
package com.telvavex.mkyd.widget.group;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mokafree.mkxs.R;

/**
 * 弹窗中分组项
 */

public class PopupItemGroupView extends RelativeLayout {
    private boolean checked;
    private String itemName;
    private TextView itemNameView;
    private ImageView checkIcon;
    private LayoutInflater inflater;

    public PopupItemGroupView(Context context) {
        this(context, null);
    }

    public PopupItemGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_popup_group_item, this);
        itemNameView = (TextView) view.findViewById(R.id.tv_item_name);
        checkIcon = (ImageView) view.findViewById(R.id.iv_check);
        // Index 0 of the styleable is the item name and index 1 the checked flag, defaulting to
        // false.
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PopupItemGroupView);
            itemName = ta.getString(0);
            checked = ta.getBoolean(1, false);
            ta.recycle();
        }
        if (itemName != null)
            itemNameView.setText(itemName);
        this.setCheckStatus(checked);
    }

    /**
     * 设置选中状态
     */
    public void setCheckStatus(boolean checked) {
        if (checked) {
            checkIcon.setVisibility(VISIBLE);
        } else {
            checkIcon.setVisibility(GONE);
        }
        // The look of a checked name comes from whatever selected-state styling the layout gives
        // the text view, not from a color set here.
        this.itemNameView.setSelected(checked);
    }


}
