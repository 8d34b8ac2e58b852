/*
 * Issues paged requests for a club's members and for a name search within the club, and hands each
 * returned page to the attached AitView. Page number 0 marks a refresh, so the view replaces its
 * list; any later page is appended. The view must be attached before a call, because the observers
 * use mvpView when the response arrives.
 */
package com.dravitro.imsdk.ait.present;

import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.imsdk.ait.view.AitView;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.QueryClubUserResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingClubMemberResponse;

public class AitPresent extends BasePresenter<AitView> {

    public void queryClubMember(final RxAppCompatActivity activity, String clubId, final int pageNo){
        // The observer captures pageNo, so each response is routed by the page it asked for, not
        // by whatever page the view holds when it returns.
        ApiUtils.queryClubMember(activity, clubId, String.valueOf(pageNo), new DefaultObserver(activity) {
            @Override
            public void onFail(BaseResponse response) {
                handleClubMemberFail((ReadingClubMemberResponse) response);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                onClubMemberLoaded((ReadingClubMemberResponse) response);
            }

            public void onClubMemberLoaded(ReadingClubMemberResponse response) {
                if (pageNo == 0) {
                    mvpView.setPageData(true, response.clubMemberList);
                } else {
                    mvpView.setPageData(false, response.clubMemberList);
                }
            }

            public void handleClubMemberFail(ReadingClubMemberResponse response) {
                // DefaultObserver's own failure handling runs first. Only a failed later page also
                // marks load-more as failed, so a failed first page gets no view callback.
                super.onFail(response);
                if (pageNo != 0) {
                    mvpView.setLoadMoreFail();
                }
            }
        });
    }

    public void queryClubUser(final RxAppCompatActivity activity, String clubId, String name, final int pageNo){
        // The search name goes through Utils.encodeString before it is sent, while the page is
        // sent as its decimal string.
        ApiUtils.queryClubUser(activity, clubId, Utils.encodeString(name),String.valueOf(pageNo), new DefaultObserver(activity) {
            @Override
            public void onFail(BaseResponse response) {
                handleClubUserFail((QueryClubUserResponse) response);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                onClubUserLoaded((QueryClubUserResponse) response);
            }

            public void onClubUserLoaded(QueryClubUserResponse response) {
                if (pageNo == 0) {
                    mvpView.setSearchPageData(true, response.getList());
                } else {
                    mvpView.setSearchPageData(false, response.getList());
                }
            }

            public void handleClubUserFail(QueryClubUserResponse response) {
                super.onFail(response);
                if (pageNo != 0) {
                    mvpView.setSearchLoadMoreFail();
                }
            }
        });
    }
}
