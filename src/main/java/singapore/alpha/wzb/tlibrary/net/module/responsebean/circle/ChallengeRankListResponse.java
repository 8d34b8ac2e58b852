/*
 * Holds a ranking for a challenge: a gzipFlag String beside a list of PaiHangListBean rows. Each
 * row carries a user's profile, a rank number, finished days, total read amount, a vip flag and
 * identification fields. The class neither sorts the rows nor checks rankNumber against list
 * order, and no method reads gzipFlag. Every member is a plain getter and setter.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean.circle;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class ChallengeRankListResponse extends BaseResponse {
    private String gzipFlag;
    private List<PaiHangListBean> paiHangList;

    public String getGzipFlag() {
        return gzipFlag;
    }

    public void setGzipFlag(String gzipFlag) {
        this.gzipFlag = gzipFlag;
    }

    public List<PaiHangListBean> getPaiHangList() {
        return paiHangList;
    }

    public void setPaiHangList(List<PaiHangListBean> paiHangList) {
        this.paiHangList = paiHangList;
    }

    /**
     * Three fields, vipFlag, identifyFlag and identifyName, are declared below their accessors.
     * Java allows this because field position does not affect access from methods.
     */
    public static class PaiHangListBean {
        private String userid;
        private String nickName;
        private String headPic;
        private String sex;
        /**
         * Carried as given. The list position and this number can differ, since nothing here links
         * them.
         */
        private int rankNumber;
        private int finishDays;
        private int totalReadTimes;

        public int getVipFlag() {
            return vipFlag;
        }

        public void setVipFlag(int vipFlag) {
            this.vipFlag = vipFlag;
        }

        /**
         * vipFlag is an int while identifyFlag is a String. The two need different checks: a
         * numeric compare for vipFlag and a String compare such as "1".equals(identifyFlag) for
         * the other.
         */
        private int vipFlag;


        public String getIdentifyFlag() {
            return identifyFlag;
        }

        public void setIdentifyFlag(String identifyFlag) {
            this.identifyFlag = identifyFlag;
        }

        private String identifyFlag;             //是否认证标志 0未认证 1认证
        private String identifyName;             //认证身份


        public String getIdentifyName() {
            return identifyName;
        }

        public void setIdentifyName(String identifyName) {
            this.identifyName = identifyName;
        }

        public int getRankNumber() {
            return rankNumber;
        }

        public void setRankNumber(int rankNumber) {
            this.rankNumber = rankNumber;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public int getFinishDays() {
            return finishDays;
        }

        public void setFinishDays(int finishDays) {
            this.finishDays = finishDays;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public int getTotalReadTimes() {
            return totalReadTimes;
        }

        public void setTotalReadTimes(int totalReadTimes) {
            this.totalReadTimes = totalReadTimes;
        }

        public String getHeadPic() {
            return headPic;
        }

        public void setHeadPic(String headPic) {
            this.headPic = headPic;
        }
    }
}
