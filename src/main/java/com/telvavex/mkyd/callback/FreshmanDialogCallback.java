package com.telvavex.mkyd.callback;

/**
 * Told when a newcomer dialog has been dismissed.
 */
public interface FreshmanDialogCallback {
    /**
     * Called after dismissal; it does not itself close anything.
     */
    void dismissDialog();
}
