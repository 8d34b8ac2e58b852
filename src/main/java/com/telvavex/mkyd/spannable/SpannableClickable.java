/*
 * Base for clickable text spans that draw in one link color with no underline or shadow.
 * Subclasses supply onClick, which serves both ClickableSpan and View.OnClickListener through one
 * method.
 */
package com.telvavex.mkyd.spannable;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.mokafree.mkxs.R;

import singapore.alpha.wzb.tlibrary.net.utils.Utils;

public abstract class SpannableClickable extends ClickableSpan implements View.OnClickListener {
    //设置默认颜色
    private int linkColorRes = R.color.color_text2;
    private int linkColor;

    public SpannableClickable() {
        linkColor = Utils.getContext().getResources().getColor(linkColorRes);
    }

    public SpannableClickable(int linkColor) {
        this.linkColor = linkColor;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Runs after super so that this color and the no-underline setting override the link
        // defaults applied by ClickableSpan.
        ds.setColor(linkColor);
        ds.setUnderlineText(false);
        ds.clearShadowLayer();
    }

}
