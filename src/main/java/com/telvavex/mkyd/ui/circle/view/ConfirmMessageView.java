/*
 * Receives pages of pending verification messages for a club, with isRefresh picking replace or
 * append. For each operation on them, it gets a status together with the request type that
 * produced it.
 */
package com.telvavex.mkyd.ui.circle.view;

import com.telvavex.mkyd.ui.mine.view.BaseQuickView;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.VerifyMessageResponse;

public interface ConfirmMessageView extends BaseQuickView {
    /**
     * @param requestType
     */
    void operateResult(int status, String requestType);

    /**
     * 待验证信息
     *
     * @param data
     * @param isRefresh
     */
    public void setPageData(boolean isRefresh, List<VerifyMessageResponse.ValidMsgListBean> data);
}
