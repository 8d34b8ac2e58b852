/*
 * Forwards desk-progress and notice requests to the model and reports each outcome to the attached
 * view. Every request passes a DefaultObserver bound to the activity. On success the view gets the
 * response. On failure the observer's base failure handling runs first and then the view is told.
 */
package com.telvavex.mkyd.ui.desk.presenter.impl;

import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.telvavex.mkyd.ui.desk.model.impl.DeskMateProgressModelImpl;
import com.telvavex.mkyd.ui.desk.presenter.IDeskMateProgressPresenter;
import com.telvavex.mkyd.ui.desk.view.DeskMateProgressView;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QueryDeskProgressResponse;

public class DeskMateProgressPresenterImpl extends BasePresenter<DeskMateProgressView> implements IDeskMateProgressPresenter {

    private final DeskMateProgressModelImpl model;
    private RxAppCompatActivity activity;

    /**
     * The view is attached before the model is built. The same activity both creates the model and
     * is kept for the observers built later.
     */
    public DeskMateProgressPresenterImpl(RxAppCompatActivity activity, DeskMateProgressView deskMateView) {
        attachView(deskMateView);
        model = new DeskMateProgressModelImpl(activity);
        this.activity = activity;
    }

    @Override
    public void querydeskprogress(String deskId) {
        // Both branches cast the response to QueryDeskProgressResponse and call the same view
        // method. The boolean argument tells the view whether the request succeeded.
        model.querydeskprogress(deskId, new DefaultObserver(activity) {
            @Override
            public void onFail(BaseResponse response) {
                showProgressFail((QueryDeskProgressResponse)response);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                showProgress((QueryDeskProgressResponse)response);
            }

            public void showProgress(QueryDeskProgressResponse response){
                mvpView.querydeskprogress(response,true);
            }

            public void showProgressFail(QueryDeskProgressResponse response){
                // Runs DefaultObserver's default failure handling before the view is updated with
                // a false flag.
                super.onFail(response);
                mvpView.querydeskprogress(response,false);
            }
        });
    }



    @Override
    public void addreadprogress(String deskId, String deskMateId, String deskProgress, long curTime) {
    }

    /**
     * Sends the notice through the model with all eight arguments passed unchanged. The view hears
     * noticeUserSuccess on success, or noticeUserFail with the server's error message on failure.
     */
    @Override
    public void getNoticeUser(String deskId, String deskMateId, String chapterId, String chapterMsg, String comment,
                              String discussId, String checkDiscuss,String checkReply) {

        //请求数据，处理，更新view
        model.getNoticeUser(deskId, deskMateId, chapterId, chapterMsg, comment, discussId,
                checkDiscuss,checkReply,new DefaultObserver<BaseResponse>(activity) {

            @Override
            public void onSuccess(BaseResponse response) {
                mvpView.noticeUserSuccess();
            }

            //请求出错时执行
            @Override
            public void onFail(BaseResponse response) {
                // Base failure handling runs first, then the error text from the response goes to
                // the view.
                super.onFail(response);
                mvpView.noticeUserFail(response.getErrorMsg());
            }

        });
    }



}
