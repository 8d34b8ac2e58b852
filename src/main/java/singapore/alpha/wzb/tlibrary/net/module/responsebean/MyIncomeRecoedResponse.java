/*
 * Wraps a list of record beans, each holding amounts, times, book and user fields that are read
 * and written only through getters and setters. The list and every record field start empty
 * (objects null, numbers 0), except incomeType, which starts as an empty string.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class MyIncomeRecoedResponse extends BaseResponse {

    /**
     * Null when the list was never set, so callers must check before iterating. The getter returns
     * the stored list itself.
     */
    private List<IncomeRecordsListBean> incomeRecordsList;

    public List<IncomeRecordsListBean> getIncomeRecordsList() {
        return incomeRecordsList;
    }

    public void setIncomeRecordsList(List<IncomeRecordsListBean> incomeRecordsList) {
        this.incomeRecordsList = incomeRecordsList;
    }

    /**
     * One record. Each getter returns the field as stored, and each setter overwrites it without
     * validation.
     */
    public static class IncomeRecordsListBean {
        /**
         * The only field with an initializer. getIncomeType returns an empty string, not null,
         * until a value is assigned, so string comparisons on a fresh bean do not fail.
         */
        private String incomeType = "";

        private String msg;
        /**
         * money and coins are long, while cupNum, vipLevel and kadouNum are int, so the two
         * amounts have 64 bits of range.
         */
        private long money;         //金额
        private String editTime;    //编辑时间
        private String bookid;      //书id
        private long coins;         //消耗书币数量
        /**
         * Held as a single String, and this class does no splitting.
         */
        private String chapterids;
        private String orderTime;   //消费时间
        private String bookName;
        private int cupNum;
        private String nickName;
        private String rewardTime;
        private String overdueDate;
        private String userid;
        private int vipLevel;
        private String headPic;

        private int kadouNum;

        /**
         * Declared above its yqType field. Java member order does not matter, and yqType is null
         * until setYqType runs.
         */
        public String getYqType() {
            return yqType;
        }

        public void setYqType(String yqType) {
            this.yqType = yqType;
        }

        private String yqType;  //友情赞助

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public long getMoney() {
            return money;
        }

        public void setMoney(long money) {
            this.money = money;
        }

        public String getEditTime() {
            return editTime;
        }

        public void setEditTime(String editTime) {
            this.editTime = editTime;
        }

        public String getBookid() {
            return bookid;
        }

        public void setBookid(String bookid) {
            this.bookid = bookid;
        }

        public long getCoins() {
            return coins;
        }

        public void setCoins(long coins) {
            this.coins = coins;
        }

        public String getChapterids() {
            return chapterids;
        }

        public void setChapterids(String chapterids) {
            this.chapterids = chapterids;
        }

        public String getOrderTime() {
            return orderTime;
        }

        public void setOrderTime(String orderTime) {
            this.orderTime = orderTime;
        }

        public String getBookName() {
            return bookName;
        }

        public void setBookName(String bookName) {
            this.bookName = bookName;
        }

        public int getCupNum() {
            return cupNum;
        }

        public void setCupNum(int cupNum) {
            this.cupNum = cupNum;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getRewardTime() {
            return rewardTime;
        }

        public void setRewardTime(String rewardTime) {
            this.rewardTime = rewardTime;
        }

        public String getOverdueDate() {
            return overdueDate;
        }

        public void setOverdueDate(String overdueDate) {
            this.overdueDate = overdueDate;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public int getVipLevel() {
            return vipLevel;
        }

        public void setVipLevel(int vipLevel) {
            this.vipLevel = vipLevel;
        }

        public String getHeadPic() {
            return headPic;
        }

        public void setHeadPic(String headPic) {
            this.headPic = headPic;
        }

        /**
         * Returns the empty-string default from the field initializer if setIncomeType was never
         * called, but setIncomeType(null) still stores null.
         */
        public String getIncomeType() {
            return incomeType;
        }

        public void setIncomeType(String incomeType) {
            this.incomeType = incomeType;
        }

        public int getKadouNum() {
            return kadouNum;
        }

        public void setKadouNum(int kadouNum) {
            this.kadouNum = kadouNum;
        }
    }
}
