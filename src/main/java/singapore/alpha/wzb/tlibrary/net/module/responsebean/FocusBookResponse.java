/*
 * Gson target for a followed list under the key "focusList". Each entry mixes book fields (bookid,
 * bookName, author, coverImg) with user fields (focusUserid, nickName, headPic and vip data).
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class FocusBookResponse extends BaseResponse {

    @SerializedName("focusList")
    public List<FocusListEntity> focusList;

    public static class FocusListEntity {
        @SerializedName("author")
        public String author;
        @SerializedName("bookName")
        public String bookName;
        @SerializedName("bookid")
        public String bookid;
        @SerializedName("coverImg")
        public String coverImg;
        @SerializedName("eachFlag")
        public String eachFlag;
        @SerializedName("focusUserid")
        public String focusUserid;
        @SerializedName("headPic")
        public String headPic;
        @SerializedName("identifyFlag")
        public String identifyFlag;
        /**
         * A primitive boolean, so it decodes as false when its key is missing.
         */
        @SerializedName("isInvite")
        public boolean isInvite;
        @SerializedName("nickName")
        public String nickName;
        @SerializedName("overdueDate")
        public String overdueDate;
        @SerializedName("signature")
        public String signature;
        /**
         * vipFlag is an int here, unlike the String vipFlag in FocusPeopleResponse, so a
         * non-numeric JSON value for it fails to decode.
         */
        @SerializedName("vipFlag")
        public int vipFlag;
        @SerializedName("vipLevel")
        public int vipLevel;
    }
}
