/*
 * A single callback receives a list of reading-history entries with an int type and an error flag.
 */
package com.dravitro.mochareader.ui.desk.view;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.QueryHistoryLogResponse;

public interface HistoryView {

    void setHistoryList(List<QueryHistoryLogResponse.ListEntity> follows, int type, boolean errorFlag);
}
