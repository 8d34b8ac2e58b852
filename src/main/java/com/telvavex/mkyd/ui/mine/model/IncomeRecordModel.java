/*
 * Keeps the activity handed to its constructor and declares getIncomeRecordList, which takes a
 * page value and a callback typed for lists of income record entries.
 */
package com.telvavex.mkyd.ui.mine.model;

import com.dravitro.baselibrary.basemvp.RequestCallBack;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.IncomeRecordResponse;

public class IncomeRecordModel {


    private RxAppCompatActivity activity;

    public IncomeRecordModel(RxAppCompatActivity activity) {
        this.activity = activity;
    }

    public void getIncomeRecordList(String page, final RequestCallBack<List<IncomeRecordResponse.IncomeRecordsList>> back) {
    }
}
