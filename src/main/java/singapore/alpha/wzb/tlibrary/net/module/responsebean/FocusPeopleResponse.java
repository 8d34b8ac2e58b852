/*
 * Gson target for the users someone follows, read from the "focusList" array into FocusListEntity
 * items that carry follow flags, profile fields and vip data.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class FocusPeopleResponse extends BaseResponse {

    @SerializedName("focusList")
    public List<FocusListEntity> focusList;

    public static class FocusListEntity {
        @SerializedName("eachFlag")
        public String eachFlag;
        @SerializedName("focusUserid")
        public String focusUserid;
        @SerializedName("headPic")
        public String headPic;
        @SerializedName("identifyFlag")
        public String identifyFlag;
        @SerializedName("identifyName")
        public String identifyName;
        @SerializedName("nickName")
        public String nickName;
        @SerializedName("overdueDate")
        public String overdueDate;
        @SerializedName("signature")
        public String signature;
        @SerializedName("userFocusStatus")
        public String userFocusStatus;
        /**
         * vipFlag and userFocusStatus are strings here, so Gson accepts either a quoted or a bare
         * numeric value for them. vipLevel is an int that reads as 0 when missing.
         */
        @SerializedName("vipFlag")
        public String vipFlag;
        @SerializedName("vipLevel")
        public int vipLevel;
    }
}
