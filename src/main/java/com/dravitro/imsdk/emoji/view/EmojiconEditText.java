package com.dravitro.imsdk.emoji.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The chat input's text field. Emoji are plain characters of the text, so it is an ordinary
 * edit text.
 */
public class EmojiconEditText extends EditText {

    /**
     * All three constructors are kept, so the field can be built in code or inflated from layout
     * XML, with or without a style.
     */
    public EmojiconEditText(Context context) {
        super(context);
    }

    public EmojiconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiconEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
