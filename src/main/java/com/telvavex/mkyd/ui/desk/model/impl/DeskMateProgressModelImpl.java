/*
 * Implements IDeskMateProgressModel by forwarding both requests to ApiUtils with the stored
 * activity.
 */
package com.telvavex.mkyd.ui.desk.model.impl;

import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.telvavex.mkyd.ui.desk.model.IDeskMateProgressModel;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QueryDeskProgressResponse;

public class DeskMateProgressModelImpl implements IDeskMateProgressModel {
    private final RxAppCompatActivity activity;

    public DeskMateProgressModelImpl(RxAppCompatActivity activity) {
        this.activity = activity;
    }

    /**
     * The single string, named limit in the interface, is passed to ApiUtils.querydeskprogress as
     * its book id argument.
     */
    @Override
    public void querydeskprogress(String bookid, DefaultObserver<QueryDeskProgressResponse> observer) {
        ApiUtils.querydeskprogress(activity,bookid,observer);
    }

    /**
     * All eight strings are passed in interface order, then null for the one ApiUtils.noticeuser
     * argument this model does not supply, then the observer.
     */
    @Override
    public void getNoticeUser(String bookid, String type, String subtype, String startid, String pagesize, String limit, String touserids, String noticetypes, DefaultObserver<BaseResponse> observer) {
        ApiUtils.noticeuser(activity, bookid, type, subtype, startid, pagesize, limit, touserids, noticetypes, null, observer);
    }

}
