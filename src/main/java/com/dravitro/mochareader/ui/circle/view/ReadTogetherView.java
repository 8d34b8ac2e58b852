/*
 * View fed by ReadTogetherPresent, with list pages, book info, and exit and join results.
 */
package com.dravitro.mochareader.ui.circle.view;

import com.dravitro.mochareader.ui.mine.view.BaseQuickView;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QueryBaseBookResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.ReadingTogetherResponse;

/**
 * 类描述：阅读一起走
 */
public interface ReadTogetherView extends BaseQuickView{

    /**
     * Used for any tab but "all"; the flag is true only for page 0, and totalNum comes from
     * getTotalBookNum.
     */
    void setPageData(boolean pageNo,
                     List<ReadingTogetherResponse.ReadingListBean> readingList, int totalNum);

    /**
     * ReadTogetherPresent only passes true here, after a successful cancel.
     */
    void exitResult(boolean result);

    void getBookInfo(QueryBaseBookResponse.BookBaeInfoEntity bookBaeInfo, boolean isClub);

    /**
     * Used for the "all" tab, with the same flag rule.
     */
    void setPageData(boolean pageNo, ReadingTogetherResponse.ClubAllBookMap clubAllBookMap, int totalNum);


    void joinClubresult(boolean result,boolean isCircle);

    void joinResult(boolean result, String code);

    void showJoinConfirmDialog();
}
