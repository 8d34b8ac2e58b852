/*
 * A single callback that delivers one page of history-log entries with the total page count and a
 * refresh flag.
 */
package com.telvavex.mkyd.ui.desk.view;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.QueryHistoryLogResponse;

public interface HistoryView {
    void setHistoryList(List<QueryHistoryLogResponse.ListEntity> mList,int totalPage, boolean isRefresh);
}
