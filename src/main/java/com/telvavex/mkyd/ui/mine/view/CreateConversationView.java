/*
 * Reports, as a single boolean, how creating a conversation turned out.
 */
package com.telvavex.mkyd.ui.mine.view;

import com.dravitro.baselibrary.basemvp.BaseView;

/**
 * 创建话题View接口
 *
 */

public interface CreateConversationView extends BaseView {
    void createConversationResult(boolean result);
}
