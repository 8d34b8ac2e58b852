/*
 * Folds a long text to three lines or shows it in full, measuring it with a StaticLayout at the
 * view's current width. setText and setChanged store the text, the state and the callback, then
 * render rebuilds the shown text; when the width is unknown or changes, onSizeChanged renders
 * again after layout. Each render reports the result to the callback: folded, expanded, or fits.
 * The shown text carries clickable spans for topics, links and the action word. A tap never flips
 * the state by itself; the view reports it and waits for setChanged.
 */
package com.dravitro.baselibrary.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A description that folds to {@link #COLLAPSED_LINES} lines with "展开" at the end, and when
 * expanded shows all of it with "收起". Taps on those words, on the text, and on "#topics#" or
 * links in it go to the callback; the screen decides the state with {@link #setChanged}.
 */
public class MyExpandTextView extends TextView {

    public interface Callback {
        /** The text is shown expanded. */
        void onExpand();

        /** The text is shown folded. */
        void onCollapse();

        /** The text fits; nothing to fold. */
        void onLoss();

        /** "展开" was tapped. */
        void onExpandClick(boolean isOpened);

        /** "收起" was tapped. */
        void onCollapseClick();

        /** The text itself was tapped. */
        void onTextClick();

        /** A "#topic#" or a link in the text was tapped. */
        void onTopicClick(String content);
    }

    static final int COLLAPSED_LINES = 3;
    private static final String EXPAND = "展开";
    private static final String COLLAPSE = "收起";
    /**
     * A '#', then one or more characters that are neither '#' nor a newline, then a closing '#';
     * so "#a#b#" matches only "#a#".
     */
    private static final Pattern TOPIC = Pattern.compile("#[^#\\n]+#");

    private CharSequence fullText = "";
    private boolean expanded;
    private Callback callback;
    /**
     * Width at the last measured render; -1 until the first one.
     */
    private int renderedWidth = -1;

    public MyExpandTextView(Context context) {
        this(context, null);
    }

    public MyExpandTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyExpandTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Lets taps on ClickableSpans reach their onClick.
        setMovementMethod(LinkMovementMethod.getInstance());
        // Stops a highlight background from flashing on a tapped span.
        setHighlightColor(Color.TRANSPARENT);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onTextClick();
                }
            }
        });
    }

    public void setText(CharSequence text, boolean expanded, Callback callback) {
        this.fullText = text == null ? "" : text;
        this.expanded = expanded;
        this.callback = callback;
        render();
    }

    /** Shows the text expanded (true) or folded. */
    public void setChanged(boolean expanded) {
        this.expanded = expanded;
        render();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Posted so the text is replaced after the current layout pass; skipped when the width
        // equals the one already rendered.
        if (w != renderedWidth) {
            post(new Runnable() {
                @Override
                public void run() {
                    render();
                }
            });
        }
    }

    private void render() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (width <= 0) {
            // Laid out later: onSizeChanged renders then.
            super.setText(withTopics(fullText), BufferType.SPANNABLE);
            return;
        }
        // Remembered so a later size change with the same width doesn't render again.
        renderedWidth = getWidth();
        TextPaint paint = getPaint();
        // Uses the same paint, width and line spacing as the view, so the line count matches what
        // the view would show.
        StaticLayout layout = new StaticLayout(fullText, paint, width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), false);
        // At three lines or fewer nothing is folded and no action word is added.
        if (layout.getLineCount() <= COLLAPSED_LINES) {
            super.setText(withTopics(fullText), BufferType.SPANNABLE);
            if (callback != null) {
                callback.onLoss();
            }
            return;
        }
        SpannableStringBuilder text;
        if (expanded) {
            text = withTopics(fullText);
            // Two spaces keep "收起" apart from the end of the text.
            text.append("  ");
            appendAction(text, COLLAPSE, false);
            if (callback != null) {
                callback.onExpand();
            }
        } else {
            String suffix = "..." + EXPAND;
            // Index just past the third line: the end of the folded text before trimming.
            int end = layout.getLineEnd(COLLAPSED_LINES - 1);
            float lineStart = layout.getLineLeft(COLLAPSED_LINES - 1);
            // Cut the last line until the ellipsis and the word fit behind it.
            while (end > layout.getLineStart(COLLAPSED_LINES - 1)
                    && lineStart + paint.measureText(fullText, layout.getLineStart(COLLAPSED_LINES - 1), end)
                    + paint.measureText(suffix) > width) {
                end--;
            }
            CharSequence shown = fullText.subSequence(0, end);
            // A trailing newline would push "...展开" onto a fourth line, so it is dropped.
            if (shown.length() > 0 && shown.charAt(shown.length() - 1) == '\n') {
                shown = shown.subSequence(0, shown.length() - 1);
            }
            // Topics are matched only in the shown part, so a topic cut by the fold is not
            // clickable.
            text = withTopics(shown);
            text.append("...");
            appendAction(text, EXPAND, true);
            if (callback != null) {
                callback.onCollapse();
            }
        }
        super.setText(text, BufferType.SPANNABLE);
    }

    private void appendAction(SpannableStringBuilder text, String word, final boolean expandAction) {
        int start = text.length();
        text.append(word);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (callback == null) {
                    return;
                }
                if (expandAction) {
                    // Passes the current state, which is false whenever "展开" is shown.
                    callback.onExpandClick(expanded);
                } else {
                    callback.onCollapseClick();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // The same blue as the topic spans, without the default underline.
                ds.setColor(Color.parseColor("#3D8BFF"));
                ds.setUnderlineText(false);
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private SpannableStringBuilder withTopics(CharSequence source) {
        SpannableStringBuilder text = new SpannableStringBuilder(source);
        // Topics first, then web addresses; a range that matches both gets two spans.
        for (Pattern pattern : new Pattern[]{TOPIC, Patterns.WEB_URL}) {
            // Matched against the source; the builder copy has the same indices, so the spans line
            // up.
            Matcher matcher = pattern.matcher(source);
            while (matcher.find()) {
                final String content = matcher.group();
                text.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        if (callback != null) {
                            callback.onTopicClick(content);
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(Color.parseColor("#3D8BFF"));
                        ds.setUnderlineText(false);
                    }
                }, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return text;
    }
}
