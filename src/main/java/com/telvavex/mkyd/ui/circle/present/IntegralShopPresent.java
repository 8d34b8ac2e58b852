/*
 * Runs three points operations for a club: loading the points store, converting points to coins,
 * and exchanging points for a reward given to a friend. Each request's outcome is reported to the
 * attached IntegralShopView. The store load ends the view's refresh on both outcomes, and the two
 * exchange calls report success as a boolean.
 */
package com.telvavex.mkyd.ui.circle.present;

import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.util.ToastUtils;
import com.telvavex.mkyd.ui.circle.view.IntegralShopView;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.ExchangeResultResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.IntegralShopResponse;

public class IntegralShopPresent extends BasePresenter<IntegralShopView> {

    /**
     * 获取积分兑换列表
     *
     * @param activity
     * @param clubId
     */
    public void queryIntegralStore(RxAppCompatActivity activity, String clubId) {
        ApiUtils.queryIntegralStore(activity, clubId, new DefaultObserver(activity) {
            @Override
            public void onFail(BaseResponse baseResponse) {
                IntegralShopResponse response = (IntegralShopResponse) baseResponse;
                onShopDataFail(response);
            }

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                IntegralShopResponse response = (IntegralShopResponse) baseResponse;
                showShopData(response);
            }

            // Ends the refresh, passes the item list with true, then hands the full response over
            // for the detail area. mvpView is not null-checked here, so a view must be attached.
            public void showShopData(IntegralShopResponse response) {
                mvpView.finishRefresh();
                mvpView.setPageData(true, response.getList());
                mvpView.setDetailData(response);
            }

            // After default failure handling, the refresh is ended and the detail area receives
            // null.
            public void onShopDataFail(IntegralShopResponse response) {
                super.onFail(response);
                mvpView.finishRefresh();
                mvpView.setDetailData(null);
            }
        });
    }

    /**
     * 积分兑换金币
     *
     * @param activity
     * @param clubId
     * @param integralToGold
     */
    public void integralToCash(RxAppCompatActivity activity, String clubId, long integralToGold) {
        // The amount is sent as a decimal string, for example 500 as "500". onFail is overridden
        // without calling super, so a failure only reports false to the view.
        ApiUtils.integralToCash(activity, clubId, String.valueOf(integralToGold), new DefaultObserver<BaseResponse>(activity) {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                if (mvpView != null) {
                    mvpView.integralToCashResult(true);
                }
            }

            @Override
            public void onFail(BaseResponse baseResponse) {
                if (mvpView != null) {
                    mvpView.integralToCashResult(false);
                }
            }
        });
    }

    /**
     * @param activity
     * @param clubId
     * @param id          抽奖项Id
     * @param toFriendMId 赠送人的用户Id
     */
    public void integralToReward(RxAppCompatActivity activity, String clubId, String id, String toFriendMId) {
        // id names the reward item and toFriendMId the receiving user, following the parameter
        // notes.
        ApiUtils.integralToReward(activity, clubId, id, toFriendMId, new DefaultObserver(activity) {
            @Override
            public void onFail(BaseResponse baseResponse) {
                ExchangeResultResponse exchangeResultResponse = (ExchangeResultResponse) baseResponse;
                onRewardExchangeFail(exchangeResultResponse);
            }

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                ExchangeResultResponse exchangeResultResponse = (ExchangeResultResponse) baseResponse;
                showRewardExchangeResult(exchangeResultResponse);
            }

            // Success reports true together with the exchange response.
            public void showRewardExchangeResult(ExchangeResultResponse response) {
                if (mvpView != null) {
                    mvpView.integralToRewardResult(true, response);
                }
            }

            // A not-enough-points code shows a toast, and a reached-exchange-limit code shows a
            // different toast. Neither code notifies the view. Any other code reports false with a
            // null response, and a null response does nothing. super.onFail is never called here.
            public void onRewardExchangeFail(ExchangeResultResponse response) {
                if (response != null) {

                    if (response.getCode() == DefaultObserver.StatusCode.INTRGRAL_NOT_ENOUGH.getCode()) {
                        ToastUtils.showShort("积分不足");
                    } else if (response.getCode() == DefaultObserver.StatusCode.NUM_NOT_ENOUGH.getCode()) {
                        ToastUtils.showShort("商品已达到兑换上限");
                    } else {
                        mvpView.integralToRewardResult(false, null);
                    }
                }
            }
        });
    }
}
