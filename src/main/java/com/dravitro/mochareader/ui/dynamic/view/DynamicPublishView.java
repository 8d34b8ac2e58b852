/*
 * View contract for the publish screen: a single callback reports whether publishing succeeded.
 */
package com.dravitro.mochareader.ui.dynamic.view;

import com.dravitro.baselibrary.basemvp.BaseView;

public interface DynamicPublishView extends BaseView {
    /**
     * 发布结果
     *
     * @param result
     */
    void setPublishResult(boolean result);
}
