/*
 * Pages the recharge record list. A refresh sets page to 0, a load-more increments it, and a
 * failed load-more steps it back so a retry repeats the same page. Replies reach the view through
 * setRechargeRecordList with a code from 1 to 4 chosen from isRefresh at reply time.
 */
package com.telvavex.mkyd.ui.mine.presenter;

import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.basemvp.RequestCallBack;
import com.telvavex.mkyd.ui.mine.model.RechargeRecordModel;
import com.telvavex.mkyd.ui.mine.view.RechargeRecordView;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.PayRecordResponse;

/**
 * @描述 充值记录 Presenter
 */
public class RechargeRecordPresenter extends BasePresenter<RechargeRecordView> {
    private RechargeRecordModel rechargeRecordModel;
    //页数
    private int page;
    //是否是刷新列表
    private boolean isRefresh;

    public RechargeRecordPresenter(RxAppCompatActivity activity) {
        rechargeRecordModel = new RechargeRecordModel(activity);
    }

    /**
     * 请求充值记录列表
     */
    public void requestRechargeRecordList() {
        // Both fields are set before loading because the callback reads them, not pageStr.
        isRefresh = true;
        page = 0;
        loadRechargeRecordList(String.valueOf(page));
    }

    /**
     * 加载更多的充值记录
     */
    public void loadMoreRechargeRecordList() {
        isRefresh = false;
        // The page is stepped back if this request fails.
        ++page;
        loadRechargeRecordList(String.valueOf(page));
    }

    private void loadRechargeRecordList(String pageStr) {
        rechargeRecordModel.getRechargeRecordList(pageStr, new RequestCallBack() {
            @Override
            public void beforeRequest() {

            }

            @Override
            public void success(Object object) {
                handleList((List<PayRecordResponse.PayRecordsListEntity>) object);
            }

            @Override
            public void onError(String error) {
                // 2: 刷新失败 / 4: 加载更多失败
                int flag = isRefresh ? 2 : 4;
                // For example, page 2 fails on load-more and returns to 1, so the next load-more
                // sends "2" again. The page > 0 check keeps a counter at 0 from going negative,
                // and a failed refresh leaves the counter unchanged.
                if (!isRefresh && page > 0) {
                    --page;
                }
                // The view receives a null list, hasData false and the code chosen above; the
                // error text is dropped.
                mvpView.setRechargeRecordList(null, flag, false);
            }

            public void handleList(List<PayRecordResponse.PayRecordsListEntity> list) {
                // hasData is false exactly when the page is empty.
                boolean hasData = list.size() != 0;
                // 1: 刷新 / 3: 加载更多
                int flag = isRefresh ? 1 : 3;
                mvpView.setRechargeRecordList(list, flag, hasData);
            }
        });
    }
}
