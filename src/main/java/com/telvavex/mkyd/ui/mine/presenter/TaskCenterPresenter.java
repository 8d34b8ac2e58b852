/*
 * Runs three independent requests for the task screen: the reward list, claiming one reward and
 * the sign-in status. The view is attached in the constructor, and each callback checks that a
 * view is still attached before reporting. Results carry plain status strings. The reward list
 * uses "load_success", "load_null" or the error text, claiming uses "load_success" or "load_fail",
 * and a failed sign-in status query reports nothing.
 */
package com.telvavex.mkyd.ui.mine.presenter;

import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.basemvp.RequestCallBack;
import com.telvavex.mkyd.ui.mine.model.TaskCenterModel;
import com.telvavex.mkyd.ui.mine.view.TaskCenterView;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.RewardResultResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.mine.GetRewardListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.mine.signin.SignInStatusResponse;

/**
 * @描述 任务中心 Presenter
 */
public class TaskCenterPresenter extends BasePresenter<TaskCenterView> {
    private TaskCenterModel taskCenterModel;

    public TaskCenterPresenter(RxAppCompatActivity activity, TaskCenterView view) {
        taskCenterModel = new TaskCenterModel(activity);
        // Attaching here makes mvpView available to the callbacks without a separate attachView
        // call by the caller.
        attachView(view);
    }

    /**
     * 请求任务中心奖励列表
     */
    public void getRewardList() {
        taskCenterModel.getRewardList(new RequestCallBack() {
            @Override
            public void beforeRequest() {

            }

            @Override
            public void success(Object object) {
                handleSuccess((GetRewardListResponse) object);
            }

            @Override
            public void onError(String error) {
                // On failure the error message itself takes the place of the status string, with
                // no list and no response.
                if (mvpView != null){
                    ((TaskCenterView) mvpView).setRewardList(null, error, null);
                }
            }

            public void handleSuccess(GetRewardListResponse response) {
                if (mvpView != null){
                    // A null or empty list yields "load_null" with a null list, but the response
                    // itself is still passed along.
                    if (response.list != null && response.list.size() != 0) {
                        ((TaskCenterView) mvpView).setRewardList(response.list, "load_success", response);
                    } else {
                        ((TaskCenterView) mvpView).setRewardList(null, "load_null", response);
                    }
                }
            }
        });
    }

    /**
     * 领取奖励
     *
     * @param rewardId
     */
    public void startReward(String rewardId) {
        taskCenterModel.startReward(rewardId, new RequestCallBack() {
            @Override
            public void beforeRequest() {

            }

            @Override
            public void success(Object object) {
                handleSuccess((RewardResultResponse) object);
            }

            @Override
            public void onError(String error) {
                if (mvpView != null){
                    // With "load_fail" the response is always null.
                    mvpView.setRewardResult(null, "load_fail");
                }
            }

            public void handleSuccess(RewardResultResponse response) {
                if (mvpView != null){
                    mvpView.setRewardResult(response, "load_success");
                }
            }
        });
    }

    /**
     * 查询签到的状态
     */
    public void querySignInStatus() {
        taskCenterModel.querySignInStatus(new RequestCallBack() {
            @Override
            public void beforeRequest() {

            }

            @Override
            public void success(Object object) {
                handleSuccess((SignInStatusResponse) object);
            }

            @Override
            public void onError(String error) {
                //do nothing
            }

            public void handleSuccess(SignInStatusResponse response) {
                // A null response is skipped as well, so the view only receives a non-null status.
                if (mvpView != null && response != null){
                    mvpView.setSignInStatusResult(response);
                }
            }
        });
    }
}
