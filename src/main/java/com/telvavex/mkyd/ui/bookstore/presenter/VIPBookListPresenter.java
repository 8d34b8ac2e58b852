/*
 * Loads the VIP catalogue for a given book id string, page by page, and pushes it into a
 * VIPBookCategoryContract view. onRefreshData resets the page counter to 0, then fills the header
 * (description and total count) and the first page. onLoadMoreData raises the counter and appends
 * the next page. Both send their request through ApiUtils.queryvipbookcategory with an anonymous
 * DefaultObserver. On an empty or failed result they ask NetworkUtils whether the device is
 * online, which decides between a network-error state and an empty or no-more state.
 */
package com.telvavex.mkyd.ui.bookstore.presenter;

import android.content.Context;

import com.dravitro.baselibrary.container.BaseCommonPresenter;
import com.dravitro.baselibrary.container.ErrorException;
import com.dravitro.baselibrary.container.LoadMore;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.util.LogUtils;
import com.telvavex.mkyd.service.NetworkUtils;
import com.telvavex.mkyd.ui.bookstore.contract.VIPBookCategoryContract;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.VIPBookListResponse;

/**
 * VIP书籍列表presenter
 */
public class VIPBookListPresenter extends BaseCommonPresenter<VIPBookCategoryContract.View> implements VIPBookCategoryContract.Presenter {
    /**
     * Index of the page most recently requested: 0 after a refresh, raised by one for each
     * load-more, and lowered again only when a load-more comes back empty or failed while offline.
     */
    private int pageIndex = 0;
    /**
     * Book id string sent with every request; it stays empty until setBookids is called.
     */
    private String bookIds = "";

    public VIPBookListPresenter(Context context, VIPBookCategoryContract.View View) {
        super(context, View);
    }

    /**
     * Only stores the ids and reloads nothing, so the new value takes effect on the next refresh
     * or load-more; call it before onRefreshData for the first page to use it.
     */
    public void setBookids(String bookids) {
        this.bookIds = bookids;
    }

    @Override
    public void onRefreshData(int flags) {
        //显示加载布局
        if ((flags & SHOW_LOADING) == SHOW_LOADING) {
            // Any other bits in flags are ignored here; without the loading bit the current layout
            // stays visible while the request runs.
            mContractView.showLoadingLayout();
        }
        // A refresh always restarts from page 0 and never advances the counter on success, so the
        // first later load-more asks for page 1.
        pageIndex = 0;
        ApiUtils.queryvipbookcategory((RxAppCompatActivity) mContext, String.valueOf(pageIndex), bookIds, new DefaultObserver(mContext) {
            @Override
            public void onFail(BaseResponse response) {
                // The cast assumes the delivered response is a VIPBookListResponse.
                handleFail((VIPBookListResponse) response);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                handleSuccess((VIPBookListResponse) response);
            }

            // The header fields are set before the list is checked, so the description and count
            // still reach the view when the category list turns out empty.
            public void handleSuccess(VIPBookListResponse response) {
                ((VIPBookCategoryContract.View) mContractView).setVipDesc(response.vipDesc);
                ((VIPBookCategoryContract.View) mContractView).setTotalBookCount(response.vipBookCount);
                // A null or empty category list is never shown as content; connectivity decides
                // whether the net-error or the empty layout appears instead.
                if (response.categoryList == null || response.categoryList.size() == 0) {
                    if (!NetworkUtils.isConnected(VIPBookListPresenter.this.mContext)) {
                        ((VIPBookCategoryContract.View) mContractView).showNetErrorLayout();
                    } else {
                        ((VIPBookCategoryContract.View) mContractView).showEmptyDataLayout();
                    }
                } else {
                    ((VIPBookCategoryContract.View) mContractView).showContentLayout();
                    ((VIPBookCategoryContract.View) mContractView).onRefreshComplete(response.categoryList, LoadMore.COMPLETE);
                }
            }

            public void handleFail(VIPBookListResponse response) {
                // super refers to DefaultObserver.onFail, so the base observer's own failure
                // handling runs; calling onFail here would re-enter this class's override and loop
                // back into handleFail.
                super.onFail(response);
                if (!NetworkUtils.isConnected(VIPBookListPresenter.this.mContext)) {
                    ((VIPBookCategoryContract.View) mContractView).showNetErrorLayout();
                } else {
                    ((VIPBookCategoryContract.View) mContractView).showEmptyDataLayout();
                }
            }
        });
    }

    @Override
    public void onLoadMoreData() {
        // Incremented before the request and rolled back when a load-more fails offline, so a retry
        // asks for the same page again.
        pageIndex++;
        // Logs the id string at error level under its tag on every load-more request.
        LogUtils.e("zjz", "bookids=" + bookIds);
        ApiUtils.queryvipbookcategory((RxAppCompatActivity) mContext, String.valueOf(pageIndex), bookIds, new DefaultObserver(mContext) {
            @Override
            public void onFail(BaseResponse response) {
                handleFail((VIPBookListResponse) response);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                handleSuccess((VIPBookListResponse) response);
            }

            public void handleSuccess(VIPBookListResponse response) {
                // There are three outcomes: no categories, a first category with no books, or
                // data. The first two are handled alike: offline gives FAILED plus a network
                // toast, and online gives NOMORE.
                if (response.categoryList == null || response.categoryList.size() == 0) {
                    if (!NetworkUtils.isConnected(VIPBookListPresenter.this.mContext)) {
                        // Undo the increment so the next load-more asks for the same page. For
                        // example, if page 3 comes back empty while offline, pageIndex returns to
                        // 2 and the retry requests page 3 again.
                        VIPBookListPresenter.this.pageIndex--;
                        ((VIPBookCategoryContract.View) mContractView).onLoadMoreComplete(null, LoadMore.FAILED);
                        ((VIPBookCategoryContract.View) mContractView).showErrorToast(new ErrorException(ErrorException.Error.NETWORK));
                        // Returning here keeps the NOMORE call below from also reaching the view.
                        return;
                    }
                    ((VIPBookCategoryContract.View) mContractView).onLoadMoreComplete(null, LoadMore.NOMORE);
                } else if (response.categoryList.get(0).list == null || response.categoryList.get(0).list.size() == 0) {
                    // Only the first category's book list is inspected; if it is empty, paging
                    // ends even when later categories hold books.
                    if (!NetworkUtils.isConnected(VIPBookListPresenter.this.mContext)) {
                        VIPBookListPresenter.this.pageIndex--;
                        ((VIPBookCategoryContract.View) mContractView).onLoadMoreComplete(null, LoadMore.FAILED);
                        ((VIPBookCategoryContract.View) mContractView).showErrorToast(new ErrorException(ErrorException.Error.NETWORK));
                        return;
                    }
                    ((VIPBookCategoryContract.View) mContractView).onLoadMoreComplete(null, LoadMore.NOMORE);
                } else {
                    ((VIPBookCategoryContract.View) mContractView).onLoadMoreComplete(response.categoryList, LoadMore.COMPLETE);
                }
            }

            public void handleFail(VIPBookListResponse response) {
                // This is the same super call as in the refresh observer, so the base failure
                // handling runs before the view is updated.
                super.onFail(response);
                // Only an offline failure rolls the page back; an online failure keeps the
                // advanced index and ends paging with NOMORE.
                if (!NetworkUtils.isConnected(VIPBookListPresenter.this.mContext)) {
                    VIPBookListPresenter.this.pageIndex--;
                    ((VIPBookCategoryContract.View) mContractView).onLoadMoreComplete(null, LoadMore.FAILED);
                    ((VIPBookCategoryContract.View) mContractView).showErrorToast(new ErrorException(ErrorException.Error.NETWORK));
                    return;
                }
                ((VIPBookCategoryContract.View) mContractView).onLoadMoreComplete(null, LoadMore.NOMORE);
            }
        });
    }
}
