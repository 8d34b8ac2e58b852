/*
 * Carries one ClubStatsMapBean inside a BaseResponse. The nested static class is a plain holder of
 * six numeric counters with getters and setters that store and return values unchanged.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean.circle;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class ClubStatsResponse extends BaseResponse {

    /**
     * Null until setClubStatsMap is called, so callers must check for null before reading the
     * counters.
     */
    private ClubStatsMapBean clubStatsMap;

    public ClubStatsMapBean getClubStatsMap() {
        return clubStatsMap;
    }

    public void setClubStatsMap(ClubStatsMapBean clubStatsMap) {
        this.clubStatsMap = clubStatsMap;
    }

    /**
     * Being static and nested, it can be created without an outer ClubStatsResponse instance.
     */
    public static class ClubStatsMapBean {

        /**
         * browseClubNum and userReadTimeNum are long, while the other four counters are int. An
         * int tops out at 2147483647, so keep the long ones long if their values can exceed that.
         */
        private long browseClubNum;
        private int money;
        private int monthIntegralNum;
        private long userReadTimeNum;

        private int integralStatsNum;
        private int userSignDayNum;

        public long getBrowseClubNum() {
            return browseClubNum;
        }

        public void setBrowseClubNum(long browseClubNum) {
            this.browseClubNum = browseClubNum;
        }

        public int getMoney() {
            return money;
        }

        public void setMoney(int money) {
            this.money = money;
        }

        public int getMonthIntegralNum() {
            return monthIntegralNum;
        }

        public void setMonthIntegralNum(int monthIntegralNum) {
            this.monthIntegralNum = monthIntegralNum;
        }

        public long getUserReadTimeNum() {
            return userReadTimeNum;
        }

        public void setUserReadTimeNum(long userReadTimeNum) {
            this.userReadTimeNum = userReadTimeNum;
        }

        public int getIntegralStatsNum() {
            return integralStatsNum;
        }

        public void setIntegralStatsNum(int integralStatsNum) {
            this.integralStatsNum = integralStatsNum;
        }

        public int getUserSignDayNum() {
            return userSignDayNum;
        }

        public void setUserSignDayNum(int userSignDayNum) {
            this.userSignDayNum = userSignDayNum;
        }
    }
}
