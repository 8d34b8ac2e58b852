/*
 * Drives a club settings screen: each request method sends one club call through ApiUtils, using
 * the activity saved at construction, and turns the DefaultObserver callback into a call on the
 * attached CircleSettingView. Member paging, leaving, joining, message-forbid changes, dissolving,
 * join-condition changes and join approvals all follow this pattern. Leaving a club on success,
 * and joining it on success or on an already-member reply, also post a NotifyDeskEven on the
 * default EventBus for other subscribers. Several requests override only onSuccess, so their
 * failures go only to the base observer. showGuideView shows a one-page newbie guide over the same
 * activity.
 */
package com.telvavex.mkyd.ui.circle.present;

import android.text.TextUtils;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.imsdk.R;
import com.telvavex.mkyd.ui.circle.view.CircleSettingView;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import org.geometerplus.android.fanleui.even.NotifyDeskEven;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.JoinClubResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingClubMemberResponse;

public class CircleSettingPresent extends BasePresenter<CircleSettingView> {

    /**
     * Set once in the constructor and passed to every ApiUtils call and every DefaultObserver made
     * here.
     */
    private RxAppCompatActivity activity;

    public CircleSettingPresent(RxAppCompatActivity activity) {
        this.activity = activity;
    }

    /**
     * 查询俱乐部成员列表
     *
     * @param clubId
     * @param pageIndex
     */
    public void queryClubMember(final String clubId, final int pageIndex) {
        // The page number goes out as decimal text, so page 2 is sent as "2".
        ApiUtils.queryClubMember(activity, clubId, String.valueOf(pageIndex), new DefaultObserver<ReadingClubMemberResponse>(activity) {
            @Override
            public void onSuccess(ReadingClubMemberResponse readingClubMemberResponse) {
                showMembers(readingClubMemberResponse);
            }

            // Unlike exitClub's failure path, this override does not call the base class onFail.
            @Override
            public void onFail(ReadingClubMemberResponse baseResponse) {
                // Only a cleared list is shown, so the failure payload's content is never read.
                showMembersFailure(baseResponse);
            }

            //查询到俱乐部的会员list
            public void showMembers(ReadingClubMemberResponse response) {
                if (mvpView != null) {
                    // The member list and total member count are passed on as the response holds
                    // them.
                    mvpView.setQueryClubMemberResult(response.clubMemberList, response.memberNum);
                }
            }

            //查询到俱乐部的会员列表失败
            public void showMembersFailure(ReadingClubMemberResponse response) {
                if (mvpView != null) {
                    // A null list with a count of 0 is how the view learns the query failed.
                    mvpView.setQueryClubMemberResult(null, 0);
                }
            }
        });
    }

    /**
     * 退出俱乐部
     *
     * @param clubId
     */
    public void exitClub(String clubId) {
        ApiUtils.exitClub(activity, clubId, new DefaultObserver<BaseResponse>(activity) {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                // The event is posted outside the null check, so other subscribers hear of the
                // exit even when no view is attached.
                if (mvpView != null)
                    mvpView.exitClubREsult(true);
                EventBus.getDefault().post(new NotifyDeskEven());
            }

            @Override
            public void onFail(BaseResponse baseResponse) {
                // The base onFail runs first, and only then is the view told the exit failed.
                super.onFail(baseResponse);
                if (mvpView != null)
                    mvpView.exitClubREsult(false);
            }
        });
    }

    /**
     * 加入俱乐部
     *
     * @param clubId
     */
    public void joinClub(String clubId) {
        ApiUtils.joinclub(activity, clubId, new DefaultObserver<JoinClubResponse>(activity) {
            @Override
            public void onSuccess(JoinClubResponse joinClubResponse) {
                handleJoinSuccess(joinClubResponse);
            }

            @Override
            public void onFail(JoinClubResponse baseResponse) {
                // A null failure payload does nothing at all, and no view callback is made.
                handleJoinFailure(baseResponse);
            }

            //加入俱乐部请求成功
            public void handleJoinSuccess(JoinClubResponse response) {
                if (mvpView != null) {
                    // This path and the already-member path in handleJoinFailure both report
                    // (true, false), so the view cannot tell them apart.
                    mvpView.joinClubresult(true, false);
                }
                EventBus.getDefault().post(new NotifyDeskEven());
            }

            //加入失败逻辑判断
            public void handleJoinFailure(JoinClubResponse response) {
                if (response != null) {
                    //已经是俱乐部会员
                    if (response.getCode() == DefaultObserver.StatusCode.CLUBMEMBER.getCode()) {
                        EventBus.getDefault().post(new NotifyDeskEven());
                        if (mvpView != null) {
                            mvpView.joinClubresult(true, false);
                        }
                    } else if (response.getCode() == DefaultObserver.StatusCode.JOIN_CLUB_NEED_VERIFY.getCode()) {
                        //需要验证的情况 弹出验证内容界面
                        if (mvpView != null) {
                            // A verify-needed code neither posts the event nor reports a join
                            // result. The view only opens its confirm dialog.
                            mvpView.showJoinConfirmDialog();
                        }

                    } else {
                        // Only codes other than the two handled above reach the base onFail,
                        // followed by a (false, false) result.
                        super.onFail(response);
                        if (mvpView != null) {
                            mvpView.joinClubresult(false, false);
                        }
                    }
                }
            }
        });
    }

    /**
     * 修改俱乐部的举报权限
     * @param clubId
     * @param forbidMsg
     */
    public void modifyclubforbidmsg(String clubId,final String forbidMsg) {
        // Only success is handled. The view gets true together with the same forbidMsg that was
        // sent, and a failure never reaches the view from here.
        ApiUtils.modifyclubforbidmsg(activity, clubId, forbidMsg, new DefaultObserver<BaseResponse>(activity) {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                if (mvpView != null)
                    mvpView.reportForbidResult(true,forbidMsg);
            }
        });
    }

    /**
     * 解散俱乐部
     *
     * @param clubId
     */
    public void dissolveClub(String clubId) {
        // Only success reaches the view, and it always reports true.
        ApiUtils.dissolveClub(activity, clubId, new DefaultObserver<BaseResponse>(activity) {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                if (mvpView != null)
                    mvpView.dissolveClub(true);
            }
        });
    }

    /**
     * 修改加入条件
     *
     * @param clubId
     * @param verify
     */
    public void modifyClubInfo(String clubId, final String verify) {
        // The server receives JSON built from verify, but the view is given the raw verify string
        // on success, even when it was empty and the JSON was "{}".
        ApiUtils.modifyClub(activity, clubId, buildVerifyJson(verify),
                new DefaultObserver<BaseResponse>(activity) {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        if (mvpView != null)
                            mvpView.modifyVerifyResult(verify);
                    }
                });
    }

    /**
     * build修改俱乐部信息的json数据
     *
     * @param verify
     * @return
     */
    private String buildVerifyJson(String verify) {
        // For example, verify "1" gives {"verify":"1"}, while null or "" leaves the object empty
        // and returns "{}".
        JSONObject data = new JSONObject();
        try {
            if (!TextUtils.isEmpty(verify)) {
                data.put("verify", verify);
            }
        } catch (JSONException e) {
            // On an exception the text of whatever was already put is still returned, so the
            // method never returns null.
            e.printStackTrace();
        }
        return data.toString();
    }

    /**
     * 审批用户的加入俱乐部请求
     *
     * @param msgId
     * @param userId
     */
    public void operateclubverifymsg(String msgId, final String userId) {
        // The arguments go in as userId, the fixed operation "add", msgId, then an empty string.
        // This order differs from the method's own parameter order.
        ApiUtils.operateclubverifymsg(activity, userId, "add", msgId, "", new DefaultObserver<BaseResponse>(activity) {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                // The only success feedback is a short toast, and the view is not called.
                ToastUtils.showShort(R.string.apply_join_club);
            }
        });
    }

    public void showGuideView() {
        // The label names this guide for the NewbieGuide library. The single page uses the given
        // layout over a partly transparent black background.
        NewbieGuide.with(activity)
                .setLabel("club_set_guide")
                .addGuidePage(GuidePage.newInstance()
                        .setLayoutRes(com.mokafree.mkxs.R.layout.view_circle_setting_guide)
                        .setBackgroundColor(0xb3000000))
                .show();
    }
}
