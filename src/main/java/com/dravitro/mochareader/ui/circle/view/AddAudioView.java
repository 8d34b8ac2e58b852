/*
 * Reports to the screen whether creating a radio entry succeeded.
 */
package com.dravitro.mochareader.ui.circle.view;

public interface AddAudioView {

    void createRadioResult(boolean isSuccess);
}
