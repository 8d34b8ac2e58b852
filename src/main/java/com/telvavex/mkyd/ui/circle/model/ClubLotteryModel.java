/*
 * Wraps the club lottery requests of ApiUtils and turns their responses into RequestCallBack
 * results. Each method passes a DefaultObserver bound to the stored activity; its onSuccess and
 * onFail cast the generic response to the request's own response type and forward to loadSuccess
 * or loadFailure. Failures first run DefaultObserver's own failure handling and then report
 * "load_fail". The two list queries report "load_null" for a null or empty list, so callers tell
 * no data from an error by the string alone.
 */
package com.telvavex.mkyd.ui.circle.model;

import com.dravitro.baselibrary.basemvp.RequestCallBack;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ClubLotterResultResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ClubLotteryListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ClubMyLotteryListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.DrawListResponse;

/**
 * @description 圈子抽奖model层
 */

public class ClubLotteryModel {
    /**
     * Passed to both the ApiUtils call and each DefaultObserver.
     */
    private RxAppCompatActivity activity;

    public ClubLotteryModel(RxAppCompatActivity activity) {
        this.activity = activity;
    }

    /**
     * 圈子我的抽奖
     */
    public void getMineLottery(String clubId, final RequestCallBack<List<DrawListResponse>> callback) {
        ApiUtils.queryMyDraws(activity, clubId,
                new DefaultObserver(activity) {
                    @Override
                    public void onFail(BaseResponse response) {
                        // The failure response is expected to be the same subclass as a success
                        // response; any other type would throw ClassCastException on this cast.
                        loadFailure((ClubMyLotteryListResponse) response);
                    }

                    @Override
                    public void onSuccess(BaseResponse response) {
                        loadSuccess((ClubMyLotteryListResponse) response);
                    }

                    public void loadSuccess(ClubMyLotteryListResponse response) {
                        // A null list and an empty list both become "load_null", so
                        // callback.success only receives a non-empty list.
                        if (response.myDrawList == null || response.myDrawList.size() == 0) {
                            callback.onError("load_null");
                        } else {
                            callback.success(response.myDrawList);
                        }
                    }

                    public void loadFailure(ClubMyLotteryListResponse response) {
                        // DefaultObserver's own onFail runs before the callback is told, keeping
                        // its default failure handling.
                        super.onFail(response);
                        callback.onError("load_fail");
                    }
                });
    }

    /**
     * 圈子抽奖列表
     */
    public void getClubLottery(String type, String clubId, final RequestCallBack<List<DrawListResponse>> callback) {
        ApiUtils.queryClubDraws(activity, clubId, type,
                new DefaultObserver(activity) {
                    @Override
                    public void onFail(BaseResponse response) {
                        loadFailure((ClubLotteryListResponse) response);
                    }

                    @Override
                    public void onSuccess(BaseResponse response) {
                        loadSuccess((ClubLotteryListResponse) response);
                    }

                    public void loadSuccess(ClubLotteryListResponse response) {
                        // Same rule as getMineLottery: a null or empty draw list gives
                        // "load_null".
                        if (response.clubDrawList == null || response.clubDrawList.size() == 0) {
                            callback.onError("load_null");
                        } else {
                            callback.success(response.clubDrawList);
                        }
                    }

                    public void loadFailure(ClubLotteryListResponse response) {
                        super.onFail(response);
                        callback.onError("load_fail");
                    }
                });
    }


    /**
     * 创建抽奖
     */
    public void createLottery(String clubId, String drawName, String drawDescription, String startTime, String endTime, String drawsGoods, final RequestCallBack<String> callback) {
        ApiUtils.createclubdraws(activity, clubId, drawName, drawDescription, startTime, endTime, drawsGoods,
                new DefaultObserver(activity) {
                    @Override
                    public void onFail(BaseResponse response) {
                        loadFailure((ClubLotterResultResponse) response);
                    }

                    @Override
                    public void onSuccess(BaseResponse response) {
                        loadSuccess((ClubLotterResultResponse) response);
                    }

                    public void loadSuccess(ClubLotterResultResponse response) {
                        // A success without a draw id is reported as a failure, so success always
                        // delivers a non-null id.
                        if (response == null || response.drawsid == null) {
                            callback.onError("load_fail");
                        } else {
                            callback.success(response.drawsid);
                        }
                    }

                    public void loadFailure(ClubLotterResultResponse response) {
                        super.onFail(response);
                        callback.onError("load_fail");
                    }
                });
    }


}
