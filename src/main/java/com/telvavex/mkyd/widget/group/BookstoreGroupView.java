/*
 * Renders a section header with a group title and an optional look-more area holding its own label
 * and icon. The title and whether the look-more area shows can come from XML attributes at
 * inflation time, and the setters change them later from code. A click listener and an optional
 * tag string go on the look-more area, so one shared listener can tell sections apart by reading
 * the tag.
 */
package com.telvavex.mkyd.widget.group;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mokafree.mkxs.R;

/**
 * 书店页面分组组件
 */

public class BookstoreGroupView extends RelativeLayout {

    private String groupName;
    private TextView groupNameView;
    private LayoutInflater inflater;
    private LinearLayout lookMoreView;
    private TextView moreNameView;
    private ImageView moreIconView;

    public BookstoreGroupView(Context context) {
        this(context, null);
    }

    public BookstoreGroupView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflating with this as root attaches the layout directly under this RelativeLayout, so
        // the lookups below search the newly added children.
        View view = inflater.inflate(R.layout.booksore_group_view, this);
        groupNameView = (TextView) view.findViewById(R.id.tv_group_name);
        lookMoreView = (LinearLayout) view.findViewById(R.id.ll_look_more);
        moreNameView = (TextView) view.findViewById(R.id.t_more_name);
        moreIconView = (ImageView) view.findViewById(R.id.img_more_icon);

        // Defaults to visible so a view built from code, with no attributes, still shows the
        // look-more area.
        boolean lookMoreIsVisibility = true;
        if (attrs != null) {
            // Attributes are read by position, with index 0 the group name and index 1 the
            // visibility flag, so this depends on the attribute order declared in the styleable.
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BookstoreGroupView);
            groupName = ta.getString(0);
            lookMoreIsVisibility = ta.getBoolean(1, true);
            ta.recycle();
        }

        if (lookMoreIsVisibility) {
            lookMoreView.setVisibility(View.VISIBLE);
        } else {
            lookMoreView.setVisibility(View.GONE);
        }

        groupNameView.setText(groupName);
    }

    public void setIsLookMoreShow(boolean isShow) {
        if (isShow) {
            lookMoreView.setVisibility(View.VISIBLE);
        } else {
            lookMoreView.setVisibility(View.GONE);
        }
    }

    public void setGroupName(String string) {
        groupNameView.setText(string);
    }

    public void setOnLookMoreListerner(OnClickListener listener) {
        lookMoreView.setOnClickListener(listener);
    }

    /**
     * The tag is stored on the look-more view, so the listener gets it back through getTag on the
     * clicked view.
     */
    public void setOnLookMoreListerner(OnClickListener listener, String moreType) {
        lookMoreView.setOnClickListener(listener);
        lookMoreView.setTag(moreType);
    }

    public void setGroupMoreName(String name) {
        moreNameView.setText(name);
    }

    public void setGroupMoreIcon(int src) {
        moreIconView.setImageResource(src);
    }

    public ImageView getImg_more_icon() {
        return moreIconView;
    }
}
