/*
 * Callback pair that a dialog uses to report whether the user confirmed or cancelled.
 */
package com.dravitro.baselibrary.widget.dialog;

/**
 * @desciption Dialog完成后的回调
 */

public interface Complete {
    void confirm();
    void cancel();
}
