/*
 * Holds a list of book clubs along with a club type name and a total club count. Gson parses each
 * value from the key named in its annotation.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class BookClubResponse extends BaseResponse {
    @SerializedName("list")
    public List<ListEntity> list;
    @SerializedName("clubTypeName")
    public String clubTypeName;

    /**
     * Comes from its own key and is not computed from list. It is 0 when the key is missing.
     */
    @SerializedName("totalClubNum")
    public int totalClubNum;

    /**
     * One club. memberNum is the only number, and every other value, level and identity flags
     * included, is kept as a string that is null when its key is missing.
     */
    public static class ListEntity {
        @SerializedName("clubid")
        public String clubid;
        @SerializedName("clubName")
        public String clubName;
        @SerializedName("userid")
        public String userid;
        @SerializedName("nickName")
        public String nickName;
        @SerializedName("clubTypeName")
        public String clubTypeName;
        @SerializedName("memberNum")
        public int memberNum;
        @SerializedName("tags")
        public String tags;
        @SerializedName("clubLogo")
        public String clubLogo;
        @SerializedName("postType")
        public String postType;
        @SerializedName("clubLevel")
        public String clubLevel;
        @SerializedName("identifyName")
        public String identifyName;
        @SerializedName("identifyFlag")
        public String identifyFlag;
    }


}
