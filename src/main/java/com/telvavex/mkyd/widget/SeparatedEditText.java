/*
 * Collects a numeric code in an entry whose own text and cursor are hidden, and draws the digits
 * itself in six underlined cells. The constructor's length filter caps input at six characters. A
 * text watcher forwards each change to the listener. onDraw reads the current text on every redraw
 * to place one character per cell. getFocus and hindSoft show and hide the soft keyboard for it.
 */
package com.telvavex.mkyd.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Entry for a fixed-length code, drawn as separate underlined cells with one digit each. The
 * listener hears every change, and the completed code once all cells are filled.
 */
public class SeparatedEditText extends EditText {

    /**
     * Both callbacks run from afterTextChanged, so clearText also produces a textChanged call with
     * empty text.
     */
    public interface TextChangedListener {
        void textChanged(CharSequence text);

        void textCompleted(CharSequence completedText);
    }

    /**
     * Sets both the input cap and the number of cells drawn; the code counts as complete at
     * exactly this length.
     */
    private static final int MAX_LENGTH = 6;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextChangedListener textChangedListener;

    public SeparatedEditText(Context context) {
        this(context, null);
    }

    public SeparatedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
        setCursorVisible(false);
        setBackgroundColor(Color.TRANSPARENT);
        // The digits stay invisible here because onDraw paints them with textPaint instead.
        setTextColor(Color.TRANSPARENT);
        setGravity(Gravity.CENTER);
        linePaint.setColor(Color.GRAY);
        linePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 22, getResources().getDisplayMetrics()));
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (textChangedListener == null) {
                    return;
                }
                textChangedListener.textChanged(s);
                // Because the length filter never lets the text grow past six, this fires whenever
                // an edit leaves six characters, so it can fire again after a digit is replaced.
                if (s.length() == MAX_LENGTH) {
                    textChangedListener.textCompleted(s.toString());
                }
            }
        });
    }

    public void setTextChangedListener(TextChangedListener listener) {
        this.textChangedListener = listener;
    }

    public void clearText() {
        setText("");
    }

    /**
     * Focuses the entry and shows the keyboard.
     */
    public void getFocus() {
        // A view that is not focusable ignores requestFocus, so focusability is set first.
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Hides the keyboard.
     */
    public void hindSoft() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A single-line entry scrolls its (centred, very wide) text layout: the cells are drawn in
        // the view's own bounds.
        canvas.translate(getScrollX(), getScrollY());
        // Example: a 600 px wide view gives cells of 100 px and a gap of about 16.7 px on each
        // side, so cell 0 is underlined from 16.7 to 83.3 and its digit is centred at 50.
        float cell = (float) getWidth() / MAX_LENGTH;
        float gap = cell / 6;
        // Lifts the underline by one stroke width so it is not clipped at the bottom edge.
        float bottom = getHeight() - linePaint.getStrokeWidth();
        CharSequence text = getText();
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // ascent is negative and descent positive, so subtracting their mean centres the glyphs
        // vertically on the view's middle.
        float baseline = getHeight() / 2f - (fm.ascent + fm.descent) / 2;
        for (int i = 0; i < MAX_LENGTH; i++) {
            float left = i * cell + gap;
            float right = (i + 1) * cell - gap;
            canvas.drawLine(left, bottom, right, bottom, linePaint);
            // Cells past the current text length get only their underline.
            if (text != null && i < text.length()) {
                canvas.drawText(String.valueOf(text.charAt(i)), (left + right) / 2, baseline, textPaint);
            }
        }
    }
}
