/*
 * Contract for a presenter that fetches the subscribed book list.
 */
package com.telvavex.mkyd.ui.desk.presenter;

public interface ISubscribeReadPresenter {
    /**
     * 获取订阅书籍列表
     */
    void getBookSubscribeList(String lid, String picUrl);
}
