/*
 * Handles touches on a TextView whose text holds ClickableSpans. On press it finds the span under
 * the finger, selects that span's range and paints a highlight background over it. On release it
 * fires the span's onClick and clears the highlight and the selection. The spans and the highlight
 * found on ACTION_DOWN are kept in fields for the later ACTION_UP or cancel, so the methods depend
 * on events arriving in press-then-release order. Every event is finally passed to
 * Touch.onTouchEvent.
 */
package com.telvavex.mkyd.spannable;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.BaseMovementMethod;
import android.text.method.Touch;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.dravitro.imsdk.R;

import singapore.alpha.wzb.tlibrary.net.utils.Utils;

/**
 * 简介: TextView点击选中背景色修改，可设置选中和未选中背景色
 */

public class CircleMovementMethod extends BaseMovementMethod {
    public final String TAG = CircleMovementMethod.class.getSimpleName();
    //透明色
    private static final int transparentColor = R.color.transparent;
    //未选择的背景色
    private int backgroundColor;
    //选择颜色
    private int highlightColor;
    //灰色
    private static final int grayColor = R.color.color_ccc;
    //选中背景
    private BackgroundColorSpan highlightSpan;
    //触摸位置下的可点击span
    private ClickableSpan[] clickableSpans;
    /**
     * True means the last ACTION_DOWN landed outside every ClickableSpan. It starts true before
     * any touch.
     */
    private boolean passToTv = true;

    /**
     * Defaults to a transparent background and the gray highlight, both resolved through the
     * context returned by Utils.getContext().
     */
    public CircleMovementMethod() {
        backgroundColor = Utils.getContext().getResources().getColor(transparentColor);
        highlightColor = Utils.getContext().getResources().getColor(grayColor);
    }

    /**
     * highlightColor is an ARGB color value, not a resource id, because it goes straight into a
     * BackgroundColorSpan.
     */
    public CircleMovementMethod(int highlightColor) {
        this.highlightColor = highlightColor;
        backgroundColor = Utils.getContext().getResources().getColor(transparentColor);
    }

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
            // Converts the touch point from view coordinates to layout coordinates by removing the
            // padding and then adding the scroll offset. For example, a tap at y=120 with 20 of
            // top padding and 50 scrolled gives y=150 in the layout.
            int x = (int) event.getX();
            int y = (int) event.getY();
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();
            x += widget.getScrollX();
            y += widget.getScrollY();
            Layout layout = widget.getLayout();
            // Maps the point to a line, then to the character offset nearest x on that line. A
            // zero-width getSpans range at that offset returns the spans covering it.
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);
            clickableSpans = buffer.getSpans(off, off, ClickableSpan.class);
            // When spans overlap, only the first one returned is used.
            if (clickableSpans.length > 0) {
                setPassToTv(false);
                Selection.setSelection(buffer,
                        buffer.getSpanStart(clickableSpans[0]),
                        buffer.getSpanEnd(clickableSpans[0]));
                // A new highlight span is made on each press. It covers exactly the clickable
                // span's range and is removed again on release or on other actions.
                highlightSpan = new BackgroundColorSpan(highlightColor);
                buffer.setSpan(highlightSpan,
                        buffer.getSpanStart(clickableSpans[0]),
                        buffer.getSpanEnd(clickableSpans[0]),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                setPassToTv(true);
                widget.setBackgroundColor(backgroundColor);
            }
        } else if (action == MotionEvent.ACTION_UP) {
            // clickableSpans still holds the result of the preceding ACTION_DOWN, so the click
            // fires on release wherever the finger ended up.
            if (clickableSpans.length > 0) {
                clickableSpans[0].onClick(widget);
                if (highlightSpan != null) {
                    buffer.removeSpan(highlightSpan);
                }
            }
            // The selection and the widget background are reset on every release, whether or not a
            // span was hit.
            Selection.removeSelection(buffer);
            widget.setBackgroundResource(transparentColor);
        } else if (action == MotionEvent.ACTION_MOVE) {
            // 移动时保持当前状态
        } else {
            // Actions other than down, up and move drop the highlight without firing onClick, and
            // they leave the selection in place.
            if (highlightSpan != null) {
                buffer.removeSpan(highlightSpan);
            }
            widget.setBackgroundResource(transparentColor);
        }

        // The return value comes from Touch.onTouchEvent, so this method reports the event as
        // handled only when Touch does.
        return Touch.onTouchEvent(widget, buffer, event);
    }
}
