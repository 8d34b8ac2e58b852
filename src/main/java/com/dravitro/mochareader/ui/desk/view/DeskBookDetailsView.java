/*
 * Extends BaseView with callbacks for a book-detail screen: the detail, subscribe, focus, report
 * and vote results, each of which pairs its response with a boolean.
 */
package com.dravitro.mochareader.ui.desk.view;

import com.dravitro.baselibrary.basemvp.BaseView;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.QueryBookDetailResponse;

public interface DeskBookDetailsView extends BaseView {

    void queryBookDetail(QueryBookDetailResponse response, boolean refresh);

	void userSubscribe(BaseResponse response , boolean isCancel);
    /**
     * The balance arrives as a plain long, while a failure comes separately through
     * queryMinePiaoFail as a message string.
     */
    void queryMineBalance(long piao);

    void queryMinePiaoFail(String err);

    void operateFocus(BaseResponse baseResponse, boolean isCancel);

	void reportResult(BaseResponse baseResponse,boolean like);

    void voteBook(BaseResponse baseResponse,boolean success);
}
