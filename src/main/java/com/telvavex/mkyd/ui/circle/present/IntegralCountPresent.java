/*
 * Loads a club's sign-in date range and its points statistics between two dates, delivering each
 * result to the attached IntegralCountView through the inherited mvpView. The activity is supplied
 * on each call and is used both for the request and to build the observer.
 */
package com.telvavex.mkyd.ui.circle.present;

import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.telvavex.mkyd.ui.circle.view.IntegralCountView;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.SignDateListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.IntegralCountResponse;

public class IntegralCountPresent extends BasePresenter<IntegralCountView> {

    /**
     * 查询时间区间
     *
     * @param activity
     * @param clubId
     */
    public void querySignDateRange(RxAppCompatActivity activity, String clubId) {
        ApiUtils.queryclubsigndatelist(activity, clubId, new DefaultObserver(activity) {
            @Override
            public void onFail(BaseResponse baseResponse) {
                SignDateListResponse response = (SignDateListResponse) baseResponse;
                onSignDatesFail(response);
            }

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                SignDateListResponse response = (SignDateListResponse) baseResponse;
                showSignDates(response);
            }

            // Calls mvpView without a null check, so a view must still be attached when the
            // response arrives.
            public void showSignDates(SignDateListResponse response) {
                mvpView.querySignDateRangeResult(response.getDateList());
            }

            public void onSignDatesFail(SignDateListResponse response) {
                // On failure the view receives a fixed two-element fallback range instead of an
                // error. Because super.onFail is not called, the observer's default failure
                // handling does not run for this request.
                mvpView.querySignDateRangeResult(new String[]{"2019-01-01", "2019-01-31"});
            }
        });
    }

    /**
     * 获取积分统计列表
     *
     * @param activity
     * @param clubId
     * @param startDate
     * @param endDate
     */
    public void queryintegralstatslist(RxAppCompatActivity activity, String clubId, String startDate, String endDate) {
        ApiUtils.queryintegralstatslist(activity, clubId, startDate, endDate, new DefaultObserver(activity) {
            @Override
            public void onFail(BaseResponse baseResponse) {
                IntegralCountResponse integralCountResponse = (IntegralCountResponse) baseResponse;
                onIntegralStatsFail(integralCountResponse);
            }

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                IntegralCountResponse integralCountResponse = (IntegralCountResponse) baseResponse;
                showIntegralStats(integralCountResponse);
            }

            // The whole response object goes to the view, which reads the statistics from it.
            public void showIntegralStats(IntegralCountResponse response) {
                if (mvpView != null) {
                    mvpView.pageData(response);
                }
            }

            // The view first receives null, so it can clear its statistics, and only then does the
            // default failure handling run.
            public void onIntegralStatsFail(IntegralCountResponse response) {
                if (mvpView != null) {
                    mvpView.pageData(null);
                }
                super.onFail(response);
            }
        });
    }
}
