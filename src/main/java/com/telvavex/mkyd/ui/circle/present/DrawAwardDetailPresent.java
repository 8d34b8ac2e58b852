/*
 * Presenter for a club prize-draw screen. It loads the draw detail, pages through participant and
 * winner lists, and runs a draw. A draw that fails with code 206 opens a join-club prompt.
 * Confirming it joins the club and broadcasts EventBus events, or collects an application message
 * when the club needs approval. The clubId field is written only by luckDraw and read by the join
 * and application requests, so that flow depends on luckDraw running first. Every request casts
 * mContext to RxAppCompatActivity, so the presenter must be built with such an activity.
 */
package com.telvavex.mkyd.ui.circle.present;

import android.app.Activity;
import android.content.Context;

import com.dravitro.baselibrary.container.BaseCommonPresenter;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.util.ProgressUtils;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.widget.dialog.Complete;
import com.dravitro.baselibrary.widget.dialog.PromptCenterDialog;
import com.dravitro.imsdk.R;
import com.telvavex.mkyd.event.ReadingPartyEvent;
import com.telvavex.mkyd.ui.circle.contract.DrawAwardDetailContract;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.List;

import org.geometerplus.android.fanleui.even.NotifyDeskEven;
import org.geometerplus.android.fanleui.utils.DialogCommonCallBack;
import org.geometerplus.android.fanleui.utils.DialogCommonUtils;
import org.greenrobot.eventbus.EventBus;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.JoinClubResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.DrawsUserListEntity;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.LuckDrawResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.QueryJoinDrawsUserListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.QueryLuckDrawsUserListResonse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.QueryclubdrawsdetailResponse;

public class DrawAwardDetailPresent extends BaseCommonPresenter<DrawAwardDetailContract.View>
        implements DrawAwardDetailContract.Presenter {

    /**
     * Club id kept for the join flow started from a failed draw. It is set only in luckDraw and
     * stays null until then. queryclubdrawsdetail and the list queries take their own clubId
     * parameter instead.
     */
    private String clubId;

    public DrawAwardDetailPresent(Context mContext, DrawAwardDetailContract.View mContractView) {
        super(mContext, mContractView);
    }

    /**
     * Left empty: the list queries below take an explicit page number instead of using these
     * refresh hooks.
     */
    @Override
    public void onRefreshData(int direction) {

    }

    @Override
    public void onLoadMoreData() {

    }

    /**
     * 查询奖项详情
     *
     * @param clubId 书会id
     * @param drawId 奖项Id
     */
    @Override
    public void queryclubdrawsdetail(String clubId, String drawId) {
        // The progress dialog opened here is closed on both the success and the failure path
        // below, so neither path may skip dismissProgress.
        ProgressUtils.showProgress((Activity) mContext, "加载中...");
        ApiUtils.queryclubdrawsdetail((RxAppCompatActivity) mContext, clubId, drawId, new DefaultObserver(mContext) {
            @Override
            public void onFail(BaseResponse baseResponse) {
                QueryclubdrawsdetailResponse response = (QueryclubdrawsdetailResponse) baseResponse;
                onDrawsDetailFail(response);
            }

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                QueryclubdrawsdetailResponse response = (QueryclubdrawsdetailResponse) baseResponse;
                showDrawsDetail(response);
            }

            // Closes the progress dialog first, then passes only the detail map to the view. The
            // view update is skipped when no view is attached.
            public void showDrawsDetail(QueryclubdrawsdetailResponse response) {
                ProgressUtils.dismissProgress();
                if (mContractView != null) {
                    mContractView.queryclubdrawsdetailResult(response.getDrawsDetailMap());
                }
            }

            // Runs the observer's default failure handling, then closes the progress dialog opened
            // before the request.
            public void onDrawsDetailFail(QueryclubdrawsdetailResponse response) {
                super.onFail(response);
                ProgressUtils.dismissProgress();
            }
        });
    }

    /**
     * 抽奖
     *
     * @param drawId 抽奖Id
     * @param userId 用户Id
     * @param linkId 奖项id
     * @param clubId 书会id
     */
    @Override
    public void luckDraw(String drawId, String userId, String linkId, String clubId) {
        // Stored before the request so a later join prompt, reached through onLuckDrawFail, knows
        // which club to join.
        this.clubId = clubId;
        ApiUtils.luckDraw((RxAppCompatActivity) mContext, drawId, userId, linkId, new DefaultObserver(mContext) {
            @Override
            public void onFail(BaseResponse baseResponse) {
                LuckDrawResponse response = (LuckDrawResponse) baseResponse;
                onLuckDrawFail(response);
            }

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                LuckDrawResponse response = (LuckDrawResponse) baseResponse;
                showLuckDrawResult(response);
            }

            public void showLuckDrawResult(LuckDrawResponse response) {
                if (mContractView != null) {
                    // The drawId from the call is handed back with the result, so the view knows
                    // which draw it belongs to.
                    mContractView.luckDrawResult(response, drawId);
                }
            }

            // Default failure handling always runs first. Only code 206 additionally opens the
            // join prompt; any other code, or a null response, gets the default handling alone.
            public void onLuckDrawFail(LuckDrawResponse response) {
                super.onFail(response);
                if (response != null) {
                    if (response.getCode() == 206) {//未加入书会
                        showJoinClubDialog();
                    }
                }
            }
        });
    }

    /**
     * Confirming the prompt starts joinClub with the stored clubId; cancelling does nothing.
     */
    private void showJoinClubDialog() {
        new PromptCenterDialog(mContext, "加入书会才能参与互动", "", true, "1", true, "加入", new Complete() {
            @Override
            public void confirm() {
                joinClub();
            }

            @Override
            public void cancel() {

            }
        }).show();
    }

    //加入书会
    private void joinClub() {
        ApiUtils.joinclub((RxAppCompatActivity) mContext, clubId, new DefaultObserver(mContext) {
            @Override
            public void onFail(BaseResponse baseResponse) {
                JoinClubResponse response = (JoinClubResponse) baseResponse;
                onJoinClubFail(response);
            }

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                JoinClubResponse response = (JoinClubResponse) baseResponse;
                onJoinClubSuccess(response);
            }

            public void onJoinClubSuccess(JoinClubResponse response) {
                // The last event flag is true only when getIsFirstJoinClub is exactly "2". For
                // example, "2" gives true, while "1" or null gives false, since equals is called
                // on the literal. NotifyDeskEven is posted after every successful join.
                EventBus.getDefault().post(new ReadingPartyEvent("", "join_or_exit_success", clubId, 0, true, "2".equals(response.getIsFirstJoinClub()) ? true : false));
                EventBus.getDefault().post(new NotifyDeskEven());
            }


            /**
             * 加入书会失败
             * @param response
             */
            public void onJoinClubFail(JoinClubResponse response) {
                // An already-member code is treated like a successful join, with the first-join
                // flag false. A code that needs verification opens the application dialog instead.
                // Any other code falls to default failure handling, and a null response does
                // nothing.
                if (response != null) {
                    if (response.getCode() == DefaultObserver.StatusCode.CLUBMEMBER.getCode()) {
                        EventBus.getDefault().post(new ReadingPartyEvent("", "join_or_exit_success", clubId, 0, true, false));
                        EventBus.getDefault().post(new NotifyDeskEven());
                    } else if (response.getCode() == DefaultObserver.StatusCode.JOIN_CLUB_NEED_VERIFY.getCode()) {
                        showJoinClubVerifyDialog();
                    } else {
                        super.onFail(response);
                    }
                }
            }
        });
    }

    /**
     * 显示加入书会弹窗
     */
    private void showJoinClubVerifyDialog() {
        // The dialog returns the text the user typed through callStr, which is sent straight on as
        // the application message.
        new DialogCommonUtils
                .Builder(mContext)
                .setWidth(10)
                .setCallBackString(new DialogCommonCallBack.callBackString() {
                    @Override
                    public void callStr(String str) {
                        operateclubverifymsg(str);
                    }
                })
                .createJoinClubConfirmDialog();
    }


    /**
     * 书会申请
     *
     * @param applyMsg
     */
    public void operateclubverifymsg(String applyMsg) {
        // Sends the stored clubId with action "add", the typed message and an empty final
        // argument. Only success is overridden, to show a toast; failures get the observer's
        // default handling.
        ApiUtils.operateclubverifymsg((RxAppCompatActivity) mContext, clubId, "add", applyMsg, "", new DefaultObserver<BaseResponse>(mContext) {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                ToastUtils.showShort(R.string.apply_join_club);
            }
        });
    }

    /**
     * 查询参与抽奖用户列表
     *
     * @param clubId
     * @param drawId
     * @param currentPage
     */
    public void queryjoindrawsuserlist(String clubId, String drawId, int currentPage) {
        // The page number travels as a decimal string, for example page 2 as "2".
        ApiUtils.queryjoindrawsuserlist((RxAppCompatActivity) mContext, clubId, drawId, String.valueOf(currentPage), new DefaultObserver(mContext) {
            @Override
            public void onFail(BaseResponse baseResponse) {
                QueryJoinDrawsUserListResponse response = (QueryJoinDrawsUserListResponse) baseResponse;
                onJoinDrawsListFail(response);
            }

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                QueryJoinDrawsUserListResponse response = (QueryJoinDrawsUserListResponse) baseResponse;
                showJoinDrawsList(response);
            }

            public void showJoinDrawsList(QueryJoinDrawsUserListResponse response) {
                List<DrawsUserListEntity> joinDrawsList = response.getJoinDrawsList();
                // More data is assumed whenever this page returned at least one entry, so the end
                // of the list is found only by an empty page. For example, 10 entries give true
                // and 0 give false.
                boolean hasMoreData = joinDrawsList.size() > 0;
                // Page 0 reports refresh type 1 and any later page reports 3. For example,
                // currentPage 0 gives 1 and currentPage 4 gives 3.
                int refreshType = currentPage == 0 ? 1 : 3;
                if (mContractView != null) {
                    mContractView.setJoinDrawsListData(refreshType, hasMoreData, joinDrawsList);
                }
            }

            public void onJoinDrawsListFail(QueryJoinDrawsUserListResponse response) {
                super.onFail(response);
                if (mContractView != null) {
                    // A failure reports refresh type 2 with no list and no more data, after the
                    // default failure handling.
                    mContractView.setJoinDrawsListData(2, false, null);
                }
            }
        });
    }

    /**
     * 查询抽奖用户列表
     *
     * @param clubId
     * @param drawId
     * @param currentPage
     */
    public void queryluckdrawsuserlist(String clubId, String drawId, int currentPage) {
        // Same paging rules as queryjoindrawsuserlist, but setLuckDrawsListData takes the list as
        // its first argument rather than its last.
        ApiUtils.queryluckdrawsuserlist((RxAppCompatActivity) mContext, clubId, drawId, String.valueOf(currentPage), new DefaultObserver(mContext) {
            @Override
            public void onFail(BaseResponse baseResponse) {
                QueryLuckDrawsUserListResonse response = (QueryLuckDrawsUserListResonse) baseResponse;
                onLuckDrawsListFail(response);
            }

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                QueryLuckDrawsUserListResonse response = (QueryLuckDrawsUserListResonse) baseResponse;
                showLuckDrawsList(response);
            }

            public void showLuckDrawsList(QueryLuckDrawsUserListResonse resonse) {
                List<DrawsUserListEntity> luckDrawsUserList = resonse.getLuckDrawsUserList();
                boolean hasMoreData = luckDrawsUserList.size() > 0;
                int refreshType = currentPage == 0 ? 1 : 3;
                if (mContractView != null) {
                    mContractView.setLuckDrawsListData(luckDrawsUserList, refreshType, hasMoreData);
                }
            }

            public void onLuckDrawsListFail(QueryLuckDrawsUserListResonse resonse) {
                super.onFail(resonse);
                if (mContractView != null) {
                    mContractView.setLuckDrawsListData(null, 2, false);
                }
            }
        });
    }

}
