/*
 * Two callbacks each take a response and a refresh flag: a YqCodeResponse for the
 * add-borrow-message result, and a QueryBoughtBookChaptersResponse for borrowed info.
 */
package com.dravitro.mochareader.ui.desk.view;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QueryBoughtBookChaptersResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.YqCodeResponse;

public interface BorrowFriendView {

    void setAddBookBorrowMessage(YqCodeResponse response, boolean refresh);

    void setQueryBookBorrowedInfo(QueryBoughtBookChaptersResponse response, boolean refresh);
}
