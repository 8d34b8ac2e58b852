/*
 * Shows a title preceded by tag labels, each drawn by a replacement span as smaller white text in
 * an orange rounded box. setContentAndTag builds the text as tag, space, tag, space, and then the
 * content. Each span covers only the characters of its tag.
 */
package com.dravitro.baselibrary.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ReplacementSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.List;

/**
 * A title led by small rounded tags (such as "顶" for a pinned post).
 */
public class TagTextView extends TextView {

    public TagTextView(Context context) {
        this(context, null);
    }

    public TagTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setContentAndTag(String content, List<String> tags) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (tags != null) {
            for (String tag : tags) {
                int start = builder.length();
                builder.append(tag);
                // Exclusive at both ends, so the space and the content appended after it do not
                // join the span.
                builder.setSpan(new TagSpan(getResources().getDisplayMetrics().density), start, builder.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(' ');
            }
        }
        builder.append(content == null ? "" : content);
        setText(builder);
    }

    /** Draws its text smaller, white on an orange rounded box. */
    static class TagSpan extends ReplacementSpan {
        private final float density;
        private final RectF box = new RectF();

        TagSpan(float density) {
            this.density = density;
        }

        /**
         * A copy is scaled, so the TextView's own paint keeps its size. The tag text is three
         * quarters of that size.
         */
        private Paint tagPaint(Paint paint) {
            Paint tag = new Paint(paint);
            tag.setTextSize(paint.getTextSize() * 0.75f);
            return tag;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            // The width is the scaled text plus 4dp on each side. fm is left alone, so the line
            // height follows the normal text.
            return (int) (tagPaint(paint).measureText(text, start, end) + 8 * density);
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            Paint tag = tagPaint(paint);
            // Computed the same way as in getSize, so the box matches the space reserved.
            float width = tag.measureText(text, start, end) + 8 * density;
            Paint.FontMetrics metrics = tag.getFontMetrics();
            float textHeight = metrics.descent - metrics.ascent;
            float centerY = (top + bottom) / 2f;
            // The box is the scaled text's height plus 1dp above and below, centred in the line.
            box.set(x, centerY - textHeight / 2 - density, x + width, centerY + textHeight / 2 + density);
            Paint background = new Paint(Paint.ANTI_ALIAS_FLAG);
            background.setColor(Color.parseColor("#FF8A00"));
            canvas.drawRoundRect(box, 3 * density, 3 * density, background);
            tag.setColor(Color.WHITE);
            // Ascent is negative, so subtracting half of ascent plus descent centres the glyphs.
            // An ascent of -12 and a descent of 3 give a baseline 4.5px below the centre.
            canvas.drawText(text, start, end, x + 4 * density, centerY - (metrics.ascent + metrics.descent) / 2, tag);
        }
    }
}
