/*
 * Passes the publish fields straight to ApiUtils.addDynamicNew and reports the outcome to the view
 * as true or false. Of all the fields, only the post text and the cover image are encoded first.
 */
package com.telvavex.mkyd.ui.dynamic.presenter;

import android.text.TextUtils;

import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.util.Utils;
import com.telvavex.mkyd.ui.dynamic.view.DynamicPublishView;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

/**
 * 发布动态
 * Sends a new dynamic (text, pictures, voice, the book, chapter or club it is about) and tells the
 * view whether it was published.
 */
public class DynamicPublishPresenter extends BasePresenter<DynamicPublishView> {

    /**
     * Owns the request and is also handed to the observer.
     */
    private final RxAppCompatActivity activity;

    public DynamicPublishPresenter(RxAppCompatActivity activity) {
        this.activity = activity;
    }

    public void addDynamicNew(String content, String img, String imgsRatio, String longitude, String latitude,
                              String bigType, String voiceType, String audioLink, String voiceTime, String bgmId,
                              String visibility, String position, String type, String typeid,
                              String bookid, String bookname, String coverimg, String author,
                              String chapterid, String chaptername, String clubid, String clubname,
                              String wordentry) {
        // Argument order must match addDynamicNew exactly, since every field is a String and a
        // swap would not fail to compile.
        ApiUtils.addDynamicNew(activity, encode(content), img, imgsRatio, longitude, latitude,
                bigType, voiceType, audioLink, voiceTime, bgmId, visibility, position, type, typeid,
                bookid, bookname, encode(coverimg), author, chapterid, chaptername, clubid, clubname,
                wordentry, new DefaultObserver<BaseResponse>(activity) {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        // mvpView is checked because the answer is asynchronous and the view may
                        // no longer be attached.
                        if (mvpView != null) {
                            mvpView.setPublishResult(true);
                        }
                    }

                    @Override
                    public void onFail(BaseResponse response) {
                        // The default failure handling runs before the view is told the post
                        // failed.
                        super.onFail(response);
                        if (mvpView != null) {
                            mvpView.setPublishResult(false);
                        }
                    }
                });
    }

    private static String encode(String value) {
        // Null and empty values pass through unchanged, so "" is sent as "" and null as null.
        return TextUtils.isEmpty(value) ? value : Utils.encodeString(value);
    }
}
