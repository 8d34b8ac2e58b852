/*
 * Receives a page of MyNotificationResponse.ListEntity items, together with the current page
 * number and a load flag.
 */
package com.telvavex.mkyd.ui.mine.view;

import com.dravitro.baselibrary.basemvp.BaseView;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.MyNotificationResponse;

/**
 * 我的通知View接口
 *
 */

public interface MyNotificationView extends BaseView {
    void setMyNotificationList(List<MyNotificationResponse.ListEntity> myNotificationsList, int currentPage, boolean isLoad);
}
