/*
 * Verify-message list view: it gets message pages behind a boolean named pageNo, and an
 * operation's int result with a button text.
 */
package com.dravitro.mochareader.ui.circle.view;

import com.dravitro.mochareader.ui.mine.view.BaseQuickView;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.VerifyMessageResponse;

public interface ConfirmMessageView extends BaseQuickView{

    void operateResult(int isSuccess, String buttonText);

    void setPageData(boolean pageNo, List<VerifyMessageResponse.ValidMsgListBean> validMsgList);
}
