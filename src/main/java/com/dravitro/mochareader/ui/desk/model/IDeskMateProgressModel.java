package com.dravitro.mochareader.ui.desk.model;

import com.dravitro.baselibrary.net.DefaultObserver;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QueryDeskProgressResponse;

/**
 * Calls for the reading progress of people who follow a book, and for nudging an author to update.
 */
public interface IDeskMateProgressModel {

    /**
     * 查询追书人阅读进度
     * @param bookId 书籍id
     * @param callback 回调
     */
    void querydeskprogress(String bookId, DefaultObserver<QueryDeskProgressResponse> callback);

    /**
     * 催更
     * @param bookId 书籍id
     * @param userId 用户id 发送者
     * @param account 被催阅友id
     * @param content 催更内容
     * @param type 书籍类型：上架作品 pub，发表作品 publisher，草稿作品 draft
     * @param remark 催更备注
     * @param callback 回调
     */
    void getNoticeUser(String bookId, String userId, String account, String deskId, String deskContent, String content,
                       String type, String remark, DefaultObserver<BaseResponse> callback);
}
