/*
 * Receives pages of fans and the results of adding or removing a focus from that list.
 */
package com.dravitro.mochareader.ui.mine.view;

import com.dravitro.baselibrary.basemvp.BaseView;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.FansResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.OperateFocusResponse;

/**
 * @Description:    粉丝
 */
public interface FansView extends BaseView{

    void setFansList(List<FansResponse.FansListEntity> list, int pageNo, boolean isLoadMore);

    /**
     * Adding a focus returns an OperateFocusResponse, while removing one returns a plain
     * BaseResponse.
     */
    void setAddFocus(OperateFocusResponse response, boolean isLoadMore);

    void setRemoveFocus(BaseResponse response, boolean isLoadMore);

}
