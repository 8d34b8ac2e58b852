/*
 * Wraps a list of lottery-code records, each a plain holder of strings plus one boolean. The
 * entity only stores values, with no validation or conversion. createTime and the id fields stay
 * exactly as set, and the boolean defaults to false.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean.circle;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class QueryMyLotteryCodeResponse extends BaseResponse {
    /**
     * Null until setMyLotteryCodeList is called.
     */
    private List<MyLotteryCodeListEntity> myLotteryCodeList;

    public void setMyLotteryCodeList(List<MyLotteryCodeListEntity> myLotteryCodeList) {
        this.myLotteryCodeList = myLotteryCodeList;
    }

    public List<MyLotteryCodeListEntity> getMyLotteryCodeList() {
        return myLotteryCodeList;
    }

    /**
     * One lottery code with the helping user's id and name and its source type. helpUserid and
     * helpUserName are independent strings and are not checked against each other.
     */
    public static class MyLotteryCodeListEntity {
        private String lotteryCodeid;
        private String helpUserName;
        private String fromType;
        private String clubid;
        private String createTime;
        private String drawerDesc;
        private String helpUserid;
        /**
         * Exposed through isOpen() and setOpen(boolean), so under the JavaBeans naming rule the
         * property is open, while the field itself is isOpen. A mapper that works by field name
         * and one that works by accessor name therefore see different keys.
         */
        private boolean isOpen;

        public boolean isOpen() {
            return isOpen;
        }

        public void setOpen(boolean open) {
            isOpen = open;
        }

        public String getClubid() {
            return clubid;
        }

        public void setClubid(String clubid) {
            this.clubid = clubid;
        }

        public String getDrawerDesc() {
            return drawerDesc;
        }

        public void setDrawerDesc(String drawerDesc) {
            this.drawerDesc = drawerDesc;
        }

        public void setHelpUserName(String helpUserName) {
            this.helpUserName = helpUserName;
        }

        public void setFromType(String fromType) {
            this.fromType = fromType;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setHelpUserid(String helpUserid) {
            this.helpUserid = helpUserid;
        }

        public void setLotteryCodeid(String lotteryCodeid) {
            this.lotteryCodeid = lotteryCodeid;
        }

        public String getHelpUserName() {
            return helpUserName;
        }

        public String getFromType() {
            return fromType;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getHelpUserid() {
            return helpUserid;
        }

        public String getLotteryCodeid() {
            return lotteryCodeid;
        }
    }
}
