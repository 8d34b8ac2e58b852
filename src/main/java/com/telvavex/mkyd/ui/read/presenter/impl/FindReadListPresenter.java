package com.telvavex.mkyd.ui.read.presenter.impl;

import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.telvavex.mkyd.ui.read.view.FindReadListView;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.FindReadFriendResponse;

/**
 * Presenter attached to a FindReadListView at construction, holding the hosting activity. Like the
 * other reader-list presenters it carries a query type and page counter. It exposes a reader-query
 * entry point that takes filters, location and a caller-supplied observer.
 */
public class FindReadListPresenter extends BasePresenter<FindReadListView> {

    private String queryType = "1";
    private int pageIndex = 0;
    private RxAppCompatActivity activity;

    public FindReadListPresenter(RxAppCompatActivity activity, FindReadListView view) {
        super();
        attachView(view);
        this.activity = activity;
    }

    public void queryReadersList(String queryType, String title, String bookId, String longitude, String latitude, String longtype, String userId, DefaultObserver<FindReadFriendResponse> defaultObserver) {

    }
}
