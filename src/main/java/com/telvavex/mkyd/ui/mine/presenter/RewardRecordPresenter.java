/*
 * Pages the reward record list: page resets to 0 on refresh, increments on load-more and drops by
 * one when a load-more fails. Every reply goes to setRewardRecordList with a code from 1 to 4
 * picked from isRefresh when it arrives.
 */
package com.telvavex.mkyd.ui.mine.presenter;

import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.basemvp.RequestCallBack;
import com.telvavex.mkyd.ui.mine.model.RewardRecordModel;
import com.telvavex.mkyd.ui.mine.view.RewardRecordView;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.RewardRecordResponse;

/**
 * @描述 打赏记录 Presenter
 */
public class RewardRecordPresenter extends BasePresenter<RewardRecordView> {
    private RewardRecordModel rewardRecordModel;
    //页数
    private int page;
    //是否是刷新列表
    private boolean isRefresh;

    public RewardRecordPresenter(RxAppCompatActivity activity) {
        rewardRecordModel = new RewardRecordModel(activity);
    }

    /**
     * 请求打赏记录列表
     */
    public void requestRewardRecordList() {
        // The flag and counter are set before loading because the callback reads them on reply.
        isRefresh = true;
        page = 0;
        loadRewardRecordList(String.valueOf(page));
    }

    /**
     * 加载更多的打赏记录
     */
    public void loadMoreRewardRecordList() {
        isRefresh = false;
        // The page is rolled back on failure, so a retry asks for the same page.
        ++page;
        loadRewardRecordList(String.valueOf(page));
    }

    private void loadRewardRecordList(String pageStr) {
        rewardRecordModel.getRewardRecordList(pageStr, new RequestCallBack() {
            @Override
            public void beforeRequest() {

            }

            @Override
            public void success(Object object) {
                handleList((List<RewardRecordResponse.RewardRecordsListEntity>) object);
            }

            @Override
            public void onError(String error) {
                // 2: 刷新失败 / 4: 加载更多失败
                int flag = isRefresh ? 2 : 4;
                // For example, after a refresh page is 0 and a load-more sends "1". If that fails,
                // page returns to 0 and the next load-more sends "1" again.
                if (!isRefresh) {
                    --page;
                }
                // Sends a null list, hasData false and code 2 or 4; the error string is not passed
                // on.
                mvpView.setRewardRecordList(null, flag, false);
            }

            public void handleList(List<RewardRecordResponse.RewardRecordsListEntity> list) {
                // hasData false means the returned page was empty.
                boolean hasData = list.size() != 0;
                // 1: 刷新 / 3: 加载更多
                int flag = isRefresh ? 1 : 3;
                mvpView.setRewardRecordList(list, flag, hasData);
            }
        });
    }
}
