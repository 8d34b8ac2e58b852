/*
 * Pages through the reading history. requestHistoryList restarts at page 0, loadMoreHistoryList
 * asks for the next page, and both go through loadHistory. The pageIndex and isRefresh fields are
 * shared with the callbacks, which read them when the response arrives, not when the request was
 * made.
 */
package com.telvavex.mkyd.ui.desk.presenter.impl;

import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.telvavex.mkyd.ui.desk.model.impl.HistoryModelImpl;
import com.telvavex.mkyd.ui.desk.view.HistoryView;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.QueryHistoryLogResponse;

public class HistoryPresenter extends BasePresenter<HistoryView> {

    private RxAppCompatActivity activity;
    private final HistoryModelImpl model;
    private boolean isRefresh;
    /** 当前请求的历史记录页码 **/
    private int pageIndex;

    public HistoryPresenter(RxAppCompatActivity activity, HistoryView historyView) {
        attachView(historyView);
        //实例化model层
        model = new HistoryModelImpl(activity);
        this.activity = activity;
    }

    public void requestHistoryList() {
        this.pageIndex = 0;
        isRefresh = true;
        loadHistory(pageIndex + "");
    }

    public void loadMoreHistoryList() {
        // The page advances before the request is sent. The failure callback steps it back.
        ++pageIndex;
        isRefresh = false;
        loadHistory(pageIndex + "");
    }

    private void loadHistory(String pageIndex){
        model.getHistoryList(pageIndex, new DefaultObserver(activity) {

            @Override
            public void onFail(BaseResponse response) {
                // Only a failed load-more rolls the page back. For example, a failed page 3
                // returns pageIndex to 2, so the next load-more asks for 3 again. A refresh stays
                // at 0.
                if (!isRefresh) {
                    HistoryPresenter.this.pageIndex--;
                }
                showHistoryListFail((QueryHistoryLogResponse) response);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                showHistoryList((QueryHistoryLogResponse) response);
            }

            public void showHistoryList(QueryHistoryLogResponse response) {
                // Any non-empty page counts as having more. Only an empty page stops further
                // loading.
                boolean hasMore = (response.getList().size() == 0) ? false : true;
                // The view's state codes are 1 for a refresh and 3 for a load-more. Failure sends
                // 2 with a null list and hasMore false.
                int refreshState = isRefresh ? 1 : 3;
                mvpView.setHistoryList(response.getList(), refreshState, hasMore);
            }

            public void showHistoryListFail(QueryHistoryLogResponse response) {
                super.onFail(response);
                mvpView.setHistoryList(null, 2, false);
            }
        });
    }

}
