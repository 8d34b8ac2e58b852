/*
 * Pages a user's purchase records through BuyRecordModel and hands each page to
 * BuyRecordView.setBuyRecordList with a load type and a has-data flag. A refresh restarts at page
 * 0 and a load-more asks for the next page. The two fields pageIndex and isRefresh carry this
 * state between calls. The callback reads isRefresh when the response arrives, so the load type
 * reflects the most recent request method called.
 */
package com.telvavex.mkyd.ui.mine.presenter;

import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.basemvp.RequestCallBack;
import com.telvavex.mkyd.ui.mine.model.BuyRecordModel;
import com.telvavex.mkyd.ui.mine.view.BuyRecordView;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.download.BuyRecordResponse;

public class BuyRecordPresenter extends BasePresenter<BuyRecordView> {
    private BuyRecordModel model;
    /**
     * Zero-based page last requested; it is sent to the model as a string.
     */
    private int pageIndex;
    /**
     * Set by each public request method and read in the callback to pick load type 1 or 2
     * (refresh) or 3 or 4 (load-more).
     */
    private boolean isRefresh;

    public BuyRecordPresenter(RxAppCompatActivity activity) {
        model = new BuyRecordModel(activity);
    }

    public void requestBuyRecordList(String userId) {
        isRefresh = true;
        pageIndex = 0;
        fetchBuyRecordList(String.valueOf(pageIndex), userId);
    }

    public void loadMoreBuyRecordList(String userId) {
        isRefresh = false;
        // The page is advanced before the request and rolled back if the load-more fails, so a
        // later load-more retries the same page.
        pageIndex++;
        fetchBuyRecordList(String.valueOf(pageIndex), userId);
    }

    /**
     * The String parameter shadows the int field, which is why the error path names
     * BuyRecordPresenter.this.pageIndex to roll it back.
     */
    private void fetchBuyRecordList(String pageIndex, String userId) {
        model.getBuyRecordList(pageIndex, userId, new RequestCallBack<List<BuyRecordResponse.QueryBuyBookList>>() {
            @Override
            public void beforeRequest() {}

            @Override
            public void success(List<BuyRecordResponse.QueryBuyBookList> queryBuyBookLists) {
                applyBuyRecordList(queryBuyBookLists);
            }

            @Override
            public void onError(String e) {
                // load types: 1/3 refresh/load-more success, 2/4 refresh/load-more failure
                int loadType = isRefresh ? 2 : 4;
                if (!isRefresh) {
                    // Only a failed load-more rolls back. For example, if page 2 fails the field
                    // returns to 1, and the next load-more requests page 2 again.
                    BuyRecordPresenter.this.pageIndex--;
                }
                mvpView.setBuyRecordList(null, loadType, false);
            }

            public void applyBuyRecordList(List<BuyRecordResponse.QueryBuyBookList> queryBuyBookLists) {
                // An empty page gives hasData false, which the view receives together with load
                // type 1 or 3.
                boolean hasData = queryBuyBookLists.size() == 0 ? false : true;
                int loadType = 0;
                if (isRefresh) {
                    loadType = 1;
                } else {
                    loadType = 3;
                }
                mvpView.setBuyRecordList(queryBuyBookLists, loadType, hasData);
            }
        });
    }
}
