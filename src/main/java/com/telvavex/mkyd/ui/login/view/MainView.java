/*
 * View for MainPresenter; it adds nothing to BaseView.
 */
package com.telvavex.mkyd.ui.login.view;

import com.dravitro.baselibrary.basemvp.BaseView;

public interface MainView extends BaseView {
}
