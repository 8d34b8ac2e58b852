/*
 * Holds a ranked list from the server, one PaiHangListBean per entry. Each entry has a rank
 * number, identity and VIP flags, profile fields and a nested MoneyTypesBean with two int amounts.
 * All three types are plain getter and setter beans with no logic, so ordering and values are
 * exactly as set. Nothing here sorts the list by rankNumber.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean.circle;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class ZanzhuListResponse extends BaseResponse {

    /**
     * Null until set; list order is whatever the setter received, independent of rankNumber.
     */
    private List<PaiHangListBean> paiHangList;

    public List<PaiHangListBean> getPaiHangList() {
        return paiHangList;
    }

    public void setPaiHangList(List<PaiHangListBean> paiHangList) {
        this.paiHangList = paiHangList;
    }

    /**
     * One ranked entry. vipFlag and rankNumber are ints defaulting to 0; sex and the identify
     * fields are kept as strings without checks.
     */
    public static class PaiHangListBean {
        private String identifyFlag;
        private String identifyName;

        private int vipFlag;
        /**
         * Stored as given; nothing ties it to the entry's position in paiHangList.
         */
        private int rankNumber;
        private String sex;
        private String nickName;
        private String userid;
        private String headPic;
        /**
         * May be null when not set, so callers reading C1 or C2 through it must check it first.
         */
        private MoneyTypesBean moneyTypes;

        public String getIdentifyName() {
            return identifyName;
        }

        public void setIdentifyName(String identifyName) {
            this.identifyName = identifyName;
        }

        public String getIdentifyFlag() {
            return identifyFlag;
        }

        public void setIdentifyFlag(String identifyFlag) {
            this.identifyFlag = identifyFlag;
        }

        public int getVipFlag() {
            return vipFlag;
        }

        public void setVipFlag(int vipFlag) {
            this.vipFlag = vipFlag;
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

        public MoneyTypesBean getMoneyTypes() {
            return moneyTypes;
        }

        public void setMoneyTypes(MoneyTypesBean moneyTypes) {
            this.moneyTypes = moneyTypes;
        }

        /**
         * Two int values, each defaulting to 0, with a getter and setter apiece and no other
         * logic.
         */
        public static class MoneyTypesBean {

            private int C1;
            private int C2;

            public int getC1() {
                return C1;
            }

            public void setC1(int C1) {
                this.C1 = C1;
            }

            public int getC2() {
                return C2;
            }

            public void setC2(int C2) {
                this.C2 = C2;
            }
        }
    }
}
