/*
 * Groups user entries by titleid, each list holding nickname, avatar and identify fields. Its
 * nested UserInfoListEntity is also the element type of userInfoList in VoteDetailOptionsResponse,
 * so both parses share it.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class VoteDetailUserListResponse extends BaseResponse {

    @SerializedName("voteUserInfoList")
    public List<VoteUserInfoListEntity> voteUserInfoList;

    public static class VoteUserInfoListEntity {
        @SerializedName("titleid")
        public String titleid;
        @SerializedName("userInfoList")
        public List<UserInfoListEntity> userInfoList;

        /**
         * All four fields are plain Strings that stay null when their keys are absent.
         */
        public static class UserInfoListEntity {

            @SerializedName("identifyFlag")
            public String identifyFlag;
            @SerializedName("nickName")
            public String nickName;
            @SerializedName("identifyName")
            public String identifyName;
            @SerializedName("headPic")
            public String headPic;
        }
    }
}
