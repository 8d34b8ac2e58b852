/*
 * Callback a publish screen implements to learn whether publishing succeeded.
 */
package com.telvavex.mkyd.ui.dynamic.view;

import com.dravitro.baselibrary.basemvp.BaseView;

public interface DynamicPublishView extends BaseView {
    void setPublishResult(boolean success);
}
