/*
 * Wraps one list of recommended club entries. Each entry reuses
 * QueryClubClassfyListResponse.ClassfyListEntity, so its joined state is worked out from its
 * postType.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean.read;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

/**
 * 功能描述：所有圈子反馈
 */
public class AllCircleResponse extends BaseResponse {

    public List<QueryClubClassfyListResponse.ClassfyListEntity> getRecommendClubList() {
        return recommendClubList;
    }

    public void setRecommendClubList(List<QueryClubClassfyListResponse.ClassfyListEntity> recommendClubList) {
        this.recommendClubList = recommendClubList;
    }

    /**
     * Declared after its accessors; it is null until setRecommendClubList runs.
     */
    private List<QueryClubClassfyListResponse.ClassfyListEntity> recommendClubList;

}
