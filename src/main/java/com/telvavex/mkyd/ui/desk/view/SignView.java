/*
 * Callbacks for sign-in: a boolean result and a success signal for a supplementary sign-in.
 */
package com.telvavex.mkyd.ui.desk.view;

public interface SignView {
    void signResult(boolean result);
    void supplementarySignInSuccess();
}
