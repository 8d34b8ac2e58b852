/*
 * Callbacks for the subscribed-reading shelf screen: a shelf page with paging info; per-item
 * subscribe, exit, quit and move-to-top results; a batch exit; locally downloaded book ids; task
 * data; reading-time coins; the book lamp; and the latest chat message. Several callbacks pass
 * back the shelf item or list position they concern.
 */
package com.telvavex.mkyd.ui.desk.view;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QueryBaseBookResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QueryBookLampResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QueryBookShelvesResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.mine.QueryTaskSystem2Response;

public interface SubscribeReadView {
    void setQueryBookShelves(QueryBookShelvesResponse queryBookShelvesResponse,int totolPage, boolean isRefresh);

    void userSubscribe(QueryBookShelvesResponse.BookShelveslist bookShelveslist, boolean success);

    void exitClubSuccess(QueryBookShelvesResponse.BookShelveslist bookShelveslist);

    void batchExitDeskSuccess();

    void operateusersubSuccess(int position);

    void quitDeskSuccess(QueryBookShelvesResponse.BookShelveslist item);

    /**
     * All ids arrive together in one string rather than as a list.
     */
    void localDownloadBookIds(String ids);

    void setQueryTaskSystem2(QueryTaskSystem2Response taskSystem2Response);

    /**
     * Carries the last message's content and time, its book and user ids, and flags for whether it
     * is a group message and whether it has been read.
     */
    void refreshLastMessage(CharSequence messageContent, String time, long bookId, long userId, boolean isGroup,boolean isMessageRead);

    void queryreadtimecoins(String coins);

    /**
     * Receives the returned book info, a success flag and the shelf item that was moved to the
     * top.
     */
    void upDateBookShelvesTop(QueryBaseBookResponse.BookBaeInfoEntity body, boolean success, QueryBookShelvesResponse.BookShelveslist bookShelveslist);

    void querybooklamp(QueryBookLampResponse body);

    void hideLoading();

    /**
     * 获取最后一条消息失败
     */
    void getLastMessageFail();
}
