/*
 * Holds a vote-list response: Gson fills joinClubVoteList from the JSON key of the same name, and
 * each nested entry carries one vote's id, title, type, edit time and an integer count.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class VoteMineResponse extends BaseResponse {
    @SerializedName("joinClubVoteList")
    public List<JoinClubVoteListEntity> joinClubVoteList;

    public static class JoinClubVoteListEntity {
        @SerializedName("editTime")
        public String editTime;
        @SerializedName("incNum")
        public int incNum;
        public boolean isExpand;//是否展开
        @SerializedName("voteTitle")
        public String voteTitle;
        @SerializedName("voteType")
        public String voteType;
        @SerializedName("voteid")
        public String voteid;
    }
}
