/*
 * Loads a club's paged activity feed into a ClubCenterView and sends an operation on a single
 * activity item, with the activity passed in on each call. queryclubuserreadstats fetches pages
 * through queryClubActivitys. Page 0 calls finishRefresh and setPageData(true, list), and later
 * pages pass false. operateclubactive reports only success, echoing back the operation it was
 * given.
 */
package com.telvavex.mkyd.ui.circle.present;

import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.telvavex.mkyd.ui.circle.view.ClubCenterView;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.ClubActivitysResponse;

public class ClubCenterPresent extends BasePresenter<ClubCenterView> {

    /**
     * 加载动态消息列表
     * @param activity
     * @param clubId
     * @param pageIndex
     */
    public void queryclubuserreadstats(RxAppCompatActivity activity, String clubId, int pageIndex) {
        // pageIndex is sent as decimal text and captured by the observer, so the callback knows
        // which page it answered.
        ApiUtils.queryClubActivitys(activity, clubId, String.valueOf(pageIndex), new DefaultObserver<ClubActivitysResponse>(activity) {
            @Override
            public void onSuccess(ClubActivitysResponse baseResponse) {
                showActivities(baseResponse);
            }

            @Override
            public void onFail(ClubActivitysResponse baseResponse) {
                showActivitiesFailure(baseResponse);
            }

            public void showActivities(ClubActivitysResponse response) {
                if (pageIndex == 0) {
                    mvpView.finishRefresh();
                    mvpView.setPageData(true,response.getActivityList());
                } else {
                    mvpView.setPageData(false,response.getActivityList());
                }
            }

            //获取动态失败
            public void showActivitiesFailure(ClubActivitysResponse response) {
                // The base onFail runs first. Page data is left as it was, and only the refresh or
                // load-more state is ended.
                super.onFail(response);
                if (pageIndex == 0) {
                    mvpView.finishRefresh();
                } else {
                    mvpView.setLoadMoreFail();
                }
            }
        });
    }

    /**
     * 操作动态消息
     * @param activity
     * @param clubId
     * @param activityId
     * @param operation
     */
    public  void operateclubactive(RxAppCompatActivity activity,String clubId,String activityId,final String operation) {
        // Only onSuccess is overridden, so a failed operation never reaches the view from here.
        ApiUtils.operateclubactive(activity, clubId, activityId, operation, new DefaultObserver<BaseResponse>(activity) {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                // The view gets true along with the same operation string that was sent, so it can
                // tell which action succeeded.
                mvpView.operateResult(true,operation);
            }
        });
    }
}
