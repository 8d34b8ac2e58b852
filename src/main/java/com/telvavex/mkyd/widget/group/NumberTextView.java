/*
 * Shows a numeric string in bold with the digits enlarged. Values of ten thousand or more are cut
 * to one decimal followed by the 万 unit.
 */
package com.telvavex.mkyd.widget.group;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;

import java.text.DecimalFormat;

/**
 * Describtion: 设置数字字体加粗样式
 */
public class NumberTextView extends AppCompatTextView {


    public NumberTextView(Context context) {
        super(context);
    }

    public NumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNumber(String number) {
        // The string must parse as a float, otherwise Float.valueOf throws NumberFormatException.
        float value = Float.valueOf(number);
        if (value >= 10000) {
            // Example: "12345" becomes 1.2345, is formatted as "1.2" and is shown as "1.2万".
            value /= 10000.0f;
            DecimalFormat myformat = new DecimalFormat("##0.0");
            String view = myformat.format(value) + "万";
            SpannableString spannableString = new SpannableString(view);
            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.7f);
            RelativeSizeSpan sizeSpan1 = new RelativeSizeSpan(0.6f);
            // Enlarges every character except the trailing unit.
            spannableString.setSpan(sizeSpan, 0, view.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(sizeSpan1, view.length(), view.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            setText(spannableString);
        } else {
            // Smaller values keep the original string, with all of it enlarged.
            SpannableString string = new SpannableString(number);
            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.7f);
            string.setSpan(sizeSpan, 0, number.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            setText(string);
        }
        setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

}
