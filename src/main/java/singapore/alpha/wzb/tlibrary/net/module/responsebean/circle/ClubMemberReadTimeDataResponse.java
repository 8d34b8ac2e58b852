/*
 * Holds read-time statistics for a club: two long totals and two lists that share the
 * ClubUserReadListBean row type. Rows carry a user's profile, follow status, identification
 * fields, a vip flag and a long readTime. All members are plain getters and setters. The totals
 * are never computed from the lists, so they can differ from any sum over the rows.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean.circle;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class ClubMemberReadTimeDataResponse extends BaseResponse {


    /**
     * Longs rather than ints, so totals past 2147483647 do not overflow; for example, 3000000000
     * fits here but not in an int.
     */
    private long clubAllReadTimeNum;
    private long allUserReadNum;
    /**
     * clubDayReadList and clubUserReadList reuse one row type, so code written for one list's rows
     * can read the other's. Either list is null until set.
     */
    private List<ClubUserReadListBean> clubDayReadList;
    private List<ClubUserReadListBean> clubUserReadList;

    public long getClubAllReadTimeNum() {
        return clubAllReadTimeNum;
    }

    public void setClubAllReadTimeNum(long clubAllReadTimeNum) {
        this.clubAllReadTimeNum = clubAllReadTimeNum;
    }

    public long getAllUserReadNum() {
        return allUserReadNum;
    }

    public void setAllUserReadNum(long allUserReadNum) {
        this.allUserReadNum = allUserReadNum;
    }

    public List<ClubUserReadListBean> getClubDayReadList() {
        return clubDayReadList;
    }

    public void setClubDayReadList(List<ClubUserReadListBean> clubDayReadList) {
        this.clubDayReadList = clubDayReadList;
    }

    public List<ClubUserReadListBean> getClubUserReadList() {
        return clubUserReadList;
    }

    public void setClubUserReadList(List<ClubUserReadListBean> clubUserReadList) {
        this.clubUserReadList = clubUserReadList;
    }

    public static class ClubUserReadListBean {
        private String nickName;            //用户昵称
        private String userid;              //用户id
        private String headPic;             //用户头像
        private String identifyFlag;        //是否认证标志 0未认证 1认证
        private String identifyName;        //认证身份
        private String sex;                 //性别
        private String userFocusStatus;     // 1 已关注 0未关注
        private long readTime;              //阅读时长
        /**
         * An int, unlike the String identifyFlag beside it. It defaults to 0 when never set and is
         * compared numerically rather than as text.
         */
        private int vipFlag;

        public int getVipFlag() {
            return vipFlag;
        }

        public void setVipFlag(int vipFlag) {
            this.vipFlag = vipFlag;
        }

        public String getIdentifyFlag() {
            return identifyFlag;
        }

        public void setIdentifyFlag(String identifyFlag) {
            this.identifyFlag = identifyFlag;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getUserFocusStatus() {
            return userFocusStatus;
        }

        public void setUserFocusStatus(String userFocusStatus) {
            this.userFocusStatus = userFocusStatus;
        }

        public String getIdentifyName() {
            return identifyName;
        }

        public void setIdentifyName(String identifyName) {
            this.identifyName = identifyName;
        }

        public long getReadTime() {
            return readTime;
        }

        public void setReadTime(long readTime) {
            this.readTime = readTime;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getHeadPic() {
            return headPic;
        }

        public void setHeadPic(String headPic) {
            this.headPic = headPic;
        }
    }
}
