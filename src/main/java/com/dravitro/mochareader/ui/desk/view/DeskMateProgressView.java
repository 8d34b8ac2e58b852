/*
 * Receives a desk-progress response with an error flag, plus separate success and failure
 * callbacks for a user notice.
 */
package com.dravitro.mochareader.ui.desk.view;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QueryDeskProgressResponse;

public interface DeskMateProgressView {

    void querydeskprogress(QueryDeskProgressResponse response, boolean errorFlag);

    void noticeUserSuccess();

    void noticeUserFail(String errMsg);

}
