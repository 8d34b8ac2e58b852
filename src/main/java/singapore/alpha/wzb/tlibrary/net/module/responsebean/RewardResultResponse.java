/*
 * Holds one reward result read from JSON along with respList. Each respList entry repeats five of
 * the outer keys: appScheme, imgUrl, rewardId, title and type.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class RewardResultResponse extends BaseResponse
{
    @SerializedName("appScheme")
    public String appScheme;
    @SerializedName("imgUrl")
    public String imgUrl;
    @SerializedName("respList")
    public List<RespListEntity> respList;
    @SerializedName("rewardId")
    public String rewardId;
    /**
     * These two ints exist only at the outer level, not in the list entries. Gson leaves them at
     * zero when their keys are absent.
     */
    @SerializedName("singleCount")
    public int singleCount;
    @SerializedName("singleLimit")
    public int singleLimit;
    @SerializedName("title")
    public String title;
    @SerializedName("type")
    public String type;

    public static class RespListEntity
    {
        @SerializedName("appScheme")
        public String appScheme;
        @SerializedName("imgUrl")
        public String imgUrl;
        @SerializedName("rewardId")
        public String rewardId;
        @SerializedName("title")
        public String title;
        @SerializedName("type")
        public String type;
    }
}
