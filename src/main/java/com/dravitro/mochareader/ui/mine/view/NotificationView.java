/*
 * Receives one page of notifications with its page number and a flag marking a load-more page.
 */
package com.dravitro.mochareader.ui.mine.view;

import com.dravitro.baselibrary.basemvp.BaseView;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.NotificationResponse;

public interface NotificationView extends BaseView {
    void setNotificationList(List<NotificationResponse.ListEntity> list, int pageNo, boolean isLoadMore);
}
