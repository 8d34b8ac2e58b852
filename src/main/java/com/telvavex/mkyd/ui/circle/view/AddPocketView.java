package com.telvavex.mkyd.ui.circle.view;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.ClubNewUserHongBaoListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.QueryHongbaoDetailResponse;

public interface AddPocketView {
    /**
     * loadType and hasMore let the view choose between replacing and appending the list.
     */
    void setClubNewUserHongbaoList(ClubNewUserHongBaoListResponse data, int loadType, boolean hasMore);

    void cancelHongbaoSuccess(int position);

    /**
     * 获取红包详情
     *
     * @param model
     */
    void hongbaoDetail(QueryHongbaoDetailResponse model);

}
