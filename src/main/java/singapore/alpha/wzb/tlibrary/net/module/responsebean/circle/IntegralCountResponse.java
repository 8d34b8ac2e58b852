/*
 * Returns integral stats as a BaseResponse holding one ClubIntegralStatsMapBean. That bean holds
 * two long totals and a list of IntegralStatsListBean rows. All three levels are plain holders
 * with getters and setters, so the object tree follows the nesting of the response data.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean.circle;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class IntegralCountResponse extends BaseResponse {

    /**
     * Null until set. Callers must go through it to reach the totals and the row list.
     */
    private ClubIntegralStatsMapBean clubIntegralStatsMap;

    public ClubIntegralStatsMapBean getClubIntegralStatsMap() {
        return clubIntegralStatsMap;
    }

    public void setClubIntegralStatsMap(ClubIntegralStatsMapBean clubIntegralStatsMap) {
        this.clubIntegralStatsMap = clubIntegralStatsMap;
    }

    public static class ClubIntegralStatsMapBean {
        /**
         * totalIntegral and dayIntegral are long, unlike the int integralNum on each row.
         */
        private long totalIntegral;
        private long dayIntegral;
        /**
         * Can be null as well as empty. The getter returns the stored list itself rather than a
         * copy.
         */
        private List<IntegralStatsListBean> integralStatsList;

        public long getTotalIntegral() {
            return totalIntegral;
        }

        public void setTotalIntegral(long totalIntegral) {
            this.totalIntegral = totalIntegral;
        }

        public long getDayIntegral() {
            return dayIntegral;
        }

        public void setDayIntegral(long dayIntegral) {
            this.dayIntegral = dayIntegral;
        }

        public List<IntegralStatsListBean> getIntegralStatsList() {
            return integralStatsList;
        }

        public void setIntegralStatsList(List<IntegralStatsListBean> integralStatsList) {
            this.integralStatsList = integralStatsList;
        }

        /**
         * Being nested two levels deep, it is named
         * IntegralCountResponse.ClubIntegralStatsMapBean.IntegralStatsListBean from outside this
         * file.
         */
        public static class IntegralStatsListBean {

            private String acName;
            /**
             * finshNum is an int count, while isfinsh is kept as a String rather than a boolean,
             * so any check on it is a string comparison.
             */
            private int finshNum;
            private String isfinsh;
            private int integralNum;

            public int getIntegralNum() {
                return integralNum;
            }

            public void setIntegralNum(int integralNum) {
                this.integralNum = integralNum;
            }

            public String getIsfinsh() {
                return isfinsh;
            }

            public void setIsfinsh(String isfinsh) {
                this.isfinsh = isfinsh;
            }

            public int getFinshNum() {
                return finshNum;
            }

            public void setFinshNum(int finshNum) {
                this.finshNum = finshNum;
            }

            public String getAcName() {
                return acName;
            }

            public void setAcName(String acName) {
                this.acName = acName;
            }
        }
    }
}
