/*
 * Shows a section header made of a title and a look-more area. The title and the look-more
 * visibility come from XML attributes. Code can later change the title, make it bold and attach a
 * click listener to the look-more area.
 */
package com.telvavex.mkyd.widget.group;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mokafree.mkxs.R;

/**
 * 读书会会长首页样
 */

public class ReadingPartyHomePageGroupView extends RelativeLayout {

    private String groupName;
    private TextView groupNameView;
    private LayoutInflater inflater;
    private LinearLayout lookMoreView;

    public ReadingPartyHomePageGroupView(Context context) {
        this(context, null);
    }

    public ReadingPartyHomePageGroupView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.reading_party_home_page_group_view, this);
        groupNameView = (TextView) view.findViewById(R.id.tv_group_name);
        lookMoreView = (LinearLayout) view.findViewById(R.id.ll_look_more);

        // When built without attributes, the look-more visibility stays as the layout defines it,
        // and groupName stays null so the title shows empty.
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ReadingPartyHomePageGroupView);
            groupName = ta.getString(0);
            // Index 1 is the visibility flag and defaults to true, so omitting it keeps the area
            // visible.
            if (ta.getBoolean(1, true)) {
                lookMoreView.setVisibility(View.VISIBLE);
            } else {
                lookMoreView.setVisibility(View.GONE);
            }
            ta.recycle();
        }
        groupNameView.setText(groupName);
    }

    public void setGroupName(String string) {
        groupNameView.setText(string);
    }

    /**
     * Switches the title to the default bold typeface; it stays bold unless another typeface is
     * set later.
     */
    public void setGroupNameBold() {
        groupNameView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    public void setOnLookMoreListerner(OnClickListener listener) {
        lookMoreView.setOnClickListener(listener);
    }
}
