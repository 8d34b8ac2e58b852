/*
 * Contract for the desk book details screen: voting for and reporting a book, following it,
 * loading its details, subscribing, and reading the user's balance and the buy price.
 */
package com.telvavex.mkyd.ui.desk.presenter;

public interface IDeskBookDetailsPresenter {
    //签满贡献书籍
    void voteBook(String deskId, String bookId, String printNum);
    //举报
    void report(String rreson, String deskId, String downurl);
    void operateFocus(String deskId, String handleType, String bookId, String to_friend_id);//关注或取消关注某一本书
    void querybookdetail(String from_type_id);
    void userSubscribe(String token, String from_type_id, String bookId, String tinId);//订阅
    void queryMineBalance();//获取用户余额
    void querybuybook(String token, String from_type_id, String tinId);//查询收购价格
}
