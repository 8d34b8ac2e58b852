/*
 * Receives pages of FansResponse.FansListEntity items with the page number and a load flag. The
 * outcome of adding a follow arrives as an OperateFocusResponse, and the outcome of removing one
 * as a BaseResponse; both come with an isCampareNow flag.
 */
package com.telvavex.mkyd.ui.mine.view;

import com.dravitro.baselibrary.basemvp.BaseView;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.FansResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.OperateFocusResponse;

/**
 * 粉丝列表页面View接口
 *
 */

public interface FansView extends BaseView {
    void setFansList(List<FansResponse.FansListEntity> data, int currentPage, boolean isLoad);
    void setAddFocus(final OperateFocusResponse operateFocusResponse, final boolean isCampareNow);

    void setRemoveFocus(final BaseResponse removeFansResponse, final boolean isCampareNow);

}
