package singapore.alpha.wzb.tlibrary.net.module.responsebean.circle;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.SignListResponse;

/**
 * A page of a club's integral ranking with, on the first page, the season it belongs to, the
 * seasons to choose from and the next step offered to the user.
 */
public class ClubRankListResponse extends BaseResponse {
    /**
     * One page of rows. Only the first page carries season, seasonList and nextGo, so later pages
     * leave them null.
     */
    private List<RankList> list;
    /**
     * Whether the current user is in the ranking.
     */
    private boolean in;
    private SeasonBean season;
    private List<Season> seasonList;
    private SignListResponse.NextGo nextGo;

    public List<RankList> getList() {
        return list;
    }

    /**
     * A missing key reads as false, the same as not being in the ranking.
     */
    public boolean isIn() {
        return in;
    }

    public SeasonBean getSeason() {
        return season;
    }

    public List<Season> getSeasonList() {
        return seasonList;
    }

    public SignListResponse.NextGo getNextGo() {
        return nextGo;
    }

    public static class RankList {
        private int rank;
        private String userid;
        private String nickName;
        private String headPic;
        private String sex;
        private String age;
        private int vipFlag;
        private String identifyFlag;
        /**
         * "level-name" of the member in the club.
         */
        private String clubUserLevel;
        private String levelName;
        private String iconUrl;
        private String total_integral;
        /**
         * Reading time as shown.
         */
        private String readTime;
        /**
         * Marks the entry of the current user, sent after a page that does not contain them.
         */
        private boolean isMe;

        public int getRank() {
            return rank;
        }

        public String getUserid() {
            return userid;
        }

        public String getNickName() {
            return nickName;
        }

        public String getHeadPic() {
            return headPic;
        }

        public String getSex() {
            return sex;
        }

        public String getAge() {
            return age;
        }

        public int getVipFlag() {
            return vipFlag;
        }

        public String getIdentifyFlag() {
            return identifyFlag;
        }

        /**
         * Level and name joined by "-". Split with split("-", 2) so a name containing "-" stays
         * whole.
         */
        public String getClubUserLevel() {
            return clubUserLevel;
        }

        public String getLevelName() {
            return levelName;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        /**
         * Text, and the key keeps its underscore. Parse before comparing, since "100" sorts before
         * "99" as text.
         */
        public String getTotal_integral() {
            return total_integral;
        }

        /**
         * Already formatted for display; do not treat it as seconds.
         */
        public String getReadTime() {
            return readTime;
        }

        /**
         * Filled by field name, so the JSON key is "isMe". The getter's doubled "Is" has no effect
         * on parsing.
         */
        public boolean isIsMe() {
            return isMe;
        }
    }

    /**
     * An entry of the season selector; check marks the season shown.
     */
    public static class Season {
        private String seasonId;
        private String seasonName;
        private boolean check;

        public String getSeasonId() {
            return seasonId;
        }

        public String getSeasonName() {
            return seasonName;
        }

        public boolean isCheck() {
            return check;
        }

        /**
         * The selector shows each entry's text.
         */
        @Override
        public String toString() {
            // The selector reads this text, so changing toString changes what users see.
            return seasonName;
        }
    }

    public static class SeasonBean {
        private String seasonId;
        private String name;
        /**
         * 1 while the season runs.
         */
        private int seasonEnd;
        private String remainTime;
        /**
         * Length in days: 7, 30 or 90.
         */
        private int cycle;
        /**
         * Reward in fen.
         */
        private long reward;
        private String createBy;

        public String getSeasonId() {
            return seasonId;
        }

        public String getName() {
            return name;
        }

        /**
         * 1 while the season runs; 0 and every other value mean it has ended.
         */
        public int getSeasonEnd() {
            return seasonEnd;
        }

        public String getRemainTime() {
            return remainTime;
        }

        /**
         * Expected to be 7, 30 or 90. Nothing here checks it.
         */
        public int getCycle() {
            return cycle;
        }

        /**
         * Fen, so 5000 is 50.00 yuan.
         */
        public long getReward() {
            return reward;
        }

        public String getCreateBy() {
            return createBy;
        }
    }
}
