/*
 * Two signals telling the view that a guide has finished.
 */
package com.dravitro.mochareader.ui.circle.view;

public interface PlugGuideView {
    void guideEnd();

    void circleFirstGuideEnd();
}
