/*
 * Extends BaseView with callbacks for a remind status and text, the queried remind response, and a
 * no-argument getBookList call.
 */
package com.dravitro.mochareader.ui.desk.view;

import com.dravitro.baselibrary.basemvp.BaseView;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QueryMsgRemindResponse;

public interface DeskView extends BaseView {

    void msgRemindResult(int status, String remind);

    void queryMsgRemindResult(QueryMsgRemindResponse response);

    void getBookList();
}
