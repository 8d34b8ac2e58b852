/*
 * Wraps four ApiUtils requests for a club's season settings and reports each outcome to
 * ClubRankSettingView. The season info and balance queries give the view the response data on
 * success, and null on failure after the observer's default failure handling. Adding a season and
 * ending one early share the view callback addOrQuitSeason. Its first flag is the outcome, and its
 * second is true for add and false for early end. The presenter keeps no state between calls.
 */
package com.telvavex.mkyd.ui.circle.present;

import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.telvavex.mkyd.ui.circle.view.ClubRankSettingView;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.ClubRankHelpResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QueryMineBalanceResponse;

public class ClubRankSettingPresent extends BasePresenter<ClubRankSettingView> {
    /**
     * 查询赛事信息和规则说明
     * @param activity
     * @param clubId
     */
    public void querySeasonInfo(RxAppCompatActivity activity, String clubId) {
        // The raw DefaultObserver delivers a BaseResponse, so each handler casts it to
        // ClubRankHelpResponse before use.
        ApiUtils.querySeasonInfo(activity, clubId,
                new DefaultObserver(activity) {
                @Override
                public void onFail(BaseResponse responseBean) {
                    handleFail((ClubRankHelpResponse) responseBean);
                    }

                    @Override
                public void onSuccess(BaseResponse responseBean) {
                    handleSuccess((ClubRankHelpResponse) responseBean);
                    }

                private void handleSuccess(ClubRankHelpResponse responseBean) {
                        mvpView.queryInfoResult(responseBean);
                    }

                // super.onFail runs the observer's default failure handling first. Passing null to
                // queryInfoResult then tells the view that the query returned nothing.
                private void handleFail(ClubRankHelpResponse responseBean) {
                        super.onFail(responseBean);
                        mvpView.queryInfoResult(null);
                    }
        });
    }

    /**
     * 添加赛事
     * @param activity
     * @param clubId
     * @param startTime 赛季开始时间
     * @param henceTime 赛季持续时间
     * @param seasonRuleInfo 赛事可访问信息规则
     * @param remark 赛事备注说明
     */
    public void addSeason(RxAppCompatActivity activity, String clubId, long startTime, String henceTime, String seasonRuleInfo, String remark) {
        // ApiUtils takes seasonRuleInfo before henceTime, the reverse of this method's parameter
        // order. The start time is sent as its decimal string, so 1700000000000 becomes
        // "1700000000000".
        ApiUtils.addSeason(activity, clubId, String.valueOf(startTime),
                seasonRuleInfo, henceTime, remark, new DefaultObserver<BaseResponse>(activity) {
                    @Override
                    public void onSuccess(BaseResponse responseBean) {
                        mvpView.addOrQuitSeason(true,true);
                    }

                    @Override
                    public void onFail(BaseResponse responseBean) {
                        super.onFail(responseBean);
                        // The second argument stays true, so the view can tell that this failure
                        // belongs to adding a season rather than ending one.
                        mvpView.addOrQuitSeason(false,true);
                    }
                });
    }

    /**
     * 抢先结束赛事
     * @param activity
     * @param clubId
     */
    public void quitSeasonAdvance(RxAppCompatActivity activity, String clubId) {
        ApiUtils.quitSeasonAdvance(activity, clubId, new DefaultObserver<BaseResponse>(activity) {
            @Override
            public void onSuccess(BaseResponse responseBean) {
                // The false second argument marks this success as an early end rather than an add.
                mvpView.addOrQuitSeason(true,false);
            }

            @Override
            public void onFail(BaseResponse responseBean) {
                // Only the default failure handling runs here, and the view gets no
                // addOrQuitSeason call when ending fails.
                super.onFail(responseBean);
            }
        });
    }

    public void queryMineBalance(RxAppCompatActivity activity) {
        ApiUtils.queryMineBalance(activity, new DefaultObserver(activity) {
            @Override
            public void onFail(BaseResponse responseBean) {
                handleFail((QueryMineBalanceResponse) responseBean);
            }

            @Override
            public void onSuccess(BaseResponse responseBean) {
                handleSuccess((QueryMineBalanceResponse) responseBean);
            }

            private void handleSuccess(QueryMineBalanceResponse responseBean) {
                // The map from getBalanceMap goes to the view as returned. On failure the view
                // receives null instead.
                mvpView.myBalance(responseBean.getBalanceMap());
            }

            private void handleFail(QueryMineBalanceResponse responseBean) {
                super.onFail(responseBean);
                mvpView.myBalance(null);
            }
        });
    }
}
