// Stand-in for ExpandableTextView (com.ctetin.expandabletextviewlibrary), written from the app's
// callers: a text view that folds long text to a few lines with an expand/contract link and makes
// topics and web addresses in it clickable.
package com.ctetin.expandabletextviewlibrary;

import android.content.Context;
import android.os.Build;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.ctetin.expandabletextviewlibrary.app.LinkType;
import com.ctetin.expandabletextviewlibrary.app.StatusType;
import com.ctetin.expandabletextviewlibrary.model.ExpandableStatusFix;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * setContent sets the text. With expanding on (the default), text longer than four lines shows
 * folded, ending in "...展开"; tapping that shows it all, ending in "收起". A bound item keeps
 * the folded/expanded state. A tap elsewhere on the text reports STATUS_OTHERS.
 */
public class ExpandableTextView extends android.support.v7.widget.AppCompatTextView {

    public interface OnLinkClickListener {
        void onLinkClickListener(LinkType type, String content, String selfContent);
    }

    public interface OnExpandOrContractClickListener {
        void onClick(StatusType type);
    }

    /**
     * The fold length, labels and colours are fixed here, whereas the library lets callers change
     * them through its own setters and XML attributes.
     */
    private static final int MAX_LINES = 4;
    private static final String EXPAND = "展开";
    private static final String CONTRACT = "收起";
    private static final String ELLIPSIS = "...";
    private static final Pattern TOPIC = Pattern.compile("#[^#\\n]+#");
    private static final Pattern URL = Pattern.compile("https?://[\\w\\-.~:/?#\\[\\]@!$&'()*+,;=%]+");
    private static final int LINK_COLOR = 0xFF3F6FB5;
    private static final int KEYWORD_COLOR = 0xFFFF7301;

    private String content = "";
    private String keywords;
    private boolean needExpend = true;
    private boolean expanded;
    private ExpandableStatusFix model;
    private OnLinkClickListener linkClickListener;
    private OnExpandOrContractClickListener expandListener;
    private int renderedWidth = -1;
    private float downX;
    private float downY;

    public ExpandableTextView(Context context) {
        super(context);
    }

    /**
     * The attributes reach only the base text view; this stub reads none of its own from them,
     * unlike the library's view.
     */
    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContent(String content) {
        this.content = content == null ? "" : content;
        renderedWidth = -1;
        render();
    }

    /** Words to highlight in the text (e.g. a search keyword). */
    public void setmKeywords(String keywords) {
        this.keywords = keywords;
        renderedWidth = -1;
        render();
    }

    /** Whether long text folds; without it the whole text always shows. */
    public void setNeedExpend(boolean needExpend) {
        this.needExpend = needExpend;
        renderedWidth = -1;
        render();
    }

    /** Keeps the folded/expanded state in the item, and restores it from there. */
    public void bind(ExpandableStatusFix model) {
        this.model = model;
        expanded = model != null && model.getStatus() == StatusType.STATUS_EXPAND;
        renderedWidth = -1;
    }

    public void setLinkClickListener(OnLinkClickListener listener) {
        linkClickListener = listener;
    }

    public void setExpandOrContractClickListener(OnExpandOrContractClickListener listener) {
        expandListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        if (width > 0 && width != renderedWidth) {
            renderedWidth = width;
            render();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** Builds the shown text: links, and the fold when it is too long for the known width. */
    private void render() {
        SpannableStringBuilder full = linkify(content);
        int width = renderedWidth;
        if (!needExpend || width <= 0 || lines(full, width) <= MAX_LINES) {
            setText(full);
            return;
        }
        if (expanded) {
            SpannableStringBuilder text = new SpannableStringBuilder(full).append(' ');
            appendToggle(text, CONTRACT, StatusType.STATUS_CONTRACT);
            setText(text);
            return;
        }
        StaticLayout layout = layout(full, width);
        int end = layout.getLineEnd(MAX_LINES - 1);
        SpannableStringBuilder folded;
        do {
            folded = new SpannableStringBuilder(full, 0, end);
            while (folded.length() > 0 && folded.charAt(folded.length() - 1) == '\n') folded.delete(folded.length() - 1, folded.length());
            folded.append(ELLIPSIS);
            appendToggle(folded, EXPAND, StatusType.STATUS_EXPAND);
            end--;
        } while (end > 0 && lines(folded, width) > MAX_LINES);
        setText(folded);
    }

    private void appendToggle(SpannableStringBuilder text, String label, final StatusType status) {
        int start = text.length();
        text.append(label);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                expanded = status == StatusType.STATUS_EXPAND;
                if (model != null) model.setStatus(status);
                render();
                if (expandListener != null) expandListener.onClick(status);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(LINK_COLOR);
                ds.setUnderlineText(false);
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private SpannableStringBuilder linkify(String text) {
        SpannableStringBuilder out = new SpannableStringBuilder(text);
        mark(out, TOPIC.matcher(text), LinkType.TOPIC_TYPE);
        mark(out, URL.matcher(text), LinkType.LINK_TYPE);
        if (keywords != null && !keywords.isEmpty()) {
            String lower = text.toLowerCase();
            String key = keywords.toLowerCase();
            for (int at = lower.indexOf(key); at >= 0; at = lower.indexOf(key, at + key.length())) {
                out.setSpan(new ForegroundColorSpan(KEYWORD_COLOR), at, at + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return out;
    }

    private void mark(SpannableStringBuilder out, Matcher m, final LinkType type) {
        while (m.find()) {
            if (out.getSpans(m.start(), m.end(), ClickableSpan.class).length > 0) continue;
            final String found = m.group();
            out.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (linkClickListener != null) linkClickListener.onLinkClickListener(type, found, found);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(LINK_COLOR);
                    ds.setUnderlineText(false);
                }
            }, m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private int lines(CharSequence text, int width) {
        return layout(text, width).getLineCount();
    }

    @SuppressWarnings("deprecation")
    private StaticLayout layout(CharSequence text, int width) {
        if (Build.VERSION.SDK_INT >= 23) {
            return StaticLayout.Builder.obtain(text, 0, text.length(), getPaint(), width)
                    .setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier())
                    .setIncludePad(getIncludeFontPadding()).build();
        }
        return new StaticLayout(text, getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
    }

    /** A tap runs the link under the finger, or reports STATUS_OTHERS. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(event.getX() - downX) > slop || Math.abs(event.getY() - downY) > slop) return true;
                ClickableSpan span = spanAt(event.getX(), event.getY());
                if (span != null) {
                    span.onClick(this);
                } else {
                    if (expandListener != null) expandListener.onClick(StatusType.STATUS_OTHERS);
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private ClickableSpan spanAt(float x, float y) {
        if (!(getText() instanceof Spanned) || getLayout() == null) return null;
        Layout layout = getLayout();
        int line = layout.getLineForVertical((int) y - getTotalPaddingTop() + getScrollY());
        float lineX = x - getTotalPaddingLeft() + getScrollX();
        if (lineX < layout.getLineLeft(line) || lineX > layout.getLineRight(line)) return null;
        int offset = layout.getOffsetForHorizontal(line, lineX);
        ClickableSpan[] spans = ((Spanned) getText()).getSpans(offset, offset, ClickableSpan.class);
        return spans.length > 0 ? spans[0] : null;
    }
}
