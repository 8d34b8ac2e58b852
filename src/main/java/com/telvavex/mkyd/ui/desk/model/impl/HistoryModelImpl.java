/*
 * Implements IHistoryModel by passing the queue id and observer to ApiUtils.queryHistoryLog,
 * together with the activity held since construction.
 */
package com.telvavex.mkyd.ui.desk.model.impl;

import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.telvavex.mkyd.ui.desk.model.IHistoryModel;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.QueryHistoryLogResponse;

public class HistoryModelImpl implements IHistoryModel {
    private final RxAppCompatActivity activity;

    public HistoryModelImpl(RxAppCompatActivity activity) {
        this.activity = activity;
    }

    /**
     * The history response reaches the caller only through the given observer; this method returns
     * nothing.
     */
    @Override
    public void getHistoryList(String queueid, DefaultObserver<QueryHistoryLogResponse> observer) {
        ApiUtils.queryHistoryLog(activity, queueid, observer);
    }
}
