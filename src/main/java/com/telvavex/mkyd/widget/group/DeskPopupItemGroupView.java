/*
 * Displays one popup menu row with a name and a check icon, styled as checked or unchecked. The
 * name and starting check state come from XML attributes, and setCheckStatus switches the styling
 * afterwards from code.
 */
package com.telvavex.mkyd.widget.group;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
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

public class DeskPopupItemGroupView extends RelativeLayout {
    private boolean checked;
    private String itemName;
    private TextView itemNameView;
    private ImageView checkIcon;
    private LayoutInflater inflater;

    public DeskPopupItemGroupView(Context context) {
        this(context, null);
    }

    public DeskPopupItemGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_desk_popup_group_item, this);
        itemNameView = (TextView) view.findViewById(R.id.tv_item_name);
        checkIcon = (ImageView) view.findViewById(R.id.iv_check);
        if (attrs != null) {
            // Reads the same styleable as PopupItemGroupView, with index 0 the name and index 1
            // the checked flag, which defaults to false.
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PopupItemGroupView);
            itemName = ta.getString(0);
            checked = ta.getBoolean(1, false);
            ta.recycle();
        }
        // Without a name attribute the layout's own text is left in place.
        if (itemName != null)
            itemNameView.setText(itemName);
        // Checked shows the icon and colors the name #3cbebe; unchecked hides the icon and makes
        // the name white.
        if (checked) {
            checkIcon.setVisibility(VISIBLE);
            itemNameView.setTextColor(Color.parseColor("#3cbebe"));
        } else {
            checkIcon.setVisibility(GONE);
            itemNameView.setTextColor(Color.WHITE);
        }
    }

    /**
     * 设置选中状态
     */
    public void setCheckStatus(boolean checked) {
        // Applies the same two looks as initView, so a row can be toggled from code without
        // reinflating.
        if (checked) {
            checkIcon.setVisibility(VISIBLE);
            itemNameView.setTextColor(Color.parseColor("#3cbebe"));
        } else {
            checkIcon.setVisibility(GONE);
            itemNameView.setTextColor(Color.WHITE);
        }
    }


}
