/*
 * Loads a club's per-member reading-time statistics one page at a time and hands them to a
 * ReadTimeView. Page 0 counts as a pull-to-refresh that replaces the list, and any other page
 * counts as a load-more that appends. On success the club-wide totals are also passed on for the
 * header. On failure the base observer's handling runs first, and then the refresh or load-more
 * state is ended.
 */
package com.telvavex.mkyd.ui.circle.present;

import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.telvavex.mkyd.ui.circle.view.ReadTimeView;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.ClubMemberReadTimeDataResponse;

public class ReadTimePresent extends BasePresenter<ReadTimeView> {

    public void queryclubuserreadstats(RxAppCompatActivity activity, String clubno, int pageNo) {
        ApiUtils.queryclubuserreadstats(activity, clubno, String.valueOf(pageNo), new DefaultObserver(activity) {
            @Override
            public void onSuccess(BaseResponse model) {
                handleSuccess((ClubMemberReadTimeDataResponse) model);
            }

            @Override
            public void onFail(BaseResponse model) {
                handleFail((ClubMemberReadTimeDataResponse) model);
            }

            void handleSuccess(ClubMemberReadTimeDataResponse model) {
                // Page 0 both ends the refresh and passes isRefresh true, so the list is replaced;
                // page 2, for example, only appends.
                if (pageNo == 0) {
                    mvpView.finishRefresh();
                    mvpView.setPageData(true, model.getClubUserReadList());
                } else {
                    mvpView.setPageData(false, model.getClubUserReadList());
                }

                if (mvpView != null) {
                    mvpView.setHeadPageData(model.getClubAllReadTimeNum(), model.getAllUserReadNum());
                }

            }

            void handleFail(ClubMemberReadTimeDataResponse model) {
                // super.onFail reaches DefaultObserver's own handling, not the override above, so
                // it does not loop back into handleFail.
                super.onFail(model);
                if (pageNo == 0) {
                    mvpView.finishRefresh();
                } else {
                    mvpView.setLoadMoreFail();
                }
            }

        });

    }
}
