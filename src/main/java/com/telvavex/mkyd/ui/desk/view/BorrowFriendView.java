/*
 * Callbacks for borrowing a book through friends: borrowed-chapter info with a refresh flag, and
 * the outcome of adding a borrow message.
 */
package com.telvavex.mkyd.ui.desk.view;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QueryBoughtBookChaptersResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.YqCodeResponse;

public interface BorrowFriendView {
    void setQueryBookBorrowedInfo(QueryBoughtBookChaptersResponse response, boolean isRefresh);

    void setAddBookBorrowMessage(YqCodeResponse response, boolean isSuccess);
}
