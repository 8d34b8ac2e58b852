/*
 * Contract for fetching the history log of one user account; the QueryHistoryLogResponse arrives
 * through a DefaultObserver.
 */
package com.dravitro.mochareader.ui.desk.model;

import com.dravitro.baselibrary.net.DefaultObserver;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.QueryHistoryLogResponse;

public interface IHistoryModel {

    /**
     * 查询
     * @param account 用户账号
     * @param callback 回调
     */
    void getHistoryList(String account, DefaultObserver<QueryHistoryLogResponse> callback);
}
