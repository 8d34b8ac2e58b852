/*
 * Reply that wraps one entry, which Gson reads into commentInfo. Every field carries
 * @SerializedName with the same text as its name, so renaming a Java field leaves the JSON key it
 * reads unchanged.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean;

import com.google.gson.annotations.SerializedName;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class CommentDetailResponse extends BaseResponse {

    /**
     * Stays null when the reply has no commentInfo object.
     */
    @SerializedName("commentInfo")
    public CommentInfoEntity commentInfo;

    /**
     * floor, praiseTimes and praiseStatus are ints and read 0 when absent. The rest are Strings
     * and read null, including flag values such as vipFlag and identifyFlag.
     */
    public static class CommentInfoEntity {

        @SerializedName("commentId")
        public String commentId;
        @SerializedName("dynamicCommentId")
        public String dynamicCommentId;
        @SerializedName("type")
        public String type;
        @SerializedName("typeId")
        public String typeId;
        @SerializedName("userId")
        public String userId;
        @SerializedName("nickName")
        public String nickName;
        @SerializedName("headPic")
        public String headPic;
        @SerializedName("touserId")
        public String touserId;
        @SerializedName("content")
        public String content;
        @SerializedName("createDate")
        public String createDate;
        @SerializedName("vipFlag")
        public String vipFlag;
        @SerializedName("floor")
        public int floor;
        @SerializedName("img")
        public String img;
        @SerializedName("imgRatio")
        public String imgRatio;
        @SerializedName("praiseTimes")
        public int praiseTimes;
        @SerializedName("identifyFlag")
        public String identifyFlag;
        @SerializedName("identifyName")
        public String identifyName;
        @SerializedName("praiseStatus")
        public int praiseStatus;
    }
}
