/*
 * Holds the JSON of a recommendation response in one RecommendMap object. Its two lists reuse
 * element types from ReadingPartyRecommendBookResponse, so Gson fills them with those same
 * classes.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class ReadingPartyRecommendBookNewResponse extends BaseResponse
{
    @SerializedName("recommendMap")
    public RecommendMap recommendMap;

    public static class RecommendMap
    {

        @SerializedName("clubHotRead")
        public List<ReadingPartyRecommendBookResponse.HotRead> clubHotRead;
        @SerializedName("recommendList")
        public List<ReadingPartyRecommendBookResponse.ListEntity> recommendList;
    }
}
