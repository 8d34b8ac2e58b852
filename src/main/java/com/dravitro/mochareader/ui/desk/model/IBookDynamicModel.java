package com.dravitro.mochareader.ui.desk.model;

import com.dravitro.baselibrary.basemvp.RequestCallBack;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicListResponse;

/**
 * Every argument is a String, page and pageSize included, so numbers are turned into text before
 * the call.
 */
public interface IBookDynamicModel {

    /**
     * 查询书籍动态
     *
     * @param userID
     * @param bookID
     * @param page
     * @param pageSize
     */
    void queryDynamicOfBook(String userID, String bookID, String page, String pageSize,
                                   RequestCallBack<List<DynamicListResponse.ListEntity>> callBack);

    /**
     * 点赞
     *
     * @param bookID
     * @param dynamicID
     */
    void addPraise(String bookID, String dynamicID, RequestCallBack<Boolean> callBack);

    /**
     * 取消点赞
     *
     * @param bookID
     * @param dynamicID
     */
    void deletePraise(String bookID, String dynamicID, RequestCallBack<Boolean> callBack);
}
