/*
 * Holds reading club search results read from JSON as a list of plain entries.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class SearchReadClubResponse extends BaseResponse
{
    @SerializedName("list")
    public List<ListEntity> list;

    /**
     * Shares most keys with ReadingPartyResponse.ClubListEntity but adds verify and lacks nickName
     * and joinTime. It has no Parcel support, so it cannot be handed over as a Parcelable in that
     * class's place.
     */
    public static class ListEntity
    {
        @SerializedName("imgs")
        public String imgs;
        @SerializedName("postType")
        public String postType;
        @SerializedName("userid")
        public String userid;
        @SerializedName("maxMemberNum")
        public int maxMemberNum;
        @SerializedName("clubid")
        public String clubid;
        @SerializedName("clubLogo")
        public String clubLogo;
        @SerializedName("clubName")
        public String clubName;
        @SerializedName("memberNum")
        public int memberNum;
        @SerializedName("focusNum")
        public int focusNum;
        @SerializedName("fansNum")
        public int fansNum;
        @SerializedName("totalPraiseNum")
        public int totalPraiseNum;
        @SerializedName("clubDesc")
        public String clubDesc;
        @SerializedName("verify")
        public String verify;
        /**
         * Filled from a JSON true or false. It stays false when the key is missing.
         */
        @SerializedName("isJoin")
        public boolean isJoin;
    }
}
