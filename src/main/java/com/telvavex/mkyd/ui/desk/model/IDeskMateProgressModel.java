/*
 * Declares two asynchronous requests. One is a progress query keyed by a single string. The other
 * is a notice call that forwards eight string parameters, such as target user ids and notice
 * types, and reports its BaseResponse to the DefaultObserver passed in.
 */
package com.telvavex.mkyd.ui.desk.model;

import com.dravitro.baselibrary.net.DefaultObserver;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QueryDeskProgressResponse;

public interface IDeskMateProgressModel {
    /**
     * 查询想看用户列表
     * @param limit
     * @param observer
     */
    void querydeskprogress(String limit, DefaultObserver<QueryDeskProgressResponse> observer);

    /**
     * 提醒更新选中用户
     *  @param bookid
     * @param limit
     * @param observer
     */
    void getNoticeUser(String bookid, String type, String subtype, String startid, String pagesize, String limit, String touserids, String noticetypes, DefaultObserver<BaseResponse> observer);
}
