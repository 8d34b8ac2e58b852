/*
 * Holds the user info returned after binding: a nested object with the avatar "headPic" and the
 * name "wxName". userInfo is null if the reply lacks it.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean;

import com.google.gson.annotations.SerializedName;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class BindWechatResponse extends BaseResponse {
    @SerializedName("userInfo")
    public UserInfoEntity userInfo;

    public static class UserInfoEntity {
        @SerializedName("headPic")
        public String headPic;
        @SerializedName("wxName")
        public String wxName;
    }
}
