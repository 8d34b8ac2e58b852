/*
 * Callback pair for a confirm outcome and a cancel outcome.
 */
package com.telvavex.mkyd.widget.dialog;

public interface Complete {
    void confirm();
    void cancel();
}
