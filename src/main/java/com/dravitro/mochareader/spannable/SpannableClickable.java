/*
 * Base for clickable text spans that draw in one fixed color with no underline and no shadow,
 * leaving the click handling to subclasses. The no-argument constructor loads a default color from
 * resources through the context from Utils, and the other takes a resolved color value.
 */
package com.dravitro.mochareader.spannable;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.dravitro.mochareader.R;

import singapore.alpha.wzb.tlibrary.net.utils.Utils;

/**
 * Description:   点击事件
 */

public abstract class SpannableClickable extends ClickableSpan implements View.OnClickListener {
    private int color;
    private int defaultColorRes = R.color.color_text2;  //默认颜色

    public SpannableClickable() {
        Context context = Utils.getContext();
        color = context.getResources().getColor(defaultColorRes);
    }

    public SpannableClickable(int color) {
        this.color = color;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Super runs first so the default link styling is applied, and then its color and
        // underline are overridden.
        super.updateDrawState(ds);
        ds.setColor(color);
        //不显示下划线
        ds.setUnderlineText(false);
        //去掉阴影
        ds.clearShadowLayer();
    }
}
