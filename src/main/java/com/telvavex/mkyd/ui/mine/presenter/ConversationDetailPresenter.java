/*
 * Adds no state or behaviour to BasePresenter; its constructor does nothing.
 */
package com.telvavex.mkyd.ui.mine.presenter;

import com.dravitro.baselibrary.basemvp.BasePresenter;

public class ConversationDetailPresenter extends BasePresenter {
    public ConversationDetailPresenter() {

    }
}
