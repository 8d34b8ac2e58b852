/*
 * Holds a challenge's detail for display: an image URL and one nested TiaoZhanDetailBean. The bean
 * carries the challenge's title, dates, day counts, amounts, the first-place user's profile and
 * the current user's progress. Every member is a private field behind a plain getter and setter,
 * with no validation and no derived values. Amounts come as separate Rmb and Coin int pairs, such
 * as totalRmb with totalCoin and winRmb with winCoin, and each is read on its own with no
 * conversion between them.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean.circle;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class ChallengeDetailResponse extends BaseResponse {

    private String imgUrl;
    /**
     * Null until set, so code that calls getTiaoZhanDetail() and then a getter on the result must
     * check for null first.
     */
    private TiaoZhanDetailBean tiaoZhanDetail;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public TiaoZhanDetailBean getTiaoZhanDetail() {
        return tiaoZhanDetail;
    }

    public void setTiaoZhanDetail(TiaoZhanDetailBean tiaoZhanDetail) {
        this.tiaoZhanDetail = tiaoZhanDetail;
    }

    /**
     * Flat detail record. Some flags are booleans, like zanZhuFlag, while others such as isJoin,
     * isBaoMing, needCheck and verify are Strings. Those String flags default to null rather than
     * false, so they need a null-safe comparison such as "1".equals(value).
     */
    public static class TiaoZhanDetailBean {
        private String title;
        /**
         * targetid is an int while clubid and firstUserId are Strings, so ids of different kinds
         * cannot be compared directly without converting one side.
         */
        private int targetid;
        private String targetName;
        private String desc;
        private String desc1;
        private String needCheck;
        private String endTime;
        private String startTime;
        /**
         * currDays and days are independent ints. Nothing here keeps currDays within 0 to days, so
         * progress code must not assume currDays is at most days.
         */
        private int currDays;
        private String clubid;
        private int days;
        /**
         * firstUserId, firstNickName, firstHeadPic, firstSex and firstReadTime together describe
         * one leading user. They are set one at a time and nothing keeps them in step, so an
         * update must set all five.
         */
        private String firstUserId;
        /**
         * Each amount defaults to 0 when never set. That 0 cannot be told apart from a real zero
         * prize, and no unit is fixed by this class.
         */
        private int totalRmb;
        /**
         * Defaults to 0 when never set, so callers cannot tell an unset rank from an explicit 0.
         */
        private int paiHang;
        private int totalCoin;
        private int winRmb;
        private String firstNickName;
        private String moneyType;
        private int money;
        private String finishTask;
        private String isBaoMing;
        private String clubName;
        /**
         * The only primitive boolean flag in the bean; it reads false until set, unlike the String
         * flags, which read null.
         */
        private boolean zanZhuFlag;
        private int firstWinRmb;
        private int dayReadTimes;
        private String verify;
        /**
         * Unlike the outer isJoin in the book response, this String uses getIsJoin/setIsJoin, so
         * its bean property name keeps the is prefix.
         */
        private String isJoin;//是否参加过
        private int winCoin;
        private int firstWinCoin;
        private int zanZhuCoin;//赞助成功得多少朵花
        private int zanZhuRmb;//赞助成功得多少钱
        private String firstHeadPic;//第一名头像
        private String firstSex;//第一名性别
        private int firstReadTime;//第一名读书时长
        /**
         * These are longs, unlike the int counters, so values above 2147483647 fit. They are
         * stored beside the String startTime and endTime, and the class never derives either form
         * from the other.
         */
        private long startLeftTime;
        private long endLeftTime;
        /**
         * Kept apart from currDays; neither setter touches the other field, so the two can hold
         * different values at once.
         */
        private int pass;//当前实际连读天数 这个不需要展示前端
        /**
         * An int like firstReadTime, so a user's total can be compared with the leader's value
         * directly without conversion.
         */
        private int totalReadTime;

        public int getPass() {
            return pass;
        }

        public void setPass(int pass) {
            this.pass = pass;
        }

        public int getTotalReadTime() {
            return totalReadTime;
        }

        public void setTotalReadTime(int totalReadTime) {
            this.totalReadTime = totalReadTime;
        }

        public int getTotalRmb() {
            return totalRmb;
        }

        public void setTotalRmb(int totalRmb) {
            this.totalRmb = totalRmb;
        }

        public int getTotalCoin() {
            return totalCoin;
        }

        public void setTotalCoin(int totalCoin) {
            this.totalCoin = totalCoin;
        }

        public int getWinRmb() {
            return winRmb;
        }

        public void setWinRmb(int winRmb) {
            this.winRmb = winRmb;
        }

        public int getWinCoin() {
            return winCoin;
        }

        public void setWinCoin(int winCoin) {
            this.winCoin = winCoin;
        }

        public boolean isZanZhuFlag() {
            return zanZhuFlag;
        }

        public void setZanZhuFlag(boolean zanZhuFlag) {
            this.zanZhuFlag = zanZhuFlag;
        }

        public int getFirstWinRmb() {
            return firstWinRmb;
        }

        public void setFirstWinRmb(int firstWinRmb) {
            this.firstWinRmb = firstWinRmb;
        }

        public int getFirstWinCoin() {
            return firstWinCoin;
        }

        public void setFirstWinCoin(int firstWinCoin) {
            this.firstWinCoin = firstWinCoin;
        }

        public String getFirstUserId() {
            return firstUserId;
        }

        public void setFirstUserId(String firstUserId) {
            this.firstUserId = firstUserId;
        }

        public String getFirstHeadPic() {
            return firstHeadPic;
        }

        public void setFirstHeadPic(String firstHeadPic) {
            this.firstHeadPic = firstHeadPic;
        }

        public String getFirstNickName() {
            return firstNickName;
        }

        public void setFirstNickName(String firstNickName) {
            this.firstNickName = firstNickName;
        }

        public String getFirstSex() {
            return firstSex;
        }

        public void setFirstSex(String firstSex) {
            this.firstSex = firstSex;
        }

        public int getFirstReadTime() {
            return firstReadTime;
        }

        public void setFirstReadTime(int firstReadTime) {
            this.firstReadTime = firstReadTime;
        }

        public int getZanZhuCoin() {
            return zanZhuCoin;
        }

        public void setZanZhuCoin(int zanZhuCoin) {
            this.zanZhuCoin = zanZhuCoin;
        }

        public int getZanZhuRmb() {
            return zanZhuRmb;
        }

        public void setZanZhuRmb(int zanZhuRmb) {
            this.zanZhuRmb = zanZhuRmb;
        }

        public String getVerify() {
            return verify;
        }

        public void setVerify(String verify) {
            this.verify = verify;
        }

        public String getDesc1() {
            return desc1;
        }

        public void setDesc1(String desc1) {
            this.desc1 = desc1;
        }

        public String getIsJoin() {
            return isJoin;
        }

        public void setIsJoin(String isJoin) {
            this.isJoin = isJoin;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public int getTargetid() {
            return targetid;
        }

        public void setTargetid(int targetid) {
            this.targetid = targetid;
        }

        public int getDayReadTimes() {
            return dayReadTimes;
        }

        public void setDayReadTimes(int dayReadTimes) {
            this.dayReadTimes = dayReadTimes;
        }

        public String getFinishTask() {
            return finishTask;
        }

        public void setFinishTask(String finishTask) {
            this.finishTask = finishTask;
        }

        public long getStartLeftTime() {
            return startLeftTime;
        }

        public void setStartLeftTime(long startLeftTime) {
            this.startLeftTime = startLeftTime;
        }

        public int getCurrDays() {
            return currDays;
        }

        public void setCurrDays(int currDays) {
            this.currDays = currDays;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public long getEndLeftTime() {
            return endLeftTime;
        }

        public void setEndLeftTime(long endLeftTime) {
            this.endLeftTime = endLeftTime;
        }

        public String getNeedCheck() {
            return needCheck;
        }

        public void setNeedCheck(String needCheck) {
            this.needCheck = needCheck;
        }

        public String getTargetName() {
            return targetName;
        }

        public void setTargetName(String targetName) {
            this.targetName = targetName;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getPaiHang() {
            return paiHang;
        }

        public void setPaiHang(int paiHang) {
            this.paiHang = paiHang;
        }

        public int getDays() {
            return days;
        }

        public void setDays(int days) {
            this.days = days;
        }

        public int getMoney() {
            return money;
        }

        public void setMoney(int money) {
            this.money = money;
        }

        public String getClubid() {
            return clubid;
        }

        public void setClubid(String clubid) {
            this.clubid = clubid;
        }

        public String getIsBaoMing() {
            return isBaoMing;
        }

        public void setIsBaoMing(String isBaoMing) {
            this.isBaoMing = isBaoMing;
        }

        public String getClubName() {
            return clubName;
        }

        public void setClubName(String clubName) {
            this.clubName = clubName;
        }

        public String getMoneyType() {
            return moneyType;
        }

        public void setMoneyType(String moneyType) {
            this.moneyType = moneyType;
        }
    }
}
