/*
 * Carries a list of club entries for one response, on top of whatever BaseResponse holds. Each
 * JoinClubListEntity is a plain record of club and member fields with matching getters and
 * setters. The one piece of logic is isJoinClub, which recomputes its flag from postType on every
 * call and stores the result back in the field. A setter's value for that flag therefore only
 * lasts until the next read.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean.read;

import android.text.TextUtils;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class QueryminejoinclublistResponse extends BaseResponse {

    /**
     * Stays null until setJoinClubList is called; the getter hands back this same list reference,
     * so changes made through it change this response.
     */
    private List<JoinClubListEntity> joinClubList;

    public void setJoinClubList(List<JoinClubListEntity> joinClubList) {
        this.joinClubList = joinClubList;
    }

    public List<JoinClubListEntity> getJoinClubList() {
        return joinClubList;
    }

    public static class JoinClubListEntity {
        private String clubDesc;
        private String clubName;
        private String postType;
        private String clubid;
        private int maxMemberNum;
        private int memberNum;
        private String userid;
        private int newPostNum;
        /**
         * Two accessor pairs share this field: isJoin/setJoin and isIsJoin/setIsJoin read and
         * write the same boolean, so either pair can be used.
         */
        private boolean isJoin;
        /**
         * Only read through isJoinClub, which overwrites it from postType first.
         */
        private boolean isJoinClub;
        private String imgs;
        private String clubLogo;
        private String joinTime;
        private String nickName;
        private String verify;

        public String getVerify() {
            return verify;
        }

        public void setVerify(String verify) {
            this.verify = verify;
        }

        public boolean isJoin() {
            return isJoin;
        }

        public void setJoin(boolean join) {
            isJoin = join;
        }

        public int getNewPostNum() {
            return newPostNum;
        }

        public void setNewPostNum(int newPostNum) {
            this.newPostNum = newPostNum;
        }

        /**
         * Ignores any value stored by setJoinClub and derives the answer from postType alone. For
         * example, after setJoinClub(true) with postType null the result is false, while postType
         * "1" gives true.
         */
        public boolean isJoinClub() {
            // TextUtils.isEmpty counts both null and a zero-length string as empty. A string of
            // spaces is not empty, so it still yields true.
            if (TextUtils.isEmpty(postType)){
                isJoinClub =false;
            }else {
                isJoinClub =true;
            }

            return isJoinClub;
        }

        /**
         * The value stored here is replaced on the next isJoinClub call, so it never changes what
         * that getter returns.
         */
        public void setJoinClub(boolean joinClub) {
            isJoinClub = joinClub;
        }

        public void setIsJoin(boolean isJoin) {
            this.isJoin = isJoin;
        }

        public void setImgs(String imgs) {
            this.imgs = imgs;
        }

        public void setMaxMemberNum(int maxMemberNum) {
            this.maxMemberNum = maxMemberNum;
        }

        public void setClubLogo(String clubLogo) {
            this.clubLogo = clubLogo;
        }

        public void setPostType(String postType) {
            this.postType = postType;
        }

        public void setJoinTime(String joinTime) {
            this.joinTime = joinTime;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setClubDesc(String clubDesc) {
            this.clubDesc = clubDesc;
        }

        public void setClubName(String clubName) {
            this.clubName = clubName;
        }

        public void setClubid(String clubid) {
            this.clubid = clubid;
        }

        public void setMemberNum(int memberNum) {
            this.memberNum = memberNum;
        }


        public void setUserid(String userid) {
            this.userid = userid;
        }

        /**
         * Same result as isJoin(); both return the isJoin field.
         */
        public boolean isIsJoin() {
            return isJoin;
        }

        public String getImgs() {
            return imgs;
        }

        public int getMaxMemberNum() {
            return maxMemberNum;
        }

        public String getClubLogo() {
            return clubLogo;
        }

        public String getPostType() {
            return postType;
        }

        public String getJoinTime() {
            return joinTime;
        }

        public String getNickName() {
            return nickName;
        }

        public String getClubDesc() {
            return clubDesc;
        }

        public String getClubName() {
            return clubName;
        }

        public String getClubid() {
            return clubid;
        }

        public int getMemberNum() {
            return memberNum;
        }

        public String getUserid() {
            return userid;
        }
    }
}
