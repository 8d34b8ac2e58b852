/*
 * Opens a tapped red packet and routes the user to the matching screen. Private packets (type "3")
 * first check that the current user is the sender or recipient, and show a "not for you" dialog
 * otherwise. The detail query result goes to dispatchStatus, which picks the grab screen, the
 * detail screen or the received screen from the ownStatus code and notifies the view.
 * getNewsPocket runs the same query, but goes through dispatchStatus only when postType is "20",
 * and opens the detail screen as owner otherwise. isPrivateRedPacket is shared state that must be
 * set before dispatchStatus reads it in the response callback.
 */
package com.dravitro.imsdk.pocket.persent;

import android.support.annotation.NonNull;

import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.widget.dialog.Complete;
import com.dravitro.baselibrary.widget.dialog.PromptCenterDialog;
import com.dravitro.imsdk.pocket.GetPocketDetailActivity;
import com.dravitro.imsdk.pocket.PockWarActivity;
import com.dravitro.imsdk.pocket.PocketDetailActivity;
import com.dravitro.imsdk.pocket.view.PockView;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.ClubNewUserHongBaoListBean;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.QueryHongbaoDetailResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.im.CustomRedPacketsInfo;

public class PockPresent extends BasePresenter<PockView> {
    private RxAppCompatActivity activity;

    public PockPresent(RxAppCompatActivity activity, PockView mvpView) {
        attachView(mvpView);
        this.activity = activity;
    }

    /**
     * Set in queryhongbaodetail, or in getNewsPocket's callback, and read later by dispatchStatus
     * when the detail response arrives.
     */
    private boolean isPrivateRedPacket;

    public void queryhongbaodetail(String clubId, CustomRedPacketsInfo cRedPacketsInfo,
      final int position) {
        final String hongBaoType = cRedPacketsInfo.getHongBaoType();
        final String hongBaoid = cRedPacketsInfo.getHongBaoid();
        isPrivateRedPacket = ("3").equals(hongBaoType);
        //判断是不是自己的专属红包
        //这里判断是不是接收者和发送者,如果都不是,需要给出提示 不是给你的哟~
        if (isPrivateRedPacket) {
            String userid = SPConfig.getUserInfo(activity, "userid");
            //需要判断接收者/发送者是不是本人
            if (!userid.equals(cRedPacketsInfo.getToUserid()) && !userid.equals(cRedPacketsInfo.getUserid())) {
                new PromptCenterDialog(activity, "你不能打开", "这不是给你的红包哟~",
                        true, "type_content_center", false, "确定", new Complete() {
                    @Override
                    public void confirm() {

                    }

                    @Override
                    public void cancel() {

                    }
                }).show();
            } else {
                // 正常查询接口打开进入详情 由查询接口判断是打开操作还是抢到操作
                requestDetail(clubId, cRedPacketsInfo, position,
                      hongBaoType, hongBaoid);
            }
        } else {
            // 正常查询接口打开进入详情 由查询接口判断是打开操作还是抢到操作
            requestDetail(clubId, cRedPacketsInfo, position,
              hongBaoType, hongBaoid);
        }
    }


    private void requestDetail(final String clubId,
      final CustomRedPacketsInfo cRedPacketsInfo, final int position,
      final String hongBaoType, final String hongBaoid) {
        ApiUtils.queryhongbaodetail(activity, clubId, hongBaoType,
          hongBaoid, new DefaultObserver(activity) {
            @Override
            public void onSuccess(BaseResponse data) {
                handleDetail((QueryHongbaoDetailResponse) data);
            }
            public void handleDetail(QueryHongbaoDetailResponse response) {
                // The view is told the ownStatus after routing, even when the status matches no
                // case.
                dispatchStatus(response,clubId,hongBaoType,hongBaoid,cRedPacketsInfo,position);
                if (mvpView != null) {
                    mvpView.hongbaoStatus(response.getOwnStatus(), position);
                }
            }
        });
    }

    private void dispatchStatus(QueryHongbaoDetailResponse response,String clubId,String hongBaoType,String hongBaoid,CustomRedPacketsInfo cRedPacketsInfo,int position) {
        String ownStatus = response.getOwnStatus();
        ClubNewUserHongBaoListBean bean = toListBean(cRedPacketsInfo);
        String userid = cRedPacketsInfo.getUserid();
        String toUserid = cRedPacketsInfo.getToUserid();
        // Statuses "1", "2" and "3" depend on whether the packet is private and whether the
        // current user sent it. "4" always opens the received screen, and any other value opens
        // nothing.
        switch (ownStatus) {
            case "1":
                if (isPrivateRedPacket) {
                    String mineUserid = SPConfig.getUserInfo(activity, "userid");
                    // A sender opening their own private packet goes straight to the detail screen
                    // with the sender flag, since there is nothing for them to grab.
                    if (userid.equals(mineUserid)) {//是我自己发的
                        openDetailPocket(response, position, cRedPacketsInfo, false,
                                true, true);
                    } else {
                        // Anyone else goes to the grab screen, which receives only the ids and the
                        // display bean.
                        PockWarActivity.startActivity(activity, clubId, hongBaoType, hongBaoid, position, bean);
                    }
                } else {
                    PockWarActivity.startActivity(activity, clubId, hongBaoType, hongBaoid, position, bean);
                }
                break;
            case "2":
                if (isPrivateRedPacket) {
                    String mineUserid = SPConfig.getUserInfo(activity, "userid");
                    if (userid.equals(mineUserid)) {//是我自己发的
                        openDetailPocket(response, position, cRedPacketsInfo, false,
                                true, true);
                    } else {
                        // A recipient of a private packet in status "2" or "3" sees the detail
                        // screen without the sender flag.
                        openDetailPocket(response, position, cRedPacketsInfo, false,
                                true, false);
                    }
                } else {
                    // A non-private packet goes to the grab screen, which also receives the status
                    // and the full response.
                    PockWarActivity.startActivity(activity, bean, ownStatus, position, response);
                }
                break;
            case "3":
                if (isPrivateRedPacket) {
                    String mineUserid = SPConfig.getUserInfo(activity, "userid");
                    if (userid.equals(mineUserid)) {//是我自己发的
                        openDetailPocket(response, position, cRedPacketsInfo, false,
                                true, true);
                    } else {
                        openDetailPocket(response, position, cRedPacketsInfo, false,
                                true, false);
                    }
                } else {
                    PockWarActivity.startActivity(activity, bean, ownStatus, position, response);
                }
                break;
            case "4":
                openGetPocket(response, position, cRedPacketsInfo);
                break;
        }
    }

  //查询红包详情,按发放类型进入对应页面
  public void getNewsPocket(String clubId, CustomRedPacketsInfo info){
    String hongBaoType = info.getHongBaoType();
    String hongBaoid = info.getHongBaoid();
    ApiUtils.queryhongbaodetail(activity, clubId, hongBaoType,
        hongBaoid, new DefaultObserver(activity){
          @Override
          public void onSuccess(BaseResponse data) {
            handleDetail((QueryHongbaoDetailResponse) data);
          }
          public void handleDetail(QueryHongbaoDetailResponse response){
            String postType = response.getPostType();
            // Only postType "20" goes through the status routing; here the private flag is set
            // from the type, because this path skips queryhongbaodetail.
            if ("20".equals(postType)){
              isPrivateRedPacket = ("3").equals(hongBaoType);
              dispatchStatus(response,clubId,hongBaoType,hongBaoid,info,0);
            }else {
              // Every other postType opens the detail screen as owner with no pal flag, so
              // openDetailPocket also notifies the view. Position is 0 because this path has no
              // list position.
              openDetailPocket(response,0,info,true,false,false);
            }
          }
        });
  }

    @NonNull
    private ClubNewUserHongBaoListBean toListBean(CustomRedPacketsInfo cRedPacketsInfo) {
        ClubNewUserHongBaoListBean bean = new ClubNewUserHongBaoListBean();
        bean.setNickName(cRedPacketsInfo.getNickName());
        bean.setHongBaoMsg(cRedPacketsInfo.getHongBaoMsg());
        bean.setHeadPic(cRedPacketsInfo.getHeadPic());
        bean.setIdentifyFlag(cRedPacketsInfo.getIdentifyFlag());
        bean.vipUser = cRedPacketsInfo.vipUser;
        return bean;
    }

    private void openGetPocket(QueryHongbaoDetailResponse response, int position, CustomRedPacketsInfo cRedPacketsInfo) {
        if (mvpView!=null){
            // The view is notified before the received screen starts.
            mvpView.lingquhongbao(response.getOwnStatus(), position);
        }
        ClubNewUserHongBaoListBean bean = toListBean(cRedPacketsInfo);
        GetPocketDetailActivity.startActivity(activity, response, bean);

    }

    private void openDetailPocket(QueryHongbaoDetailResponse response, int position, CustomRedPacketsInfo cRedPacketsInfo,
                                  boolean flagOwner, boolean flagPal, boolean flagSender) {
        // The view is notified only when flagPal is false. dispatchStatus always passes true, so
        // only getNewsPocket's owner path reaches this call.
        if (mvpView!=null&&!flagPal)
        {
            mvpView.lingquhongbao(response.getOwnStatus(), position);
        }
        ClubNewUserHongBaoListBean bean = toListBean(cRedPacketsInfo);
        PocketDetailActivity.startActivity(activity, response, bean, flagOwner, flagPal, flagSender);
    }
}
