/*
 * Maps a club-member reply: a total memberNum and a clubMemberList of ClubMember records, each
 * bound field by field to JSON keys through @SerializedName. memberNum is read separately and
 * never computed from the list size, so nothing keeps the two in step.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class ReadingClubMemberResponse extends BaseResponse {

    @SerializedName("memberNum")
    public int memberNum;

    @SerializedName("clubMemberList")
    public List<ClubMember> clubMemberList;

    /**
     * Levels, signNum, sex and the focus status arrive as strings, while age and vipFlag are ints
     * and usableIntegral is a long; absent numeric keys leave 0, absent string keys leave null.
     */
    public static class ClubMember {
        @SerializedName("clubUserLevel")
        public String clubUserLevel;
        @SerializedName("usableIntegral")
        public long usableIntegral;
        @SerializedName("nickName")
        public String nickName;
        @SerializedName("signature")
        public String signature;
        @SerializedName("age")
        public int age;
        @SerializedName("userid")
        public String userid;
        @SerializedName("userLevel")
        public String userLevel;
        @SerializedName("vipFlag")
        public int vipFlag;
        @SerializedName("signNum")
        public String signNum;
        @SerializedName("headPic")
        public String headPic;
        @SerializedName("userFocusStatus")
        public String userFocusStatus;
        @SerializedName("joinTime")
        public String joinTime;
        @SerializedName("sex")
        public String sex;
        @SerializedName("postType")
        public String postType;
        @SerializedName("identifyFlag")
        public String identifyFlag;
        @SerializedName("identifyName")
        public String identifyName;
    }
}
