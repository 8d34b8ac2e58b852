/*
 * Fetches club draw details and performs a draw for a view through its contract. Both calls cast
 * mContext to RxAppCompatActivity, so the presenter must be built with such an activity. The
 * detail map and the draw result go to the contract view only when it is present. A failed draw
 * falls back to DefaultObserver's default handling. The refresh and load-more hooks are empty.
 */
package com.dravitro.mochareader.ui.circle.present;

import android.content.Context;

import com.dravitro.baselibrary.container.BaseCommonPresenter;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.mochareader.ui.circle.contract.DrawAwardDetailContract;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.LuckDrawResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.QueryclubdrawsdetailResponse;

public class DrawAwardDetailPresent extends BaseCommonPresenter<DrawAwardDetailContract.View> implements DrawAwardDetailContract.Presenter {
    public DrawAwardDetailPresent(Context context, DrawAwardDetailContract.View view) {
        super(context, view);
    }

    /**
     * Empty: this screen has no paged list to refresh or extend.
     */
    @Override
    public void onRefreshData(int pageIndex) {

    }

    @Override
    public void onLoadMoreData() {

    }

    /**
     * 俱乐部抽奖详情
     * @param clubId
     * @param drawId
     */
    @Override
    public void queryclubdrawsdetail(String clubId, String drawId) {
        // Throws ClassCastException if mContext is not an RxAppCompatActivity. Only success is
        // overridden, so a failed detail query keeps the default failure handling.
        ApiUtils.queryclubdrawsdetail((RxAppCompatActivity) mContext,clubId, drawId, new DefaultObserver(mContext){

            @Override
            public void onSuccess(BaseResponse baseResponse){
                showDrawsDetail((QueryclubdrawsdetailResponse) baseResponse);
            }
            /**
             * 显示抽奖详情
             * @param response
             */
            public void showDrawsDetail(QueryclubdrawsdetailResponse response){
                if(mContractView != null)
                    ((DrawAwardDetailContract.View)mContractView).queryclubdrawsdetailResult(response.getDrawsDetailMap());
            }
        });
    }


    @Override
    public void luckDraw(final String clubId, String drawsId, String optionsName) {
        // clubId is final so the success handler can hand it back to the view together with the
        // response.
        ApiUtils.luckDraw((RxAppCompatActivity) mContext,clubId, drawsId, optionsName, new DefaultObserver(mContext){

            @Override
            public void onSuccess(BaseResponse baseResponse){
                handleLuckDrawSuccess((LuckDrawResponse) baseResponse);
            }

            @Override
            public void onFail(BaseResponse baseResponse) {
                handleLuckDrawFailure((LuckDrawResponse) baseResponse);
            }


            /**
             * 显示抽奖结果
             *
             * @param response
             */
            public void handleLuckDrawSuccess(LuckDrawResponse response) {
                if(mContractView != null)
                    ((DrawAwardDetailContract.View)mContractView).luckDrawResult(response, clubId);
            }

            public void handleLuckDrawFailure(LuckDrawResponse response) {
                // super.onFail refers to DefaultObserver's own onFail, so a failed draw shows the
                // default failure handling and the view is not called.
                super.onFail(response);
            }

        });
    }
}
