/*
 * Response with a list of club entries. Each ClassfyListEntity holds club details as strings plus
 * a joined flag. That flag is recomputed from postType whenever isJoinClub is read, so postType is
 * the value that really controls the reported membership. Every other accessor simply stores or
 * returns its field.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean.read;

import android.text.TextUtils;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class QueryClubClassfyListResponse extends BaseResponse {

    /**
     * Null until set; the getter hands back this same list reference.
     */
    private List<ClassfyListEntity> classfyList;

    public void setClassfyList(List<ClassfyListEntity> classfyList) {
        this.classfyList = classfyList;
    }

    public List<ClassfyListEntity> getClassfyList() {
        return classfyList;
    }

    /**
     * Also reused by AllCircleResponse as its entry type, so any change here affects both
     * responses.
     */
    public static class ClassfyListEntity {
        private String clubDesc;
        private String userid;
        private String clubLogo;
        private String clubName;
        private String imgs;
        private String clubid;
        /**
         * Member counts are strings, so checking whether a club is full needs both values parsed
         * and null handled first.
         */
        private String maxMemberNum;
        private String memberNum;
        private String postType;
        private String nickName;
        /**
         * Any value stored here lasts only until the next isJoinClub call.
         */
        private  boolean isJoinClub;

        // Joined state is derived from postType; the stored flag is overwritten on every call.
        public boolean isJoinClub() {
            // TextUtils.isEmpty is true for null or length 0. So postType null or "" gives false,
            // while any non-empty text, even a single space " ", gives true.
            if(TextUtils.isEmpty(postType)) {
                isJoinClub = false;
            }else{
                isJoinClub = true;
            }
            return isJoinClub;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        /**
         * A value set here is replaced on the next isJoinClub call; to change the reported state,
         * set postType instead.
         */
        public void setJoinClub(boolean joinClub) {
            isJoinClub = joinClub;
        }

        public void setImgs(String imgs) {
            this.imgs = imgs;
        }

        public void setMaxMemberNum(String maxMemberNum) {
            this.maxMemberNum = maxMemberNum;
        }

        public void setClubLogo(String clubLogo) {
            this.clubLogo = clubLogo;
        }

        /**
         * This is the setter that actually decides what isJoinClub reports.
         */
        public void setPostType(String postType) {
            this.postType = postType;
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

        public void setMemberNum(String memberNum) {
            this.memberNum = memberNum;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getImgs() {
            return imgs;
        }

        public String getMaxMemberNum() {
            return maxMemberNum;
        }

        public String getClubLogo() {
            return clubLogo;
        }

        public String getPostType() {
            return postType;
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

        public String getMemberNum() {
            return memberNum;
        }

        public String getUserid() {
            return userid;
        }
    }
}
