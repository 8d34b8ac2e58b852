/*
 * Single callback that delivers the queried gift-bag response for the club head to the screen.
 */
package com.telvavex.mkyd.ui.circle.view;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.QueryClubHeadGiftResponse;

public interface CirclePresidentGiftBagView {
    /**
     * 查询圈主礼包
     *
     * @param model
     */
    public void clubHeadGiftData(QueryClubHeadGiftResponse model);
}
