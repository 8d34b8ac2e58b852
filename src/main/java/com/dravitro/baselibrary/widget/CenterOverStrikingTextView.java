/*
 * TextView that switches to the system default bold typeface in its constructor, after the
 * superclass has applied the XML attributes, so any typeface set there is replaced.
 */
package com.dravitro.baselibrary.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * @描述 粗体显示的TextView
 */

public class CenterOverStrikingTextView extends AppCompatTextView {
    public CenterOverStrikingTextView(Context context) {
        this(context,null);
    }

    public CenterOverStrikingTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setBoldTypeface();
    }

    private void setBoldTypeface() {
        this.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

}
