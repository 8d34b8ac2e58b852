/*
 * Implements IRankingModel by sending the ranking request through ApiUtils with the stored
 * activity and the caller's observer.
 */
package com.telvavex.mkyd.ui.bookstore.model.impl;

import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.telvavex.mkyd.ui.bookstore.model.IRankingModel;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.QueryBookListResponse;

public class RankingModelImpl implements IRankingModel {
    private final RxAppCompatActivity activity;

    public RankingModelImpl(RxAppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void getQuerybooklist(String pageNo, String typeId, DefaultObserver<QueryBookListResponse> observer) {
        // The fourth request argument is always passed as null, so this model never supplies that
        // parameter.
        ApiUtils.querybooklist(activity, pageNo, typeId, null, observer);
    }

}
