/*
 * Implements IBorrowFriendModel by passing each request straight to ApiUtils with the activity
 * from the constructor.
 */
package com.telvavex.mkyd.ui.desk.model.impl;

import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.telvavex.mkyd.ui.desk.model.IBorrowFriendModel;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QueryBoughtBookChaptersResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.YqCodeResponse;

public class BorrowFriendModelImpl implements IBorrowFriendModel {
    private final RxAppCompatActivity activity;

    public BorrowFriendModelImpl(RxAppCompatActivity activity) {
        this.activity = activity;
    }

    /**
     * The borrowed-users query maps onto ApiUtils.queryBoughtBookChapters with limit forwarded
     * unchanged, so the response arrives as QueryBoughtBookChaptersResponse.
     */
    @Override
    public void queryBookBorrowedInfo(String limit, DefaultObserver<QueryBoughtBookChaptersResponse> observer) {
        ApiUtils.queryBoughtBookChapters(activity, limit, observer);
    }

    /**
     * Target id and message are forwarded as given; the server reply comes back as YqCodeResponse
     * through the observer.
     */
    @Override
    public void addBookBorrowMessage(String targetid, String message, DefaultObserver<YqCodeResponse> observer) {
        ApiUtils.addBookBorrowMessage(activity, targetid, message, observer);
    }
}
