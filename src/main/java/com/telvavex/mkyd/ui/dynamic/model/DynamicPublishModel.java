/*
 * Sends a new dynamic post to the server through ApiUtils in one of two forms: addDynamic with the
 * basic fields, or addDynamicNew with extra activity, channel, theme and top fields. Some text
 * fields pass through Utils.encodeString before sending, and each method chooses its own set. On
 * success the reply is handed to the RequestCallBack unchanged; on failure the callback gets
 * "load_fail".
 */
package com.telvavex.mkyd.ui.dynamic.model;

import com.dravitro.baselibrary.basemvp.RequestCallBack;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.util.Utils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class DynamicPublishModel {
    /**
     * Activity handed to ApiUtils and to the DefaultObserver of both requests.
     */
    private RxAppCompatActivity activity;

    public DynamicPublishModel(RxAppCompatActivity context) {
        activity = context;
    }

    public void addDynamic( String content,String topicid, String userid, String title,String location,String latitude, String longitude, String city, String levelcode, String imgurls, String videourl,String coverurl,String duration,String bookname,String islink,RequestCallBack<BaseResponse> callBack) {

        // content, title, videourl, coverurl and bookname are encoded; the other fields go as
        // given. ApiUtils receives city between latitude and longitude, unlike this method's
        // parameter order, so this argument list has to follow ApiUtils.addDynamic and not the
        // signature.
        ApiUtils.addDynamic(
                activity,
                Utils.encodeString(content),
                Utils.encodeString(title),
                location,
                latitude,
                city,
                longitude,
                topicid,
                userid,
                levelcode,
                imgurls,
                Utils.encodeString(videourl),
                Utils.encodeString(coverurl),
                duration,
                Utils.encodeString(bookname),
                islink,
                new DefaultObserver<BaseResponse>(activity) {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        // The whole response is passed on without checking its contents.
                        callBack.success(response);
                    }

                    @Override
                    public void onFail(BaseResponse response) {
                        super.onFail(response);
                        callBack.onError("load_fail");
                    }
                });
    }


    public void addDynamicNew( String content,String topicid, String userid, String title,String location,String latitude, String longitude, String city, String levelcode, String imgurls, String videourl,String coverurl,String duration,String bookname,String islink,String source,String activityId,String channelId,String channel,String themeId,String themeName,String topTitle,String topDesc,RequestCallBack<BaseResponse> callBack) {

        // Here only content, coverurl, source, channelId, themeId and topTitle are encoded, so
        // title, videourl and bookname are sent as given, unlike in addDynamic. The arguments
        // follow this method's own parameter order.
        ApiUtils.addDynamicNew(
                activity,
                Utils.encodeString(content),
                topicid,
                userid,
                title,
                location,
                latitude,
                longitude,
                city,
                levelcode,
                imgurls,
                videourl,
                Utils.encodeString(coverurl),
                duration,
                bookname,
                islink,
                Utils.encodeString(source),
                activityId,
                Utils.encodeString(channelId),
                channel,
                Utils.encodeString(themeId),
                themeName,
                Utils.encodeString(topTitle),
                topDesc,
                new DefaultObserver<BaseResponse>(activity) {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        callBack.success(response);
                    }

                    @Override
                    public void onFail(BaseResponse response) {
                        super.onFail(response);
                        // No onError or onComplete override here, so "load_fail" from onFail is
                        // the only error code these callers receive.
                        callBack.onError("load_fail");
                    }
                });
    }

}
