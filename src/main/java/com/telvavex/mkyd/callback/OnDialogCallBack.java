package com.telvavex.mkyd.callback;

/**
 * Told when the user confirms a dialog.
 */
public interface OnDialogCallBack {
    /**
     * Only confirmation is reported; there is no cancel callback.
     */
    void onSure();
}
