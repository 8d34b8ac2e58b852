/*
 * Callback through which a presenter reports whether creating a radio succeeded.
 */
package com.telvavex.mkyd.ui.circle.view;

public interface AddAudioView {

    /**
     * 创建收音机
     * @param result
     */
    public void createRadioResult(boolean result);
}
