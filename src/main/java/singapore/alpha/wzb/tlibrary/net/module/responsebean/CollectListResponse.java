/*
 * Reply holding a list of collected posts. Each ListEntity carries ids, a nick name, a title, an
 * image, a reply time and two counters. Entries start with isCollection set to true, so a freshly
 * built entry reads as collected until the flag is written. The outer class only stores and
 * returns the list, with no logic of its own.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class CollectListResponse extends BaseResponse{

    /**
     * Declared as java.util.List, the same type as the imported List the accessors use; null until
     * set.
     */
    private java.util.List<ListEntity> list;

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    public List<ListEntity> getList() {
        return list;
    }

    public static class ListEntity {
        /**
         * Set to true at construction, so isCollection returns true until setCollection or
         * anything else writes the field.
         */
        private boolean isCollection = true;

        /**
         * Counters are ints and read 0 when never set; the ids, names and time below are Strings
         * and read null.
         */
        private int commentNum;
        private int agreeNum;
        private String replyTime;
        private String clubpostid;
        private String nickName;
        private String clubid;
        private String postTitle;
        private String postImg;
        private String userid;

        public boolean isCollection() {
            return isCollection;
        }

        public void setCollection(boolean collection) {
            isCollection = collection;
        }

        public void setCommentNum(int commentNum) {
            this.commentNum = commentNum;
        }

        public void setAgreeNum(int agreeNum) {
            this.agreeNum = agreeNum;
        }

        public void setReplyTime(String replyTime) {
            this.replyTime = replyTime;
        }

        public void setClubpostid(String clubpostid) {
            this.clubpostid = clubpostid;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setClubid(String clubid) {
            this.clubid = clubid;
        }

        public void setPostTitle(String postTitle) {
            this.postTitle = postTitle;
        }

        public void setPostImg(String postImg) {
            this.postImg = postImg;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public int getCommentNum() {
            return commentNum;
        }

        public int getAgreeNum() {
            return agreeNum;
        }

        public String getReplyTime() {
            return replyTime;
        }

        public String getClubpostid() {
            return clubpostid;
        }

        public String getNickName() {
            return nickName;
        }

        public String getClubid() {
            return clubid;
        }

        public String getPostTitle() {
            return postTitle;
        }

        public String getPostImg() {
            return postImg;
        }

        public String getUserid() {
            return userid;
        }
    }
}
