/*
 * Reply wrapping one record that Gson reads into talkMap. It holds start and end user ids, a
 * user's id, name and picture, content, a creation time and two counters.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean;

import com.google.gson.annotations.SerializedName;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class ConversationDetailResponse extends BaseResponse {

    @SerializedName("talkMap")
    public TalkMapEntity talkMap;

    public static class TalkMapEntity {

        @SerializedName("startuserid")
        public String startuserid;
        /**
         * commentNum and praiseNum are ints and read 0 when absent. vipFlag and identifyFlag are
         * Strings, not booleans, so they hold whatever text the reply sent.
         */
        @SerializedName("commentNum")
        public int commentNum;
        @SerializedName("nickName")
        public String nickName;
        @SerializedName("userid")
        public String userid;
        @SerializedName("createTime")
        public String createTime;
        @SerializedName("enduserid")
        public String enduserid;
        @SerializedName("headPic")
        public String headPic;
        @SerializedName("praiseNum")
        public int praiseNum;
        @SerializedName("content")
        public String content;
        @SerializedName("vipFlag")
        public String vipFlag;
        @SerializedName("identifyFlag")
        public String identifyFlag;
        @SerializedName("identifyName")
        public String identifyName;
    }
}
