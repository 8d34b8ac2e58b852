/*
 * Contract for posting a book borrow message and checking a book's borrowers.
 */
package com.telvavex.mkyd.ui.desk.presenter;

public interface IBorrowFriendPresenter {
    void addBookBorrowMessage(String msg, String bookId); //发布借阅消息接口
    void queryBookBorrowedInfo(String bookId);  //查询是否有借阅人信息
}
