/*
 * Keeps comment text and pictures in one editable buffer, where each picture is the label string
 * carrying an ImageTagSpan that stores its full img tag. getHtml walks these spans in order,
 * escaping the plain text between them and writing each stored tag unchanged. setHtml splits
 * incoming HTML on img tags, turns the other markup into plain text and rebuilds the spans. Every
 * edit runs getHtml and passes the result to the text-change listener.
 */
package com.dravitro.baselibrary.widget.richeditor;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;

import com.dravitro.baselibrary.util.HtmlUtils;
import com.dravitro.baselibrary.util.KeyboardUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The comment editor: text with inserted pictures, read and written as HTML. Text becomes
 * escaped HTML with line breaks as &lt;br&gt;; each picture is an &lt;img&gt; tag (src, size,
 * thumbnail) shown in the editor as "[图片]".
 */
public class MKRichEditor extends EditText {

    public interface OnTextChangeListener {
        void onTextChange(String html);
    }

    private static final Pattern IMG = Pattern.compile("<img[^>]*>", Pattern.CASE_INSENSITIVE);
    /**
     * When HTML is read, line breaks, closing paragraphs and closing divs all become newlines;
     * other tags are stripped later in toText.
     */
    private static final Pattern BREAK = Pattern.compile("<br\\s*/?>|</p>|</div>", Pattern.CASE_INSENSITIVE);
    private static final String IMAGE_LABEL = "[图片]";

    private OnTextChangeListener onTextChangeListener;

    public MKRichEditor(Context context) {
        this(context, null);
    }

    public MKRichEditor(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public MKRichEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.TOP | Gravity.START);
        setBackground(null);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (onTextChangeListener != null) {
                    // Rebuilds the whole HTML on every edit, including the edits made by setHtml
                    // and insertImage.
                    onTextChangeListener.onTextChange(getHtml());
                }
            }
        });
    }

    public void setOnTextChangeListener(OnTextChangeListener listener) {
        this.onTextChangeListener = listener;
    }

    /** Font size in sp. */
    public void setEditorFontSize(int size) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setEditorFontColor(int color) {
        setTextColor(color);
    }

    public void focusEditor() {
        KeyboardUtils.showSoftInput(this);
        setSelection(length());
    }

    /** Inserts a picture at the cursor. */
    public void insertImage(String url, String width, String height, String thumbUrl, String imgWidth) {
        // The parts are joined as given, without escaping, so the values must not contain a double
        // quote.
        String tag = "<img src=\"" + url + "\" width=\"" + width + "\" height=\"" + height
                + "\" thumb=\"" + thumbUrl + "\" style=\"width:" + imgWidth + "\">";
        // getSelectionStart returns -1 when there is no selection, so it is raised to 0 and the
        // picture goes at the start.
        int cursor = Math.max(0, getSelectionStart());
        SpannableStringBuilder image = imageText(tag);
        getText().insert(cursor, image);
    }

    private SpannableStringBuilder imageText(String tag) {
        SpannableStringBuilder image = new SpannableStringBuilder(IMAGE_LABEL);
        // Exclusive on both ends, so text typed next to the label does not join the span and stays
        // plain, escaped text in the HTML.
        image.setSpan(new ImageTagSpan(tag), 0, IMAGE_LABEL.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return image;
    }

    /** The content as HTML. */
    public String getHtml() {
        Editable text = getText();
        StringBuilder html = new StringBuilder();
        int index = 0;
        ImageTagSpan[] images = text.getSpans(0, text.length(), ImageTagSpan.class);
        // Spans are sorted by start position so that the text between them is cut out in buffer
        // order.
        java.util.Arrays.sort(images, new java.util.Comparator<ImageTagSpan>() {
            @Override
            public int compare(ImageTagSpan a, ImageTagSpan b) {
                return getText().getSpanStart(a) - getText().getSpanStart(b);
            }
        });
        for (ImageTagSpan image : images) {
            int start = text.getSpanStart(image);
            int end = text.getSpanEnd(image);
            // A span that starts before the end of the last one written is skipped, so overlapping
            // labels never emit text twice.
            if (start < index) {
                continue;
            }
            // For example, "a<b", then a picture, then "c\nd" gives "a&lt;b", the img tag, then
            // "c<br>d".
            html.append(escape(text.subSequence(index, start).toString()));
            html.append(image.tag);
            index = end;
        }
        html.append(escape(text.subSequence(index, text.length()).toString()));
        return html.toString();
    }

    /** Replaces the content with the HTML's text and pictures. */
    public void setHtml(String html) {
        SpannableStringBuilder content = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(html)) {
            Matcher matcher = IMG.matcher(html);
            int index = 0;
            while (matcher.find()) {
                // The text before each img tag is converted on its own, so each picture keeps its
                // place between the text segments.
                content.append(toText(html.substring(index, matcher.start())));
                content.append(imageText(matcher.group()));
                index = matcher.end();
            }
            content.append(toText(html.substring(index)));
        }
        setText(content);
        setSelection(length());
    }

    private static String toText(String html) {
        // Breaks become newlines first, then the remaining tags are removed and
        // HtmlUtils.htmlDecode decodes the entities. For example, "a<br/><b>x</b>" becomes "a\nx"
        // before decoding.
        return HtmlUtils.htmlDecode(BREAK.matcher(html).replaceAll("\n").replaceAll("<[^>]+>", ""));
    }

    private static String escape(String text) {
        // Encodes entities first and then turns newlines into br, so the added br tags are not
        // escaped themselves.
        return TextUtils.htmlEncode(text).replace("\n", "<br>");
    }

    /** Marks the "[图片]" label of a picture and keeps its tag. */
    static class ImageTagSpan extends ForegroundColorSpan {
        /**
         * The full img tag, as inserted or as read, which getHtml writes back unchanged.
         */
        final String tag;

        ImageTagSpan(String tag) {
            super(Color.parseColor("#3D8BFF"));
            this.tag = tag;
        }
    }
}
