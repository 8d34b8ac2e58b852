/*
 * Data holder extending BaseResponse whose one field nests an AwardMapBean. The bean holds two
 * coin counts, a long time value and a boolean flag, all reached through plain accessors with no
 * logic.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean.desk;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class DeskRewardResponse extends BaseResponse {

    /**
     * Stays null until setAwardMap is called, so a caller chaining getAwardMap().getDeskCoins()
     * must check for null first.
     */
    private AwardMapBean awardMap;

    public AwardMapBean getAwardMap() {
        return awardMap;
    }

    public void setAwardMap(AwardMapBean awardMap) {
        this.awardMap = awardMap;
    }

    public static class AwardMapBean {

        private int deskCoins;
        private int wakeCoins;
        /**
         * Held as a long rather than an int, so values beyond the int range fit without overflow.
         */
        private long deskRewardTime;
        private boolean isGet;

        public int getDeskCoins() {
            return deskCoins;
        }

        public void setDeskCoins(int deskCoins) {
            this.deskCoins = deskCoins;
        }

        public int getWakeCoins() {
            return wakeCoins;
        }

        public void setWakeCoins(int wakeCoins) {
            this.wakeCoins = wakeCoins;
        }

        public long getDeskRewardTime() {
            return deskRewardTime;
        }

        public void setDeskRewardTime(long deskRewardTime) {
            this.deskRewardTime = deskRewardTime;
        }

        /**
         * The getter is named isIsGet, so Java Beans introspection sees a property called isGet,
         * which matches the setter setIsGet.
         */
        public boolean isIsGet() {
            return isGet;
        }

        public void setIsGet(boolean isGet) {
            this.isGet = isGet;
        }
    }
}
