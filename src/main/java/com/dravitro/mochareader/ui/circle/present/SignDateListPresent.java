/*
 * Presenter for a club's sign-in list for one date, with follow and unfollow on that list's rows.
 * It holds the view and the activity itself and builds a ReadingClubModel from the activity in the
 * constructor. The list request goes through ApiUtils with a DefaultObserver, while follow changes
 * go through the model and come back through a LoadDataCallback.
 */
package com.dravitro.mochareader.ui.circle.present;

import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.mochareader.callback.LoadDataCallback;
import com.dravitro.mochareader.ui.circle.view.SignDateListView;
import com.dravitro.mochareader.ui.readingparty.model.ReadingClubModel;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.OperateFocusResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.SignListResponse;

public class SignDateListPresent {

    private RxAppCompatActivity activity;

    private SignDateListView view;

    private ReadingClubModel model;

    public SignDateListPresent(RxAppCompatActivity activity, SignDateListView view) {
        this.activity = activity;
        this.view = view;
        // Built here, so operateFocus always has a model bound to the same activity as the
        // ApiUtils calls.
        model = new ReadingClubModel(this.activity);
    }

    /**
     * 查询某个时间签到详情列表
     */
    public void queryclubsigndatelist(String clubId, String date, int pageNo) {
        // Page 0 ends the refresh and sends true, and any later page sends false. On failure,
        // DefaultObserver's handling runs through super.onFail, then page 0 ends the refresh and a
        // later page calls setLoadMoreFail.
        ApiUtils.querytodaysignlist(activity, clubId, date, String.valueOf(pageNo), new DefaultObserver(activity) {
            @Override
            public void onFail(BaseResponse baseResponse) {
                SignListResponse resp = (SignListResponse) baseResponse;
                handleFail(resp);
            }

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                SignListResponse resp = (SignListResponse) baseResponse;
                handleSuccess(resp);
            }

            public void handleSuccess(SignListResponse signListResponse) {
                if (pageNo == 0) {
                    view.finishRefresh();
                    view.setPageData(true, signListResponse.getToDaySignList());
                } else {
                    view.setPageData(false, signListResponse.getToDaySignList());
                }
            }

            public void handleFail(SignListResponse signListResponse) {
                super.onFail(signListResponse);
                if (pageNo == 0) {
                    view.finishRefresh();
                } else {
                    view.setLoadMoreFail();
                }
            }
        });
    }

    /**
     * 关注取关
     *
     * @param userId
     * @param followId
     * @param action
     */
    public void operateFocus(int position, String userId, String followId, String action) {
        // position is not sent to the model; it is captured and passed back with the result.
        // action must be non-null because equals is called on it, and a value other than "add" or
        // "remove" reaches no view method.
        model.operateFocus(userId, followId, action, new LoadDataCallback() {
            @Override
            public void loadDataResult(Object data, boolean result) {
                OperateFocusResponse resp = (OperateFocusResponse) data;
                handleResult(resp, result);

            }

            public void handleResult(OperateFocusResponse resp, boolean result) {
                if (action.equals("add")) {
                    view.setAddFocus(result, position);
                } else if (action.equals("remove")) {
                    view.setRemoveFocus(result, position);
                }
            }

        });
    }

}
