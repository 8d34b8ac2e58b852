/*
 * Callbacks for the desk screen: a message-reminder result, a reminder with an int type and a
 * string, and a no-argument getBookList hook.
 */
package com.telvavex.mkyd.ui.desk.view;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QueryMsgRemindResponse;

public interface DeskView {
    void queryMsgRemindResult(QueryMsgRemindResponse response);
    void msgRemindResult(int type,String ts);
    void getBookList();
}
