/*
 * Formats an amount in an EditText as it is typed. The watcher registers itself in the
 * constructor. afterTextChanged runs the static format over the whole text and writes the result
 * back only when it differs. It then passes the formatted text to the listener on every change,
 * and the formatting flag keeps the write-back from being formatted a second time.
 */
package com.dravitro.baselibrary.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps an amount field in shape while the user types: digits only, at most
 * {@code maxIntegerDigits} before the point and {@code maxDecimalDigits} after it (none: no
 * point), with thousands separators ("12,345.6"). After each change the listener gets the
 * resulting text; callers remove the separators before parsing it.
 */
public class EditTextTools implements TextWatcher {

    public interface OnBeforeAfterChangedListener {
        void onBeforeAfterChanged(String text);
    }

    private final EditText editText;
    private final int maxIntegerDigits;
    private final int maxDecimalDigits;
    private OnBeforeAfterChangedListener listener;
    private boolean formatting;

    public EditTextTools(EditText editText, int maxIntegerDigits, int maxDecimalDigits) {
        this.editText = editText;
        this.maxIntegerDigits = maxIntegerDigits;
        this.maxDecimalDigits = maxDecimalDigits;
        editText.addTextChangedListener(this);
    }

    public EditTextTools setOnBeforeAfterChangedListener(OnBeforeAfterChangedListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // setText below fires this method again; the flag makes that nested call return at once,
        // so the listener hears each change once.
        if (formatting) {
            return;
        }
        String formatted = format(s.toString(), maxIntegerDigits, maxDecimalDigits);
        if (!formatted.equals(s.toString())) {
            formatting = true;
            editText.setText(formatted);
            // Replacing the text loses the cursor, so it is put back at the end.
            editText.setSelection(formatted.length());
            formatting = false;
        }
        if (listener != null) {
            listener.onBeforeAfterChanged(formatted);
        }
    }

    /** The typed text cut to the allowed digits and grouped by thousands. */
    static String format(String text, int maxIntegerDigits, int maxDecimalDigits) {
        // Example: "12345.678" with limits 8 and 2 gives integer "12345" and decimal "67",
        // returned as "12,345.67".
        StringBuilder integer = new StringBuilder();
        StringBuilder decimal = new StringBuilder();
        boolean point = false;
        // Existing commas and other non-digits are dropped, so already formatted text comes back
        // unchanged; a second point and digits past either limit are skipped.
        for (char c : text.toCharArray()) {
            if (c == '.' && !point && maxDecimalDigits > 0) {
                point = true;
            } else if (c >= '0' && c <= '9') {
                if (!point && integer.length() < maxIntegerDigits) {
                    integer.append(c);
                } else if (point && decimal.length() < maxDecimalDigits) {
                    decimal.append(c);
                }
            }
        }
        StringBuilder out = new StringBuilder();
        int length = integer.length();
        for (int i = 0; i < length; i++) {
            // A comma goes before each digit that has a multiple of three digits after it: for
            // "12345", i = 2 gives "12,345".
            if (i > 0 && (length - i) % 3 == 0) {
                out.append(',');
            }
            out.append(integer.charAt(i));
        }
        if (point) {
            // A text that starts with the point, such as ".5", becomes "0.5".
            if (out.length() == 0) {
                out.append('0');
            }
            out.append('.').append(decimal);
        }
        return out.toString();
    }
}
