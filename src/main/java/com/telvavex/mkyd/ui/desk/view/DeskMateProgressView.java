/*
 * Callbacks for a desk-mate progress screen: a progress response with a success flag, plus
 * separate success and failure signals for notifying a user.
 */
package com.telvavex.mkyd.ui.desk.view;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QueryDeskProgressResponse;

public interface DeskMateProgressView {

    void querydeskprogress(QueryDeskProgressResponse queryDeskProgressResponse, boolean isSuccess);

    void noticeUserSuccess();

    void noticeUserFail(String errorMessage);
}
