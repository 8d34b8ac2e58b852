/*
 * Holds a vote's options without extending BaseResponse. Each option's userInfoList reuses the
 * user type nested in VoteDetailUserListResponse, so changing that type changes this parse too.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VoteDetailOptionsResponse  {

    public List<OptionListEntity> optionList;

    public static class OptionListEntity {
        @SerializedName("titleid")
        public String titleid;
        @SerializedName("content")
        public String content;
        @SerializedName("voteNum")
        public int voteNum;
        @SerializedName("userVote")
        public boolean userVote;
        @SerializedName("votePer")
        public double votePer;
        public boolean isExpand;
        public boolean isCheck;
        @SerializedName("userInfoList")
        public List<VoteDetailUserListResponse.VoteUserInfoListEntity.UserInfoListEntity> userInfoList;
    }
}
