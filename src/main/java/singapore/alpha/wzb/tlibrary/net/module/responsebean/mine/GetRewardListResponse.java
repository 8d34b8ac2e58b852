/*
 * Holds the reward list reply: three integer counters and a list of gift entries.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean.mine;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

/**
 * @Description:获取奖励列表
 */

public class GetRewardListResponse extends BaseResponse{


    /**
     * Under Gson a key missing from the JSON leaves the counter at 0, which cannot be told apart
     * from a real zero.
     */
    @SerializedName("drawCount")
    public int drawCount;
    @SerializedName("singleCount")
    public int singleCount;
    @SerializedName("singleLimit")
    public int singleLimit;

    @SerializedName("list")
    public List<ListEntry> list;



    public static class ListEntry {
        /**
         * displayOrder is a String, so sorting by it compares text: "10" sorts before "9".
         */
        @SerializedName("displayOrder")
        public String displayOrder;
        @SerializedName("giftId")
        public String giftId;
        @SerializedName("giftDesc")
        public String giftDesc;
        @SerializedName("giftNum")
        public String giftNum;
    }
}
