/*
 * Shows a club's daily sign-in list and handles follow and unfollow actions for a
 * SignDateListView. It does not extend BasePresenter; it keeps the view passed to its constructor
 * and calls it directly. Sign-in pages come from ApiUtils, with page 0 refreshing and later pages
 * appending. Follow operations go through a ReadingClubModel built from the same activity.
 */
package com.telvavex.mkyd.ui.circle.present;

import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.telvavex.mkyd.callback.LoadDataCallback;
import com.telvavex.mkyd.ui.circle.view.SignDateListView;
import com.telvavex.mkyd.ui.readingparty.model.ReadingClubModel;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.OperateFocusResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.SignListResponse;

public class SignDateListPresent {
    private RxAppCompatActivity activity;
    private SignDateListView view;
    private ReadingClubModel model;

    public SignDateListPresent(RxAppCompatActivity activity, SignDateListView view) {
        this.activity = activity;
        this.view = view;
        // The model is created here from the activity, so each presenter owns its own
        // ReadingClubModel.
        model = new ReadingClubModel(this.activity);
    }

    /**
     * 查询每日打卡列表
     *
     * @param clubno
     * @param signdate
     * @param pageno
     */
    public void queryclubsigndatelist(String clubno, String signdate, int pageno) {
        // signdate is passed as given and pageno is sent as a string. Page 0 ends the refresh and
        // replaces the list, while page 1, for example, appends.
        ApiUtils.querytodaysignlist(activity, clubno, signdate, String.valueOf(pageno), new DefaultObserver(activity) {
            @Override
            public void onSuccess(BaseResponse model) {
                handleSuccess((SignListResponse) model);
            }

            @Override
            public void onFail(BaseResponse model) {
                handleFail((SignListResponse) model);
            }

            void handleSuccess(SignListResponse model) {
                if (pageno == 0) {
                    view.finishRefresh();
                    view.setPageData(true, model.getToDaySignList());
                } else {
                    view.setPageData(false, model.getToDaySignList());
                }
            }

            void handleFail(SignListResponse model) {
                // super.onFail runs DefaultObserver's handling rather than the override, so there
                // is no recursion.
                super.onFail(model);
                if (pageno == 0) {
                    view.finishRefresh();
                } else {
                    view.setLoadMoreFail();
                }
            }
        });
    }

    /**
     * 关注/取消关注
     *
     * @param position        位置索引
     * @param targetUserId    关注的用户id
     * @param clubno          关注的人所在的乐读圈
     * @param followoperation 操作类型 关注：add 取消：remove
     */
    public void operateFocus(int position, String targetUserId, String clubno, final String followoperation) {
        // position is not sent to the model. It stays in the callback so the result can be
        // reported for the same row.
        model.operateFocus(targetUserId, clubno, followoperation, new LoadDataCallback() {
            @Override
            public void loadDataResult(Object obj, boolean success) {
                handleResult((OperateFocusResponse) obj, success);
            }

            void handleResult(OperateFocusResponse response, boolean success) {
                // Only "add" and "remove" reach the view, and any other operation string leaves it
                // untouched. The success flag is passed on whether true or false.
                if (followoperation.equals("add")) {
                    view.setAddFocus(success, position);
                } else if (followoperation.equals("remove")) {
                    view.setRemoveFocus(success, position);
                }
            }
        });
    }
}
