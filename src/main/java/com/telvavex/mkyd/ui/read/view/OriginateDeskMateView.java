/*
 * Callbacks for starting a desk-mate request: subscribed books, topic strings, and base info for
 * one book. The final spell-desk-mate response comes with a success flag, so both outcomes arrive
 * through one method.
 */
package com.telvavex.mkyd.ui.read.view;

import com.dravitro.baselibrary.basemvp.BaseView;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookSubscribeListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.SpellDeskMateResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QueryBaseBookResponse;

/**
 * @描述 发起找搭子
 */
public interface OriginateDeskMateView extends BaseView {
    void showBookSubscribeList(List<BookSubscribeListResponse.ListEntity> list);

    void querydesktopic(List<String> list);

    void getBookInfo(QueryBaseBookResponse.BookBaeInfoEntity bookInfo);

    void getSpellDeskMateResult(SpellDeskMateResponse data, boolean success);
}
