/*
 * Loads a book's dynamic feed page by page and adds or removes praise on its entries. A refresh
 * resets the page to 0 and also reports that the dynamics were viewed, while a load-more advances
 * the page. Both go through loadDynamicList, whose callback reads the isRefresh and pageIndex
 * fields to pick a view mode and to undo a failed page step. Praise results go to the attached
 * BookDynamicView and, when one is given, to a DynamicDetailView, which also receives the dynamic
 * id.
 */
package com.telvavex.mkyd.ui.desk.presenter.impl;

import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.basemvp.RequestCallBack;
import com.telvavex.mkyd.ui.desk.model.impl.BookDynamicModelImpl;
import com.telvavex.mkyd.ui.desk.view.BookDynamicView;
import com.telvavex.mkyd.ui.dynamic.view.DynamicDetailView;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicListResponse;

/**
 * 书籍动态的Presenter层，负责网络请求交互
 */

public class BookDynamicPresenter extends BasePresenter<BookDynamicView> {

    private BookDynamicModelImpl model;
    /**
     * Optional second receiver for praise results; it is null when the one-argument constructor is
     * used, so every use of it is null-checked.
     */
    private DynamicDetailView detailView;

    /**
     * Read when a response arrives, not when the request was sent, so a pending response takes the
     * mode of the most recent refresh or load-more call.
     */
    private boolean isRefresh;
    private int pageIndex;

    /**
     * Neither constructor calls attachView, and every mvpView use below is null-checked.
     */
    public BookDynamicPresenter(RxAppCompatActivity activty) {
        model = new BookDynamicModelImpl(activty);
    }

    public BookDynamicPresenter(RxAppCompatActivity activty, DynamicDetailView detailView) {
        this.detailView = detailView;
        model = new BookDynamicModelImpl(activty);
    }

    /**
     * 请求动态列表
     */
    public void requestQueryDynamicOfBookList(String userId, String sessionId, String bookId, String requestType){
        isRefresh = true;
        pageIndex = 0;
        loadDynamicList(String.valueOf(pageIndex), userId, sessionId, bookId, requestType);
        // 上报查看书籍动态
        model.reportLookDynamic(bookId);
    }

    public void loadMoreQueryDynamicOfBookList(String userId, String sessionId, String bookId, String requestType){
        isRefresh = false;
        // pageIndex is incremented before the request and rolled back if the load more fails.
        pageIndex++;
        loadDynamicList(String.valueOf(pageIndex), userId, sessionId, bookId, requestType);
    }

    /**
     * 按页码请求动态列表
     */
    private void loadDynamicList(String pageIndex, String userId, String sessionId, String bookId, String requestType){
        model.queryDynamicOfBook(pageIndex, userId, sessionId, bookId, requestType, new RequestCallBack() {
            @Override
            public void beforeRequest() {

            }

            @Override
            public void success(Object result) {
                // The model hands back an untyped Object, which is cast to the list of entries for
                // this page.
                showRecommendList((List<DynamicListResponse.ListEntity>) result);
            }

            @Override
            public void onError(String errorMsg) {
                // 2: 刷新失败, 4: 加载更多失败
                int refreshMode;
                if (isRefresh) {
                    refreshMode = 2;
                }else {
                    refreshMode = 4;
                    // Qualified with BookDynamicPresenter.this because the String parameter
                    // pageIndex shadows the int field here; for example, if page 2 fails the field
                    // rolls back to 1, so the next load-more asks for page 2 again.
                    BookDynamicPresenter.this.pageIndex--;
                }
                if(mvpView != null){
                    // A failure always sends a null list with hasMore false.
                    mvpView.setRecommendList(null, refreshMode, false);
                }
            }

            public void showRecommendList(List<DynamicListResponse.ListEntity> listEntities){
                // An empty page sets hasMore false so the view can stop asking for more; any
                // non-empty page keeps it true.
                boolean hasMore = listEntities.size() == 0 ? false : true;
                // 1: 刷新, 3: 加载更多
                int refreshMode;
                if (isRefresh) {
                    refreshMode = 1;
                }else {
                    refreshMode = 3;
                }
                if(mvpView != null){
                    mvpView.setRecommendList(listEntities, refreshMode, hasMore);
                }
            }

        });


    }

    public void deletePraise(String dynamicId, String userId){
        // The model takes userId before dynamicId, the reverse of this method's parameter order.
        model.deletePraise(userId, dynamicId, new RequestCallBack() {
            @Override
            public void beforeRequest() {

            }

            @Override
            public void success(Object result) {
                onDeletePraiseSuccess((Boolean) result);
            }

            @Override
            public void onError(String errorMsg) {
                if(mvpView != null){
                    mvpView.deletePraiseResult(false);
                }
                // dynamicId is passed along so the detail view receives the id of the entry whose
                // praise was changed.
                if (detailView != null) {
                    detailView.deletePraiseResult(false, dynamicId);
                }
            }

            public void onDeletePraiseSuccess(Boolean bool){
                if(mvpView != null){
                    mvpView.deletePraiseResult(true);
                }
                if (detailView != null) {
                    detailView.deletePraiseResult(true, dynamicId);
                }
            }

        });
    }

    public void addPraise(String dynamicId, String userId) {
        // Same flow as deletePraise: each outcome is reported to both views when present, true on
        // success and false on error.
        model.addPraise(userId, dynamicId, new RequestCallBack() {
            @Override
            public void beforeRequest() {

            }

            @Override
            public void success(Object result) {
                onAddPraiseSuccess((Boolean) result);
            }

            @Override
            public void onError(String errorMsg) {
                if(mvpView != null){
                    mvpView.addPraiseResult(false);
                }
                if (detailView != null) {
                    detailView.addPraiseResult(false, dynamicId);
                }
            }

            public void onAddPraiseSuccess(Boolean bool){
                if(mvpView != null){
                    mvpView.addPraiseResult(true);
                }
                if (detailView != null) {
                    detailView.addPraiseResult(true, dynamicId);
                }
            }
        });
    }

}
