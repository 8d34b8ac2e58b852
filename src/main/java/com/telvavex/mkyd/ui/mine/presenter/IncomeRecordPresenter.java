/*
 * Requests one page of records through ApiUtils and reports it to the view kept in this
 * presenter's own field. Page 0 counts as a refresh and any other page as a load-more, and the
 * caller supplies the page number because no counter is kept here.
 */
package com.telvavex.mkyd.ui.mine.presenter;

import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.telvavex.mkyd.ui.mine.view.IncomeRecordView;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.IncomeRecordResponse;

/**
 * @describe 广告分润记录
 */

public class IncomeRecordPresenter extends BasePresenter<IncomeRecordView>{
    /**
     * Set once by the constructor and used instead of mvpView in both callbacks.
     */
    private IncomeRecordView view;
    private RxAppCompatActivity activity;

    public IncomeRecordPresenter(RxAppCompatActivity activity, IncomeRecordView view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * 请求广告分润记录
     */
    public void getRechargeRecordList(final int page, int pageSize) {
        // page and pageSize are sent as strings; page is final so the callbacks can compare it
        // with 0.
        ApiUtils.queryincomerecords2(activity, String.valueOf(page), String.valueOf(pageSize), new DefaultObserver(activity) {
            @Override
            public void onFail(BaseResponse response) {
                IncomeRecordResponse incomeRecordResponse = (IncomeRecordResponse) response;
                super.onFail(incomeRecordResponse);
                // After the base onFail handles the cast response, page 0 ends the refresh and any
                // other page marks the load-more as failed.
                if(page ==0 ){
                    view.finishRefresh();
                }else{
                    view.setLoadMoreFail();
                }
            }

            @Override
            public void onSuccess(BaseResponse response) {
                IncomeRecordResponse incomeRecordResponse = (IncomeRecordResponse) response;
                // A refresh first ends the refresh state and then passes the data with true; any
                // later page is passed with false.
                if(page ==0 ){
                    view.finishRefresh();
                    view.setPageData(true, incomeRecordResponse.incomeRecordsList);
                }else{
                    view.setPageData(false, incomeRecordResponse.incomeRecordsList);
                }
            }
        });
    }
}
