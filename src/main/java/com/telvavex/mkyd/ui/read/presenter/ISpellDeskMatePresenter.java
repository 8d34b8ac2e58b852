/*
 * Contract for desk-mate actions: leave a desk, ask to join a friend's desk, or edit one; each
 * also takes a position argument.
 */
package com.telvavex.mkyd.ui.read.presenter;

public interface ISpellDeskMatePresenter {
    /**
     * 退出桌友
     */
    void quitDesk(String deskId, int position);

    /**
     *申请加入桌友
     */
    void attendFriendDesk(String deskId, String joinuserid, String readerid, int position);

    /**
     * 修改桌友信息
     */
    void modifyDesk(String deskId, String name, String description,String coverImg, int position);
}
