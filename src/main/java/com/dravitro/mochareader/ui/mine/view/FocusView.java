/*
 * Receives pages of followed people and followed books, each through its own setter, plus the
 * results of focus operations.
 */
package com.dravitro.mochareader.ui.mine.view;

import com.dravitro.baselibrary.basemvp.BaseView;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.FocusBookResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.FocusPeopleResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.OperateFocusResponse;

/**
 * @Description: 我的关注
 */
public interface FocusView extends BaseView {

    void setFocusPeopleList(List<FocusPeopleResponse.FocusListEntity> list, int pageNo, boolean isLoadMore);

    void setFocusBookList(List<FocusBookResponse.FocusListEntity> list, int pageNo, boolean isLoadMore);

    /**
     * Takes a plain BaseResponse, while a successful add arrives separately as an
     * OperateFocusResponse through addOperaFocusSuccess.
     */
    void setOperaFocusState(BaseResponse response, boolean isLoadMore);

    void addOperaFocusSuccess(OperateFocusResponse response);

}
