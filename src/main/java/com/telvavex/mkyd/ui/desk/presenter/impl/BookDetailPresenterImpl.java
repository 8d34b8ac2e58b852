/*
 * Presents similar books and book clubs for a book detail screen. querySimilarBooks goes through
 * BookDetailsModelImpl, while queryBookClub calls ApiUtils directly. Each passes a DefaultObserver
 * whose onSuccess and onFail cast the BaseResponse to the expected response type and hand it to a
 * named helper. Every helper checks mvpView for null before updating the attached BookDetailsView,
 * and the failure helpers first run DefaultObserver's own failure handling.
 */
package com.telvavex.mkyd.ui.desk.presenter.impl;

import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.telvavex.mkyd.ui.desk.model.impl.BookDetailsModelImpl;
import com.telvavex.mkyd.ui.desk.presenter.IBookDetailPresenter;
import com.telvavex.mkyd.ui.desk.view.BookDetailsView;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookClubResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QuerySimilarBooksResponse;

/**
 * @Description: 书籍详情
 */
public class BookDetailPresenterImpl extends BasePresenter<BookDetailsView> implements IBookDetailPresenter  {

    private final BookDetailsModelImpl model;
    /**
     * Kept so each DefaultObserver and the ApiUtils call can be built with it.
     */
    private RxAppCompatActivity activity;

    public BookDetailPresenterImpl(RxAppCompatActivity activity , BookDetailsView mView) {
        attachView(mView);
        model = new BookDetailsModelImpl(activity);
        this.activity = activity;
    }

    @Override
    public void querySimilarBooks(String bookId, boolean isRefresh) {
        model.querySimilarBooks(bookId, new DefaultObserver(activity) {
            @Override
            public void onFail(BaseResponse baseResponse) {
                onSimilarBooksFail((QuerySimilarBooksResponse) baseResponse);
            }

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                showSimilarBooks((QuerySimilarBooksResponse) baseResponse);
            }

            public void showSimilarBooks(QuerySimilarBooksResponse response){
                // A non-empty page means more may follow: 10 items gives hasMore true, while 0
                // items gives false so the view can stop loading.
                boolean hasMore = response.getList().size() == 0 ? false : true;
                // 1: 刷新, 3: 加载更多
                int refreshMode;
                if (isRefresh) {
                    refreshMode = 1;
                }else {
                    refreshMode = 3;
                }
                if(mvpView != null){
                    mvpView.querySimilarBooks(response.getList(), refreshMode, hasMore);
                }
            }

            public void onSimilarBooksFail(QuerySimilarBooksResponse response){
                // super is required here, because a plain onFail would re-enter the override
                // above, which calls this helper again without end.
                super.onFail(response);
                if(mvpView != null){
                    // Failure sends mode 2 with a null list and hasMore false, for refresh and
                    // load-more calls alike.
                    mvpView.querySimilarBooks(null, 2, false);
                }
            }
        });
    }

    public void queryBookClub(String clubId) {

        ApiUtils.querytinbookidclublist(activity, "0", clubId, new DefaultObserver(activity) {

            @Override
            public void onFail(BaseResponse baseResponse) {
                onBookClubFail((BookClubResponse) baseResponse);
            }

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                showBookClub((BookClubResponse) baseResponse);
            }

            public void showBookClub(BookClubResponse bookClubResponse) {
                // A null or empty list shows a club count of 0 and clears the list even if
                // totalClubNum is set; for example, totalClubNum 5 with an empty list still shows
                // 0.
                if (bookClubResponse.list == null || bookClubResponse.list.size() == 0) {
                    if(mvpView != null){
                        mvpView.showBookClubNum(0);
                        mvpView.setBookClubList(null);
                    }
                } else {
                    if(mvpView != null) {
                        mvpView.showBookClubNum(bookClubResponse.totalClubNum);
                        mvpView.setBookClubList(bookClubResponse.list);
                    }
                }
            }

            public void onBookClubFail(BookClubResponse response) {
                super.onFail(response);
                if (mvpView != null) {
                    // Failure resets the view the same way an empty result does.
                    mvpView.showBookClubNum(0);
                    mvpView.setBookClubList(null);
                }
            }
        });
    }
}
