/*
 * Cuts text past a length limit in afterTextChanged and forwards all three TextWatcher events to
 * an optional callback, in the order Android delivers them.
 */
package com.telvavex.mkyd.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps an EditText at no more than maxNum characters and passes every change on.
 */
public class MaxNumWatcherText implements TextWatcher {

    /**
     * Mirrors TextWatcher's three methods; the after call receives text already cut down to
     * maxNum.
     */
    public interface OnTextChangeCallBack {
        void onTextChangedCallBack(CharSequence s, int start, int before, int count);

        void beforeTextChangedCallBack(CharSequence s, int start, int count, int after);

        void afterTextChangedCallBack(Editable s);
    }

    private final int maxNum;
    private final EditText editText;
    private final OnTextChangeCallBack callBack;

    public MaxNumWatcherText(int maxNum, EditText editText, OnTextChangeCallBack callBack) {
        this.maxNum = maxNum;
        this.editText = editText;
        this.callBack = callBack;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (callBack != null) {
            callBack.beforeTextChangedCallBack(s, start, count, after);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (callBack != null) {
            callBack.onTextChangedCallBack(s, start, before, count);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Deleting here edits the Editable again, which runs this watcher once more, and the
        // callbacks also hear that nested change. For example, with maxNum 10, pasting up to 13
        // characters drops the last 3.
        if (s.length() > maxNum) {
            s.delete(maxNum, s.length());
            // Moves the cursor to the end, since the cut may have removed the place where it was.
            editText.setSelection(s.length());
        }
        if (callBack != null) {
            callBack.afterTextChangedCallBack(s);
        }
    }
}
