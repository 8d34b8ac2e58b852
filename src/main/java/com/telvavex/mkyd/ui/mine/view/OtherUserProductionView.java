/*
 * Receives one page of AuthorWorksListResponse.AuthorWorksListEntity items for another user's
 * works, plus the page number and a load flag.
 */
package com.telvavex.mkyd.ui.mine.view;

import com.dravitro.baselibrary.basemvp.BaseView;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.AuthorWorksListResponse;

/**
 * 他人作品View接口
 *
 */

public interface OtherUserProductionView extends BaseView {
    void setOtherUserProductionList(List<AuthorWorksListResponse.AuthorWorksListEntity> authorWorksListEntities, int currentPage, boolean isLoad);
}
