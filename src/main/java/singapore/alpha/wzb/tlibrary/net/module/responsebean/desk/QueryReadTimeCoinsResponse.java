/*
 * Reply bean that can be changed after parsing in one way only: each entry's status can be
 * replaced in place through setStatus. The getters return the stored list and entries themselves,
 * so such a change is seen by everything holding this response.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean.desk;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

/**
 * The week's reading time (seconds) and the coin rewards for reading time, one per level.
 */
public class QueryReadTimeCoinsResponse extends BaseResponse {
    private long weekReadTime;
    /**
     * Stays null unless the reply fills it, so check it before iterating.
     */
    private List<ReadTimeCoinsListEntry> readTimeCoinsList;

    public long getWeekReadTime() {
        return weekReadTime;
    }

    public List<ReadTimeCoinsListEntry> getReadTimeCoinsList() {
        return readTimeCoinsList;
    }

    public static class ReadTimeCoinsListEntry {
        private int level;
        private String name;
        private String desc;
        /**
         * "1": not reached, "2": can be claimed, "3": claimed.
         */
        private String status;

        public int getLevel() {
            return level;
        }

        public String getName() {
            return name;
        }

        public String getDesc() {
            return desc;
        }

        public String getStatus() {
            return status;
        }

        /**
         * Changes this entry in place. Values other than "1" to "3" are stored as given and are
         * not checked.
         */
        public void setStatus(String status) {
            this.status = status;
        }
    }
}
