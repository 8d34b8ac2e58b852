/*
 * Feeds the reading-party home page: recommended clubs, club categories with joined, browsed and
 * banner data, today's active clubs, and hot posts. Each loader asks ReadingPartyHomePageModel
 * with a DefaultObserver bound to the activity and, on success, pushes the parts of the response
 * to the attached view. Only the recommend request is paged, through pageNo, which the caller
 * moves forward with setNextPage or sets with setPageNo.
 */
package com.telvavex.mkyd.ui.readingparty.presenter;

import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.telvavex.mkyd.ui.readingparty.model.ReadingPartyHomePageModel;
import com.telvavex.mkyd.ui.readingparty.view.ReadingPartyHomePageView;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.HotPostResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.QueryBookClubListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.QueryHeatcClubListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingPartyHomePageRecommendResponse;

public class ReadingPartyHomePagePresenter extends BasePresenter<ReadingPartyHomePageView> {

    private RxAppCompatActivity activity;
    private ReadingPartyHomePageModel model;
    /**
     * Read by getRecommendData when it builds the request; nothing in this class resets it to 0.
     */
    private int pageNo = 0;

    public ReadingPartyHomePagePresenter(RxAppCompatActivity activity, ReadingPartyHomePageView view) {
        // 绑定view，一般在初始化中调用该方法
        this.attachView(view);
        this.activity = activity;

        model = new ReadingPartyHomePageModel(activity);
    }

    public void getRecommendData(){
        // There is no onFail override, so a failure gets only the DefaultObserver default handling
        // and no view call.
        model.getRecommendData(String.valueOf(pageNo), new DefaultObserver(activity){

            @Override
            public void onSuccess(BaseResponse response) {
                ReadingPartyHomePageRecommendResponse rsp = (ReadingPartyHomePageRecommendResponse) response;
                showRecommendClubs(rsp);

            }
            public void showRecommendClubs(ReadingPartyHomePageRecommendResponse rsp){
                mvpView.showRecommendData(rsp.getRecommendClubList());
            }
        });
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void getClassifyData(){
        model.getClassifyData(new DefaultObserver(activity){
            @Override
            public void onSuccess(BaseResponse response) {
                QueryBookClubListResponse rsp = (QueryBookClubListResponse) response;
                showClassifyAndClubData(rsp);
            }
            public void showClassifyAndClubData(QueryBookClubListResponse rsp){
                // All four sections come from one clubMap; when the response or its clubMap is
                // null, none of them is pushed to the view.
                if (rsp != null && rsp.getClubMap() != null) {
                    mvpView.showClassifyData(rsp.getClubMap().getClubTypeList());
                    mvpView.showJoinData(rsp.getClubMap().getJoinClubList());
                    mvpView.showBrowseData(rsp.getClubMap().getBrowseList());
                    mvpView.showBannerData(rsp.getClubMap().getImglist());
                }
            }
        });

    }

    public void getJoinData(){

    }

    public void getBrowseData(){

    }

    public void getBannerData(){

    }

    public void getActivieToday(){
        model.getActivityTodayData(new DefaultObserver(activity){
            @Override
            public void onSuccess(BaseResponse response) {
                QueryHeatcClubListResponse rsp = (QueryHeatcClubListResponse) response;
                showActiveTodayClubs(rsp);
            }
            public void showActiveTodayClubs(QueryHeatcClubListResponse rsp){
                if (rsp != null ) {
                    mvpView.showActiveTodayData(rsp.getDayHeatClubList());
                }
            }
        });
    }

    public void getHotPostList(){
        model.getHotPostList(new DefaultObserver(activity){
            @Override
            public void onSuccess(BaseResponse response) {
                HotPostResponse rsp = (HotPostResponse) response;
                showHotPostData(rsp);
            }
            public void showHotPostData(HotPostResponse rsp){
                // A null or empty hot-post list leaves the view unchanged, so earlier posts stay
                // on screen.
                if (rsp != null && rsp.hotPostList != null && rsp.hotPostList.size() != 0) {
                    mvpView.showHotPostList(rsp.hotPostList);
                }
            }
        });
    }

    /**
     * For example, pageNo 0 becomes 1 and the next getRecommendData requests "1".
     */
    public void setNextPage(){
        pageNo++;
    }
}
