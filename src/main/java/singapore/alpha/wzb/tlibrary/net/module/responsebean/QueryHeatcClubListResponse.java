/*
 * Carries a single list of ClubInfoBean entries under dayHeatClubList, with no checks; the getter
 * returns the stored list itself.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class QueryHeatcClubListResponse extends BaseResponse {
    private List<ClubInfoBean> dayHeatClubList;

    public List<ClubInfoBean> getDayHeatClubList() {
        return dayHeatClubList;
    }

    public void setDayHeatClubList(List<ClubInfoBean> dayHeatClubList) {
        this.dayHeatClubList = dayHeatClubList;
    }
}
