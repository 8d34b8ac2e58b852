/*
 * Declares one request that loads browsing history for a queue id and delivers it as
 * QueryHistoryLogResponse to a DefaultObserver.
 */
package com.telvavex.mkyd.ui.desk.model;

import com.dravitro.baselibrary.net.DefaultObserver;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.QueryHistoryLogResponse;

public interface IHistoryModel {
    /**
     * 查询浏览记录
     * @param queueid
     * @param observer
     */
    void getHistoryList(String queueid, DefaultObserver<QueryHistoryLogResponse> observer);
}
