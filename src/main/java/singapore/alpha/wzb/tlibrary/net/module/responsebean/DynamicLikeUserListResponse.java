/*
 * Gson target for a list of user summaries inside a BaseResponse: each entry holds nickname, sex,
 * user id, follow status, avatar, identify flag and name, and vip flag. All eight fields are
 * strings, so absent keys leave them null, and the class is not Parcelable.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class DynamicLikeUserListResponse extends BaseResponse {

    @SerializedName("userInfoList")
    public List<UserInfoListEntity> userInfoList;

    public static class UserInfoListEntity {
        @SerializedName("nickName")
        public String nickName;
        @SerializedName("sex")
        public String sex;
        @SerializedName("userid")
        public String userid;
        @SerializedName("userFocusStatus")
        public String userFocusStatus;
        @SerializedName("headPic")
        public String headPic;
        @SerializedName("identifyFlag")
        public String identifyFlag;
        @SerializedName("identifyName")
        public String identifyName;
        @SerializedName("vipFlag")
        public String vipFlag;
    }
}
