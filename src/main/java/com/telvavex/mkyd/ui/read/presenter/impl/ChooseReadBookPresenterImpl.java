/*
 * Feeds a book-picker view from three sources: subscribed books and hot books from
 * OriginateDeskMateModel, and a paged keyword search from PublishSearchModel. requestSearchBook
 * resets pageIndex to 0 and sets isRefresh, and loadMoreSearchBook increments the page. The shared
 * search callback maps isRefresh to the status code passed to setSearchBook. The view is attached
 * in the constructor, and the subscription and search callbacks check mvpView for null before use.
 */
package com.telvavex.mkyd.ui.read.presenter.impl;

import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.basemvp.RequestCallBack;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.telvavex.mkyd.callback.LoadDataCallback;
import com.telvavex.mkyd.ui.dynamic.model.PublishSearchModel;
import com.telvavex.mkyd.ui.read.model.impl.OriginateDeskMateModel;
import com.telvavex.mkyd.ui.read.view.ChooseReadBookView;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookSubscribeListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.SearchBookResponse;

public class ChooseReadBookPresenterImpl extends BasePresenter<ChooseReadBookView> {
    private final OriginateDeskMateModel model;
    /**
     * Kept so each DefaultObserver can be built with the hosting activity.
     */
    private RxAppCompatActivity activity;
    private PublishSearchModel searchModel;
    private boolean isRefresh;
    private int pageIndex;

    public ChooseReadBookPresenterImpl(RxAppCompatActivity activity, ChooseReadBookView view) {
        super();
        attachView(view);
        model = new OriginateDeskMateModel(activity);
        searchModel = new PublishSearchModel(activity);
        this.activity = activity;
    }

    /**
     * 获取订阅的书列表
     */
    public void getBookSubscribeList() {
        // Only onSuccess is overridden, so failures fall through to DefaultObserver's own handling
        // and the view is not told.
        model.getBookSubscribeList(new DefaultObserver<BookSubscribeListResponse>(activity) {
            @Override
            public void onSuccess(BookSubscribeListResponse bookListResponse) {
                showSubscribeList(bookListResponse);
            }

            public void showSubscribeList(BookSubscribeListResponse bookListResponse) {
                if (mvpView != null) {
                    mvpView.showBookSubscribeList(bookListResponse.getList());
                }
            }
        });
    }

    /**
     * 获取热门的书
     */
    public void getHotBook() {
        // On success the hot-book list is shown, otherwise the view's fail() is called; data is
        // cast to BookSubscribeListResponse before isSuccess is checked.
        model.GetHotBooks(new LoadDataCallback() {

            @Override
            public void loadDataResult(Object data, boolean isSuccess) {
                showHotBooks((BookSubscribeListResponse) data, isSuccess);
            }

            public void showHotBooks(BookSubscribeListResponse bookListResponse, boolean isSuccess) {
                if (isSuccess) {
                    mvpView.showHotBookList(bookListResponse.getList());
                } else {
                    mvpView.fail();
                }
            }
        });
    }

    /**
     * 初次加载数据
     *
     * @param text 搜索的内容
     */
    public void requestSearchBook(String text, String orderBy, String type) {
        // Page numbers start at 0. isRefresh must be set before the request because the callback
        // reads it when the reply arrives.
        isRefresh = true;
        pageIndex = 0;
        searchBookList(String.valueOf(pageIndex), text, orderBy, type);
    }

    /**
     * 加载更多
     *
     * @param text 搜索的内容
     */
    public void loadMoreSearchBook(String text, String orderBy, String type) {
        isRefresh = false;
        // pageIndex advances before the request, so the first load-more after a refresh asks for
        // page 1.
        pageIndex++;
        searchBookList(String.valueOf(pageIndex), text, orderBy, type);
    }

    /**
     * 加载数据
     *
     * @param index       页码
     * @param searchInput 搜索输入内容
     */
    private void searchBookList(String index, String searchInput, String orderBy, String type) {
        // The first argument is the literal "1" on every search; the page index, keyword, ordering
        // and type come from the caller.
        searchModel.searchBook("1", index, searchInput, orderBy, type, new RequestCallBack<List<SearchBookResponse.ListEntity>>() {
            @Override
            public void success(List<SearchBookResponse.ListEntity> data) {
                showSearchResult(data);
            }

            @Override
            public void beforeRequest() {

            }

            public void showSearchResult(List<SearchBookResponse.ListEntity> listEntities) {
                // A first search returning 20 entries reports status 1 with load-more on. A later
                // page with 0 entries reports status 3 with load-more off.
                boolean isLoadEnable = (listEntities.size() != 0);
                int status = isRefresh ? 1 : 3;
                if (mvpView != null) {
                    mvpView.setSearchBook(listEntities, status, isLoadEnable);
                }
            }

            @Override
            public void onError(String msg) {
                // Errors report 2 or 4 from the same flag and send a null list, so the view must
                // accept null together with these codes.
                int statusError = isRefresh ? 2 : 4;
                if (mvpView != null) {
                    mvpView.setSearchBook(null, statusError, false);
                }
            }
        });
    }
}
