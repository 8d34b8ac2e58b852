/*
 * Loads a book's club list page by page for the book club view. onRefreshData fetches page 0 and
 * switches the whole screen between content, empty and network-error layouts. onLoadMoreData
 * fetches the next page and reports only a load-more state. Both share pageIndex and the book id
 * given at construction, so a refresh resets paging for later load-more calls. Empty or failed
 * results are told apart by checking the network: offline means an error, online means no data.
 */
package com.telvavex.mkyd.ui.desk.presenter;

import android.content.Context;

import com.dravitro.baselibrary.container.BaseCommonContract;
import com.dravitro.baselibrary.container.BaseCommonPresenter;
import com.dravitro.baselibrary.container.ErrorException;
import com.dravitro.baselibrary.container.LoadMore;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.telvavex.mkyd.service.NetworkUtils;
import com.telvavex.mkyd.ui.desk.view.BookClubContract;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookClubResponse;

public class BookClubPresenter extends BaseCommonPresenter<BookClubContract.View> implements BaseCommonContract.Presenter {

    /**
     * Index of the last page requested. It is 0 after a refresh, raised before each load-more, and
     * lowered again when that page is treated as a failure.
     */
    private int pageIndex = 0;
    private String bookId;
    private Context context;

    public BookClubPresenter(Context context, BookClubContract.View view, String from_type_id) {
        super(context, view);
        // The constructor's from_type_id is the book whose clubs are queried.
        this.bookId = from_type_id;
        this.context = context;
    }

    @Override
    public void onRefreshData(int loadMode) {
        // Only when the SHOW_LOADING bit is set in loadMode is the full-screen loading layout
        // shown.
        if ((loadMode & SHOW_LOADING) == SHOW_LOADING) {
            mContractView.showLoadingLayout();
        }

        // Resetting here makes the next onLoadMoreData ask for page 1.
        pageIndex = 0;
        // The context is cast to RxAppCompatActivity, so this presenter must be built with such an
        // activity.
        ApiUtils.querytinbookidclublist((RxAppCompatActivity)context, String.valueOf(pageIndex), bookId, new DefaultObserver(context) {

            @Override
            public void onFail(BaseResponse response) {
                showClubFailure((BookClubResponse) response);

            }

            @Override
            public void onSuccess(BaseResponse response) {
                showClubList((BookClubResponse) response);

            }

            /**
             * 显示论坛列表
             *
             * @param value
             */
            public void showClubList(BookClubResponse value) {
                // A null or empty first page zeroes the count, and the layout then depends on
                // connectivity rather than on the response.
                if (value.list == null || value.list.size() == 0) {
                    mContractView.updateBookClubNum(0);
                    if(!NetworkUtils.isConnected(context)){
                        mContractView.showNetErrorLayout();
                    }else{
                        mContractView.showEmptyDataLayout();
                    }
                    return ;
                }

                mContractView.showContentLayout();
                // On success the list is filled, load-more is marked complete, and the count shown
                // is the total from the response rather than the size of this page.
                mContractView.onRefreshComplete(value.list, LoadMore.COMPLETE);
                mContractView.updateBookClubNum(value.totalClubNum);

            }

            /**
             * 论坛列表获取网络失败
             *
             * @param value
             */
            public void showClubFailure(BookClubResponse value) {
                // Runs DefaultObserver's own failure handling before the view is switched.
                super.onFail(value);
                mContractView.updateBookClubNum(0);
                if(!NetworkUtils.isConnected(context)){
                    mContractView.showNetErrorLayout();
                }else{
                    mContractView.showEmptyDataLayout();
                }
            }
        });
    }

    @Override
    public void onLoadMoreData() {
        // The index goes up before the request is sent and is moved back if this page fails.
        pageIndex++;
        // Example: after a refresh pageIndex is 0, so this request asks for "1". If it fails, the
        // index returns to 0 and the next scroll asks for "1" again.
        ApiUtils.querytinbookidclublist((RxAppCompatActivity) context, String.valueOf(pageIndex), bookId, new DefaultObserver(context) {

            @Override
            public void onFail(BaseResponse response) {
                showLoadMoreFailure((BookClubResponse) response);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                showLoadMoreResult((BookClubResponse) response);
            }

            /**
             * 显示更新的论坛列表
             *
             * @param value
             */
            public void showLoadMoreResult(BookClubResponse value) {
                // An empty page while offline undoes the increment and reports a failure with a
                // network toast. While online it is reported as no more data, and the index stays
                // advanced.
                if (value.list == null || value.list.size() == 0) {
                    if(!NetworkUtils.isConnected(context)){
                        pageIndex--;
                        mContractView.onLoadMoreComplete(null, LoadMore.FAILED);
                        mContractView.showErrorToast(new ErrorException(ErrorException.Error.NETWORK));
                    }else{
                        mContractView.onLoadMoreComplete(null, LoadMore.NOMORE);
                    }
                    return;
                }
                mContractView.showContentLayout();
                mContractView.onLoadMoreComplete(value.list, LoadMore.COMPLETE);
            }

            /**
             * 论坛列表获取网络失败
             *
             * @param value
             */
            public void showLoadMoreFailure(BookClubResponse value) {
                super.onFail(value);
                // A failed request always undoes the increment. Connectivity only decides between
                // FAILED with a toast and NOMORE.
                pageIndex--;
                if(!NetworkUtils.isConnected(context)){
                    mContractView.onLoadMoreComplete(null, LoadMore.FAILED);
                    mContractView.showErrorToast(new ErrorException(ErrorException.Error.NETWORK));
                }else{
                    mContractView.onLoadMoreComplete(null, LoadMore.NOMORE);
                }
            }
        });
    }
}
