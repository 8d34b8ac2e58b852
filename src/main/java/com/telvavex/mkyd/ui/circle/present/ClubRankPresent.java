/*
 * Loads one page of a club's integral ranking through ApiUtils and passes it to the attached
 * ClubRankView. It also shows a one-page guide overlay. The page number decides the path: page 0
 * finishes the refresh and also pushes season, season list and next-go data, while any other page
 * only passes list data. Failures either finish the refresh or mark load-more as failed, decided
 * by the same page check.
 */
package com.telvavex.mkyd.ui.circle.present;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.util.TextUtil;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.circle.view.ClubRankView;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.ClubRankListResponse;

public class ClubRankPresent extends BasePresenter<ClubRankView> {

    /**
     * The page is sent as its decimal string. When season is empty, that emptiness reaches the
     * view as a true flag beside the returned season, and a failure clears the season data.
     */
    public void queryIntegralRankList(RxAppCompatActivity activity, String clubId, int page, String season) {
        ApiUtils.queryIntegralRankList(activity, clubId, String.valueOf(page), season,
                new DefaultObserver(activity) {
                    @Override
                    public void onFail(BaseResponse responseBean) {
                        handleFail((ClubRankListResponse) responseBean);
                    }

                    @Override
                    public void onSuccess(BaseResponse responseBean) {
                        handleSuccess((ClubRankListResponse) responseBean);
                    }

                    private void handleSuccess(ClubRankListResponse responseBean) {
                        // Only page 0 calls finishRefresh and passes true as the first argument of
                        // setPageData, and only page 0 updates season, season list and next-go
                        // data. Later pages pass false.
                        if (page == 0) {
                            mvpView.finishRefresh();
                            mvpView.setPageData(true, responseBean.getList(), responseBean.isIn());
                            mvpView.setSeasonData(responseBean.getSeason(), TextUtil.isEmpty(season));
                            mvpView.setSeasonList(responseBean.getSeasonList());
                            mvpView.setNextGoData(responseBean.getNextGo());
                        } else {
                            mvpView.setPageData(false, responseBean.getList(), responseBean.isIn());
                        }
                    }


                    private void handleFail(ClubRankListResponse responseBean) {
                        // All of the handling below, including the view updates, runs only for a
                        // non-null response.
                        if (responseBean != null) {
                            // code 196 is not reported through the default failure handling
                            if (responseBean.getCode() != 196) {
                                super.onFail(responseBean);
                            }

                            if (page == 0) {
                                mvpView.finishRefresh();
                            } else {
                                mvpView.setLoadMoreFail();
                            }

                            // The season data is cleared, with a false flag, only when the request
                            // carried no season. A request for a named season leaves it as it was.
                            if (TextUtil.isEmpty(season)) {
                                mvpView.setSeasonData(null, false);
                            }


                        }
                    }
                });
    }


    public void showGuideView(RxAppCompatActivity activity){
        // The label "club_rank_guide" identifies this guide to NewbieGuide. The ARGB background
        // 0xB3000000 is black with alpha 0xB3 (179 of 255), about 70% opaque.
        NewbieGuide.with(activity)
                .setLabel("club_rank_guide")
                .addGuidePage(GuidePage.newInstance().setLayoutRes(R.layout.view_club_rank_guide)
                        .setBackgroundColor(0xB3000000))
                .show();
    }
}
