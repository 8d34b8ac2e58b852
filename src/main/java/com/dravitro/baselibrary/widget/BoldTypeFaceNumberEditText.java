/*
 * EditText that loads the fonts/DINCond-Bold.otf asset and sets it as its typeface during
 * construction, whichever constructor is used.
 */
package com.dravitro.baselibrary.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * @描述 DIN Bold 自定义字体EditText
 */
public class BoldTypeFaceNumberEditText extends AppCompatEditText {
    public BoldTypeFaceNumberEditText(Context context) {
        this(context,null);
    }

    public BoldTypeFaceNumberEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyBoldTypeface(context);
    }

    private void applyBoldTypeface(final Context context) {
        // Typeface.createFromAsset builds a new Typeface for each instance; the asset must be
        // present or construction fails.
        Typeface boldTypeface = Typeface.createFromAsset(context.getAssets(),
                "fonts/DINCond-Bold.otf");
        this.setTypeface(boldTypeface);
    }
}
