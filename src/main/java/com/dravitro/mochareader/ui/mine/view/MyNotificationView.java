/*
 * Receives one page of the user's own notifications with its page number and a load-more flag.
 */
package com.dravitro.mochareader.ui.mine.view;

import com.dravitro.baselibrary.basemvp.BaseView;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.MyNotificationResponse;

public interface MyNotificationView extends BaseView {
    void setMyNotificationList(List<MyNotificationResponse.ListEntity> list, int pageNo, boolean isLoadMore);
}
