/*
 * Manages the user's club radio stations: deleting one, renaming one, and listing them page by
 * page. The activity passed to the constructor is used for every request and observer. Deleting
 * and renaming both report createRadioResult(true), so the view reacts to them the same way. Their
 * failures are left to the observer's default handling.
 */
package com.telvavex.mkyd.ui.circle.present;

import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.telvavex.mkyd.ui.circle.view.MyAudioView;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ClubRadioResponse;

public class MyAudioPresent extends BasePresenter<MyAudioView> {

    /**
     * Held from construction and reused by every request, so the presenter lives only as long as
     * this activity.
     */
    private RxAppCompatActivity activity;

    public MyAudioPresent(RxAppCompatActivity activity) {
        this.activity = activity;
    }

    /**
     * 删除用户电台
     *
     * @param clubId
     * @param radioId
     */
    public void removeclubradio(String clubId, String radioId) {
        // Only success is handled, by calling mvpView without a null check.
        ApiUtils.removeclubradio(activity, clubId, radioId, new DefaultObserver<BaseResponse>(activity) {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                mvpView.createRadioResult(true);
            }
        });
    }

    /**
     * 编辑电台
     *
     * @param clubId
     * @param radioId
     */
    public void mofdifyclubradio(String clubId, String radioId, String name) {
        // name is the new radio name sent with the club and radio ids.
        ApiUtils.mofdifyclubradio(activity, clubId, radioId, name, new DefaultObserver<BaseResponse>(activity) {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                mvpView.createRadioResult(true);
            }
        });
    }

    /**
     * 查询用户电台列表
     *
     * @param pageIndex
     * @param clubId
     */
    public void querymineclubradiolist(int pageIndex, String clubId) {
        // The page index is sent as a decimal string, for example 0 as "0".
        ApiUtils.querymineclubradiolist(activity, clubId, String.valueOf(pageIndex), new DefaultObserver(activity) {
            @Override
            public void onFail(BaseResponse baseResponse) {
                ClubRadioResponse response = (ClubRadioResponse) baseResponse;
                onRadioListFail(response);
            }

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                ClubRadioResponse response = (ClubRadioResponse) baseResponse;
                showRadioList(response);
            }

            // Page 0 ends the pull-to-refresh and passes the list with true. Any later page passes
            // it with false and leaves the refresh untouched. For example, pageIndex 0 calls
            // finishRefresh then setPageData(true, list), while pageIndex 3 calls only
            // setPageData(false, list).
            public void showRadioList(ClubRadioResponse response) {
                if (pageIndex == 0) {
                    mvpView.finishRefresh();
                    mvpView.setPageData(true, response.getClubRadioList());
                } else {
                    mvpView.setPageData(false, response.getClubRadioList());
                }
            }

            // After default failure handling, a failed page 0 ends the refresh, while a failed
            // later page signals a load-more failure.
            public void onRadioListFail(ClubRadioResponse response) {
                super.onFail(response);
                if (pageIndex == 0) {
                    mvpView.finishRefresh();
                } else {
                    mvpView.setLoadMoreFail();
                }

            }
        });
    }
}
