/*
 * Builds a list item from a layout holding a leading image and a title, both set from code through
 * its two setters; no XML attributes are read.
 */
package com.telvavex.mkyd.widget.group;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mokafree.mkxs.R;

/**
 * 兴趣Item view
 */

public class InterestGroupView extends LinearLayout {
    private LayoutInflater inflater;
    private ImageView leftImageView;
    private TextView titleView;

    public InterestGroupView(Context context) {
        this(context, null);
    }

    public InterestGroupView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is attached directly to this LinearLayout, and the lookups below find its
        // image and title views.
        View view = inflater.inflate(R.layout.interest_group_view, this);
        leftImageView = (ImageView) view.findViewById(R.id.iv_tag);
        titleView = (TextView) view.findViewById(R.id.tv_name);
    }

    /**
     * Takes a drawable resource id and replaces the image on each call.
     */
    public void setLeftImage(@NonNull int imageId) {
        leftImageView.setImageResource(imageId);
    }

    public void setTitelName(String name) {
        titleView.setText(name);
    }


}
