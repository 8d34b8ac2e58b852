/*
 * Gson target for a list of comment details under BaseResponse. Each ListEntity is a flat record
 * with author, reply target, media links and counts, and the class is not Parcelable.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class DynamicCommentDetailResponse extends BaseResponse {

    @SerializedName("list")
    public List<ListEntity> list;

    /**
     * JSON keys here are all lowercase, such as createdate and touserid, unlike the camelCase keys
     * DynamicCommentResponse uses for similar fields. As a result, most ids, counters and dates in
     * one payload would be left unset if parsed by the other class.
     */
    public static class ListEntity {
        @SerializedName("commenttimes")
        public int commenttimes;
        @SerializedName("content")
        public String content;
        @SerializedName("createdate")
        public String createdate;
        @SerializedName("dynamiccommentid")
        public String dynamiccommentid;
        @SerializedName("headPic")
        public String headPic;
        @SerializedName("identifyFlag")
        public String identifyFlag;
        @SerializedName("identifyName")
        public String identifyName;
        @SerializedName("img")
        public String img;
        @SerializedName("nickName")
        public String nickName;
        @SerializedName("praiseStatus")
        public int praiseStatus;
        @SerializedName("praisetimes")
        public int praisetimes;
        @SerializedName("toNickname")
        public String toNickname;
        @SerializedName("touserid")
        public String touserid;
        @SerializedName("userid")
        public String userid;
        @SerializedName("video")
        public String video;
        @SerializedName("vipFlag")
        public String vipFlag;
    }
}
