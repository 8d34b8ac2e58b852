/*
 * Gson maps the reply onto this bean: an image URL plus one nested score bean that holds the
 * user's profile and challenge figures. Every member is read through a getter only. Numeric fields
 * read as 0 when missing, and strings read as null.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean.challenge;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

/**
 * A user's result in a reading challenge, as the achievement and share pages show it.
 */
public class ChallengeShareScoreResponse extends BaseResponse {
    private String imgUrl;
    /**
     * tiaoZhanScore is null when the JSON lacks it, so callers must check it before reading its
     * fields.
     */
    private TiaoZhanScoreBean tiaoZhanScore;

    public String getImgUrl() {
        return imgUrl;
    }

    public TiaoZhanScoreBean getTiaoZhanScore() {
        return tiaoZhanScore;
    }

    public static class TiaoZhanScoreBean {
        private String headPic;
        private String nickName;
        private String sex;
        private String desc;
        private String clubName;
        private String backUrl;
        /**
         * "2" when the result still waits for a check.
         */
        private String needCheck;
        /**
         * status and needCheck are separate strings, and neither is read by this class.
         */
        private String status;
        /**
         * Length of the challenge in days.
         */
        private int days;
        private int finishDays;
        private int bookNum;
        /**
         * Reading time in seconds.
         */
        private long readTimes;
        private int paiHang;
        private int pass;
        /**
         * Cash reward in fen.
         */
        private long rmb;
        /**
         * coin is a separate count from rmb and is never combined with it here.
         */
        private long coin;

        public String getHeadPic() {
            return headPic;
        }

        public String getNickName() {
            return nickName;
        }

        public String getSex() {
            return sex;
        }

        public String getDesc() {
            return desc;
        }

        public String getClubName() {
            return clubName;
        }

        public String getBackUrl() {
            return backUrl;
        }

        public String getNeedCheck() {
            return needCheck;
        }

        public String getStatus() {
            return status;
        }

        public int getDays() {
            return days;
        }

        public int getFinishDays() {
            return finishDays;
        }

        public int getBookNum() {
            return bookNum;
        }

        public long getReadTimes() {
            return readTimes;
        }

        public int getPaiHang() {
            return paiHang;
        }

        public int getPass() {
            return pass;
        }

        public long getRmb() {
            return rmb;
        }

        public long getCoin() {
            return coin;
        }
    }
}
