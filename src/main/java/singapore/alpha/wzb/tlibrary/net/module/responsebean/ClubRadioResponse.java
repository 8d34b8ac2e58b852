/*
 * Reply holding a list of ClubRadioListBean entries, reached through getClubRadioList and
 * setClubRadioList. Each bean carries the reply's values for one radio item, plus showTips. The
 * showTips flag is set only through the constructor or setShowTips and has no link to the other
 * fields.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class ClubRadioResponse extends BaseResponse {

   /**
    * Null until setClubRadioList is called or the reply fills it.
    */
   private List<ClubRadioListBean> clubRadioList;

    public List<ClubRadioListBean> getClubRadioList() {
        return clubRadioList;
    }

    public void setClubRadioList(List<ClubRadioListBean> clubRadioList) {
        this.clubRadioList = clubRadioList;
    }

    /**
     * The only constructor takes showTips, so there is no no-argument constructor. Code that
     * builds an entry directly must choose the flag, and every other field starts null, or 0 for
     * radioLen.
     */
    public static class ClubRadioListBean {

        private String isRadio;
        /**
         * A long, while playNum is a String, so only this value can be used in arithmetic without
         * parsing.
         */
        private long radioLen;
        private String userid;
        private String playNum;
        private String clubid;
        private String radioid;
        private String radioUrl;
        private String radioTitle;

        private boolean showTips;

        public ClubRadioListBean(boolean showTips) {
            this.showTips = showTips;
        }

        public boolean isShowTips() {
            return showTips;
        }

        public void setShowTips(boolean showTips) {
            this.showTips = showTips;
        }

        public String getIsRadio() {
            return isRadio;
        }

        public void setIsRadio(String isRadio) {
            this.isRadio = isRadio;
        }

        public long getRadioLen() {
            return radioLen;
        }

        public void setRadioLen(long radioLen) {
            this.radioLen = radioLen;
        }

        public String getPlayNum() {
            return playNum;
        }

        public void setPlayNum(String playNum) {
            this.playNum = playNum;
        }

        public String getRadioTitle() {
            return radioTitle;
        }

        public void setRadioTitle(String radioTitle) {
            this.radioTitle = radioTitle;
        }

        public String getRadioid() {
            return radioid;
        }

        public void setRadioid(String radioid) {
            this.radioid = radioid;
        }

        public String getRadioUrl() {
            return radioUrl;
        }

        public void setRadioUrl(String radioUrl) {
            this.radioUrl = radioUrl;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getClubid() {
            return clubid;
        }

        public void setClubid(String clubid) {
            this.clubid = clubid;
        }
    }
}
