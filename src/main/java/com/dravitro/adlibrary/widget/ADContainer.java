/*
 * A LinearLayout subtype with no behavior of its own, whose one- and two-argument constructors
 * both reach the superclass with default style 0.
 */
package com.dravitro.adlibrary.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ADContainer extends LinearLayout {
    public ADContainer(@NonNull Context context) {
        this(context,null);
    }

    public ADContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public ADContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
