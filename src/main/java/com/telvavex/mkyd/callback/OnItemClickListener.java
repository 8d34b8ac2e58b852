package com.telvavex.mkyd.callback;

import android.view.View;

/**
 * Told which list item was clicked.
 */
public interface OnItemClickListener {
    /**
     * The position is passed with the view, so the caller need not look it up.
     */
    void onItemClick(View view, int position);
}
