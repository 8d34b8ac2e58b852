package com.telvavex.mkyd.callback;

import android.view.View;

/**
 * Told which item view of a dialog was clicked.
 */
public interface OnDialogItemClickListener {
    /**
     * Only the clicked view is passed, with no position.
     */
    void onItemClick(View view);
}
