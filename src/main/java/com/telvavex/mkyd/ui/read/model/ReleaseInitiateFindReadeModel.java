/*
 * Model for the release screen that loads background music options and publishes a new dynamic
 * post. queryBgm hands the caller's observer straight to ApiUtils. addDynamicNew instead wraps the
 * result in its own DefaultObserver and reports through a RequestCallBack: success carries the
 * response, and failure carries "load_fail".
 */
package com.telvavex.mkyd.ui.read.model;

import com.dravitro.baselibrary.basemvp.RequestCallBack;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.util.Utils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.BgmResponse;

public class ReleaseInitiateFindReadeModel {
    private RxAppCompatActivity activity;

    public ReleaseInitiateFindReadeModel(RxAppCompatActivity activity) {
        this.activity = activity;
    }

    /*查询背景音乐*/
    public void queryBgm(DefaultObserver<BgmResponse> defaultObserver) {
        ApiUtils.queryBgm(activity,defaultObserver);
    }

    /*添加新动态*/
    public void addDynamicNew(String dynamicContent, String userId, String type, String mediaId, String dynamictitle,

                              String resourceretail, String coverurl,String title, String remark, String nickname, String signature,

                              String address, String level, String city, String latitude,String longitude, String extra, String extraData,

                              String extraType, String extraInfo, final RequestCallBack<BaseResponse> callBack) {
        // Content, address, longitude, extraData and extraInfo go through Utils.encodeString
        // before sending, and the other fields pass unchanged. The last three string arguments are
        // always empty. Arguments are positional, so any change must keep the order
        // ApiUtils.addDynamicNew expects.
        ApiUtils.addDynamicNew(activity,Utils.encodeString(dynamicContent),userId,type,mediaId,dynamictitle,resourceretail,coverurl,title,remark,nickname,signature,Utils.encodeString(address),level,city,latitude,
                Utils.encodeString(longitude),extra,Utils.encodeString(extraData),extraType,Utils.encodeString(extraInfo),"","","",
                new DefaultObserver<BaseResponse>(activity){
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        callBack.success(baseResponse);
                    }

                    @Override
                    public void onFail(BaseResponse baseResponse) {
                        // The base failure handling runs before the caller is told, and the failed
                        // response itself is not passed on.
                        super.onFail(baseResponse);
                        callBack.onError("load_fail");
                    }
                });
    }
}
