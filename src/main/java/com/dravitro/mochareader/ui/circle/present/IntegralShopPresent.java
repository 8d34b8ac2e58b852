/*
 * Backs the points store screen with three server calls: loading the store page, converting points
 * to cash, and converting points to a reward. The activity is passed in on each call rather than
 * stored. The page load ends the refresh state on both success and failure. The two conversions
 * each report a single true or false to the view when it is attached.
 */
package com.dravitro.mochareader.ui.circle.present;

import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.mochareader.ui.circle.view.IntegralShopView;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.IntegralShopResponse;

public class IntegralShopPresent extends BasePresenter<IntegralShopView> {
    /**
     * 积分商城主页
     */
    public void queryIntegralStore(RxAppCompatActivity activity, String userId){
        // Success ends the refresh, sets the list as a first page and then the detail data.
        // Failure runs the default handling, ends the refresh and sets the detail to null.
        ApiUtils.queryIntegralStore(activity, userId, new DefaultObserver(activity) {
            @Override
            public void onSuccess(BaseResponse baseResponse){
                showShopData((IntegralShopResponse) baseResponse);
            }

            @Override
            public void onFail(BaseResponse baseResponse) {
                showShopFailure((IntegralShopResponse) baseResponse);
            }


            /**
             * 积分商城主界面数据
             * @param response
             */
            public void showShopData(IntegralShopResponse response){
                // The refresh is finished before the data is set, in both branches.
                mvpView.finishRefresh();
                ((IntegralShopView)mvpView).setPageData(true, response.getList());
                mvpView.setDetailData(response);
            }

            /**
             * 请求数据失败
             * @param response
             */
            public void showShopFailure(IntegralShopResponse response){
                // super.onFail is DefaultObserver's default failure handling, run before the view
                // is reset.
                super.onFail(response);
                mvpView.finishRefresh();
                mvpView.setDetailData(null);
            }
        });
    }

    /**
     * 积分兑换现金
     * @param activity
     * @param userId
     */
    public void integralToCash(RxAppCompatActivity activity, String userId, long cash){
        // The cash amount is sent as its decimal string, so 500 becomes "500". Overriding onFail
        // means the view's false result replaces the default failure handling.
        ApiUtils.integralToCash(activity, userId, String.valueOf(cash), new DefaultObserver<BaseResponse>(activity) {
            @Override
            public void onSuccess(BaseResponse response) {
                if(mvpView != null)
                    mvpView.integralToCashResult(true);
            }

            @Override
            public void onFail(BaseResponse response) {
                if(mvpView != null)
                    mvpView.integralToCashResult(false);
            }
        });
    }

    /**
     * 积分兑换奖励
     * @param activity
     * @param userId
     */
    public void integralToReward(RxAppCompatActivity activity, String userId, String recId){
        // recId selects the reward. As with cash conversion, only a boolean result reaches the
        // view, and the default failure handling is overridden.
        ApiUtils.integralToReward(activity, userId, recId, new DefaultObserver<BaseResponse>(activity) {
            @Override
            public void onSuccess(BaseResponse response) {
                if(mvpView != null)
                    mvpView.integralToRewardResult(true);
            }

            @Override
            public void onFail(BaseResponse response) {
                if(mvpView != null)
                    mvpView.integralToRewardResult(false);
            }
        });
    }
}
