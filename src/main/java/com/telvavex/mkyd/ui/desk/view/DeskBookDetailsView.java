/*
 * Callbacks for a book detail screen: the detail response with a refresh flag, a balance total,
 * and response-plus-success pairs for voting, subscribing, reporting and following.
 */
package com.telvavex.mkyd.ui.desk.view;

import com.dravitro.baselibrary.basemvp.BaseView;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.QueryBookDetailResponse;

public interface DeskBookDetailsView extends BaseView {
    void queryBookDetail(QueryBookDetailResponse mQueryBookDetailResponse, boolean isRefresh);

    void queryMineBalance(long totalPrice);


    void voteBook(BaseResponse response, boolean success);

    /**
     * Failure is delivered as a message string only, with no response object.
     */
    void queryMinePiaoFail(String msg);

    void userSubscribe(BaseResponse body, boolean success);

    void reportResult(BaseResponse body, boolean reportResult);

    void operateFocus(BaseResponse baseResponse, boolean success);

}
