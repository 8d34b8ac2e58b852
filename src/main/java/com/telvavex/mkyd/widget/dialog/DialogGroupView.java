/*
 * Compound view that inflates an image and a name label into itself and fills them from the
 * DialogGroupView XML attributes. Both constructors pass through initViews, which attaches the
 * layout first and then reads member_image and group_name.
 */
package com.telvavex.mkyd.widget.dialog;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mokafree.mkxs.R;

public class DialogGroupView extends LinearLayout {
    private LayoutInflater inflater;
    private ImageView image;
    private TextView nameView;
    private int imageResId;
    private String groupName;

    public DialogGroupView(Context context) {
        // This constructor calls the base constructor directly, so initViews runs once here and
        // the layout is inflated into this view one time.
        super(context);

        initViews(context,null);
    }
    public DialogGroupView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initViews(context,attrs);
    }

    private void initViews(Context context,AttributeSet attrs) {

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the inflated layout to this LinearLayout and returns
        // this view, so findViewById searches the new children.
        View view = inflater.inflate(R.layout.layout_dialog_group_item, this);
        image = (ImageView) view.findViewById(R.id.iv_group_image);
        nameView = (TextView) view.findViewById(R.id.tv_group_name);

        if(attrs!=null){

            TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.DialogGroupView);
            // Without a member_image attribute the image falls back to dialog_look_details;
            // group_name has no fallback and stays null.
            imageResId = a.getResourceId(R.styleable.DialogGroupView_member_image, R.drawable.dialog_look_details);
            groupName = a.getString(R.styleable.DialogGroupView_group_name);
            a.recycle();
        }

        // With no attrs, groupName is null and shows as empty text, and imageResId stays 0, so the
        // image from the layout is kept.
        nameView.setText(groupName);
        if(imageResId!=0)
            image.setImageResource(imageResId);



    }
}
