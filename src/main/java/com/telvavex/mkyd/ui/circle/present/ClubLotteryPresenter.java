/*
 * Manages a club's lottery list with its own paging state, and also creates lotteries and lists a
 * user's draw records. requestLotteryList resets to page 0 and loadMoreLotteryList moves to the
 * next page. Both go through queryLotteryList, whose callbacks read the shared isRefresh and
 * pageIndex fields when the response arrives to pick a status code for setLotteryListData.
 * Creation goes through ClubLotteryModel with a RequestCallBack, while the two queries call
 * ApiUtils directly. The view is kept in its own lotteryView field instead of BasePresenter's, and
 * every callback checks it for null.
 */
package com.telvavex.mkyd.ui.circle.present;

import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.basemvp.RequestCallBack;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.telvavex.mkyd.ui.circle.model.ClubLotteryModel;
import com.telvavex.mkyd.ui.circle.view.ClubLotteryView;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ClubLotteryListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.QueryUserDrawsRecordResponse;

/**
 * BasePresenter is used without a type argument, and all view calls go through lotteryView.
 */
public class ClubLotteryPresenter extends BasePresenter {
    private ClubLotteryView lotteryView;
    private ClubLotteryModel lotteryModel;
    private RxAppCompatActivity activity;
    /**
     * Set by whichever of requestLotteryList or loadMoreLotteryList ran last, and read by
     * callbacks at response time, not when the request was sent.
     */
    private boolean isRefresh;
    /**
     * This is the page most recently requested, and it can move back by one after a failed
     * load-more.
     */
    private int pageIndex;

    public ClubLotteryPresenter(RxAppCompatActivity activity, ClubLotteryView lotteryView) {
        this.lotteryView = lotteryView;
        this.activity = activity;
        // The model is built from the same activity the presenter uses.
        lotteryModel =new ClubLotteryModel(activity);
    }

    public void requestLotteryList(String clubId) {
        isRefresh = true;
        pageIndex=0;
        queryLotteryList(clubId,String.valueOf(pageIndex));
    }

    public void loadMoreLotteryList(String clubId) {
        isRefresh = false;
        // The page is advanced before the request and rolled back if the load-more fails, so the
        // next try asks for the same page again.
        pageIndex++;
        queryLotteryList(clubId,String.valueOf(pageIndex));
    }


    /**
     * 查询俱乐部抽奖列表
     *
     * @param clubId
     */
    private void queryLotteryList(String clubId, String page) {
        // The page is passed before the clubId here.
        ApiUtils.queryClubDraws(activity, page, clubId, new DefaultObserver<ClubLotteryListResponse>(activity) {
            @Override
            public void onSuccess(ClubLotteryListResponse response) {
                showLotteryList(response);
            }

            @Override
            public void onFail(ClubLotteryListResponse baseResponse) {
                showLotteryListFailure(baseResponse);
            }

            public void showLotteryList(ClubLotteryListResponse response) {
                // isEnable is false when the returned page has no entries, for example size 0. It
                // is also false after every failure.
                boolean isEnable = response.clubDrawList.size() != 0;
                //刷新为1，加载更多为3
                int initOrFresh = isRefresh ? 1 : 3;
                if (lotteryView != null)
                    lotteryView.setLotteryListData(response, initOrFresh, isEnable);
            }

            public void showLotteryListFailure(ClubLotteryListResponse response) {
                super.onFail(response);
                // Example: pageIndex is 2 and the request for "2" fails during a load-more, so
                // pageIndex goes back to 1. There is no rollback if a refresh has set isRefresh to
                // true meanwhile, or if a later load-more has moved pageIndex to 3, so that page
                // no longer matches.
                if (!isRefresh && String.valueOf(pageIndex).equals(page))
                    pageIndex--;
                //刷新失败为2，加载更多失败为4
                int initOrFresh = isRefresh ? 2 : 4;
                if (lotteryView != null)
                    lotteryView.setLotteryListData(response, initOrFresh, false);
            }
        });
    }

    public void createLottery(String clubId, String createPerson, String sTime, String eTime,
                              String awardDesc, String joinCondition) {
        // beforeRequest has an empty body.
        lotteryModel.createLottery(clubId, createPerson, sTime, eTime, awardDesc, joinCondition, new RequestCallBack<String>() {
            @Override
            public void beforeRequest() {
            }

            @Override
            public void success(String data) {
                showLotteryCreated(data);
            }

            @Override
            public void onError(String msg) {
                // On error the view gets the message and a null draw id.
                if (lotteryView != null)
                    lotteryView.setLotteryCreateResult(msg, null);
            }

            //抽奖活动创建成功
            public void showLotteryCreated(String luckDrawId) {
                // On success the view gets the fixed marker "load_success" and the new draw id
                // returned by the model.
                if (lotteryView != null)
                    lotteryView.setLotteryCreateResult("load_success", luckDrawId);
            }
        });
    }

    /**
     * 查看用户参与的抽奖列表
     * @param userId
     */
    public void queryuserdrawsrecord(String userId) {
        // Only onSuccess is overridden, so a failure is handled by the base observer alone and the
        // view is not told.
        ApiUtils.queryuserdrawsrecord(activity, userId, new DefaultObserver<QueryUserDrawsRecordResponse>(activity) {
            @Override
            public void onSuccess(QueryUserDrawsRecordResponse response) {
                showUserDrawRecords(response);
            }

            public void showUserDrawRecords(QueryUserDrawsRecordResponse response){
                if(lotteryView != null)
                    lotteryView.setLotteryUserRecord(response.getLuckDrawsRecordList());
            }
        });
    }
}
