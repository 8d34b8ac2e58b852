/*
 * Loads recommended books for a book, an author or everything, with paged load-more. The
 * constructor sets queryFlag from which of bookId and author is set. Every request sends tagId,
 * bookId, author, the bookIds given to setBookids, the page and that flag. onRefreshData restarts
 * at page 0 and replaces the list, while onLoadMoreData asks for the next page and appends. Both
 * turn empty or failed results into layouts or LoadMore states depending on connectivity.
 */
package com.telvavex.mkyd.ui.bookstore.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.dravitro.baselibrary.container.BaseCommonContract;
import com.dravitro.baselibrary.container.BaseCommonPresenter;
import com.dravitro.baselibrary.container.ErrorException;
import com.dravitro.baselibrary.container.LoadMore;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.util.LogUtils;
import com.telvavex.mkyd.service.NetworkUtils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookLibraryLikeRecommendResponse;

public class BookLibraryGuessLikePresenter extends BaseCommonPresenter<BaseCommonContract.View> implements BaseCommonContract.Presenter {
    /**
     * Zero-based page number, sent as a string. A refresh resets it and a load-more advances it.
     */
    private int pageIndex = 0;
    private String bookId;
    private String tagId ;
    private String author;
    private String queryFlag;
    private String bookIds;

    /**
     * bookIds is read when each request starts, so it only affects later requests. Until it is
     * set, it is passed as null.
     */
    public void setBookids(String ids){
        this.bookIds=ids;
    }
    public BookLibraryGuessLikePresenter(Context context, BaseCommonContract.View view, String tagId, String bookId, String author) {
        super(context, view);
        this.tagId = tagId;
        this.bookId = bookId;
        this.author = author;
        // bookId takes precedence: both set gives "book", only author gives "author", and neither
        // gives "all". TextUtils.isEmpty treats null and "" alike.
        if(!TextUtils.isEmpty(bookId)){
            this.queryFlag = "book";
        }else if(!TextUtils.isEmpty(author)){
            this.queryFlag = "author";
        }else{
            this.queryFlag = "all";
        }
    }

    @Override
    public void onRefreshData(int loadDataType) {
        // Bit test: the loading layout appears only when the SHOW_LOADING bit is set.
        if ((loadDataType & SHOW_LOADING) == SHOW_LOADING) {
            mContractView.showLoadingLayout();
        }
        LogUtils.e("zjz","bookid="+bookId+",author="+author+",queryFlag="+queryFlag);
        // Reset before the request, so a refresh always asks for page 0.
        pageIndex = 0;
        ApiUtils.querylibraryrecomendbook((RxAppCompatActivity) mContext, tagId, bookId, author,bookIds, String.valueOf(pageIndex), queryFlag, new DefaultObserver(mContext) {
            @Override
            public void onFail(BaseResponse result) {
                handleGuessLikeFailure((BookLibraryLikeRecommendResponse) result);
            }

            @Override
            public void onSuccess(BaseResponse result) {
                handleGuessLikeSuccess((BookLibraryLikeRecommendResponse) result);
            }

            public void handleGuessLikeSuccess(BookLibraryLikeRecommendResponse bookStoreBean) {
                // A null or empty bookList shows the network-error layout when offline and the
                // empty layout otherwise.
                if (bookStoreBean.bookList == null || bookStoreBean.bookList.size() == 0) {
                    if (!NetworkUtils.isConnected(mContext)) {
                        mContractView.showNetErrorLayout();
                    } else {
                        mContractView.showEmptyDataLayout();
                    }
                } else {
                    mContractView.showContentLayout();
                    // The refresh completes with LoadMore.COMPLETE, so load-more stays available
                    // for later pages.
                    mContractView.onRefreshComplete(bookStoreBean.bookList, LoadMore.COMPLETE);
                }
            }

            public void handleGuessLikeFailure(BookLibraryLikeRecommendResponse result) {
                // The observer's default failure handling runs before the layout is chosen.
                super.onFail(result);
                if (!NetworkUtils.isConnected(mContext)) {
                    mContractView.showNetErrorLayout();
                } else {
                    mContractView.showEmptyDataLayout();
                }
            }
        });

    }

    @Override
    public void onLoadMoreData() {
        // Advanced before the request, so the next page number is sent.
        pageIndex++;
        LogUtils.e("zjz","bookid="+bookId+",author="+author+",queryFlag="+queryFlag+",bookids="+bookIds);
        ApiUtils.querylibraryrecomendbook((RxAppCompatActivity) mContext, tagId, bookId, author,bookIds, String.valueOf(pageIndex), queryFlag, new DefaultObserver(mContext) {
            @Override
            public void onFail(BaseResponse result) {
                handleMoreFailure((BookLibraryLikeRecommendResponse) result);
            }

            @Override
            public void onSuccess(BaseResponse result) {
                handleMoreSuccess((BookLibraryLikeRecommendResponse) result);
            }

            public void handleMoreSuccess(BookLibraryLikeRecommendResponse bookStoreBean) {
                // For load-more, an empty result becomes a LoadMore state rather than a layout.
                // Offline gives FAILED plus a network error toast, and online gives NOMORE.
                if (bookStoreBean.bookList == null || bookStoreBean.bookList.size() == 0) {
                    if (!NetworkUtils.isConnected(mContext)) {
                        mContractView.onLoadMoreComplete(null, LoadMore.FAILED);
                        mContractView.showErrorToast(new ErrorException(ErrorException.Error.NETWORK));
                    } else {
                        mContractView.onLoadMoreComplete(null, LoadMore.NOMORE);
                    }
                } else {
                    // A non-empty bookList still counts as empty when its first entry's inner list
                    // is null or empty. Only that first entry is checked.
                    if (bookStoreBean.bookList.get(0).list == null  || bookStoreBean.bookList.get(0).list.size() == 0) {
                        if (!NetworkUtils.isConnected(mContext)) {
                            mContractView.onLoadMoreComplete(null, LoadMore.FAILED);
                            mContractView.showErrorToast(new ErrorException(ErrorException.Error.NETWORK));
                        } else {
                            mContractView.onLoadMoreComplete(null, LoadMore.NOMORE);
                        }
                    }else {
                        mContractView.onLoadMoreComplete(bookStoreBean.bookList, LoadMore.COMPLETE);
                    }
                }
            }

            public void handleMoreFailure(BookLibraryLikeRecommendResponse result) {
                // A failed request is reported like an empty page: FAILED and a toast when
                // offline, NOMORE when online.
                super.onFail(result);
                if (!NetworkUtils.isConnected(mContext)) {
                    mContractView.onLoadMoreComplete(null, LoadMore.FAILED);
                    mContractView.showErrorToast(new ErrorException(ErrorException.Error.NETWORK));
                } else {
                    mContractView.onLoadMoreComplete(null, LoadMore.NOMORE);
                }
            }
        });
    }
}
