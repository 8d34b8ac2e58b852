/*
 * Wraps a BaseResponse around a list of ClubNewUserHongBaoListBean entries, reached through a
 * plain getter and setter.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean.circle;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class ClubNewUserHongBaoListResponse extends BaseResponse {

    /**
     * Stays null until set. The getter returns this list instance itself, so changes made through
     * it change this response.
     */
    private List<ClubNewUserHongBaoListBean> clubNewUserHongBaoList;

    public List<ClubNewUserHongBaoListBean> getClubNewUserHongBaoList() {
        return clubNewUserHongBaoList;
    }

    public void setClubNewUserHongBaoList(List<ClubNewUserHongBaoListBean> clubNewUserHongBaoList) {
        this.clubNewUserHongBaoList = clubNewUserHongBaoList;
    }
}
