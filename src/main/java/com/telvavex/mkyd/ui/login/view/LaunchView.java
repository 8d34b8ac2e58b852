/*
 * Receives the stored first-launch flag from LaunchPresenter.startStatus.
 */
package com.telvavex.mkyd.ui.login.view;

import com.dravitro.baselibrary.basemvp.BaseView;

public interface LaunchView extends BaseView {
    void checkStartStatus(boolean isFirst);
}
