/*
 * Receives one page of followed books, then the outcome of notifying a user. Success carries no
 * data, and failure carries the error text.
 */
package com.telvavex.mkyd.ui.read.view;

import com.dravitro.baselibrary.basemvp.BaseView;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.FocusBookResponse;

public interface DeskmateInviteView extends BaseView {
    void setFocusBookList(List<FocusBookResponse.FocusListEntity> list, int pageindex, boolean hasMore);

    void noticeUserSuccess();

    void noticeUserFail(String errorMessage);
}
