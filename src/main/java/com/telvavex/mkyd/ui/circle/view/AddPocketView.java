package com.telvavex.mkyd.ui.circle.view;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.ClubNewUserHongBaoListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.QueryHongbaoDetailResponse;

public interface AddPocketView {
    /**
     * pageNo and isRefresh let the view choose between replacing and appending the list.
     */
    void setClubNewUserHongbaoList(ClubNewUserHongBaoListResponse data, int pageNo, boolean isRefresh);

    void cancelHongbaoSuccess(int position);

    /**
     * 获取红包详情
     *
     * @param model
     */
    void hongbaoDetail(QueryHongbaoDetailResponse model);

}
