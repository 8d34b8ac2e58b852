package com.telvavex.mkyd.callback;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.QueryClubHeadGiftResponse;

/**
 * Told when a club gift has been received, with the updated notice list.
 */
public interface onReceiveClubCallBack {
    /**
     * Only success is reported; there is no failure callback.
     */
    void receiveSuccess(List<QueryClubHeadGiftResponse.NoticeListEntity> noticeList);
}
