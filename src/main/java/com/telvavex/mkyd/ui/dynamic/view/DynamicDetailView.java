/*
 * Contract a dynamic detail screen implements to receive the post detail with its relationship
 * time, paged comments and paged replies to a comment, and the outcomes of adding a comment and of
 * adding or removing a praise, the praise outcomes carrying a message.
 */
package com.telvavex.mkyd.ui.dynamic.view;

import com.dravitro.baselibrary.basemvp.BaseView;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.AddCommentResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicCommentDetailResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicCommentResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicDetailResponse;

public interface DynamicDetailView extends BaseView {
    void setDynamicDetail(DynamicDetailResponse.DynamicInfoEntity dynamicInfoEntity, String relationshipTime);
    void setCommentList(List<DynamicCommentResponse.ListEntity> listEntityList, int type, boolean hasMore);
    void addCommentResult(boolean success, AddCommentResponse addCommentResponse);
    void setDynamicCommentOfCommentList(List<DynamicCommentDetailResponse.ListEntity> listEntityList, int type, boolean hasMore);
    void addPraiseResult(boolean success, String msg);
    void deletePraiseResult(boolean success, String msg);
}
