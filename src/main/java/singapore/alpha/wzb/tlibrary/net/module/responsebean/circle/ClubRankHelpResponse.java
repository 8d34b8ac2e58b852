package singapore.alpha.wzb.tlibrary.net.module.responsebean.circle;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

/**
 * The rules of a club's integral ranking: the running season (if any), the member levels and the
 * ways to earn integral.
 */
public class ClubRankHelpResponse extends BaseResponse {
    /**
     * The same SeasonBean as ClubRankListResponse, so a field change there changes both replies.
     * Null when no season runs.
     */
    private ClubRankListResponse.SeasonBean season;
    private List<LevelBean> level;
    private List<RuleBean> rule;

    public ClubRankListResponse.SeasonBean getSeason() {
        return season;
    }

    public List<LevelBean> getLevel() {
        return level;
    }

    public List<RuleBean> getRule() {
        return rule;
    }

    /**
     * One member level: its name, icon and the integral it needs.
     */
    public static class LevelBean {
        private String name;
        private String iconUrl;
        /**
         * Nothing here sorts the levels; they keep the reply's order.
         */
        private int integral;

        public String getName() {
            return name;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public int getIntegral() {
            return integral;
        }
    }

    /**
     * One way to earn integral and how much it gives.
     */
    public static class RuleBean {
        private String name;
        /**
         * An int, so a missing value reads as 0.
         */
        private int integral;
        private String note;

        public String getName() {
            return name;
        }

        public int getIntegral() {
            return integral;
        }

        public String getNote() {
            return note;
        }
    }
}
