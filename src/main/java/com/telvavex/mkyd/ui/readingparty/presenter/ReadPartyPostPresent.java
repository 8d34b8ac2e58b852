/*
 * Pages a club's posts, pins a post to the top and removes a post, all through ApiUtils with
 * DefaultObserver callbacks tied to the activity. Results reach ReadPartyPostView by list
 * position, so the view can change one row. A page index of 0 counts as a refresh and any other
 * index as load-more, for both success and failure.
 */
package com.telvavex.mkyd.ui.readingparty.presenter;

import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.telvavex.mkyd.ui.readingparty.view.ReadPartyPostView;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingPartyPostResponse;

public class ReadPartyPostPresent extends BasePresenter {
    private RxAppCompatActivity activity;
    private ReadPartyPostView view;

    public ReadPartyPostPresent(RxAppCompatActivity activity, ReadPartyPostView view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * The page index is sent as a string together with the club id, post type and search text; the
     * fixed "2" and "" arguments go through unchanged.
     */
    public void queryClubPostList(final int pageIndex, String clubId, String postType, String searchTxt){
        ApiUtils.queryClubPostList(activity, String.valueOf(pageIndex),clubId, "2", "", postType, searchTxt, new DefaultObserver(activity) {
            @Override
            public void onFail(BaseResponse response) {
                handlePostListFailure((ReadingPartyPostResponse) response);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                handlePostListResponse((ReadingPartyPostResponse) response);
            }

            public void handlePostListResponse(ReadingPartyPostResponse response){
                // The first page ends the refresh and replaces the list, and later pages append.
                // Both pass getCount() so the view knows the total.
                if(pageIndex == 0) {
                    view.finishRefresh();
                    view.setPageData(true, response.getPostList(), response.getCount());
                }else{
                    view.setPageData(false, response.getPostList(), response.getCount());
                }
            }

            public void handlePostListFailure(ReadingPartyPostResponse response){
                // The base DefaultObserver failure handling runs before the view is updated.
                super.onFail(response);
                if(pageIndex == 0) {
                    view.finishRefresh();
                }else{
                    view.setLoadMoreFail();
                }
            }
        });
    }

    /**
     * On success or failure the view gets the same position, with a flag telling whether the pin
     * worked.
     */
    public void topclubpost(String clubId, String postId,final int position){
        ApiUtils.topclubpost(activity, clubId, postId, new DefaultObserver<BaseResponse>(activity){

            @Override
            public void onSuccess(BaseResponse response) {
                view.setTopResult(true, position);
            }

            @Override
            public void onFail(BaseResponse response) {
                super.onFail(response);
                view.setTopResult(false, position);

            }
        });
    }
    /**
     * The deletion result goes to setDeleteResult with the row position; on failure the base
     * handling runs first.
     */
    public void dissolveclubpost(String clubId, String postId,final int position){
        ApiUtils.dissolveclubpost(activity, clubId, postId, new DefaultObserver<BaseResponse>(activity){
            @Override
            public void onSuccess(BaseResponse response) {
                view.setDeleteResult(true, position);
            }

            @Override
            public void onFail(BaseResponse response) {
                super.onFail(response);
                view.setDeleteResult(false, position);
            }
        });
    }
}
