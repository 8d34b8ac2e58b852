/*
 * Receives two separate paged lists, followed people and followed books, each with the page number
 * and a load flag. It also receives two kinds of result from changing a follow state.
 */
package com.telvavex.mkyd.ui.mine.view;

import com.dravitro.baselibrary.basemvp.BaseView;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.FocusBookResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.FocusPeopleResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.OperateFocusResponse;

/**
 * 关注View接口
 *
 */

public interface FocusView extends BaseView {
    void setFocusPeopleList(List<FocusPeopleResponse.FocusListEntity> focusListsResponse, int currentPage, boolean isLoad);
    void setFocusBookList(List<FocusBookResponse.FocusListEntity> focusListsResponse, int currentPage, boolean isLoad);
    /**
     * Takes a plain BaseResponse plus the isCampareNow flag, whereas addOperaFocusSuccess below
     * gets an OperateFocusResponse and no flag.
     */
    void setOperaFocusState(final BaseResponse addFansResponse, final boolean isCampareNow);
    void addOperaFocusSuccess(final OperateFocusResponse addFansResponse);
}
