/*
 * Loads a ranking's paged book list, keyed by a sort name, and reports each page to a RankingView.
 * requestQuerybooklist starts at page 0 and loadMoreQuerybooklist moves to the next page; both
 * route through loadQueryBookList to the model. Success reports state 1 for a refresh or 3 for a
 * load-more. Each failure reports state 4 with a null response, whether it followed a refresh or a
 * load-more.
 */
package com.telvavex.mkyd.ui.bookstore.presenter.impl;

import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.telvavex.mkyd.ui.bookstore.model.impl.RankingModelImpl;
import com.telvavex.mkyd.ui.bookstore.presenter.IRankingPresenter;
import com.telvavex.mkyd.ui.bookstore.view.RankingView;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.QueryBookListResponse;

public class RankingPresenterImpl extends BasePresenter<RankingView> implements IRankingPresenter {

    /**
     * Zero-based page index. The failure callback is the only place that lowers it, and never
     * below 0.
     */
    private int page;
    private boolean isRefresh;
    private final RankingModelImpl model;
    private RxAppCompatActivity activity;

    public RankingPresenterImpl(RxAppCompatActivity activity, RankingView view) {
        super();
        this.attachView(view);
        model = new RankingModelImpl(activity);
        this.activity = activity;
    }

    /**
     * 请求数据
     */
    public void requestQuerybooklist(String sortname) {
        page = 0;
        isRefresh = true;
        // The page and sort name go to the model as strings, so the first call sends "0".
        loadQueryBookList(String.valueOf(page), sortname);
    }

    @Override
    public void loadMoreQuerybooklist(String sortname) {
        // Incremented before the request and undone on failure, so a failed page is requested again
        // on the next load-more.
        page++;
        isRefresh = false;
        loadQueryBookList(String.valueOf(page), sortname);
    }


    /**
     * 请求书籍
     *
     * @param page
     */
    private void loadQueryBookList(String page, String sortname) {
        model.getQuerybooklist(page, sortname, new DefaultObserver(activity) {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                showQueryBookList((QueryBookListResponse) baseResponse);
            }

            @Override
            public void onFail(BaseResponse baseResponse) {
                showQueryFailure((QueryBookListResponse) baseResponse);
            }

            // The parameter named model is the response and shadows the model field inside this
            // method.
            public void showQueryBookList(QueryBookListResponse model) {
                if (mvpView != null) {
                    List<QueryBookListResponse.ListEntity> list = model.getList();
                    // A null list counts the same as an empty one, giving isMore false.
                    boolean isMore = (list != null && list.size() != 0);
                    // 1: 刷新完成, 3: 加载更多完成
                    int resultState = isRefresh ? 1 : 3;
                    mvpView.setQuerybooklist(model, resultState, isMore);
                }
            }

            public void showQueryFailure(QueryBookListResponse r) {
                super.onFail(r);
                // RankingPresenterImpl.this is needed because loadQueryBookList's String parameter
                // page shadows the field. Refresh failures leave page at 0. Example: after pages
                // "0" and "1", a failed "2" returns page to 1, so the next load-more sends "2"
                // again.
                if (!isRefresh && RankingPresenterImpl.this.page > 0) {
                    RankingPresenterImpl.this.page--;
                }
                if (mvpView != null) {
                    // State 4 is sent for refresh failures too, with isMore false.
                    mvpView.setQuerybooklist(null, 4, false);
                }
            }
        });
    }
}
