/*
 * Callbacks fired when a guide ends, including the club's first-entry guide.
 */
package com.telvavex.mkyd.ui.circle.view;

public interface PlugGuideView {
    /**
     * 引导完成
     */
    public void guideEnd();

    /**
     * 乐读圈第一次引导进入引导接口
     */
    public void circleFirstGuideEnd();

}
