/*
 * Contract for desk reading progress: notifying a user about a book and its progress, querying a
 * desk's progress, and adding a progress entry.
 */
package com.telvavex.mkyd.ui.desk.presenter;

public interface IDeskMateProgressPresenter {
    void getNoticeUser(String deskId,String userId,String userName,String bookId,String bookName,String version,String bookCover,String progress);
    void querydeskprogress(String deskId);
    void addreadprogress(String friendId,String deskId,String version,long progress);
}
