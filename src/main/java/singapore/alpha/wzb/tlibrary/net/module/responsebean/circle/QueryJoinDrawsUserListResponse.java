/*
 * Carries a single list of DrawsUserListEntity records behind a plain getter and setter. It also
 * declares a nested JoinDrawsListEntity holder with its own fields. Nothing is parsed or checked
 * here, so a list that was never set stays null.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean.circle;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class QueryJoinDrawsUserListResponse extends BaseResponse {

    /**
     * Stays null until setJoinDrawsList is called, so callers need a null check before iterating.
     */
    private List<DrawsUserListEntity> joinDrawsList;

    public void setJoinDrawsList(List<DrawsUserListEntity> joinDrawsList) {
        this.joinDrawsList = joinDrawsList;
    }

    public List<DrawsUserListEntity> getJoinDrawsList() {
        return joinDrawsList;
    }

    public static class JoinDrawsListEntity {
        private String postType;
        private String nickName;
        /**
         * Stored as a double and returned unchanged, with no rounding or range check.
         */
        private double drawsPer;
        private int lotteryCodeNum;
        private String userid;
        private String headPic;

        public void setPostType(String postType) {
            this.postType = postType;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setDrawsPer(double drawsPer) {
            this.drawsPer = drawsPer;
        }

        public void setLotteryCodeNum(int lotteryCodeNum) {
            this.lotteryCodeNum = lotteryCodeNum;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public void setHeadPic(String headPic) {
            this.headPic = headPic;
        }

        public String getPostType() {
            return postType;
        }

        public String getNickName() {
            return nickName;
        }

        public double getDrawsPer() {
            return drawsPer;
        }

        public int getLotteryCodeNum() {
            return lotteryCodeNum;
        }

        public String getUserid() {
            return userid;
        }

        public String getHeadPic() {
            return headPic;
        }
    }
}
