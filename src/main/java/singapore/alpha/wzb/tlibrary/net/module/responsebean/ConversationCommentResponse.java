/*
 * Reply listing entries read by Gson from the key list. Each ListEntity holds a user's id, nick
 * name, picture and flags, plus content and a creation time, all as Strings.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class ConversationCommentResponse extends BaseResponse {

    @SerializedName("list")
    public List<ListEntity> list;

    public static class ListEntity {

        @SerializedName("headPic")
        public String headPic;
        @SerializedName("userid")
        public String userid;
        @SerializedName("nickName")
        public String nickName;
        /**
         * The JSON key is spelled creatdate, and the field uses the same spelling.
         */
        @SerializedName("creatdate")
        public String creatdate;
        @SerializedName("content")
        public String content;
        @SerializedName("vipFlag")
        public String vipFlag;
        @SerializedName("identifyName")
        public String identifyName;
        @SerializedName("identifyFlag")
        public String identifyFlag;
    }
}
