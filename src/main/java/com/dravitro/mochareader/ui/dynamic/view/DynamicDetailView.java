/*
 * Declares the callbacks a dynamic-detail screen implements on top of BaseView. The detail entity
 * arrives with its id. Two paged comment lists each come with the current page and whether more
 * can load. Add-praise and delete-praise results carry a success flag and a type string, and a
 * posted comment reports a success flag with its AddCommentResponse.
 */
package com.dravitro.mochareader.ui.dynamic.view;

import com.dravitro.baselibrary.basemvp.BaseView;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.AddCommentResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicCommentDetailResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicCommentResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicDetailResponse;

public interface DynamicDetailView extends BaseView {
    /**
     * 设置动态详情
     *
     * @param dynamic
     */
    void setDynamicDetail(DynamicDetailResponse.DynamicInfoEntity dynamic, String id);

    /**
     * 设置评论列表
     *
     * @param commentList
     */
    void setCommentList(List<DynamicCommentResponse.ListEntity> commentList, int pagecurrent, boolean canLoadMore);

    /**
     * Takes the same page number and load-more flag as setCommentList, but the list holds
     * DynamicCommentDetailResponse entries, the type DynamicCommentDetailViewHolder renders.
     */
    void setDynamicCommentOfCommentList(List<DynamicCommentDetailResponse.ListEntity> commentList, int pagecurrent, boolean canLoadMore);

    /**
     * 增加点赞数
     *
     * @param result
     */
    void addPraiseResult(boolean result, String type);

    /**
     * 删掉点赞数
     *
     * @param result
     */
    void deletePraiseResult(boolean result, String type);

    /**
     * 发布评论结果
     *
     * @param result
     * @param response
     */
    void addCommentResult(boolean result, AddCommentResponse response);

}
