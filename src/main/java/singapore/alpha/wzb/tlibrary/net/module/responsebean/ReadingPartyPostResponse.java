/*
 * Gson maps one page of posts onto this bean, next to the total post count. Each PostList is
 * read-only and exposes its fields through getters.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

/**
 * One page of a club's posts. count is the total number of posts.
 */
public class ReadingPartyPostResponse extends BaseResponse {
    /**
     * count can be larger than postList.size(), because the list holds one page only.
     */
    private int count;
    /**
     * postList is null, not empty, when the reply leaves it out.
     */
    private List<PostList> postList;

    public int getCount() {
        return count;
    }

    public List<PostList> getPostList() {
        return postList;
    }

    public static class PostList {
        private String clubpostid;
        private String postTitle;
        /**
         * Image URLs joined with "|".
         */
        private String postImg;
        /**
         * "0" for an ordinary post; any other level marks a post set on top.
         */
        private String level;
        private String nickName;
        /**
         * replyTime is kept as the string sent, with no date parsing.
         */
        private String replyTime;
        /**
         * The three counters are ints, so missing values read as 0 and never as null.
         */
        private int readNum;
        private int agreeNum;
        private int commentNum;

        public String getClubpostid() {
            return clubpostid;
        }

        public String getPostTitle() {
            return postTitle;
        }

        public String getPostImg() {
            return postImg;
        }

        public String getLevel() {
            return level;
        }

        public String getNickName() {
            return nickName;
        }

        public String getReplyTime() {
            return replyTime;
        }

        public int getReadNum() {
            return readNum;
        }

        public int getAgreeNum() {
            return agreeNum;
        }

        public int getCommentNum() {
            return commentNum;
        }
    }
}
