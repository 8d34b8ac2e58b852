/*
 * Callbacks for a club's new-user hongbao screen: a list page with its page number and first-load
 * flag, a cancelled row's position, and one hongbao's detail.
 */
package com.dravitro.mochareader.ui.circle.view;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.ClubNewUserHongBaoListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.QueryHongbaoDetailResponse;

public interface AddPocketView {
    void setClubNewUserHongbaoList(ClubNewUserHongBaoListResponse resp, int pageNo,boolean isFirstLoad);

    void cancelHongbaoSuccess(int position);

    void hongbaoDetail(QueryHongbaoDetailResponse resp);
}
