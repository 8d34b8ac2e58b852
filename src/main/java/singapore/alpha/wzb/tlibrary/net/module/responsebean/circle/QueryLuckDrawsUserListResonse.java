/*
 * Groups one LuckDrawMapEntity describing a draw with a list of DrawsUserListEntity records, each
 * reachable through plain accessors. It also declares LuckDrawsUserListEntity, a holder of
 * per-user string fields. Every value, including isOpened and lotteryTime, is kept exactly as the
 * string received. Any interpretation is left to callers.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean.circle;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class QueryLuckDrawsUserListResonse extends BaseResponse {

    /**
     * Null until setLuckDrawMap runs; nothing here creates a default.
     */
    private LuckDrawMapEntity luckDrawMap;
    /**
     * The element type is DrawsUserListEntity, so code reading this list goes through that type's
     * accessors rather than those of the nested LuckDrawsUserListEntity.
     */
    private List<DrawsUserListEntity> luckDrawsUserList;

    public void setLuckDrawMap(LuckDrawMapEntity luckDrawMap) {
        this.luckDrawMap = luckDrawMap;
    }

    public void setLuckDrawsUserList(List<DrawsUserListEntity> luckDrawsUserList) {
        this.luckDrawsUserList = luckDrawsUserList;
    }

    public LuckDrawMapEntity getLuckDrawMap() {
        return luckDrawMap;
    }

    public List<DrawsUserListEntity> getLuckDrawsUserList() {
        return luckDrawsUserList;
    }

    /**
     * Per-user record made up only of strings. Each field is null until its setter is called.
     */
    public static class LuckDrawsUserListEntity {
        private String identifyName;
        private String drawsOptionName;
        private String nickName;
        private String identifyFlag;
        private String lotteryCodeid;
        private String userid;
        private String headPic;

        public void setIdentifyName(String identifyName) {
            this.identifyName = identifyName;
        }

        public void setDrawsOptionName(String drawsOptionName) {
            this.drawsOptionName = drawsOptionName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setIdentifyFlag(String identifyFlag) {
            this.identifyFlag = identifyFlag;
        }

        public void setLotteryCodeid(String lotteryCodeid) {
            this.lotteryCodeid = lotteryCodeid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public void setHeadPic(String headPic) {
            this.headPic = headPic;
        }

        public String getIdentifyName() {
            return identifyName;
        }

        public String getDrawsOptionName() {
            return drawsOptionName;
        }

        public String getNickName() {
            return nickName;
        }

        public String getIdentifyFlag() {
            return identifyFlag;
        }

        public String getLotteryCodeid() {
            return lotteryCodeid;
        }

        public String getUserid() {
            return userid;
        }

        public String getHeadPic() {
            return headPic;
        }
    }

    /**
     * Description of a single draw, stored entirely as strings and returned without conversion.
     */
    public static class LuckDrawMapEntity {
        private String drawerGoodName;
        private String lotteryCodeid;
        private String drawsOptionName;
        private String luckDrawImg;
        /**
         * A String rather than a boolean, so any open check compares text. The values it can take
         * are not defined in this class.
         */
        private String isOpened;
        /**
         * Held as raw text, with no date parsing or time-zone handling here.
         */
        private String lotteryTime;

        public String getDrawerGoodName() {
            return drawerGoodName;
        }

        public void setDrawerGoodName(String drawerGoodName) {
            this.drawerGoodName = drawerGoodName;
        }

        public String getLotteryCodeid() {
            return lotteryCodeid;
        }

        public void setLotteryCodeid(String lotteryCodeid) {
            this.lotteryCodeid = lotteryCodeid;
        }

        public String getDrawsOptionName() {
            return drawsOptionName;
        }

        public void setDrawsOptionName(String drawsOptionName) {
            this.drawsOptionName = drawsOptionName;
        }

        public void setLuckDrawImg(String luckDrawImg) {
            this.luckDrawImg = luckDrawImg;
        }

        public void setIsOpened(String isOpened) {
            this.isOpened = isOpened;
        }

        public void setLotteryTime(String lotteryTime) {
            this.lotteryTime = lotteryTime;
        }

        public String getLuckDrawImg() {
            return luckDrawImg;
        }

        public String getIsOpened() {
            return isOpened;
        }

        public String getLotteryTime() {
            return lotteryTime;
        }
    }
}
