/*
 * Paged post-list callbacks built on BaseQuickView; the delete and top results carry the list
 * position, so the caller can update just that row.
 */
package com.telvavex.mkyd.ui.readingparty.view;

import com.telvavex.mkyd.ui.mine.view.BaseQuickView;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingPartyPostResponse;

public interface ReadPartyPostView extends BaseQuickView {
    void setPageData(boolean isRefresh, List<ReadingPartyPostResponse.PostList> data, int listSize);
    void setDeleteResult(boolean isSuccess, int position);
    void setTopResult(boolean isSuccess, int position);

}
