/*
 * Gson target for a comment-detail reply: commentList is filled with flat CommentListEntity
 * records holding author, reply target, counts and flags. Unlike the entity of the same name in
 * PostCommentResponse, these records carry toUserName, have no image or nested replies and cannot
 * be parceled.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class PostCommentDetailResponse extends BaseResponse {

    @SerializedName("commentList")
    public List<CommentListEntity> commentList;

    public static class CommentListEntity {

        /**
         * A missing agree key leaves false; missing ints stay 0 and missing strings stay null.
         */
        @SerializedName("agree")
        public boolean agree;
        @SerializedName("commentTimes")
        public int commentTimes;
        @SerializedName("commentid")
        public String commentid;
        @SerializedName("nickName")
        public String nickName;
        @SerializedName("praiseTimes")
        public int praiseTimes;
        @SerializedName("toUserName")
        public String toUserName;
        @SerializedName("touserid")
        public String touserid;
        @SerializedName("floor")
        public int floor;
        /**
         * identifyFlag and vipFlag arrive as strings, not booleans, so code reading them must
         * compare text.
         */
        @SerializedName("identifyFlag")
        public String identifyFlag;
        @SerializedName("content")
        public String content;
        @SerializedName("headPic")
        public String headPic;
        @SerializedName("typeid")
        public String typeid;
        @SerializedName("userid")
        public String userid;
        @SerializedName("identifyName")
        public String identifyName;
        @SerializedName("dynamiccommentid")
        public String dynamiccommentid;
        @SerializedName("createDate")
        public String createDate;
        @SerializedName("vipFlag")
        public String vipFlag;
    }
}
