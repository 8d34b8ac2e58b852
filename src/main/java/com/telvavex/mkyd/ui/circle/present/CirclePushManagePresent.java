/*
 * Handles a club's push management requests: reporting a pushed message, fetching the new-member
 * red packet count, checking whether club recommendation is active, and loading the recommend
 * panel. The panel response becomes a list of Tencent IM custom messages. Each carries its payload
 * in a custom element and the poster's profile as JSON in the message extension, and the view
 * receives the list through showMessage. The other calls forward a single value from the response
 * to the matching view method.
 */
package com.telvavex.mkyd.ui.circle.present;

import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.TextUtil;
import com.dravitro.imsdk.model.CustomRecommendInfo;
import com.dravitro.imsdk.model.RecommnendUserInfo;
import com.google.gson.Gson;
import com.telvavex.mkyd.ui.circle.view.CirclePushManageView;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.ext.message.TIMMessageExt;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.CanFastResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.QuerybbrecommendlistResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.QueryNewUserHongbaoNumResponse;

public class CirclePushManagePresent extends BasePresenter<CirclePushManageView> {

    private RxAppCompatActivity activity;

    public CirclePushManagePresent(RxAppCompatActivity activity) {
        this.activity = activity;
    }

    /**
     * 读书会消息推送
     *
     * @param clubid
     * @param messageid
     */
    public void reportclubpush(String clubid, String messageid) {
        // messageid is passed back with true on success or false on a failed response after base
        // handling; onError is not overridden.
        ApiUtils.reportclubpush(activity, clubid, messageid, new DefaultObserver<BaseResponse>(activity) {

            @Override
            public void onSuccess(BaseResponse bean) {
                if (mvpView != null) {
                    mvpView.reportPushResult(true, messageid);
                }
            }

            @Override
            public void onFail(BaseResponse bean) {
                super.onFail(bean);
                if (mvpView != null) {
                    mvpView.reportPushResult(false, messageid);
                }
            }

        });
    }

    /**
     * 查询新用户红包总数
     *
     * @param clubid
     */
    public void querynewuserhongbaonum(String clubid) {
        ApiUtils.querynewuserhongbaonum(activity, clubid, new DefaultObserver(activity) {

            @Override
            public void onSuccess(BaseResponse bean) {
                showNewUserHongbaoNum((QueryNewUserHongbaoNumResponse) bean);
            }

            /**
             * 成功回调
             *
             * @param queryNewUserHongbaoNumResponse
             */
            public void showNewUserHongbaoNum(QueryNewUserHongbaoNumResponse queryNewUserHongbaoNumResponse) {
                if (mvpView != null) {
                    // Only the count is forwarded, not the whole response.
                    mvpView.querynewuserhongbaonum(queryNewUserHongbaoNumResponse.getHongBaoNum());
                }
            }
        });
    }


    /**
     * 查询读书会推荐是否可用
     *
     * @param clubid
     */
    public void queryclubrecommendactive(String clubid) {
        ApiUtils.queryclubrecommendactive(activity, clubid, new DefaultObserver(activity) {

            @Override
            public void onSuccess(BaseResponse bean) {
                showRecommendActive((CanFastResponse) bean);
            }

            /**
             * 成功回调
             *
             * @param hasanActivity
             */
            public void showRecommendActive(CanFastResponse hasanActivity) {
                if (mvpView != null) {
                    mvpView.queryclubrecommendactive(hasanActivity.getIsClubRecomendActive());
                }
            }
        });
    }


    /**
     * 读书会面板消息推送
     *
     * @param clubid 读书会id
     */
    public void querybbrecommendlist(String clubid) {
        // The panel is requested with page type 0, user id "0" and a fixed "2" as the last
        // argument; these are constants, not inputs.
        int pageType = 0;
        String userid = "0";
        ApiUtils.querybbrecommendlist(activity, clubid, String.valueOf(pageType), userid, "2", new DefaultObserver(activity) {

            @Override
            public void onSuccess(BaseResponse bean) {
                handleRecommendList((QuerybbrecommendlistResponse) bean);
            }

            public void handleRecommendList(QuerybbrecommendlistResponse queryBBRecommendListResponse) {

                // Passes the recommend list and the separate new-member red packet entry to the
                // builder, which accepts a null packet entry.
                buildRecommendMessages(queryBBRecommendListResponse.getImRespList(), queryBBRecommendListResponse.getNewHongBaoMap());
            }

        });


    }

    /**
     * 将推荐列表和红包信息构造成IM消息
     *
     * @param recommendList 推荐列表
     */
    private void buildRecommendMessages(List<QuerybbrecommendlistResponse.MessageInfo> recommendList, QuerybbrecommendlistResponse.MessageInfo hongbaoListModel) {
        // Set once any kept entry has ext "3"; the red packet message then goes to index 1 instead
        // of 0.
        boolean hasRecommend = false;//红包前是否有推荐
        List<TIMMessage> list = new ArrayList<>();
        for (QuerybbrecommendlistResponse.MessageInfo entity : recommendList) {
            // Entries lacking ext or data are skipped entirely, so they add no message and cannot
            // set hasRecommend.
            if (entity == null || entity.getExt() == null || entity.getDate() == null) {
                continue;
            }
            TIMMessage msg = new TIMMessage();
            TIMCustomElem elem = new TIMCustomElem();
            // Ext "5" entries have their data wrapped in a CustomRecommendInfo and serialized with
            // Gson; every other ext sends its data string unchanged, and the ext string itself
            // goes into the element's ext bytes.
            if (entity.getExt().equals("5")) {
                CustomRecommendInfo recommendInfo = new CustomRecommendInfo();
                recommendInfo.setExt(entity.getExt());
                recommendInfo.setListData(entity.getDate());
                elem.setExt(entity.getExt().getBytes());
                elem.setData(new Gson().toJson(recommendInfo).getBytes());
            } else {
                elem.setExt(entity.getExt().getBytes());
                elem.setData(entity.getDate().getBytes());
            }
            //构造rich用于传递管理员信息
            TIMMessageExt ext = new TIMMessageExt(msg);
            RecommnendUserInfo recommnendUserInfo = new RecommnendUserInfo();
            recommnendUserInfo.setHeadPic(entity.getHeadPic());
            recommnendUserInfo.setIdentifyFlag(entity.getIdentifyFlag());
            recommnendUserInfo.setIdentifyName(entity.getIdentifyName());
            recommnendUserInfo.setNickName(entity.getNickName());
            recommnendUserInfo.setUserid(entity.getUserid());
            // Marks the message with custom int 30 and stores the poster's profile as JSON in the
            // custom string.
            ext.setCustomInt(30);
            ext.setCustomStr(new Gson().toJson(recommnendUserInfo));

            msg.addElement(elem);
            // Each message is inserted at the front, so the final list reverses the response
            // order; e.g. entries A, B, C give C, B, A.
            list.add(0, msg);
            if ("3".equals(entity.getExt())) {
                hasRecommend = true;
            }
        }
        // The red packet message is built only when the entry exists, has ext exactly "4" and has
        // data.
        if (hongbaoListModel != null && !TextUtil.isEmpty(hongbaoListModel.getExt()) && "4".equals(hongbaoListModel.getExt()) && hongbaoListModel.getDate() != null) {
            LogUtils.e("im", "红包");
            TIMMessage msg = new TIMMessage();
            TIMCustomElem elem = new TIMCustomElem();
            elem.setExt(hongbaoListModel.getExt().getBytes());
            // getDate() was null-checked above, like the entries in the recommend loop.
            elem.setData(hongbaoListModel.getDate().getBytes());

            //构造rich用于传递管理员信息
            TIMMessageExt ext = new TIMMessageExt(msg);
            RecommnendUserInfo recommnendUserInfo = new RecommnendUserInfo();
            recommnendUserInfo.setHeadPic(hongbaoListModel.getHeadPic());
            recommnendUserInfo.setIdentifyFlag(hongbaoListModel.getIdentifyFlag());
            recommnendUserInfo.setIdentifyName(hongbaoListModel.getIdentifyName());
            recommnendUserInfo.setNickName(hongbaoListModel.getNickName());
            recommnendUserInfo.setUserid(hongbaoListModel.getUserid());
            ext.setCustomInt(30);
            ext.setCustomStr(new Gson().toJson(recommnendUserInfo));

            msg.addElement(elem);
            // Index 1 puts the red packet right after the current first message, whichever entry
            // that is; e.g. [C, B, A] becomes [C, H, B, A]. hasRecommend implies at least one
            // message, so index 1 is in range.
            if (hasRecommend) {
                list.add(1, msg);
            } else {
                list.add(0, msg);
            }
        }
        // A detached view gets nothing.
        if (mvpView != null) {
            mvpView.showMessage(list);
        }
    }
}
