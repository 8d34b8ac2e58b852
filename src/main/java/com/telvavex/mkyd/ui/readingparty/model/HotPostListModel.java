/*
 * Asks ApiUtils for one club's post list and hands the caller's observer straight to it, so the
 * response arrives unfiltered. One argument is fixed at "1", three others are null, and only type
 * and clubId vary.
 */
package com.telvavex.mkyd.ui.readingparty.model;

import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingPartyPostResponse;

public class HotPostListModel {
    RxAppCompatActivity activity;
    public HotPostListModel(RxAppCompatActivity activity) {
        this.activity = activity;
    }
    //查看书群帖子列表
    public void getHotPostList(String type,String clubId, DefaultObserver<ReadingPartyPostResponse> observer) {
        ApiUtils.queryClubPostList(activity, clubId, null, "1", type, null, null, observer);
    }
}
