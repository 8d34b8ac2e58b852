/*
 * Holds user search results read from JSON under the list key, each with profile strings and
 * several counts.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class SearchUserResponse extends BaseResponse
{
    @SerializedName("list")
    public List<ListEntity> list;

    public static class ListEntity
    {
        @SerializedName("eachFlag")
        public String eachFlag;
        @SerializedName("headpic")
        public String headpic;
        @SerializedName("identifyFlag")
        public String identifyFlag;
        @SerializedName("identifyName")
        public String identifyName;
        /**
         * The key here is lowercase nickname, unlike nickName in the club and post entities, so
         * the annotation must keep this exact spelling.
         */
        @SerializedName("nickname")
        public String nickname;
        @SerializedName("totalReadings")
        public int totalReadings;
        @SerializedName("vipFlag")
        public String vipFlag;
        @SerializedName("userid")
        public String userid;
        /**
         * totalReadings, totalWorks and fansNum are ints and default to zero when absent.
         * totalReadBooks is kept as a string and stays null when absent.
         */
        @SerializedName("totalReadBooks")
        public String totalReadBooks;
        @SerializedName("totalWorks")
        public int totalWorks;
        @SerializedName("fansNum")
        public int fansNum;
    }
}
