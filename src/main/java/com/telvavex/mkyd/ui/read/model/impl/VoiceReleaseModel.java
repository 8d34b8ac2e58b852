/*
 * Model for the voice release screen. It loads subscribed books, hot books and a book's paragraphs
 * by passing the caller's observer straight to ApiUtils. It publishes a voice post through
 * addDynamicNew, which reports through a RequestCallBack instead. That method uses the same
 * ApiUtils.addDynamicNew call as ReleaseInitiateFindReadeModel but fixes several fields itself.
 */
package com.telvavex.mkyd.ui.read.model.impl;

import com.dravitro.baselibrary.basemvp.RequestCallBack;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.util.Utils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookSubscribeListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.ReaderParagraphResponse;

public class VoiceReleaseModel {
    private RxAppCompatActivity activity;

    public VoiceReleaseModel(RxAppCompatActivity activity) {
        this.activity = activity;
    }

    public void getBookSubscribeList(DefaultObserver<BookSubscribeListResponse> defaultObserver) {
        ApiUtils.bookSubscribeList(activity,null,defaultObserver);
    }

    public void getHotBooks(DefaultObserver<BookSubscribeListResponse> defaultObserver) {
        ApiUtils.hotbooks(activity,defaultObserver);
    }

    public void getReaderParagraph(String bookId, DefaultObserver<ReaderParagraphResponse> defaultObserver) {
        ApiUtils.getReaderParagraph(activity,bookId,defaultObserver);
    }

    public void addDynamicNew(String content, String userId, String type, String resourceretail, String title,
                              String remark, String signature, String level, String city, String latitude, String longitude,
                              String extra, String extraData, String runtime, String extraValue, String extraFlag, final RequestCallBack<BaseResponse> callBack) {
        // Compared with ReleaseInitiateFindReadeModel, the slots that model fills with mediaId,
        // dynamictitle, nickname, address, extraType and extraInfo are sent empty here, and the
        // coverurl slot gets "1". runtime, extraValue and extraFlag take the three trailing slots
        // that the other call leaves empty. Only content, longitude and extraData are encoded.
        ApiUtils.addDynamicNew(activity, Utils.encodeString(content), userId, type, "", "", resourceretail, "1", title, remark, "", signature, "", level, city, latitude,
                Utils.encodeString(longitude), extra, Utils.encodeString(extraData), "", "", runtime, extraValue, extraFlag, new
                DefaultObserver<BaseResponse>(activity) {
            @Override
                    public void onSuccess(BaseResponse bean) {
                        callBack.success(bean);
                    }

                    @Override
                    public void onFail(BaseResponse bean) {
                        // Base failure handling runs before the caller receives "load_fail"; the
                        // response itself is not forwarded.
                        super.onFail(bean);
                        callBack.onError("load_fail");
                    }
                });
    }
}
