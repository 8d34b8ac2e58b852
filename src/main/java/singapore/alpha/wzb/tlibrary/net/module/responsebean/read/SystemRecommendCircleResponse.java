/*
 * Carries data for one response, on top of BaseResponse: a list of club type entries, a single
 * club info entry, and a create-club flag. The code only stores and returns these values; unset
 * fields stay null.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean.read;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingPartyTypeResponse;

public class SystemRecommendCircleResponse extends BaseResponse {

    //圈子类型列表
    private List<ReadingPartyTypeResponse.ClubTypeListEntity> clubTypeList;
    //圈子信息
    private QueryClubClassfyListResponse.ClassfyListEntity clubInfo;

    public String getIsCreateClub() {
        return isCreateClub;
    }

    public void setIsCreateClub(String isCreateClub) {
        this.isCreateClub = isCreateClub;
    }

    /**
     * Stored as a String rather than a boolean, so callers compare its text; nothing here parses
     * or checks it.
     */
    private String isCreateClub;


    public List<ReadingPartyTypeResponse.ClubTypeListEntity> getClubTypeList() {
        return clubTypeList;
    }

    public void setClubTypeList(List<ReadingPartyTypeResponse.ClubTypeListEntity> clubTypeList) {
        this.clubTypeList = clubTypeList;
    }

    public QueryClubClassfyListResponse.ClassfyListEntity getClubInfo() {
        return clubInfo;
    }

    public void setClubInfo(QueryClubClassfyListResponse.ClassfyListEntity clubInfo) {
        this.clubInfo = clubInfo;
    }

}
