/*
 * Extends BaseView with callbacks for a subscribed-reading screen: loading the shelf list, task
 * and lamp queries, per-position results of quitting, exiting, subscribing or pinning, a
 * last-message refresh, and a batch-exit result.
 */
package com.dravitro.mochareader.ui.desk.view;

import com.dravitro.baselibrary.basemvp.BaseView;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QueryBaseBookResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QueryBookLampResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QueryBookShelvesResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.mine.QueryTaskSystem2Response;

public interface SubscribeReadView extends BaseView {

    void setQueryBookShelves(QueryBookShelvesResponse shelvesResponse, int type, boolean errorFlag);

    void setQueryTaskSystem2(QueryTaskSystem2Response response);

    void querybooklamp(QueryBookLampResponse response);

    /**
     * Carries the last-message text along with a desk id, a long chat type, a long count, and
     * manage and remind booleans.
     */
    void refreshLastMessage(CharSequence text, String deskInfoId, long chatType, long nums, boolean manage, boolean remind);

    /**
     * Like exitClubSuccess, userSubscribe, upDateBookShelvesTop and operateusersubSuccess, this
     * callback names its item by int position; batchExitDeskSuccess takes no position.
     */
    void quitDeskSuccess(int position);

    void userSubscribe(BaseResponse response, boolean isCancel, int pos);

    void upDateBookShelvesTop(QueryBaseBookResponse.BookBaeInfoEntity response, int position, boolean refresh);

    void exitClubSuccess(int position);

    void queryreadtimecoins(String msg);

    void operateusersubSuccess(int position);

    void batchExitDeskSuccess();
}
