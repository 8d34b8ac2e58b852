/*
 * Fetches the task center's reward list and claims a reward through TaskCenterModel, then forwards
 * each outcome to the attached TaskCenterView. Both requests are asynchronous: the model reports
 * back through a RequestCallBack, whose success handler casts the result and hands it to a private
 * handler. Every path back to the view checks mvpView for null first, so a result that arrives
 * with no view is dropped.
 */
package com.dravitro.mochareader.ui.mine.presenter;

import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.basemvp.RequestCallBack;
import com.dravitro.mochareader.ui.mine.model.TaskCenterModel;
import com.dravitro.mochareader.ui.mine.view.TaskCenterView;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.RewardResultResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.mine.GetRewardListResponse;

public class TaskCenterPresenter extends BasePresenter<TaskCenterView> {

    private TaskCenterModel model;

    public TaskCenterPresenter(RxAppCompatActivity appCompatActivity, TaskCenterView view) {
        // The model is built from the same activity that hosts the view.
        model = new TaskCenterModel(appCompatActivity);
        attachView(view);
    }

    /**
     * 获取奖励列表
     */
    public void getRewardList() {
        model.getRewardList(new RequestCallBack() {
            @Override
            public void beforeRequest() {

            }

            @Override
            public void success(Object o) {
                handleRewardList((GetRewardListResponse) o);
            }

            @Override
            public void onError(String msg) {
                // On error the model's message is passed as the state string, with no list and a
                // draw count of 0.
                if (mvpView != null) {
                    mvpView.setRewardList(null, msg,0);
                }
            }
        });
    }

    private void handleRewardList(GetRewardListResponse response) {
        if (mvpView != null) {
            // An empty list is reported like a null one: zero entries give setRewardList(null,
            // "load_null", drawCount), and drawCount is still passed on.
            if (response.list == null || response.list.size() == 0) {
                mvpView.setRewardList(null, "load_null",response.drawCount);
            } else {
                mvpView.setRewardList(response.list, "load_success",response.drawCount);
            }
        }
    }

    /**
     * 领取奖励
     */
    public void startReward() {
        model.startReward(new RequestCallBack() {
            @Override
            public void beforeRequest() {

            }

            @Override
            public void success(Object o) {
                handleRewardResult((RewardResultResponse) o);
            }

            @Override
            public void onError(String msg) {
                if (mvpView != null) {
                    // Unlike the reward list error, the message is dropped here and the view only
                    // sees load_fail.
                    mvpView.setRewardResult(null, "load_fail");
                }
            }
        });
    }

    private void handleRewardResult(RewardResultResponse response) {
        if (mvpView != null) {
            mvpView.setRewardResult(response, "load_success");
        }
    }
}
