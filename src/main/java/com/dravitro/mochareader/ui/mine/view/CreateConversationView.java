/*
 * Receives whether creating a conversation succeeded.
 */
package com.dravitro.mochareader.ui.mine.view;

import com.dravitro.baselibrary.basemvp.BaseView;

public interface CreateConversationView extends BaseView {
    void createConversationResult(boolean isSuccess);
}
