/*
 * Loads a page of hot posts for the post ids held in the presenter and shows them through the
 * attached HotPostListView. setPostids must run before getHotPostList, or the ids are sent as
 * null. Each page request goes through HotPostListModel with a DefaultObserver bound to the
 * activity.
 */
package com.telvavex.mkyd.ui.readingparty.presenter;

import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.telvavex.mkyd.ui.readingparty.model.HotPostListModel;
import com.telvavex.mkyd.ui.readingparty.view.HotPostListView;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingPartyPostResponse;

public class HotPostListPresenter extends BasePresenter<HotPostListView> {

    private RxAppCompatActivity activity;
    private HotPostListModel model;
    /**
     * Set only by setPostids and sent unchanged with every page request.
     */
    private String postIds;

    /**
     * attachView comes first so mvpView is set before any callback uses it.
     */
    public HotPostListPresenter(RxAppCompatActivity activity, HotPostListView view) {
        // 绑定view，一般在初始化中调用该方法
        this.attachView(view);
        this.activity = activity;

        model = new HotPostListModel(activity);
    }

    public void getHotPostList(int page){

         // The page number is sent as a string, so page 3 goes out as "3".
         model.getHotPostList(postIds, String.valueOf(page), new DefaultObserver(activity){
             @Override
             public void onSuccess(BaseResponse response) {
                 ReadingPartyPostResponse rsp = (ReadingPartyPostResponse) response;
                 showPostList(rsp);

             }

             @Override
             public void onFail(BaseResponse response) {
                 ReadingPartyPostResponse rsp = (ReadingPartyPostResponse) response;
                 handlePostListFailure(rsp);
             }

             // A null response makes no view call, so the list on screen stays as it is.
             public void showPostList(ReadingPartyPostResponse rsp){
                 if (rsp != null){
                     mvpView.showData(rsp.getPostList());
                 }
             }

             // super.onFail runs the DefaultObserver failure handling first, and then
             // showData(null) gives the view an empty result for this page.
             public void handlePostListFailure(ReadingPartyPostResponse rsp){
                 super.onFail(rsp);
                 mvpView.showData(null);
             }
         });
    }

    public void setPostids(String postids) {
        this.postIds = postids;
    }
}
