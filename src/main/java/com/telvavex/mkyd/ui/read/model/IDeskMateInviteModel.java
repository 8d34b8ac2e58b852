/*
 * Declares the desk-mate invite operations: fetching a paged, filterable book list and sending a
 * notice to a user, with each result delivered to the supplied DefaultObserver.
 */
package com.telvavex.mkyd.ui.read.model;

import com.dravitro.baselibrary.net.DefaultObserver;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.FocusBookResponse;

public interface IDeskMateInviteModel {
    public void getFocusBookList(String userId, String type, String page, String pageSize, String bookId, String keyWord, DefaultObserver<FocusBookResponse> defaultObserver);


    public void getNoticeUser(String deskId, String title, String content, String icon, String userId, String userName, String userIcon, String time, String operation, DefaultObserver<BaseResponse> defaultObserver);

}
