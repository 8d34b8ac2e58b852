/*
 * Gson target whose "hotPostList" is an array of arrays. It decodes as a list of groups of
 * HotPostListEntity posts, each naming its club, post id, title, image and times.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class HotPostResponse extends BaseResponse {
    /**
     * The outer list holds the groups, and each inner list holds the posts of one group; for
     * example, [[a,b],[c]] gives two groups.
     */
    @SerializedName("hotPostList")
    public List<List<HotPostListEntity>> hotPostList;

    public static class HotPostListEntity {
        @SerializedName("clubName")
        public String clubName;
        @SerializedName("clubid")
        public String clubid;
        @SerializedName("clubpostid")
        public String clubpostid;
        @SerializedName("createTime")
        public String createTime;
        @SerializedName("postImg")
        public String postImg;
        @SerializedName("postTitle")
        public String postTitle;
        @SerializedName("replyTime")
        public String replyTime;
        @SerializedName("userid")
        public String userid;
    }
}
