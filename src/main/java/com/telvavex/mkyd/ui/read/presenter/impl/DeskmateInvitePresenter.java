/*
 * Loads the paged focus-book list for inviting a desk mate through DeskmateInviteModelImpl, and
 * sends the invitation itself. requestFocusBookList resets to page 0 and loadMoreFocusBookList
 * advances the page; both pass the same reader, desk, hot-reader, user and coin filters. The
 * observer reads the shared isRefresh flag to choose the view status. getNoticeUser forwards the
 * invitation details and maps the result to the view's success or fail callback.
 */
package com.telvavex.mkyd.ui.read.presenter.impl;

import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.telvavex.mkyd.ui.read.model.impl.DeskmateInviteModelImpl;
import com.telvavex.mkyd.ui.read.view.DeskmateInviteView;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.FocusBookResponse;

public class DeskmateInvitePresenter extends BasePresenter<DeskmateInviteView> {
    private final DeskmateInviteModelImpl model;
    private RxAppCompatActivity activity;
    private int pageIndex;
    private boolean isRefresh;

    public DeskmateInvitePresenter(RxAppCompatActivity activity, DeskmateInviteView view) {
        super();
        attachView(view);
        model = new DeskmateInviteModelImpl(activity);
        this.activity = activity;
    }

    /**
     * 初次请求获取书列表
     */
    public void requestFocusBookList(String readerId, String deskId, String hotreader, String userid, String focusCoin) {
        // Resetting to 0 and setting isRefresh before the call lets the observer report status 1
        // for this first page.
        pageIndex = 0;
        isRefresh = true;
        loadFocusBookList(readerId, deskId, String.valueOf(pageIndex), hotreader, userid, focusCoin);
    }

    /**
     * 加载更多
     */
    public void loadMoreFocusBookList(String readerId, String deskId, String hotreader, String userid, String focusCoin) {
        // The page is bumped before the request; a failed load-more steps it back.
        pageIndex++;
        isRefresh = false;
        loadFocusBookList(readerId, deskId, String.valueOf(pageIndex), hotreader, userid, focusCoin);
    }

    /**
     * 请求数据
     */
    private void loadFocusBookList(String readerId, String deskId, String pageIndex, String hotreader, String userid, String focusCoin) {
        model.getFocusBookList(readerId, deskId, pageIndex, hotreader, userid, focusCoin, new DefaultObserver<FocusBookResponse>(activity) {

            @Override
            public void onSuccess(FocusBookResponse focusBookResponse) {
                showFocusBooks(focusBookResponse);
            }

            @Override
            public void onFail(FocusBookResponse focusBookResponse) {
                handleFocusFail(focusBookResponse);
            }

            public void showFocusBooks(FocusBookResponse focusBookResponse) {
                // An empty focusList disables load-more. Status 1 marks a first page and 3 a
                // further page. focusList is read without a null check, so the response must carry
                // one.
                boolean isLoadEnable = (focusBookResponse.focusList.size() != 0);
                int status = isRefresh ? 1 : 3;
                mvpView.setFocusBookList(focusBookResponse.focusList, status, isLoadEnable);
            }

            public void handleFocusFail(FocusBookResponse focusBookResponse) {
                // DefaultObserver's default failure handling runs first. The page is then stepped
                // back only for a load-more: with pageIndex 3 after a failed load-more it returns
                // to 2, so the next load-more retries page 3. The view receives status 2 with no
                // list in both cases.
                super.onFail(focusBookResponse);
                if (!isRefresh) {
                    // The outer class is named explicitly because the enclosing method's String
                    // parameter pageIndex shadows this int field.
                    DeskmateInvitePresenter.this.pageIndex--;
                }
                mvpView.setFocusBookList(null, 2, false);
            }
        });
    }

    /**
     * 邀请用户
     */
    public void getNoticeUser(String deskid, String bookid, String bookname, String readerid, String func_type, String friend_type, String friendid, String friendname, String headpic) {
        // The nine invitation fields pass through unchanged. The view gets noticeUserSuccess on
        // success, or noticeUserFail(null) after the default failure handling.
        model.getNoticeUser(deskid, bookid, bookname, readerid, func_type, friend_type, friendid, friendname, headpic, new DefaultObserver<BaseResponse>(activity) {
            @Override
            public void onSuccess(BaseResponse entity) {
                mvpView.noticeUserSuccess();
            }

            @Override
            public void onFail(BaseResponse entity) {
                super.onFail(entity);
                mvpView.noticeUserFail(null);
            }
        });
    }
}
