/*
 * Callbacks for a post detail screen: the post itself with its URL, paged comments, paged replies
 * to a comment, and the outcomes of commenting, praising, removing praise, deleting and topping
 * the post. Both list methods take a page number and an AddOrRefresh flag. The praise results
 * return a stateFul string alongside the success flag.
 */
package com.telvavex.mkyd.ui.readingparty.view;

import com.dravitro.baselibrary.basemvp.BaseView;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.AddPostCommentResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.PostCommentDetailResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.PostCommentResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingPartyPostDetailResponse;

public interface ReadingPartyPostDetailView extends BaseView {
    void setReadingPartyPostDetail(ReadingPartyPostDetailResponse.ClubPostDetailsEntity postDetailResponse, String postUrl);
    void setPostCommentList(List<PostCommentResponse.CommentListEntity> commentListEntities, int pageNo, boolean AddOrRefresh);
    void setPostCommentOfCommentList(List<PostCommentDetailResponse.CommentListEntity> commentListEntities, int pageNo, boolean AddOrRefresh);
    void addCommentResult(boolean isSuccess, AddPostCommentResponse addPostCommentResponse);
    void addPraiseResult(boolean isSuccess, String stateFul);
    void deletePraiseResult(boolean isSuccess, String stateFul);
    void setDeleteResult(boolean isSuccess);
    void setTopResult(boolean isSuccess);

}
