/*
 * Wraps the reward record list; each entry gives a time, a description and an appScheme, all kept
 * as raw strings.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean.mine;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

/**
 * @Description:获取奖励记录列表
 */

public class GetRewardRecordListResponse extends BaseResponse{

    @SerializedName("list")
    public List<ListEntry> list;


    public static class ListEntry {
        /**
         * rewardTime is not parsed here, so any date handling falls to the caller.
         */
        @SerializedName("rewardTime")
        public String rewardTime;
        @SerializedName("recordDesc")
        public String recordDesc;
        @SerializedName("appScheme")
        public String appScheme;
    }
}
