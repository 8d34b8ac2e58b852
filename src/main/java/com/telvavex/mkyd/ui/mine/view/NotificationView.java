/*
 * Receives a page of NotificationResponse.ListEntity items, together with the current page number
 * and a load flag.
 */
package com.telvavex.mkyd.ui.mine.view;

import com.dravitro.baselibrary.basemvp.BaseView;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.NotificationResponse;

/**
 * 通知View接口
 *
 */

public interface NotificationView extends BaseView {
    void setNotificationList(List<NotificationResponse.ListEntity> notificationListBeans, int currentPage, boolean isLoad);

}
