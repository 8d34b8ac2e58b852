/*
 * Lets a TextView react to taps only on the characters covered by a ClickableSpan, while the rest
 * of the view keeps ordinary touch handling. On a press it finds the span under the finger,
 * selects its text and lays a highlight span over it. On release it fires that span's onClick and
 * clears the highlight and the selection. Any other action except a move only clears the highlight
 * and the background. The spans found on a press are kept in a field for the release step to read,
 * so the release step relies on a press having been handled first. Every event finally goes to
 * Touch.onTouchEvent, so scrolling still works.
 */
package com.dravitro.mochareader.spannable;

import android.content.Context;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.BaseMovementMethod;
import android.text.method.Touch;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.dravitro.mochareader.R;

import singapore.alpha.wzb.tlibrary.net.utils.Utils;

/**
 * Description: 一段文字中局部有点击
 * 普通的ClickableSpan会占用整个TextView的点击事件；遇到这种需要局部-某几个字作为点击事件的需求
 */

public class CircleMovementMethod extends BaseMovementMethod {
    public final String TAG = CircleMovementMethod.class.getSimpleName();
    private static final int highlightColorRes = R.color.color_ccc;
    private static final int transparentColorRes = R.color.transparent;
    /**
     * Color put on the widget when a press misses every clickable span; the first two constructors
     * resolve it from the transparent color resource.
     */
    private int backgroundColor;
    private int highlightColor;
    /**
     * False after a press that lands on a clickable span and true after a press that misses, read
     * through isPassToTv.
     */
    private boolean passToTv = true;
    /**
     * The background span added on the last press over a clickable span, kept so that a release or
     * cancel removes exactly that span.
     */
    private BackgroundColorSpan highlightSpan;
    private ClickableSpan[] clickableSpans;

    /**
     * Resolves both colors from resources through the context supplied by Utils.
     */
    public CircleMovementMethod() {
        Context context = Utils.getContext();
        backgroundColor = context.getResources().getColor(transparentColorRes);
        highlightColor = context.getResources().getColor(highlightColorRes);
    }

    public CircleMovementMethod(int highlightColor) {
        this.highlightColor = highlightColor;
        Context context = Utils.getContext();
        backgroundColor = context.getResources().getColor(transparentColorRes);
    }

    /**
     * Takes both colors as resolved color values and needs no context.
     */
    public CircleMovementMethod(int highlightColor, int backgroundColor) {
        this.backgroundColor = backgroundColor;
        this.highlightColor = highlightColor;
    }

    public boolean isPassToTv() {
        return passToTv;
    }

    private void setPassToTv(boolean passToTv) {
        this.passToTv = passToTv;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // Turns the touch point into layout coordinates by subtracting padding and adding
            // scroll; e.g. a touch at y=50 with 10 top padding and 100 scrolled maps to layout
            // y=140.
            int x = (int) event.getX();
            int y = (int) event.getY();
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();
            x += widget.getScrollX();
            y += widget.getScrollY();
            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);
            // Spans that cover exactly this character offset; when several overlap, only the first
            // is used below.
            clickableSpans = buffer.getSpans(off, off, ClickableSpan.class);
            if (clickableSpans.length > 0) {
                // 点在可点击的文字上，不再交给TextView处理
                setPassToTv(false);
                Selection.setSelection(buffer, buffer.getSpanStart(clickableSpans[0]), buffer.getSpanEnd(clickableSpans[0]));
                highlightSpan = new BackgroundColorSpan(highlightColor);
                // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the highlight.
                buffer.setSpan(highlightSpan, buffer.getSpanStart(clickableSpans[0]), buffer.getSpanEnd(clickableSpans[0]), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                setPassToTv(true);
                widget.setBackgroundColor(backgroundColor);
            }
        } else if (action == MotionEvent.ACTION_UP) {
            // The click fires on release rather than on press, so a press that ends in a cancel
            // never triggers the span.
            if (clickableSpans.length > 0) {
                clickableSpans[0].onClick(widget);
                if (highlightSpan != null) {
                    buffer.removeSpan(highlightSpan);
                }
            }
            Selection.removeSelection(buffer);
            widget.setBackgroundResource(transparentColorRes);
        } else if (action != MotionEvent.ACTION_MOVE) {
            if (highlightSpan != null) {
                buffer.removeSpan(highlightSpan);
            }
            widget.setBackgroundResource(transparentColorRes);
        }
        return Touch.onTouchEvent(widget, buffer, event);
    }
}
