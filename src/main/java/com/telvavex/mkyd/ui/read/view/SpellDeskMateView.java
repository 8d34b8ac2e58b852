/*
 * Desk-sharing screen callbacks that do not extend BaseView. The view takes Tencent IM messages
 * one at a time or as a list, plus one page of desks tagged with a status string. It also receives
 * the results of cancel, join, quit, remove and type-change actions. Each of these except a failed
 * join carries the list position it concerns, and a failed join passes only the server response.
 */
package com.telvavex.mkyd.ui.read.view;

import com.tencent.imsdk.TIMMessage;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseCurrentPrice;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.AttendFriendDeskResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.QueryDeskListResponse;

/**
 * @描述 拼桌的View
 */
public interface SpellDeskMateView {
    void showMessage(TIMMessage message);

    void showMessage(List<TIMMessage> timMessageList);

    void cancelDeskMateResult(boolean success, String content, int position);

    void attendFriendDeskSuccess(int position, AttendFriendDeskResponse response);

    void attendFriendDeskFail(AttendFriendDeskResponse response);

    void setQueryDeskList(List<QueryDeskListResponse.ListEntity> list, int pageindex, boolean hasMore, String status);

    void quitDeskResult(boolean success, BaseCurrentPrice response, int position);

    void removeDeskMateResult(boolean success, BaseCurrentPrice response, int pos);

    void modifyDeskTypeResult(boolean success, String message, int pos);
}
