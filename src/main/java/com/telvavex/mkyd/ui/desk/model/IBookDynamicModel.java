package com.telvavex.mkyd.ui.desk.model;

import com.dravitro.baselibrary.basemvp.RequestCallBack;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicListResponse;

/**
 * Model for a book's discussion list and praise actions; results come back through RequestCallBack
 * rather than a raw observer.
 */
public interface IBookDynamicModel {

    /**
     * 查询主页书籍讨论列表
     * @param type
     * @param width
     * @param lableid
     * @param startid
     * @param pagesize
     */
    void queryDynamicOfBook(String type, String width, String lableid, String startid, String pagesize, final RequestCallBack<List<DynamicListResponse.ListEntity>> callBack);

    /**
     * 取消点赞
     * @param dynamicid
     * @param praiseid
     * @param callBack
     */
    void deletePraise(final String dynamicid, String praiseid, final RequestCallBack<Boolean> callBack);

    /**
     * 点赞
     * @param type
     * @param width
     * @param callBack
     */
    void addPraise(final String type, String width, final RequestCallBack<Boolean> callBack);
}
