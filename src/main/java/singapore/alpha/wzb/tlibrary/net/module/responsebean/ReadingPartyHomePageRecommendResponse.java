/*
 * Models a reply that carries only recommendClubList, a list of ClubInfoBean entries with a plain
 * getter and setter; it has no initialiser, so it is null until set or decoded.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class ReadingPartyHomePageRecommendResponse extends BaseResponse {

    private List<ClubInfoBean> recommendClubList;

    public List<ClubInfoBean> getRecommendClubList() {
        return recommendClubList;
    }

    public void setRecommendClubList(List<ClubInfoBean> recommendClubList) {
        this.recommendClubList = recommendClubList;
    }
}
