/*
 * Holds reward records read from JSON as a list of entries. Each entry has two integer counts, a
 * nickname, a reward time kept as an unparsed string, and a user id. Gson leaves the counts at
 * zero when their keys are missing.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class RewardRecordResponse extends BaseResponse
{
    @SerializedName("rewardRecordsList")
    public List<RewardRecordsListEntity> rewardRecordsList;

    public static class RewardRecordsListEntity
    {
        @SerializedName("cupNum")
        public int cupNum;
        @SerializedName("kadouNum")
        public int kadouNum;
        @SerializedName("nickname")
        public String nickname;
        @SerializedName("rewardTime")
        public String rewardTime;

        @SerializedName("userid")
        public String userid;
    }
}
