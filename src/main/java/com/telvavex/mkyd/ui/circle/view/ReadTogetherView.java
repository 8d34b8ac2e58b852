/*
 * Declares the callbacks a reading-together screen receives: pages of reading entries or a
 * club-wide book map, each with a type and paging flags, exit and join outcomes, book info, a
 * request to show a join confirmation dialog, and club join results.
 */
package com.telvavex.mkyd.ui.circle.view;

import com.telvavex.mkyd.ui.mine.view.BaseQuickView;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QueryBaseBookResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.ReadingTogetherResponse;

public interface ReadTogetherView extends BaseQuickView {
    void setPageData(boolean isFirst, List<ReadingTogetherResponse.ReadingListBean> list, int type, boolean isNext);

    void setPageData(boolean isNext, ReadingTogetherResponse.ClubAllBookMap clubAllBookMap, int type);

    void exitResult(boolean result);

    void joinResult(boolean isJoin, String joinMsg);

    void getBookInfo(QueryBaseBookResponse.BookBaeInfoEntity bookInfo, boolean isClubJoin);

    void showJoinConfirmDialog();

    void joinClubresult(boolean success, boolean isClubJoin);
}
